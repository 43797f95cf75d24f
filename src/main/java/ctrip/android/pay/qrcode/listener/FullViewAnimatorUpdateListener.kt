package ctrip.android.pay.qrcode.listener

import android.animation.ValueAnimator
import ctrip.android.pay.qrcode.view.QRCodeFullView

/**
 * Repaints the full-screen code's background with each colour of an ArgbEvaluator animation.
 */
class FullViewAnimatorUpdateListener(private val fullView: QRCodeFullView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Int)?.let { fullView.setBackgroundColor(it) }
    }
}
