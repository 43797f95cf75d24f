package ctrip.android.pay.qrcode.listener

import android.animation.Animator
import android.view.View
import ctrip.android.pay.qrcode.view.QRCodeFullView

/**
 * Finishes hiding the full-screen code: taps are blocked while it closes, and at the end the view
 * is gone, the embedded code shows again and, for a bar code ([showType]), the texts drawn beside
 * it are hidden. [onAnimationEnd] is also called with null when closing without animation.
 */
class FullViewDismissAnimatorListener(private val fullView: QRCodeFullView, private val showType: String) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        fullView.isClickable = false
        fullView.mCurrentImageView?.isClickable = false
    }

    override fun onAnimationEnd(animation: Animator?) {
        fullView.visibility = View.GONE
        fullView.mInImageView?.visibility = View.VISIBLE
        fullView.mAtomicBoolean?.set(false)
        if (BAR_CODE == showType) {
            fullView.mTipImg?.visibility = View.GONE
            fullView.mCodeImg?.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    companion object {
        private const val BAR_CODE = "BarcodeFormat.CODE_128"
    }
}
