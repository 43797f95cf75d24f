/*
 * Draws a fixed-height horizontal bar beneath every visible RecyclerView row. getItemOffsets
 * reserves dividerHeight pixels under each item, and onDraw paints a rectangle into exactly that
 * gap. The rectangle spans the list width minus the list's own padding and the extra left and
 * right insets. Both methods read the same dividerHeight, so the bar fills the reserved space
 * without covering item content.
 */
package ctrip.android.pay.view.commonview.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.miderel.patchdispatcher.ASMUtils
import com.miderel.patchdispatcher.IChangeDispatcher

import ctrip.business.util.DeviceInfoUtil

/**
 * 列表Decoration
 */
class SimpleDividerDecoration(
    dividerHeight: Int,
    paddingLeft: Int,
    paddingRight: Int,
    @ColorInt color: Int
) :
    RecyclerView.ItemDecoration() {

    private var dividerHeight: Int = 1
    private var dividerPaint: Paint = Paint()
    private var paddingLeft: Int = 0
    private var paddingRight: Int = 0

    init {
        this.dividerHeight = dividerHeight
        this.paddingLeft = paddingLeft
        this.paddingRight = paddingRight

        this.dividerPaint.color = color
    }

    /**
     * The default is a 1-pixel bar, a 15 dp left inset converted to pixels, and no right inset.
     * The ARGB literal goes through toInt so Paint.color receives it as a packed Int.
     */
    constructor() : this(1, DeviceInfoUtil.getPixelFromDip(15F), 0, 0xffececec.toInt())

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // When a dispatcher is registered for this key and index 1, it handles the call and the
        // default bottom offset is not applied.
        if (ASMUtils.getInterface("beffcc640fb758af385ec24eb91ceb88", 1) != null) {
            ASMUtils.getInterface("beffcc640fb758af385ec24eb91ceb88", 1)
                .accessFunc(1, arrayOf<Any?>(outRect, view, parent, state), this)
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
        // Only the bottom offset changes; the other sides keep what the superclass set.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("beffcc640fb758af385ec24eb91ceb88", 2)
        if (dispatcher != null) {
            ASMUtils.getInterface("beffcc640fb758af385ec24eb91ceb88", 2)
                .accessFunc(2, arrayOf<Any?>(c, parent, state), this)
            return
        }
        var count = parent.childCount
        val left = parent.paddingLeft + paddingLeft
        // For example, with width 1080, zero list padding, paddingLeft 45 and paddingRight 0, each
        // bar runs from x=45 to x=1080.
        val right = parent.width - parent.paddingRight - paddingRight

        for (i in 0 until count) {
            var child: View = parent.getChildAt(i)

            // The bar's top edge is the child's bottom, so it sits inside the gap that
            // getItemOffsets reserved.
            c.drawRect(
                left.toFloat(),
                child.bottom.toFloat(),
                right.toFloat(),
                (child.bottom + dividerHeight).toFloat(),
                dividerPaint
            )
        }
    }

}
