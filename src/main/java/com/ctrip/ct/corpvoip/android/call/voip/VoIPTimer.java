/*
 * Counts call seconds on the main looper through a lazily created singleton, and fires one-shot
 * timeouts on the SIP thread. Each startCount variant stores the callback and posts the tick
 * runnable only if not already running. Each tick reschedules itself 1000 ms ahead, increments
 * duration and reports it on the UI thread. endCount removes pending ticks and drops the callback
 * so a later start can run again. timeout and clearTimout manage a separate java.util.Timer.
 */
package com.ctrip.ct.corpvoip.android.call.voip;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ctrip.ct.corpvoip.android.call.util.VoIPThreadUtils;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VoIPTimer {
	
	private static VoIPTimer instance;
	/**
	 * Number of ticks so far, roughly seconds of talk time.
	 */
	private int duration = 0;
	private long start_millis = 0;
	private boolean running = false;
	
	public static VoIPTimer instance(){
		if (instance == null) {
			instance = new VoIPTimer();
		}
		return instance;
	}
	
	public interface OnTimeCallback{
		void onTime(int duration);
	}
	
	private OnTimeCallback onTimeCallback;
	
	private Runnable voipTimer = new Runnable() {
		@Override
		public void run() {
			// Rescheduling first keeps a steady one-second cadence. With delayMillis 0 the first
			// tick reports 1 at once, the next reports 2 one second later.
			if (handler != null)
				handler.postAtTime(voipTimer, SystemClock.uptimeMillis() + 1000);
			duration++;
			ThreadUtils.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (onTimeCallback != null) {
						onTimeCallback.onTime(duration);
					}
				}
			});
		}
	};

	private Handler handler = new Handler(Looper.getMainLooper());
	
	public void startCount(OnTimeCallback onTimeCallback, long delayMillis) {
		duration = 0;
		this.onTimeCallback = onTimeCallback;
		// When already running, the new callback and reset count still apply, but no second tick
		// chain is posted, which would double the counting rate.
		if (running) 
			return;
		if (handler != null) {
			handler.postDelayed(voipTimer, delayMillis);
			start_millis = System.currentTimeMillis();
			running = true;
		}
	}

	public void startCount(int currentDuration, OnTimeCallback onTimeCallback, long delayMillis) {
		duration = currentDuration;
		this.onTimeCallback = onTimeCallback;
		if (running) 
			return;
		if (handler != null) {
			handler.postDelayed(voipTimer, delayMillis);
			start_millis = System.currentTimeMillis();
			running = true;
		}
	}
	
	/**
	 * 不重置已计的时长，接着计时
	 */
	public void startCountByCountingTime(OnTimeCallback onTimeCallback, long delayMillis) {
		this.onTimeCallback = onTimeCallback;
		if (running) 
			return;
		if (handler != null) {
			handler.postDelayed(voipTimer, delayMillis);
			start_millis = System.currentTimeMillis();
			running = true;
		}
	}

	public void endCount() {
		if (handler != null)
			handler.removeCallbacks(voipTimer);
		running = false;
		onTimeCallback = null;
	}
	
	public int getDuration(){
		return duration;
	}
	
	public long getDurationMillis(){
		// Wall-clock ms since the last start; before any start this returns the full epoch time,
		// since start_millis is 0.
		return System.currentTimeMillis() - start_millis;
	}
	
	public interface OnTimeOutCallback{
		void onTimeOut();
	}
	
	private Timer timer;
	
	public void timeout(long delay, final OnTimeOutCallback callback) {
		// Cancelling the previous timer ensures only the most recent timeout can fire.
		clearTimout();
		final Timer ownTimer = timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The captured timer lets the task stop its own thread even if the timer field was
				// since replaced.
				ownTimer.cancel();
				VoIPThreadUtils.runOnSipThread(new Runnable() {
					@Override
					public void run() {
						callback.onTimeOut();
					}
				});
			}
		}, delay);
	}

	public void clearTimout() {
		if (timer != null) {
			timer.cancel();
		}
	}
	
	public void clearDuration() {
		// Resets the count without stopping ticks, so counting continues from zero.
		duration = 0;
	}
}
