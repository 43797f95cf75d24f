/*
 * Reports the outcome of a modify-account SOTP request only through tracing and file logging; no
 * caller is notified and no state is kept. A zero resultCode and every other code each get their
 * own trace key. A transport failure reuses the non-zero key, so server rejections and network
 * failures share one trace event.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.server.service.ModifyAccountResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.comm.SOTPClient

class ModifyAccountSubThreadCallBack : PaySOTPCallback<ModifyAccountResponse> {
    override fun onSucceed(response: ModifyAccountResponse) {
        // Only a resultCode of exactly 0 counts as business success.
        if (response.resultCode == 0) {
            payLogTrace("o_pay_send_modifyAccount_zero_response", "", "", "", "", "")
            // File logging happens only outside the production environment, here and in both
            // failure paths.
            if (!Env.isProductEnv()) {
                payFileWritePaymentLog("32000104，服务结果是：bussinessSuccess")
            }
        } else {
            payLogTrace("o_pay_send_modifyAccount_nozero_response", "", "", "", "", "")
            if (!Env.isProductEnv()) {
                val message = "32000104，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" + if (null == response) "responseEntity is null" else response.resultMessage
                payFileWritePaymentLog(message)
            }
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        payLogTrace("o_pay_send_modifyAccount_nozero_response", "", "", "", "", "")
        if (!Env.isProductEnv()) {
            val message = "32000104，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" + if (null == error) "responseEntity is null" else error.errorInfo
            payFileWritePaymentLog(message)
        }
    }
}
