package ctrip.android.pay.foundation.util

import android.view.View

/*
 * The same margin helpers called with the view as first argument.
 */

fun setTopMargin(view: View, margin: Int) = view.setTopMargin(margin)

fun setBottomMargin(view: View, margin: Int) = view.setBottomMargin(margin)

fun getTopMargin(view: View): Int = (view.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.topMargin ?: 0
