/*
 * Launches CtripPayActivity2 for a pay controller, and only when both the activity and the
 * controller are non-null.
 */
package ctrip.android.pay.foundation.util

import android.app.Activity
import android.content.Intent

import ctrip.android.pay.foundation.activity.CtripPayActivity2
import ctrip.android.pay.foundation.controller.IPayController
import ctrip.android.pay.foundation.data.GlobalDataController

object ActivityUtils {
    /**
     * 打开CtripPayActivity2的入口，有controller时走这个方法
     */
    @JvmStatic
    fun startCtripPayActivity2(activity: Activity?, iPayController: IPayController?) {
        iPayController?.let {
            activity?.let { ac ->
                GlobalDataController.putPayController(it)
                val intent = Intent(ac, CtripPayActivity2::class.java)
                intent.putExtra("CLASS_NAME", it.javaClass.name)
                ac.startActivity(intent)
            }
        }
    }
}
