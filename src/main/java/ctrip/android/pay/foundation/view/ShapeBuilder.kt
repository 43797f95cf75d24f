/*
 * Collects a shape type, corner radii, a fill color and a stroke in fields, and build copies them
 * into a new GradientDrawable. Each setter returns this so that calls can be chained. The radii
 * are kept as eight floats, one x/y pair for each corner in the order top-left, top-right,
 * bottom-right, bottom-left, which is the layout GradientDrawable.cornerRadii expects. Every
 * method first checks ASMUtils for a handler and forwards to it when one is present.
 */
package ctrip.android.pay.foundation.view

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import com.miderel.patchdispatcher.ASMUtils

/**
 * pay-形状构造
 * @property mShape 形状
 * @property mCornerRadii 圆角
 * @property mColor 填满颜色
 * @property mStrokeWidth 线条宽度
 * @property mStrokeColor 线条颜色
 */
class ShapeBuilder {

    /**
     * Limits values to RECTANGLE or OVAL in source checks only; SOURCE retention means nothing is
     * checked at runtime.
     */
    @IntDef(GradientDrawable.RECTANGLE, GradientDrawable.OVAL)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Shape

    /**
     * Default 0 equals GradientDrawable.RECTANGLE.
     */
    @Shape
    private var mShape = 0

    /**
     * Corner index i maps to array slots 2i and 2i+1.
     */
    companion object {
        const val TOP_LEFT = 0
        const val TOP_RIGHT = 1
        const val BOTTOM_RIGHT = 2
        const val BOTTOM_LEFT = 3
    }

    /** 圆角枚举 */
    @IntDef(TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Corner

    fun setShape(shape: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 1) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 1).accessFunc(1, arrayOf(shape), this) as ShapeBuilder
        }
        mShape = shape
        return this
    }

    /**
     * While null, build leaves the drawable's corner radii unset.
     */
    private var mCornerRadii: FloatArray? = null

    /**
     * Writes the same value into all eight slots; for example, radius 8 gives every corner x and y
     * radii of 8f.
     */
    fun setCornerRadius(radius: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 2) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 2).accessFunc(2, arrayOf(radius), this) as ShapeBuilder
        }
        if (mCornerRadii == null) {
            mCornerRadii = FloatArray(8)
        }
        mCornerRadii?.let {
            for (i in it.indices) {
                it[i] = radius.toFloat()
            }
        }
        return this
    }

    /**
     * For example, BOTTOM_RIGHT (2) shifts to 4 and writes slots 4 and 5; the other slots keep
     * earlier values, or 0 after a fresh allocation. A corner above 3 indexes past the eight-slot
     * array and throws.
     */
    fun setCornerRadius(@Corner corner: Int, radius: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 3) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 3).accessFunc(3, arrayOf(corner, radius), this) as ShapeBuilder
        }
        if (mCornerRadii == null) {
            mCornerRadii = FloatArray(8)
        }

        mCornerRadii?.let {
            it[corner shl 1] = radius.toFloat()
            it[(corner shl 1) + 1] = radius.toFloat()
        }
        return this
    }

    /**
     * Default 0 is a fully transparent ARGB fill.
     */
    @ColorInt
    private var mColor = 0

    fun setColor(@ColorInt color: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 4) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 4).accessFunc(4, arrayOf(color), this) as ShapeBuilder
        }
        mColor = color
        return this
    }

    /**
     * Stroke width and color both default to 0.
     */
    private var mStrokeWidth = 0
    @ColorInt
    private var mStrokeColor = 0

    fun setStroke(width: Int, @ColorInt color: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 5) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 5).accessFunc(5, arrayOf(width, color), this) as ShapeBuilder
        }
        mStrokeWidth = width
        mStrokeColor = color
        return this
    }

    fun build(): GradientDrawable {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 6) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 6).accessFunc(6, arrayOf(), this) as GradientDrawable
        }
        // A new drawable is made on each call, so one builder can produce several.
        val drawable = GradientDrawable()
        drawable.shape = mShape
        mCornerRadii?.let {
            drawable.cornerRadii = it
        }
        drawable.setColor(mColor)
        // The stroke is always set, even with the default width of 0.
        drawable.setStroke(mStrokeWidth, mStrokeColor)
        return drawable
    }
}
