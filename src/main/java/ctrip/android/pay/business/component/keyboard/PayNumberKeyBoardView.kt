/*
 * A KeyboardView that, after the stock key drawing, repaints the background and centred icon of
 * two special keys: the placeholder key whose first code is KEYCODE_CUSTOMER_SPACE, and the delete
 * key. On every onDraw, findSpecialView rescans the current keyboard to refresh mSpaceKey and
 * mDeleteKey, then drawKeyBackground fills each key's rectangle with a pressed or normal colour
 * and drawIcon paints the key's icon over that fill. highlightPressure switches the pressed colour
 * on or off and forces a redraw.
 */
package ctrip.android.pay.business.component.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ctrip.android.pay.business.R
import ctrip.foundation.FoundationContextHolder

class PayNumberKeyBoardView : KeyboardView {
    var mSpaceKey: Keyboard.Key? = null
    var mDeleteKey: Keyboard.Key? = null
    private var highlightPressure = true

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        reDrawKeys(canvas)
    }

    private fun reDrawKeys(canvas: Canvas?) {

        findSpecialView()
        // The placeholder key gets the same colour for both states, so it never flashes when
        // pressed; the delete key changes from its second colour to its first while held.
        drawKeyBackground(canvas, mSpaceKey, R.color.pay_color_efeff4,R.color.pay_color_efeff4)
        drawKeyBackground(canvas, mDeleteKey, R.color.pay_color_ffffff,R.color.pay_color_efeff4)
    }

    private fun drawKeyBackground(canvas: Canvas?, key: Keyboard.Key?, @ColorRes press_color:Int,@ColorRes nor_color:Int) {
        if (key != null) {
            // 背景
            val drawPressable = ColorDrawable(ContextCompat.getColor(FoundationContextHolder.context, press_color))
            // Key coordinates are shifted down by the view's top padding so the fill lands on the
            // key; both drawables share the same bounds.
            drawPressable.setBounds(key.x, key.y + paddingTop, key.x + key.width, key.y + key.height + paddingTop)
            val drawNormal = ColorDrawable(ContextCompat.getColor(FoundationContextHolder.context, nor_color))
            drawNormal.setBounds(key.x, key.y + paddingTop, key.x + key.width, key.y + key.height + paddingTop)
            if (canvas != null) {
                // The pressed colour is used only while the key is down and highlighting is on;
                // otherwise the normal fill is painted over the stock drawing.
                if (key.pressed && highlightPressure) {
                    drawPressable.draw(canvas)
                } else {
                    drawNormal.draw(canvas)
                }
            }
            // 图标
            drawIcon(canvas, key)
        }
    }

    private fun drawIcon(canvas: Canvas?, key: Keyboard.Key) {
        if (key.icon != null) {
            // The icon is centred in the key, e.g. a key 120 wide with a 40-wide icon gives an
            // offset of 40, so the icon spans 40 to 80 inside the key.
            val caculateWidth = (key.width - key.icon.intrinsicWidth) / 2
            val caculateHeight = (key.height - key.icon.intrinsicHeight) / 2
            canvas?.translate((key.x + caculateWidth).toFloat(), (key.y + caculateHeight + paddingTop).toFloat())
            key.icon.setBounds(0, 0, key.icon.intrinsicWidth, key.icon.intrinsicHeight)
            if (canvas != null) {
                key.icon.draw(canvas)
            }
            canvas?.translate(-caculateWidth.toFloat() - key.x, -caculateHeight.toFloat() - key.y - paddingTop)
        }
    }

    private fun findSpecialView() {
        val keyboard = keyboard
        for (key in keyboard.keys) {
            // Only each key's first code is compared, and neither field is cleared first, so a
            // keyboard lacking such a key keeps the key found on an earlier scan.
            val code = key.codes[0]
            if (code == KEYCODE_CUSTOMER_SPACE) {
                mSpaceKey = key
            } else if (code == Keyboard.KEYCODE_DELETE) {
                mDeleteKey = key
            }
        }
    }

    fun highlightPressure(highlight: Boolean) {
        highlightPressure = highlight
        invalidate()
    }

    /**
     * PayNumberKeyboardAction checks this same code to skip both input and haptics for the
     * placeholder key.
     */
    companion object {
        // 占位键的键值
        var KEYCODE_CUSTOMER_SPACE = -7
            private set
    }
}
