/*
 * Height helpers for half-screen payment layouts. One reads the measured height of the activity's
 * content frame. The other two subtract fixed dimension resources from a window height, to size a
 * scroll view or to cap a fragment's height. Each function defers to an ASMUtils handler when one
 * is registered for its index.
 */
package ctrip.android.pay.business.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

fun getHalfScreenContentViewMaxHeight(activity: Activity?): Int {

    if (ASMUtils.getInterface("e88f4ac9dd150a87112f71281ea5169e", 1) != null) {
        return ASMUtils.getInterface("e88f4ac9dd150a87112f71281ea5169e", 1).accessFunc(1, arrayOf(activity), null) as Int
    }
    // Yields 0 when activity is null, when the content view is not a FrameLayout, or when the view
    // has not been measured yet.
    val layout = activity?.findViewById<View>(android.R.id.content) as? FrameLayout
    return layout?.measuredHeight ?: 0
}

fun calculateScrollViewHeight(windowHeight: Int, isNeedBottom : Boolean = false):Int {
    if (ASMUtils.getInterface("e88f4ac9dd150a87112f71281ea5169e", 2) != null){
        // The Boolean reaches the handler as a Byte, 1 or 0.
        return ASMUtils.getInterface("e88f4ac9dd150a87112f71281ea5169e", 2).accessFunc(2, arrayOf(windowHeight, (if (isNeedBottom) 1 else 0).toByte()), null) as Int
    }
    // With bottom space, five dimensions are subtracted (DP_50, DP_48, DP_15, DP_20, DP_44).
    // Without it, DP_48 and DP_15 are left out. Nothing clamps the result at zero.
    return if (isNeedBottom){
        windowHeight - getDimensionPixelOffset(R.dimen.DP_50)- getDimensionPixelOffset(R.dimen.DP_48)- getDimensionPixelOffset(R.dimen.DP_15)- getDimensionPixelOffset(R.dimen.DP_20)- getDimensionPixelOffset(R.dimen.DP_44)
    }else{
        windowHeight - getDimensionPixelOffset(R.dimen.DP_50)- getDimensionPixelOffset(R.dimen.DP_20)- getDimensionPixelOffset(R.dimen.DP_44)
    }
}

fun calculateHalfScreenFragmentHeight(windowHeight: Int, currentHeight: Int?):Int {
    if (ASMUtils.getInterface("e88f4ac9dd150a87112f71281ea5169e", 3) != null){
        return ASMUtils.getInterface("e88f4ac9dd150a87112f71281ea5169e", 3).accessFunc(3, arrayOf(windowHeight, currentHeight), null) as Int
    }
    val h = windowHeight - getDimensionPixelOffset(R.dimen.DP_44)
    // Caps currentHeight at the window height minus DP_44, but only when that cap is positive. For
    // example, a cap of 1500 with currentHeight 1800 gives 1500. A cap of -10, or currentHeight
    // 1200, returns currentHeight, and a null currentHeight counts as 0.
    return if (h < (currentHeight ?: 0) && h > 0) {
        h
    } else {
        currentHeight ?: 0
    }
}
