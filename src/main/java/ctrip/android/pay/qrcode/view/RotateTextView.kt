/*
 * Draws TextView text rotated by the fixed degrees given at construction. Each override first asks
 * ASMUtils for a handler under its own index and, if one exists, forwards the call and skips its
 * body.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

class RotateTextView(context: Context, private val degrees: Float) : TextView(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ASMUtils.getInterface("1b10bdfadc3de8ad91a7c345fd3cb9d6", 1) != null) {
            ASMUtils.getInterface("1b10bdfadc3de8ad91a7c345fd3cb9d6", 1).accessFunc(1, arrayOf<Any?>(widthMeasureSpec, heightMeasureSpec), this)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }


    override fun onDraw( canvas: Canvas) {
        if (ASMUtils.getInterface("1b10bdfadc3de8ad91a7c345fd3cb9d6", 2) != null) {
            ASMUtils.getInterface("1b10bdfadc3de8ad91a7c345fd3cb9d6", 2).accessFunc(2, arrayOf<Any?>(canvas), this)
            return
        }
        // Save and restore keep the shift and rotation off later drawing; the pivot is the view's
        // half size, taken after the padding shift.
        canvas?.save()
        canvas?.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        canvas?.rotate(degrees, this@RotateTextView.width / 2f, this@RotateTextView.height / 2f)
        super.onDraw(canvas)
        canvas?.restore()
    }
}
