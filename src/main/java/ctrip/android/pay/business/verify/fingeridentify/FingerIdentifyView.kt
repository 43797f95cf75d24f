/*
 * Builds the fingerprint prompt view and drives two animations: a scan bar that sweeps down and
 * back without end, and an error hint that pops in with a bounce and later hides itself. The
 * animations are built once in the constructor. The bar and hint views are stored by
 * getFingerView, so it must run first; until then the other methods do nothing. Each method first
 * asks ASMUtils for an interface under its key and index, and when one is returned, the call goes
 * to it and the local body is skipped.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.util.getDrawable
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.util.DeviceInfoUtil

class FingerIdentifyView(context: Context) {

    private var mScanBar: ImageView? = null
    private var mErrorHint: TextView? = null
    private var mScanAnimation: TranslateAnimation? = null
    private var mErrorAnimation: ScaleAnimation? = null
    /**
     * Time in milliseconds after which a pending hide may run. Each showErrorHint call moves it
     * forward.
     */
    private var mErrorHintEnd: Long = 0L

    companion object {
        private const val scanDuration = 1500
        private const val errorPopUpDuration = 500
        private const val errorHintShowDuration = 2000
    }

    init {
        initAnimation(context)
    }

    private fun initAnimation(context: Context?) {
        if (ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 1) != null) {
            ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 1).accessFunc(1, arrayOf(context), this)
            return
        }
        // With no context nothing is built, so both animation fields stay null.
        context ?: return
        val drawable = getDrawable(R.drawable.pay_bg_scan)
        // Half the intrinsic height uses integer division, so the bar starts centred on the top
        // edge. For example, a height of 41 gives a start of -20 px and an end of 56 dp in pixels
        // minus 20.
        val imageHeight = drawable.intrinsicHeight
        mScanAnimation = TranslateAnimation(0f, 0f,
                (-(imageHeight / 2)).toFloat(),
                (DeviceInfoUtil.getPixelFromDip(56f) - (imageHeight / 2)).toFloat())
        // The interpolator below turns each 1500 ms cycle into a trip down and back up.
        mScanAnimation?.interpolator = LinearInterpolator()
        mScanAnimation?.duration = scanDuration.toLong()
        mScanAnimation?.repeatCount = Animation.INFINITE
        // Grows the hint from zero to full size about its own centre.
        mErrorAnimation = ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        mErrorAnimation?.interpolator = BounceInterpolator()
        mErrorAnimation?.duration = errorPopUpDuration.toLong()
    }

    fun getFingerView(context: Context?, allowPassword: Boolean, hint: String?, cancelEvent: CtripDialogHandleEvent, callPasswordDialogEvnet: CtripDialogHandleEvent): View? {
        if (ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 2) != null) {
            return ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 2).accessFunc(2, arrayOf(context, if (allowPassword) 1.toByte() else 0.toByte(), hint, cancelEvent, callPasswordDialogEvnet), this) as View?
        }
        context ?: return null
        // The view is inflated with no parent, so no container supplies layout params;
        // MATCH_PARENT is set here instead.
        val view = LayoutInflater.from(context).inflate(R.layout.pay_finger_dialog_layout, null)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        hint?.let {
            // A null or blank hint keeps the text the layout defines.
            if (it.isNotBlank()) {
                (view.findViewById<View>(R.id.pay_input_pwd_hint_textview) as TextView).text = it
            }
        }

        // The animation methods act on whichever view these fields point to, so a second call
        // retargets them to the newer view.
        mErrorHint = view.findViewById<View>(R.id.errorhint) as TextView
        mErrorHint?.visibility = View.INVISIBLE
        (view.findViewById<View>(R.id.pay_cancel_password_btn) as TextView).setOnClickListener {
            cancelEvent.callBack()
        }
        val passwordBtn = view.findViewById<View>(R.id.pay_commit_password_btn) as TextView
        passwordBtn.setOnClickListener {
            callPasswordDialogEvnet.callBack()
        }

        mScanBar = view.findViewById<View>(R.id.scan_bar) as ImageView
        val passwordDivider = view.findViewById<View>(R.id.pay_password_btn_divider) as TextView
        // Without a password fallback, the button and its divider are removed from layout.
        if (!allowPassword) {
            passwordBtn.visibility = View.GONE
            passwordDivider.visibility = View.GONE
        }
        return view
    }

    fun startScanAnimation() {
        if (ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 3) != null) {
            ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 3).accessFunc(3, arrayOf<Any>(), this)
            return
        }
        mScanBar?.startAnimation(mScanAnimation)
    }

    fun setErrorHintVisibility(visibility: Int) {
        if (ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 4) != null) {
            ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 4).accessFunc(4, arrayOf(visibility), this)
            return
        }
        // Expects a View visibility constant such as View.VISIBLE or View.INVISIBLE.
        mErrorHint?.visibility = visibility
    }

    fun showErrorHint() {
        if (ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 5) != null) {
            ASMUtils.getInterface("0c791ccc16d79e66a8a958aa5723635a", 5).accessFunc(5, arrayOf<Any>(), this)
            return
        }
        mErrorHint?.visibility = View.VISIBLE
        mErrorHint?.startAnimation(mErrorAnimation)
        // Repeated calls push this deadline out, so a runnable from an earlier call leaves the
        // hint showing. For example, calls at 0 and 1200 ms give a deadline of 3200, and the hide
        // comes from the second post.
        mErrorHintEnd = System.currentTimeMillis() + errorHintShowDuration
        mErrorHint?.postDelayed(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("d7adbdb2bcbe489c7bb9a74825e1b28e", 1) != null) {
                    ASMUtils.getInterface("d7adbdb2bcbe489c7bb9a74825e1b28e", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                // Hides the hint only once 2000 ms have passed since the timestamp taken in the
                // latest call.
                if (System.currentTimeMillis() >= mErrorHintEnd) {
                    mErrorHint?.visibility = View.INVISIBLE
                }
            }

        }, errorHintShowDuration.toLong())
    }

    inner class LinearInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float {
            if (ASMUtils.getInterface("f457b47fd1f195443702969b7e2fa129", 1) != null) {
                return ASMUtils.getInterface("f457b47fd1f195443702969b7e2fa129", 1).accessFunc(1, arrayOf(input), this) as Float
            }
            // Progress rises to 1 at the midpoint, then falls back to 0; for example, 0.25 and
            // 0.75 both give 0.5.
            return if (input <= 0.5f) input * 2 else (1 - input) * 2
        }

    }
}
