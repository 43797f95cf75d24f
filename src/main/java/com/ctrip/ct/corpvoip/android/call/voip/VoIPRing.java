/*
 * Plays looping ring audio through a lazily created singleton: a bundled raw sound for outgoing
 * calls, and the device's default ringtone plus vibration for incoming calls. It also switches
 * audio between earpiece and speakerphone. Both start methods build the shared MediaPlayer only
 * when none exists, so a second start before stopRing plays nothing new. stopRing releases the
 * player, vibrator and speaker-check timer and sets them to null so the next start rebuilds them.
 * During an outgoing ring a timer forces the speaker off until openSpeaker records the user's
 * choice and cancels that timer.
 */
package com.ctrip.ct.corpvoip.android.call.voip;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpvoip.R;

import ctrip.foundation.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class VoIPRing {

	private static final String TAG = "VoIPRing";
	private MediaPlayer mMediaPlayer;
	private Vibrator mVibrator;

	private static VoIPRing instance;

	public static VoIPRing instance() {
		if (instance == null) {
			instance = new VoIPRing();
		}
		return instance;
	}

	public void startCallRing() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			try {
				// Builds an android.resource URI from the package name and the raw resource id of
				// the calling sound.
				Uri localUri = Uri.parse("android.resource://"
						+ CorpContextHolder.getContext().getPackageName() + "/" + R.raw.voip_voice_calling);
				mMediaPlayer.setDataSource(CorpContextHolder.getContext(), localUri);
				// The voice-call stream sends the ring to the earpiece unless the speakerphone is
				// on.
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				mMediaPlayer.setLooping(true);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				LogUtil.d(TAG, "startCallRing");
				doCloseSpeaker();
				// A daemon timer starts at once and repeats every 50 ms, turning the speaker back
				// off whenever speakerOn is false, so earpiece output holds even if something else
				// enables the speaker.
				speakerCheck = new Timer(true);
				speakerCheck.schedule(new TimerTask() {
					@Override
					public void run() {
						if (!speakerOn) {
							doCloseSpeaker();
						}
					}
				}, 0, 50);
			} catch (Exception e) {
				// The player was assigned before the try, so after a failure it stays non-null and
				// later start calls do nothing until stopRing.
				e.printStackTrace();
			}
		}
	}

	public void startCommingRing() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			try {
				Uri localUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				mMediaPlayer.setDataSource(CorpContextHolder.getContext(), localUri);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				mMediaPlayer.setLooping(true);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mVibrator == null) {
			mVibrator = (Vibrator) CorpContextHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE);
			try {
				mVibrator = (Vibrator) CorpContextHolder.getContext().getSystemService(Service.VIBRATOR_SERVICE);
				// Values alternate off and on in ms: wait 800, buzz 150, wait 400, buzz 130.
				// Repeat index 2 loops from the 400 ms pause, so the 800 ms lead-in happens only
				// once.
				long[] pattern = { 800, 150, 400, 130 }; // OFF/ON/OFF/ON...
				mVibrator.vibrate(pattern, 2);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		AudioManager audioManager = (AudioManager) CorpContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
		// For an incoming ring the speaker is turned on only when no wired headset is plugged in.
		boolean isHeadSetOn = audioManager.isWiredHeadsetOn();
		if(!isHeadSetOn){
			doOpenSpeaker();
		}
	}

	public void stopRing() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// Release runs even if stop threw, so the native player is always freed.
			mMediaPlayer.release();
		}
		if (mVibrator != null && mVibrator.hasVibrator()) {
			mVibrator.cancel();
		}
		if (speakerCheck != null)
			speakerCheck.cancel();
		// Clearing every field lets the next start call create fresh objects.
		speakerCheck = null;
		mMediaPlayer = null;
		mVibrator = null;
	}
	
	/**
	 * speakerOn is the user's speaker choice, read by the speak-check task on each 50 ms tick.
	 */
	private boolean speakerOn = false;
	private Timer speakerCheck;
	public void closeSpeaker(){
		speakerOn = false;
		doCloseSpeaker();
	}
	
	public void openSpeaker(){
		speakerOn = true;
		// Cancelling stops the timer from overriding the user's choice; closeSpeaker does not
		// restart it.
		if (speakerCheck != null)
			speakerCheck.cancel();
		doOpenSpeaker();
	}
	
	/**
	 * Audio errors are only printed, so speaker switching never throws to callers.
	 */
	private void doCloseSpeaker() {
		try {
			AudioManager localAudioManager = (AudioManager) CorpContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
			if (localAudioManager != null) {
				localAudioManager.setSpeakerphoneOn(false);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	private void doOpenSpeaker() {
		try {
			AudioManager localAudioManager = (AudioManager) CorpContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
			if (localAudioManager != null) {
				localAudioManager.setSpeakerphoneOn(true);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
