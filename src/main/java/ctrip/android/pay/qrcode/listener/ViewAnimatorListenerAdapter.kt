package ctrip.android.pay.qrcode.listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import ctrip.android.pay.qrcode.view.QRCodeFullView

/**
 * Runs while the full-screen code opens: the view ignores taps until the animation ends, then
 * draws the texts that go beside the enlarged [qrcode].
 */
class ViewAnimatorListenerAdapter(private val fullView: QRCodeFullView, private val qrcode: String) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        fullView.isClickable = false
    }

    override fun onAnimationEnd(animation: Animator) {
        fullView.isClickable = true
        fullView.showText(qrcode)
    }
}
