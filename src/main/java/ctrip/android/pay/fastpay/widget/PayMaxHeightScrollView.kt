/*
 * ScrollView that caps its height at maxHeight, which comes from the payMaxHeight attribute or
 * from setMaxHeight. onMeasure swaps the parent's height spec for an AT_MOST spec of that value,
 * so the view grows with its content up to the cap. A value of zero or less leaves measuring
 * unchanged.
 */
package ctrip.android.pay.fastpay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R

class PayMaxHeightScrollView : ScrollView {
    private var maxHeight = -1

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayMaxHeightScrollView)
        // A missing attribute yields 0, which turns the cap off, so the -1 initial value is always
        // overwritten here.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.PayMaxHeightScrollView_payMaxHeight, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ASMUtils.getInterface("999fe00c119e6245b10316cf7e5e8fc8", 1) != null) {
            ASMUtils.getInterface("999fe00c119e6245b10316cf7e5e8fc8", 1)
                .accessFunc(1, arrayOf<Any?>(widthMeasureSpec, heightMeasureSpec), this)
            return
        }
        if (maxHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // The parent's height spec is dropped. For example, maxHeight 300px under an EXACTLY
            // 500px spec measures at most 300px.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST))
        }
    }

    fun setMaxHeight(height: Int) {
        if (ASMUtils.getInterface("999fe00c119e6245b10316cf7e5e8fc8", 2) != null) {
            ASMUtils.getInterface("999fe00c119e6245b10316cf7e5e8fc8", 2)
                .accessFunc(2, arrayOf<Any?>(height), this)
            return
        }
        // Only the field changes and no layout is requested, so the new cap takes effect on the
        // next measure pass.
        this.maxHeight = height
    }
}
