/*
 * Extension helpers for views: a click listener that drops rapid repeat taps, read and write
 * access to layout margins and size, and dp-to-pixel conversion through DeviceUtil.
 */
package ctrip.android.pay.foundation.util

import android.view.View
import android.view.ViewGroup

import ctrip.business.util.CheckDoubleClick
import ctrip.foundation.util.DeviceUtil

/**
 * Taps that CheckDoubleClick.isFastDoubleClick() flags never reach listener; the wrapper is
 * installed on the view argument.
 */
fun View.setExtendOnClickListener(view: View, listener: View.OnClickListener) {
    view.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (CheckDoubleClick.isFastDoubleClick()) {
                return
            }
            listener.onClick(v)
        }

    })
}

/**
 * All four margin properties cast layoutParams directly, so the view must already hold
 * MarginLayoutParams; a set writes into the existing params object and requests no layout.
 */
inline var View.leftMargin: Int
    get() = (this.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
    set(value) {
        (this.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = value
    }

inline var View.topMargin: Int
    get() = (this.layoutParams as ViewGroup.MarginLayoutParams).topMargin
    set(value) {
        (this.layoutParams as ViewGroup.MarginLayoutParams).topMargin = value
    }

inline var View.rightMargin: Int
    get() = (this.layoutParams as ViewGroup.MarginLayoutParams).rightMargin
    set(value) {
        (this.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = value
    }

inline var View.bottomMargin: Int
    get() = (this.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    set(value) {
        (this.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = value
    }

/**
 * Unlike the margins, size accepts other params types: get then returns (0, 0) and set does
 * nothing. Values may be the negative MATCH_PARENT or WRAP_CONTENT constants rather than pixels.
 */
inline var View.size: Pair<Int, Int>
    get() {
        val width = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.width ?: 0
        val height = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.height ?: 0
        return width to height
    }
    set(value) {
        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.width = value.first
        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.height = value.second
    }

fun Int.dip2Pixel() = DeviceUtil.getPixelFromDip(this)

/**
 * The same conversion called as a function: dip2Pixel(22).
 */
@JvmName("dip2PixelOf")
fun dip2Pixel(dp: Int): Int = dp.dip2Pixel()
