package ctrip.android.pay.business.bankcard.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View

import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

class PayDecorViewDrawable(view: View, halfScreenHeight: Int) : Drawable() {

    val view: View = view
        get() = field

    val halfScreenHeight: Int = halfScreenHeight
        get() = field

    /**
     * Alpha and color filter are ignored, and opacity is always reported as translucent.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    // Dimmed area on top, white area of at most about half the screen at the bottom
    override fun draw(canvas: Canvas) {
        val paint = Paint().apply { color = R.color.pay_color_b3000000.getColor() }
        // Example: a measured height of 2000 with halfScreenHeight 800 gives 1000. That exceeds
        // 800, so the white part becomes 800 minus 10dp, and the dimmed part fills the rest.
        var payHeight = view.measuredHeight / 2
        if (payHeight > halfScreenHeight) {
            payHeight = halfScreenHeight - R.dimen.dimen_10dp.getDimensionPixelOffset()
        }
        canvas.drawRect(0F, 0F, view.measuredWidth.toFloat(), (view.measuredHeight - payHeight).toFloat(), paint)
        paint.color = R.color.white.getColor()
        canvas.drawRect(0F, (view.measuredHeight - payHeight).toFloat(), view.measuredWidth.toFloat(), view.measuredHeight.toFloat(), paint)
    }

}
