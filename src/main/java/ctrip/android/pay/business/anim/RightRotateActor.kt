/*
 * Lays its view out as a size-by-size square pinned to the right edge and centred vertically, but
 * only inside a FrameLayout parent.
 */
package ctrip.android.pay.business.anim

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.miderel.patchdispatcher.ASMUtils

class RightRotateActor : RotateActor() {

    override fun createCenteredParams(size: Int): ViewGroup.LayoutParams? {
		if (ASMUtils.getInterface("4c2b4302f032423bf222c29880aa9b1a", 1) != null) {
			return ASMUtils.getInterface("4c2b4302f032423bf222c29880aa9b1a", 1).accessFunc(1, arrayOf<Any>(size), this) as ViewGroup.LayoutParams?
		}
        // Any other parent type gets null params, so the caller must handle the null case.
        return if (viewGroup !is FrameLayout) {
            null
        }
        else {
            FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }
        }
    }

}
