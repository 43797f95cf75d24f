/*
 * Writes the result of a show-user-info SOTP request into the shared PaymentCacheBean, which is
 * its only output. Callers read the user fields and errorCode/errorMessage from the bean
 * afterwards. Results 0 and 2 fill the name, ID type label and ID number. Any other result, and
 * any transport failure, set errorCode to 1 with an empty message.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

class PayShowUserInfoCallBack(private val bean: PaymentCacheBean) : PaySOTPCallback<ShowUserInfoServiceResponse> {
    override fun onSucceed(response: ShowUserInfoServiceResponse) {
        // Result 2 still carries user data, so it takes the success path.
        if (response.result == 0 || response.result == 2) {
            payLogTrace("o_pay_get_payShowUserInfo_zero_response", "" + bean.orderInfoModel.orderID, "" + bean.requestID, "" + bean.busType, "", "")
            if (!Env.isProductEnv()) {
                payFileWritePaymentLog("31002601, 服务结果是：bussinessSuccess")
            }
            bean.payGetShowUserInfo.userName = response.name
            // iDType arrives as a string and is converted with StringUtil.toInt before IDCardUtil
            // maps the number to a display label.
            bean.payGetShowUserInfo.IDTypeStr = IDCardUtil.getIDCardNameStr(StringUtil.toInt(response.iDType))
            bean.payGetShowUserInfo.IDNo = response.iDNo
            // Result 2 becomes an error on the bean only when currentUserInfoSaveFlag is 2, and
            // then the server message is kept; with any other flag errorCode is left untouched.
            if (bean.currentUserInfoSaveFlag == 2 && response.result == 2) {
                bean.errorCode = response.result
                bean.errorMessage = response.resultMessage
            }
        } else {
            bean.errorCode = 1
            bean.errorMessage = ""
            if (!Env.isProductEnv()) {
                payFileWritePaymentLog("31002601，服务结果是：bussinessFail；response.resultMessage：" + response.resultMessage)
            }
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        payLogTrace("o_pay_get_payShowUserInfo_nozero_response", "" + bean.orderInfoModel.orderID, "" + bean.requestID, "" + bean.busType, "", "")
        bean.errorCode = 1
        bean.errorMessage = ""
        // The file log needs both a non-null error and a non-production environment.
        if (error != null && !Env.isProductEnv()) {
            payFileWritePaymentLog("31002601, 服务结果是：bussinessFail; errorInfo:" + error.toString())
        }
    }

}
