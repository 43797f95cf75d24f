/*
 * Counts down in one-second ticks and reports the whole seconds left to the presenter's detection
 * callback. Once the presenter is finishing, it stops the presenter's timer instead of reporting.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.os.CountDownTimer;

 final class LivenessCountDownTimer extends CountDownTimer {
    final LivenessPresenter presenter;

    LivenessCountDownTimer(LivenessPresenter presenter, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.presenter = presenter;
    }

    public final void onTick(long millisUntilFinished) {
        if (this.presenter.isFinishing) {
            this.presenter.stopTimer();
            return;
        }
        if (this.presenter.mDetectionCallback != null)
            this.presenter.mDetectionCallback.onTimeCountdown((int) (millisUntilFinished / 1000L));
    }

    public final void onFinish() {
    }
}
