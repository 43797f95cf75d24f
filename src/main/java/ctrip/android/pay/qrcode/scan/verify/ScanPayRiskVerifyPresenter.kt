package ctrip.android.pay.qrcode.scan.verify

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.common.BaseSMSVerifyPresenter
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.viewmodel.PayServerResult
import ctrip.android.pay.qrcode.scan.view.ViewModelCallBacker
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyData
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyInfo
import ctrip.business.comm.SOTPClient

/**
 * SMS risk check of a scan-to-pay payment: sends the code for the chosen card of the order (1601)
 * and gives the typed code with the sent code's reference id back to [callBacker], which submits
 * the payment again with them.
 */
class ScanPayRiskVerifyPresenter(
    private val requestInfo: RiskVerifyInfo,
    private val callBacker: ViewModelCallBacker<RiskVerifyData>
) : BaseSMSVerifyPresenter<IMultiVerifyView>() {

    private var referenceID: String = ""

    override fun setRootTitle() {
        view?.rootView?.titleView?.setTitle(view?.fragment?.getString(R.string.pay_riskctrl_title) ?: "")
    }

    override fun requestVerifyCode() {
        QRCodeSOTPClient.sendSmsService(requestInfo.category, requestInfo.cardInfoID, PayServerResult(),
            object : PaySOTPCallback<SendVerificationCodeResponse> {
                override fun onSucceed(response: SendVerificationCodeResponse) {
                    if (response.result == 0) {
                        referenceID = response.referenceID ?: ""
                        startCountdown()
                    } else {
                        resetSms()
                        CommonUtil.showToast(response.resultMessage)
                    }
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    resetSms()
                    CommonUtil.showToast(view?.fragment?.getString(R.string.pay_network_not_available_sms))
                }
            }, null, requestInfo.orderID)
    }

    override fun getPhoneNumber(): String? = requestInfo.verifyPhone

    override fun recordLogCode(type: String) {
        PayLogTraceUtil.logTrace("c_pay_activescan_sms_verify$type")
    }

    override fun handleLogCode() {
        PayLogTraceUtil.logTrace("o_pay_activescan_sms_verify")
    }

    override fun submit(verifyCode: String?) {
        recordLogCode("_submit")
        val message = checkData(verifyCode)
        if (message.isNotEmpty()) {
            CommonUtil.showToast(message)
            return
        }
        callBacker.onReturnData(RiskVerifyData(referenceID, verifyCode ?: ""))
    }
}
