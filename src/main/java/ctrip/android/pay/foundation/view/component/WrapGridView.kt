/*
 * When the height is wrap_content, this GridView swaps in an AT_MOST height spec so that it
 * measures tall enough for all its rows; any other height spec is passed through unchanged.
 */
package ctrip.android.pay.foundation.view.component

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

import com.miderel.patchdispatcher.ASMUtils

open class WrapGridView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : GridView(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ASMUtils.getInterface("da3025478ab4481706e231b6bd735c43", 1) != null) {
            ASMUtils.getInterface("da3025478ab4481706e231b6bd735c43", 1).accessFunc(1, arrayOf(widthMeasureSpec, heightMeasureSpec), this);return
        }
        // The 0 receiver is not used; the block only chooses which height spec to pass.
        super.onMeasure(widthMeasureSpec, 0.let {
            if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                // Int.MAX_VALUE shr 2 fits in the size bits of a MeasureSpec, whose top two bits
                // hold the mode, so it serves as an effectively unbounded limit.
                MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
            } else {
                heightMeasureSpec
            }
        })
    }
}
