/*
 * Wraps a point-query callback so each outcome is traced with the order ID, the request ID and the
 * extra integer, then passed on. A response.result of 0 forwards the response, and any other
 * result becomes onFailed(null) for the wrapped callback. A null model gives a null order ID in
 * the trace, and a null callback drops the result.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.server.service.QueryPointResponse
import ctrip.android.pay.foundation.server.service.UnifiedQueryPointRequest
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient

class RequestPointInfoDecoration  constructor ( private val model : PayOrderInfoViewModel?,
                                                private val request : UnifiedQueryPointRequest,
                                                private val integer : Int?,
                                                private val callback : PaySOTPCallback<QueryPointResponse>?)
    : PaySOTPCallback<QueryPointResponse> {



    override fun onSucceed(response : QueryPointResponse)  {
        // The result code is part of the trace key, e.g. result 3 gives
        // o_pay_requestPointInfo_success_rc_3, so every server reply is traced under "success"
        // whatever its code.
        val s = "o_pay_requestPointInfo_success_rc_" + response.result
        val orderId = if (model != null) model.orderID.toString() else null
        val requestId = request.requestId
        payLogTrace(s , orderId , requestId,integer?.toString())
        if (response.result == 0) {
            callback?.onSucceed(response)
        } else {
            callback?.onFailed(null)
        }
    }

    override fun onFailed(error : SOTPClient.SOTPError?)  {
        // The failure is forwarded before it is traced.
        callback?.onFailed(error)
        val orderID = if (model != null) model.orderID.toString() else null
        val requestId = request.requestId
        // With a null error the detail argument becomes the text "null(null)".
        payLogTrace("o_pay_requestPointInfo_failure", orderID , requestId ,
                integer?.toString(), error?.errorInfo  + "(" + error?.errorCode  + ")" )
    }

}
