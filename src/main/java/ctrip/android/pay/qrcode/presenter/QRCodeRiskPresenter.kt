package ctrip.android.pay.qrcode.presenter

import android.widget.TextView
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.viewmodel.PayServerResult
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient
import ctrip.android.pay.view.component.PayCountdown
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient

/**
 * Sends the SMS code of a QR code risk check (1601) to the card's phone and counts down on
 * [sendView] until another code may be asked for. A refused or failed send shows the reason,
 * clears the typed code ([clearInput]) and lets the user ask again at once.
 */
class QRCodeRiskPresenter(
    private val activity: CtripBaseActivity,
    private val sendView: TextView,
    private val clearInput: CtripDialogHandleEvent?
) {

    companion object {
        const val COUNTDOWN_SECONDS = 60
    }

    private var mCountdown: PayCountdown? = null

    fun sendSms(category: PaymentCardTypeCategoryEnum, cardInfoId: String) {
        sendView.isEnabled = false
        val result = PayServerResult()
        QRCodeSOTPClient.sendSmsService(category, cardInfoId, result, object : PaySOTPCallback<SendVerificationCodeResponse> {
            override fun onSucceed(response: SendVerificationCodeResponse) {
                if (response.result == 0) {
                    startCountdown()
                } else {
                    sendFailed(response.resultMessage)
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                sendFailed(activity.getString(R.string.pay_foundation_network_error))
            }
        }, activity.supportFragmentManager)
    }

    private fun startCountdown() {
        mCountdown?.onDestroy()
        mCountdown = PayCountdown().also {
            it.startCountdown(false, true, sendView, "s", COUNTDOWN_SECONDS, object : CtripDialogHandleEvent {
                override fun callBack() {
                    sendView.text = activity.getString(R.string.pay_sms_obtain)
                    sendView.isEnabled = true
                }
            })
        }
    }

    private fun sendFailed(message: String?) {
        if (!message.isNullOrBlank()) {
            CommonUtil.showToast(message)
        }
        clearInput?.callBack()
        sendView.text = activity.getString(R.string.pay_sms_obtain)
        sendView.isEnabled = true
    }

    fun onDestroy() {
        mCountdown?.onDestroy()
        mCountdown = null
    }
}
