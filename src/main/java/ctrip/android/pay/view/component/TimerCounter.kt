/*
 * Keeps the whole seconds left of a countdown in leftCount, reset to zero on finish.
 */
package ctrip.android.pay.view.component

import android.os.CountDownTimer

class TimerCounter(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    var leftCount: Int = 0

    override fun onFinish() {
        leftCount = 0
    }

    override fun onTick(millisUntilFinished: Long) {
        // Division truncates, so 2999 ms reads as 2.
        leftCount = (millisUntilFinished / 1000).toInt()
    }
}
