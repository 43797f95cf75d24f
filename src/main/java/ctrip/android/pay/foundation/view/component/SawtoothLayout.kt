/*
 * Draws a column of filled circles along the left edge, the right edge or both edges of a
 * LinearLayout. The constructor reads the radius, gap, colour and edge from XML attributes into
 * fields and builds one fill paint. onSizeChanged turns the view height into a circle count and a
 * leftover margin. onDraw then uses those fields to place each circle, so it depends on
 * onSizeChanged having run first; until then circleCount is 0 and nothing is drawn.
 */
package ctrip.android.pay.foundation.view.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.R

class SawtoothLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private var paint: Paint? = null

    /**
     * init replaces radius and gap with the attribute value, or with the DP_5 dimension when the
     * attribute is absent.
     */
    private var radius: Float = 10.toFloat()
    private var gap: Float = 10.toFloat()
    private var circleCount: Int = 0
    /**
     * This is the height left over after fitting whole circle-plus-gap steps. Half of it is added
     * to every centre so that the column sits centred vertically.
     */
    private var remain: Float = 0.toFloat()

    private var ovalColor: Int? = null
    /**
     * Holds one of the DIRECTION_ constants. Any other integer read from XML matches no branch in
     * onDraw, so nothing is drawn.
     */
    private var direction: Int? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SawtoothLayout)
        if (typedArray != null) {
            radius = typedArray.getDimension(R.styleable.SawtoothLayout_pay_sawtooth_radius, typedArray.resources.getDimension(R.dimen.DP_5))
            ovalColor = typedArray.getColor(R.styleable.SawtoothLayout_pay_sawtooth_color, OVAL_COLOR_DEFAULT)
            direction = typedArray.getInt(R.styleable.SawtoothLayout_pay_sawtooth_direction, DIRECTION_NONE)
            gap = typedArray.getDimension(R.styleable.SawtoothLayout_pay_sawtooth_gap, typedArray.resources.getDimension(R.dimen.DP_5))
            typedArray.recycle()
        }
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint?.isDither = true
        paint?.color = ovalColor ?: OVAL_COLOR_DEFAULT
        paint?.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // When a handler is registered under this key and index, the call goes to it and the body
        // below is skipped.
        if (ASMUtils.getInterface("ab65121244c0bffdde41213a68c559e7", 1) != null) {
            ASMUtils.getInterface("ab65121244c0bffdde41213a68c559e7", 1).accessFunc(1, arrayOf(w, h, oldw, oldh), this);return
        }
        super.onSizeChanged(w, h, oldw, oldh)
        // remain is computed only while it is still 0, so once it holds a nonzero value, later
        // size changes keep it. Example: h=100, gap=10 and radius=5 give 90 % 20 = 10.
        if (remain == 0F) {
            remain = ((h - gap).toInt() % (2 * radius + gap))
        }
        // With the same numbers, 90 / 20 = 4.5, which truncates to 4 circles.
        circleCount = ((h - gap) / (2 * radius + gap)).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        if (ASMUtils.getInterface("ab65121244c0bffdde41213a68c559e7", 2) != null) {
            ASMUtils.getInterface("ab65121244c0bffdde41213a68c559e7", 2).accessFunc(2, arrayOf(canvas), this);return
        }
        super.onDraw(canvas)
        if (direction == null)
            return
        when (direction) {
            // not draw
            DIRECTION_NONE -> {
            }
            // draw left
            DIRECTION_LEFT -> {
                if (paint == null)
                    return
                for (i in 0 until circleCount) {
                    // Each circle takes 2*radius plus one gap. Continuing with h=100, gap=10,
                    // radius=5 and remain=10, the centres fall at 20, 40, 60 and 80, leaving 15px
                    // above the first circle and 15px below the last.
                    val y = gap + radius + remain / 2 + (gap + 2 * radius) * i
                    // The centre is at x=0, so only the right half of each circle lies inside the
                    // view.
                    canvas?.drawCircle(0F, y, radius, paint!!)
                }
            }
            // draw right
            DIRECTION_RIGHT -> {
                if (paint == null)
                    return
                for (i in 0 until circleCount) {
                    val y = gap + radius + remain / 2 + (gap + 2 * radius) * i

                    // The centre is on the right edge, so only the left half of each circle lies
                    // inside the view.
                    canvas?.drawCircle(width.toFloat(), y, radius, paint!!)
                }
            }
            // draw left and right
            DIRECTION_ALL -> {
                if (paint == null)
                    return
                for (i in 0 until circleCount) {
                    val y = gap + radius + remain / 2 + (gap + 2 * radius) * i
                    canvas?.drawCircle(0F, y, radius, paint!!)
                    canvas?.drawCircle(width.toFloat(), y, radius, paint!!)

                }
            }
        }
    }

    companion object {
        /**
         * sawtooth draw direction none.
         */
        const val DIRECTION_NONE = 0

        /**
         * sawtooth draw direction left.
         */
        const val DIRECTION_LEFT = 1

        /**
         * sawtooth draw direction right.
         */
        const val DIRECTION_RIGHT = 2

        /**
         * sawtooth draw direction left and right.
         */
        const val DIRECTION_ALL = 3

        /**
         * sawtooth circle draw color.
         */
        const val OVAL_COLOR_DEFAULT = Color.WHITE
    }
}
