/*
 * Copies the user's name, ID type label and ID number from a user-info response into the shared
 * AuthViewModel. When the call or the business result fails, it sets the view model's errorCode
 * and errorAuthMessage instead. Results 0 and 2 both take the success path, and outside production
 * each outcome also writes a file log line.
 */
package ctrip.android.pay.business.server

import ctrip.foundation.util.StringUtil
import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.business.auth.model.AuthViewModel
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.comm.SOTPClient

class GetPayShowUserInfoCallBack(val cacheBean: AuthViewModel) : PaySOTPCallback<ShowUserInfoServiceResponse> {

    override fun onSucceed(response: ShowUserInfoServiceResponse) {
        // A result of 2 still fills the user fields. It becomes an error only when
        // currentUserInfoSaveFlag is also 2.
        if (response.result == 0 || response.result == 2) {
            payLogTrace("o_pay_get_payShowUserInfo_zero_response", "${cacheBean.orderID}", "${cacheBean.requestID}", "${cacheBean.busType}", "", "")

            if (!Env.isProductEnv()) {
                payFileWritePaymentLog("31002601, 服务结果是：bussinessSuccess")
            }

            cacheBean.payGetShowUserInfo.userName = response.name
            // The raw iDType string is converted with StringUtil.toInt before IDCardUtil maps it
            // to a display name.
            cacheBean.payGetShowUserInfo.IDTypeStr = IDCardUtil.getIDCardNameStr(StringUtil.toInt(response.iDType))
            cacheBean.payGetShowUserInfo.IDNo = response.iDNo
            // 保存标志为2且服务返回2时，记录错误码和错误信息
            if (cacheBean.currentUserInfoSaveFlag==2 && response.result == 2) {
                // Here errorCode becomes 2, not 1, so readers can tell this case apart from the
                // failure branches.
                cacheBean.errorCode = response.result
                cacheBean.errorAuthMessage = response.resultMessage
            }
        } else {
            // Any other result, for example 1, leaves the user fields untouched and records code 1
            // with an empty message.
            cacheBean.errorCode = 1
            cacheBean.errorAuthMessage = ""

            if (!Env.isProductEnv()) {
                payFileWritePaymentLog("31002601，服务结果是：bussinessFail；response.resultMessage：${response.resultMessage}")
            }
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        payLogTrace("o_pay_get_payShowUserInfo_nozero_response", "${cacheBean.orderID}", "${cacheBean.requestID}", "${cacheBean.busType}", "", "")

        // A transport failure leaves the same error state as a business failure.
        cacheBean.errorCode = 1
        cacheBean.errorAuthMessage = ""

        // If error is null, the file log line is skipped.
        if (error != null && !Env.isProductEnv()) {
            payFileWritePaymentLog("31002601, 服务结果是：bussinessFail; errorInfo:" + error.toString())
        }
    }
}
