/*
 * Stores the returned info string in the shared responseModel, then forwards the outcome to the
 * optional resultCallback. A nonzero business result is turned into onFailed with code 1 and the
 * server's message.
 */
package ctrip.android.pay.business.server

import ctrip.android.pay.foundation.server.service.CommonGetAliInfoResponse
import ctrip.android.pay.foundation.server.service.GetAliInfoStrServiceResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient

class RequestAlipayRealNameInfoCallback(
    val responseModel: CommonGetAliInfoResponse,
    val resultCallback: PaySOTPCallback<GetAliInfoStrServiceResponse>?
) : PaySOTPCallback<GetAliInfoStrServiceResponse> {

    override fun onSucceed(response: GetAliInfoStrServiceResponse) {
        // This is assigned before the result check, so aliAuthInfo is set even when result is
        // nonzero.
        responseModel.aliAuthInfo = response.infoStr

        if (response.result == 0) {
            resultCallback?.onSucceed(response)
        } else {
            resultCallback?.onFailed(SOTPClient.SOTPError(1, response.resultMessage))
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        // Transport errors, including null, pass straight through.
        resultCallback?.onFailed(error)
    }
}
