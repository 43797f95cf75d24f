/*
 * Draws filled circles of one radius and color on a LinearLayout, centered on its corners or edge
 * midpoints. Radius, color and positions start from defaults, are then read from XML attributes,
 * and can change later through setters that invalidate only on a real change. Positions are an int
 * bit set of Location masks. onDraw walks the Location values, tests each bit with isEnabled and
 * calls drawCircle for each enabled one. Each center lies on the view's edge, so part of every
 * circle falls outside the view's rectangle.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.R

/**
 * desc：在视图的边角或边缘中点绘制圆形
 */
open class HollowCircleView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * paint
     */
    private var mPaint = Paint()

    /**
     * 圆环半径
     */
    private var mCircleRadius: Float = -1f

    /**
     * 圆环颜色
     */
    private var mCircleColor: Int = -1

    /**
     * 绘制位置
     */
    private var locations: Int

    init {
        // The defaults are set first, so they stand when the context is null or an attribute is
        // absent. initPaint runs after initAttr, so the paint starts with the resolved color.
        mCircleRadius = resources.getDimension(R.dimen.DP_5)
        mCircleColor = Color.WHITE
        locations = LOCATION_DEFAULT

        initAttr(context, attrs)
        initPaint()
    }

    private fun initPaint() {
        // As in every method here, a handler from ASMUtils.getInterface for this class key and the
        // method's index replaces the body below, and the method returns at once.
        if (ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 1) != null) {
            ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 1).accessFunc(1, arrayOf(), this)
            return
        }
        // The FILL style makes each circle a solid disc.
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.color = mCircleColor
    }

    private fun initAttr(context: Context?, attrs: AttributeSet?) {
        if (ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 2) != null) {
            ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 2).accessFunc(2, arrayOf(context, attrs), this)
            return
        }
        // A null context leaves typedArray null and keeps the defaults. The array is recycled once
        // the three values have been read.
        var typedArray = context?.obtainStyledAttributes(attrs, R.styleable.HollowCircleView)
        typedArray?.let {
            mCircleRadius = it.getDimension(
                R.styleable.HollowCircleView_pay_hollow_circle_radius,
                resources.getDimension(R.dimen.DP_5)
            )
            mCircleColor = it.getColor(R.styleable.HollowCircleView_pay_hollow_circle_color, Color.WHITE)
            // Without this attribute, locations is LOCATION_DEFAULT, which is 18.
            locations = it.getInt(R.styleable.HollowCircleView_pay_hollow_circle_location, LOCATION_DEFAULT)
            it.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 3) != null) {
            ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 3).accessFunc(3, arrayOf(canvas), this)
            return
        }
        super.onDraw(canvas)
        // setCircleColor only stores the new color, so the color is copied into the paint here on
        // the next draw.
        if (mPaint.color != mCircleColor) {
            mPaint.color = mCircleColor
        }
        // With locations 18, only TOP_RIGHT (2) and BOTTOM_RIGHT (16) pass, which gives circles
        // centered at (width, 0) and (width, height).
        for (location in Location.values()) {
            if (Location.isEnabled(locations, location)) {
                drawCircle(canvas, location)
            }
        }
    }

    private fun drawCircle(canvas: Canvas?, location: Location) {
        if (ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 4) != null) {
            ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 4).accessFunc(4, arrayOf(canvas, location), this)
            return
        }
        // Centers use the width and height at draw time. FOUR_CORNERS draws all four corners at
        // once, drawing again over any single-corner bit that is also set.
        when (location) {
            HollowCircleView.Location.TOP_LEFT -> {
                canvas?.drawCircle(0f, 0f, mCircleRadius, mPaint)
            }
            HollowCircleView.Location.FOUR_CORNERS -> {
                canvas?.drawCircle(0f, 0f, mCircleRadius, mPaint)
                canvas?.drawCircle(width.toFloat(), 0f, mCircleRadius, mPaint)
                canvas?.drawCircle(0f, height.toFloat(), mCircleRadius, mPaint)
                canvas?.drawCircle(width.toFloat(), height.toFloat(), mCircleRadius, mPaint)
            }
            HollowCircleView.Location.TOP_RIGHT -> {
                canvas?.drawCircle(width.toFloat(), 0f, mCircleRadius, mPaint)
            }
            HollowCircleView.Location.BOTTOM_LEFT -> {
                canvas?.drawCircle(0f, height.toFloat(), mCircleRadius, mPaint)
            }
            HollowCircleView.Location.BOTTOM_RIGHT -> {
                canvas?.drawCircle(width.toFloat(), height.toFloat(), mCircleRadius, mPaint)
            }

            HollowCircleView.Location.TOP_CENTER -> {
                // Edge midpoints use float division, so a view 101 pixels wide centers this circle
                // at x = 50.5.
                canvas?.drawCircle(width.toFloat() / 2, 0f, mCircleRadius, mPaint)
            }

            HollowCircleView.Location.BOTTOM_CENTER -> {
                canvas?.drawCircle(width.toFloat() / 2, height.toFloat(), mCircleRadius, mPaint)
            }

            HollowCircleView.Location.LEFT_CENTER -> {
                canvas?.drawCircle(0f,height.toFloat() / 2, mCircleRadius, mPaint)
            }

            HollowCircleView.Location.RIGHT_CENTER -> {
                canvas?.drawCircle(width.toFloat(),height.toFloat() / 2, mCircleRadius, mPaint)
            }
        }
    }

    fun setLocation(locations: Int) {
        if (ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 5) != null) {
            ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 5).accessFunc(5, arrayOf(locations), this)
            return
        }
        // Each setter invalidates only when the value changes, so repeating a value causes no
        // redraw. Bits outside the nine masks are stored but never match.
        if (this.locations != locations) {
            this.locations = locations
            invalidate()
        }
    }

    fun setCircleRadius(radius: Float) {
        if (ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 6) != null) {
            ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 6).accessFunc(6, arrayOf(radius), this)
            return
        }
        if (radius != this.mCircleRadius) {
            this.mCircleRadius = radius
            invalidate()
        }
    }


    fun setCircleColor(color: Int) {
        if (ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 7) != null) {
            ASMUtils.getInterface("d9ac62030b6de444e8dfa7d24ba1b910", 7).accessFunc(7, arrayOf(color), this)
            return
        }
        if (mCircleColor != color) {
            mCircleColor = color
            invalidate()
        }
    }

    /**
     * 绘制圆环的位置枚举
     */
    enum class Location {
        TOP_LEFT,
        TOP_RIGHT,
        TOP_CENTER,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        BOTTOM_CENTER,
        LEFT_CENTER,
        RIGHT_CENTER,
        FOUR_CORNERS;

        /**
         * Each constant owns one bit taken from its declaration order: TOP_LEFT 1, TOP_RIGHT 2,
         * TOP_CENTER 4, and so on up to FOUR_CORNERS 256. Reordering the constants therefore
         * changes what stored values and XML location numbers mean.
         */
        private val maskValue: Int = 1 shl ordinal

        val mask: Int
            get() {
                if (ASMUtils.getInterface("6bc350c8d56127691e077b7709c98b49", 1) != null) {
                    return ASMUtils.getInterface("6bc350c8d56127691e077b7709c98b49", 1).accessFunc(1, arrayOf(), this) as Int
                }
                return maskValue
            }


        companion object {
            /**
             * 判断location
             *
             * @param locations 位置
             * @param location  位置
             * @return 是否为true
             */
            @JvmStatic
            fun isEnabled(locations: Int, location: Location): Boolean {
                if (ASMUtils.getInterface("24e002f87fb7364ad8388fe9635a832b", 1) != null) {
                    return ASMUtils.getInterface("24e002f87fb7364ad8388fe9635a832b", 1).accessFunc(1, arrayOf(locations, location), this) as Boolean
                }
                // The infix and binds before !=, so this reads as (locations and mask) != 0. For
                // 18 with TOP_RIGHT that gives 2, so true, and with TOP_LEFT it gives 0, so false.
                return locations and location.mask != 0
            }

            /**
             * 应用location
             *
             * @param locations 位置
             * @param location  位置
             * @param add       是否可以添加
             */
            @JvmStatic
            fun apply(locations: Int, location: Location, add: Boolean): Int {
                if (ASMUtils.getInterface("24e002f87fb7364ad8388fe9635a832b", 2) != null) {
                    return ASMUtils.getInterface("24e002f87fb7364ad8388fe9635a832b", 2).accessFunc(2, arrayOf(locations, location, add), this) as Int
                }
                // Sets or clears one bit and returns the new set without touching any view.
                // apply(18, TOP_RIGHT, false) gives 16, and apply(18, TOP_LEFT, true) gives 19.
                return if (add) locations or location.mask else locations and location.mask.inv()
            }
        }
    }

    companion object {

        /**
         * TOP_RIGHT (2) or BOTTOM_RIGHT (16) gives 18.
         */
        @JvmField
        val LOCATION_DEFAULT: Int = Location.TOP_RIGHT.mask or Location.BOTTOM_RIGHT.mask
    }
}
