/*
 * Filters repeated clicks on one view by keeping the last accepted click's time and view id as
 * shared state in this object.
 */
package ctrip.android.pay.view.utils

import android.view.View
import com.miderel.patchdispatcher.ASMUtils
import kotlin.math.abs

object DoubleCheckUtils {

    private var mLastClickTime = 0L
    private var mLastClickViewId = 0

    fun isFastDoubleClick(v: View, intervalMillis: Long): Boolean {
        if(ASMUtils.getInterface("11649d786c8a9e95805404b068039ef4",1)!= null) return ASMUtils.getInterface("11649d786c8a9e95805404b068039ef4",1).accessFunc(1,arrayOf(v,intervalMillis),this) as Boolean
        val viewId = v.id
        val time = System.currentTimeMillis()
        val timeInterval = abs(time - mLastClickTime)
        // With an interval of 500, a click on the same view at 1300 after one at 1000 returns true
        // and leaves the record unchanged, so the window still counts from 1000.
        if (timeInterval < intervalMillis && viewId == mLastClickViewId) {
            return true
        } else {
            mLastClickTime = time
            mLastClickViewId = viewId
            return false
        }
    }
}
