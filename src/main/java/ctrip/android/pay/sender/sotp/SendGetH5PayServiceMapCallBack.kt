/*
 * Copies the reply of an H5 pipe SOTP request into an H5PipeCachebean, then signals a plain
 * SOTPClient.SOTPCallback. Zero and non-zero results are handled the same way apart from the trace
 * key, which embeds pipeType; e.g. pipeType 5 traces o_pay_get_sotppipe5_zero_response. On a reply
 * the callback only receives the shared BusinessResponseEntity instance, so it must read the
 * outcome from cachebean.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.pay.foundation.server.service.PayServiceMapResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.view.h5.plugin.H5PipeCachebean
import ctrip.business.BusinessResponseEntity
import ctrip.business.comm.SOTPClient

class SendGetH5PayServiceMapCallBack(
        private val pipeType: Int,
        private val cachebean: H5PipeCachebean,
        private val callback: SOTPClient.SOTPCallback) : PaySOTPCallback<PayServiceMapResponse> {

    override fun onSucceed(response: PayServiceMapResponse) {
        if (response.result == 0) {
            // 请求成功
            payLogTrace("o_pay_get_sotppipe" + pipeType + "_zero_response", "", "", "", "" + response.result, "")
            cachebean.result = response.result
            cachebean.resultMessage = response.resultMessage
            cachebean.resultHead = response.resultHead
            cachebean.resultBody = response.resultBody
            // The cache bean is filled before onResponse, so the callback already sees the new
            // values.
            callback.onResponse(BusinessResponseEntity.getInstance(), null)
        } else {
            // A non-zero result is traced, copied into cachebean and passed to the callback.
            payLogTrace("o_pay_get_sotppipe" + pipeType + "_nozero_response", "", "", "", "" + response.result, "")
            cachebean.result = response.result
            cachebean.resultMessage = response.resultMessage
            cachebean.resultHead = response.resultHead
            cachebean.resultBody = response.resultBody
            callback.onResponse(BusinessResponseEntity.getInstance(), null)
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        payLogTrace("o_pay_get_sotppipe" + pipeType + "_nozero_response", "", "", "", "", "")
        // A result of -1 marks a transport failure. Only result is written here, so the message,
        // head and body keep whatever an earlier reply left. The callback gets a null entity
        // together with the error.
        cachebean.result = -1
        callback.onResponse(null, error)
    }
}
