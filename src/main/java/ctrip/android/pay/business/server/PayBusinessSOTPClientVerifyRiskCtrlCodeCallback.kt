/*
 * Wraps another callback so that a reply counts as success only when its result is 0. Any other
 * result becomes an SOTPError with code 1 that carries the response's resultMessage, and transport
 * errors pass through unchanged. When the inner callback is null, every outcome is dropped.
 */
package ctrip.android.pay.business.server

import ctrip.android.pay.foundation.server.service.CheckVerificationCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient

class PayBusinessSOTPClientVerifyRiskCtrlCodeCallback(private val resultCallback: PaySOTPCallback<CheckVerificationCodeResponse>?) : PaySOTPCallback<CheckVerificationCodeResponse> {
    override fun onSucceed(response: CheckVerificationCodeResponse) {
        if (response.result == 0) {
            resultCallback?.onSucceed(response)
        } else {
            resultCallback?.onFailed(SOTPClient.SOTPError(1, response.resultMessage))
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        resultCallback?.onFailed(error)
    }
}
