/*
 * Handles the URI this activity is started with by turning it into a local result code. It reports
 * that code to the IAliPayController registered in GlobalDataController and then closes. A cancel
 * URI reports 2. Any other URI reports 0 only when is_success is "T" and trade_status is
 * "TRADE_SUCCESS", and 2 otherwise.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.os.Bundle

import com.ctrip.apm.uiwatch.UIWatchIgnore
import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.controller.IAliPayController
import ctrip.android.pay.foundation.data.GlobalDataController
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity
import ctrip.business.ubt.CtripActionLogUtil

@UIWatchIgnore
class CtripAliPayCallBackActivity : CtripPayBaseActivity() {

    companion object {
        /**
         * This is the registry key used both to look up the controller and to remove it later.
         */
        val CLASS_NAME: String = IAliPayController::class.java.name
            get() {
                if (ASMUtils.getInterface("d7c54a528fa6acad078f36e0530e82ff", 1) != null) { return ASMUtils.getInterface("d7c54a528fa6acad078f36e0530e82ff", 1).accessFunc(1, arrayOf<Any>(), this) as String }
                return field
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("3223ec87959e0eaf47b41c0b356d4b2b", 1) != null) { ASMUtils.getInterface("3223ec87959e0eaf47b41c0b356d4b2b", 1).accessFunc(1, arrayOf(savedInstanceState), this); return }
        super.onCreate(savedInstanceState)
        val intent = intent
        val data = intent.data
        // as? gives null when nothing is registered or the entry is not an IAliPayController. In
        // that case the activity finishes without reporting any result.
        val controller = GlobalDataController.getPayController(CLASS_NAME) as? IAliPayController
        if (controller == null) { // 没有已注册的支付宝控制器
            finishCurrentActivity()
            return
        }
        // This is a case-insensitive match against the whole URI string, so a cancel URI carrying
        // any query text falls through to the else branch.
        if (data != null && data.toString().equals("ctripalipay://alipaysignpaycancel", true)) {
            controller.alipayLocalResult(2)
        } else {
            val logMap = controller.logTraceMap
            // The query values are written into the controller's own trace map, so they stay there
            // after logging. Nothing is logged when the map or the URI is null.
            if (logMap != null && data != null) {
                logMap["is_success"] = data.getQueryParameter("is_success")
                logMap["trade_status"] = data.getQueryParameter("trade_status")
                CtripActionLogUtil.logTrace("o_pay_alipay_signpay_success", logMap)
            }
            // Both parameters must match exactly, and the match is case-sensitive. A missing URI
            // counts as a failure.
            if (data != null && "T" == data.getQueryParameter("is_success")
                && "TRADE_SUCCESS" == data.getQueryParameter("trade_status")
            ) {
                controller.alipayLocalResult(0)
            } else {
                controller.alipayLocalResult(2)
            }
        }
        finishCurrentActivity();

    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("3223ec87959e0eaf47b41c0b356d4b2b", 2) != null) { ASMUtils.getInterface("3223ec87959e0eaf47b41c0b356d4b2b", 2).accessFunc(2, arrayOf<Any>(), this); return }
        super.onDestroy()
        // The controller is unregistered here, so onCreate must look it up before the activity is
        // destroyed.
        GlobalDataController.removePayController(CLASS_NAME)
    }

}
