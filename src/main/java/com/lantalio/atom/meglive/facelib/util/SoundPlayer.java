package com.lantalio.atom.meglive.facelib.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.lantalio.atom.meglive.facelib.R;
import com.megvii.livenessdetection.Detector;

/**
 * Plays the spoken prompt of each liveness action; a queued action plays when the current sound
 * ends.
 */
public final class SoundPlayer {
    private final Context context;
    private MediaPlayer player;
    private int queued;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public static int getSoundRes(Detector.DetectionType type) {
        switch (type) {
            case BLINK:
                return R.raw.eye_blink;
            case MOUTH:
                return R.raw.mouth_open;
            case POS_YAW:
            case POS_YAW_LEFT:
            case POS_YAW_RIGHT:
                return R.raw.yaw;
            case POS_PITCH:
            case POS_PITCH_UP:
            case POS_PITCH_DOWN:
                return R.raw.pitch_down;
            default:
                return -1;
        }
    }

    public void play(int resId) {
        close();
        if (resId <= 0) {
            return;
        }
        player = MediaPlayer.create(context, resId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                int next = queued;
                queued = 0;
                if (next > 0) {
                    play(next);
                }
            }
        });
        player.start();
    }

    public void queueSound(Detector.DetectionType type) {
        queued = getSoundRes(type);
    }

    public void stop() {
        queued = 0;
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void close() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
