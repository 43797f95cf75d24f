/*
 * Places its view as a fixed 16 dp square on the right edge, centred vertically, whatever size is
 * requested, and leaves the parent's size untouched.
 */
package ctrip.android.pay.business.anim

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.miderel.patchdispatcher.ASMUtils
import ctrip.foundation.util.DeviceUtil

class FullRotateActor : RotateActor() {

    override fun createCenteredParams(size: Int): ViewGroup.LayoutParams? {
		if (ASMUtils.getInterface("8c0a761ba8734347001531e8bd8464a9", 1) != null) {
			return ASMUtils.getInterface("8c0a761ba8734347001531e8bd8464a9", 1).accessFunc(1, arrayOf<Any>(size), this) as ViewGroup.LayoutParams?
		}
        // Only a FrameLayout parent gets params; any other parent type yields null.
        if (viewGroup !is FrameLayout) return null

        val params = FrameLayout.LayoutParams(DeviceUtil.getPixelFromDip(16.0f), DeviceUtil.getPixelFromDip(16.0f)).apply {
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        }
        return params
    }

    /**
     * Past the dispatch check the body is empty and does not call the base implementation, so
     * group is never resized here.
     */
    override fun fitSizeToContent(group: ViewGroup?) {
		if (ASMUtils.getInterface("8c0a761ba8734347001531e8bd8464a9", 2) != null) {
			ASMUtils.getInterface("8c0a761ba8734347001531e8bd8464a9", 2).accessFunc(2, arrayOf<Any?>(group), this)
			return
		}
    }

}
