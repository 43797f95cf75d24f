package ctrip.android.pay.qrcode.scan.verify

import ctrip.android.pay.foundation.server.model.PassportInformationModel
import ctrip.android.pay.qrcode.component.QrCodeSelfVerifier
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.qrcode.scan.view.IScanPayView
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.VerifyViewData
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil

/**
 * Verifies the payer of a scan-to-pay payment with the fingerprint (when [VerifyViewData] says it
 * is supported) or the payment password, and gives the view the passport to submit: the typed
 * password, or the encoded fingerprint token. Closing the dialog reports a cancel.
 */
class ScanPaymentVerifyPresenter(
    private val data: VerifyViewData,
    private val view: IScanPayView<PassportInformationModel, MessageData>
) {

    companion object {
        const val CANCEL_CODE = -1
    }

    fun startVerify() {
        val activity = view.contextActivity ?: return
        val verifier = QrCodeSelfVerifier(activity, data.isSupportFinger)
        verifier.style = QrCodeSelfVerifier.STYLE_PAY
        verifier.setPrice(data.orderInfo.amount)
        verifier.setMerchant(data.orderInfo.desc)
        verifier.setOnConfirmListener(object : QrCodeVerifyData.OnConfirmListener {
            override fun onConfirm(f: QrCodeVerifyFragment?, data: String?): Boolean {
                val passport = PassportInformationModel()
                if (!data.isNullOrBlank()) {
                    passport.password = data
                } else {
                    passport.touchPayInfoModel.token = FingerSecurityUtil.getEncodedToken(this@ScanPaymentVerifyPresenter.data.fingerToken)
                }
                view.handleResult(passport)
                return true
            }
        })
        verifier.setOnCancelListener(object : QrCodeVerifyData.OnCancelListener {
            override fun onCancel(f: QrCodeVerifyFragment, from: Int): Boolean {
                view.handleError(MessageData(CANCEL_CODE, this@ScanPaymentVerifyPresenter.data.descriptionText))
                return true
            }
        })
        verifier.verify()
    }
}
