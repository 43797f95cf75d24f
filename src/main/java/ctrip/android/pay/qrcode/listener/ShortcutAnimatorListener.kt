package ctrip.android.pay.qrcode.listener

import android.animation.Animator

/**
 * Shakes the shortcut tip again when one shake ends, until it has played [MAX_TIMES] times;
 * [playedTimes] is how many shakes came before this one.
 */
class ShortcutAnimatorListener(private var playedTimes: Int) : Animator.AnimatorListener {

    companion object {
        const val MAX_TIMES = 3
        private const val PAUSE_MILLIS = 1000L
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        playedTimes++
        if (playedTimes < MAX_TIMES) {
            animation.startDelay = PAUSE_MILLIS
            animation.start()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        playedTimes = MAX_TIMES
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
