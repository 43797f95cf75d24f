/*
 * Starts a fast payment from an H5 parameter string. The string is parsed, then a CtripPayTask
 * runs on the host fragment's activity, and its result goes to the caller's callback and into a
 * trace log.
 */
package ctrip.android.pay.view.component

import ctrip.android.pay.business.initpay.H5PayEntryParser
import ctrip.android.pay.business.openapi.IPayCallback
import ctrip.android.pay.openapi.CtripPayTask
import ctrip.android.view.h5.view.H5Fragment
import ctrip.business.ubt.CtripActionLogUtil
import java.util.HashMap

/**
 *  @Description
 *   H5快捷支付service
 * 入参H5参数，处理结果回调
 */
class H5FastPayAdapter(private val container: H5Fragment?, private val payCallback: IPayCallback?) {


    fun excute(param: String?) {

        // A null parse result ends the call with no payment and no callback; otherwise its second
        // part becomes the trace map.
        val parsedParam = H5PayEntryParser.inParser(param) ?: return

        // If the fragment or its activity is null, nothing runs and the callback is never called.
        container?.activity?.let {
            val task = CtripPayTask(it)
            // fastPay gets the raw, unparsed string.
            task.fastPay(param, payCallback(parsedParam.second))
        }
    }

    private fun payCallback(logTraceMap: HashMap<String, String>?): IPayCallback {
        return object : IPayCallback {
            override fun onCallback(data: String) {
                payCallback?.onCallback(data)
                // A null map is logged as null.
                logTraceMap?.put("result", data)
                CtripActionLogUtil.logTrace("o_pay_hybrid_to_fastpay_result_Status", logTraceMap)
            }
        }
    }


}
