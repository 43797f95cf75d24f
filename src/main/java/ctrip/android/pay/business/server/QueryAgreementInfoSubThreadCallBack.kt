/*
 * Handles the agreement-info query response. On result code 0 it writes the agreement contents
 * into the shared PayServerResult. On any other outcome it only emits a trace and, outside
 * production, a file log. The result is passed back through payServerResult rather than returned.
 */
package ctrip.android.pay.business.server

import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.server.service.QueryAgreementInfoResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.PayServerResult
import ctrip.business.comm.SOTPClient

/**
 * 子线程请求回调
 */
class QueryAgreementInfoSubThreadCallBack(val payServerResult : PayServerResult) : PaySOTPCallback<QueryAgreementInfoResponse> {

    override fun onSucceed(response: QueryAgreementInfoResponse) {
        if (response.resultCode == 0) {
            payLogTrace("o_pay_send_queryAgreementInfo_zero_response", "", "", "", "", "")
            if (!Env.isProductEnv())
                payFileWritePaymentLog("31003402，服务结果是：bussinessSuccess")
            // Only this path writes reulstMessage, so after any failure it keeps whatever value it
            // held before.
            payServerResult.reulstMessage = response.agreementContents
        } else {
            payLogTrace("o_pay_send_queryAgreementInfo_nozero_response", "", "", "", "", "")
            if (!Env.isProductEnv())
                payFileWritePaymentLog("31003402，服务结果是：bussinessFail；response.resultMessage：" + response.resultMessage)
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        // This is the same trace key as a nonzero business result, so the traces do not separate
        // transport errors from business failures.
        payLogTrace("o_pay_send_queryAgreementInfo_nozero_response", "", "", "", "", "")
        if (!Env.isProductEnv())
            // When error is null, a fixed placeholder text is logged in place of errorInfo.
            payFileWritePaymentLog("31003402，服务结果是：bussinessFail；error.errorInfo：" + if (error == null) "error is null" else error.errorInfo)
    }
}
