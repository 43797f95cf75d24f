/*
 * A LinearLayout that can take touch gestures away from its children. While mInterceptTouch is
 * true, onInterceptTouchEvent claims every event, so the gesture goes to this layout rather than
 * its children; otherwise LinearLayout's own rule applies. Each method first forwards to an
 * ASMUtils handler when one is registered.
 */
package ctrip.android.pay.foundation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import com.miderel.patchdispatcher.ASMUtils

open class TouchControllableLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Defaults to false, so children get touches normally.
     */
    private var mInterceptTouch = false

    fun setInterceptTouch(intercept: Boolean) {
        if (ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 1) != null) {
            // The Boolean is passed to the handler as the byte 1 or 0.
            ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 1).accessFunc(1, arrayOf(if (intercept) 1.toByte() else 0.toByte()), this)
            return
        }
        mInterceptTouch = intercept
    }

    fun isInterceptTouch() :Boolean{
        if (ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 2) != null) {
            return ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 2).accessFunc(2, arrayOf(), this) as Boolean
        }
        return mInterceptTouch
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 3) != null) {
            return ASMUtils.getInterface("1152bd5316fb8122041e05521af6b95b", 3).accessFunc(3, arrayOf(ev), this) as Boolean
        }
        // Returning true in the middle of a gesture makes Android send the child that held it an
        // ACTION_CANCEL.
        return if (mInterceptTouch) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
