package ctrip.android.pay.foundation.util

import android.view.View
import android.view.ViewGroup

/*
 * Margin and size helpers for views of the pay screens. A margin is written only when the view
 * already has MarginLayoutParams; a margin is read as 0 otherwise.
 */

private fun View.marginParams(): ViewGroup.MarginLayoutParams? = layoutParams as? ViewGroup.MarginLayoutParams

fun View.setTopMargin(margin: Int) {
    marginParams()?.let {
        it.topMargin = margin
        layoutParams = it
    }
}

fun View.setBottomMargin(margin: Int) {
    marginParams()?.let {
        it.bottomMargin = margin
        layoutParams = it
    }
}

fun View.setRightMargin(margin: Int) {
    marginParams()?.let {
        it.rightMargin = margin
        layoutParams = it
    }
}

fun View.getLeftMargin(): Int = marginParams()?.leftMargin ?: 0

fun View.getRightMargin(): Int = marginParams()?.rightMargin ?: 0

/**
 * Sets width and height (first and second of the pair, in pixels).
 */
fun View.setSize(size: Pair<Int, Int>) {
    val params = layoutParams ?: ViewGroup.LayoutParams(size.first, size.second)
    params.width = size.first
    params.height = size.second
    layoutParams = params
}

/**
 * Shows the pressed state of this view on [state] while this view is touched.
 */
fun View.setStateForDiffView(state: View) {
    Views.setStateForDiffView(this, state)
}
