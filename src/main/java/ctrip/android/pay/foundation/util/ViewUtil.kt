/*
 * Holds two view helpers: a text-width check for a TextView and a reflective lookup of the status
 * bar height. Each function first returns the accessFunc result of a non-null
 * ASMUtils.getInterface entry instead of running its own body.
 */
package ctrip.android.pay.foundation.util

import android.content.Context
import android.widget.TextView
import com.miderel.patchdispatcher.ASMUtils

fun isTextOverViewWidth(v: TextView?, s: String?): Boolean {
    if (ASMUtils.getInterface("64715182b692ca6c0e51a0870bc9db21", 1) != null) { //public static boolean isTextOverViewWidth(TextView v, String s)
        return ASMUtils.getInterface("64715182b692ca6c0e51a0870bc9db21", 1).accessFunc(1, arrayOf(v, s), null) as Boolean
    }
    // A null view or null text yields false; width is 0 before layout, so any text that measures
    // above zero counts as overflowing then.
    if (v != null && s != null && v.paint!!.measureText(s).toDouble() > v.width) {
        return true
    }
    return false
}


fun getStatusBarHeight(context: Context): Int {
    if (ASMUtils.getInterface("64715182b692ca6c0e51a0870bc9db21", 2) != null) { //public static int getStatusBarHeight(Context context)
        return ASMUtils.getInterface("64715182b692ca6c0e51a0870bc9db21", 2).accessFunc(2, arrayOf(context), null) as Int
    }
    var result = 0
    // The reflected field holds a dimension resource id; a missing class or field, or any other
    // exception, leaves result at 0.
    try {
        var dimenClass = Class.forName("com.android.internal.R\$dimen")
        var dimenInstance = dimenClass.newInstance()
        var field = dimenClass.getField("status_bar_height")
        var statusBarHeightId = Integer.parseInt(field.get(dimenInstance)!!.toString())
        result = context.resources.getDimensionPixelSize(statusBarHeightId)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}
