/*
 * Returns a result to an H5 page through its business listener, always reporting success with an
 * empty message.
 */
package ctrip.android.pay.foundation.util

import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.business.ubt.CtripActionLogUtil

import org.json.JSONObject

object H5Helper {
    @JvmStatic
    fun callBackToH5(outObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener?) {
        if (listener == null) {
            // Without a listener, the result is dropped and only a trace is logged.
            CtripActionLogUtil.logTrace("o_pay_callback_to_h5", "listener is null")
            return
        }
        listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess,
                outObj, "")
    }
}
