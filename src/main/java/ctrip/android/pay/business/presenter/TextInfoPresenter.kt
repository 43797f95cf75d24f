/*
 * Applies text, text style and padding to the text view of the attached IDescriptionView, and does
 * nothing when there is no view or text view. Each setter first asks ASMUtils.getInterface for a
 * handler under its own index; if one is returned, the arguments go to it and the view is not
 * touched.
 */
package ctrip.android.pay.business.presenter

import android.graphics.Rect

import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.iview.IDescriptionView

class TextInfoPresenter : CommonPresenter<IDescriptionView>() {

    fun setTextStyle(@StyleRes resId: Int) {
        if (ASMUtils.getInterface("5c94e3aedf1ed427053169c360ba6873", 2) != null) {
            ASMUtils.getInterface("5c94e3aedf1ed427053169c360ba6873", 2).accessFunc(2, arrayOf(resId), this)
            return
        }
        view?.textView?.let {
            TextViewCompat.setTextAppearance(it, resId)
        }
    }

    fun setText(text: CharSequence?) {
        if (ASMUtils.getInterface("5c94e3aedf1ed427053169c360ba6873", 3) != null) {
            ASMUtils.getInterface("5c94e3aedf1ed427053169c360ba6873", 3).accessFunc(3, arrayOf(text), this)
            return
        }
        view?.textView?.text = text
    }

    fun setViewMargin(r: Rect) {
        if (ASMUtils.getInterface("5c94e3aedf1ed427053169c360ba6873", 1) != null) {
            ASMUtils.getInterface("5c94e3aedf1ed427053169c360ba6873", 1).accessFunc(1, arrayOf(r), this)
            return
        }
        // The Rect's four sides become the text view's padding, not layout margins; for example
        // Rect(8, 4, 8, 4) gives 8 on the left and right and 4 on the top and bottom.
        view?.textView?.setPadding(r.left, r.top, r.right, r.bottom)
    }

}
