/*
 * Shows an SMS verification dialog for the card whose id is fixed at construction, reading that
 * card's type and phone number from the callback. Cancelling the dialog asks the same callback to
 * generate a QR code again.
 */
package ctrip.android.pay.qrcode.presenter

import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.qrcode.fragment.QRCodeFragment
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.listener.IQRCodeCallback
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData

class OpenFreeVerificationPresenter(callback: IQRCodeCallback, cardInfoId: String): CommonPresenter<QRCodeFragment>(){

    private val mCardInfoCallback: IQRCodeCallback = callback
    private val mCardInfoId: String = cardInfoId
    var mSmsFragment: QrCodeVerifyFragment? = null

    fun showSmsDialog(confirmListener: QrCodeVerifyData.OnConfirmListener?) {
        // Without an attached view, nothing is built or shown.
        if (!isViewAttached()) {
            return
        }
        // Only cardType 1 maps to CCD. Any other value, or a missing card model with a null
        // cardType, falls back to DC.
        val typeCategoryEnum: PaymentCardTypeCategoryEnum = if (mCardInfoCallback.getCurrentQRCardInfoModel(
                this.mCardInfoId
            )?.cardType == 1
        ) {
            PaymentCardTypeCategoryEnum.CCD
        } else {
            PaymentCardTypeCategoryEnum.DC
        }
        val builder = QrCodeVerifyFragment.SmsVerifyBuilder(2).setPhone(
            mCardInfoCallback.getCurrentQRCardInfoModel(this.mCardInfoId)?.mobile
        )
            .setCardInfoId(this.mCardInfoId)
            .setCardTypeCategory(typeCategoryEnum)
            .setOnConfirmListener(confirmListener).setOnCancelListener(OnCancel())
        // Each call replaces the stored fragment with a new one. If the view, host activity or
        // fragment manager is null below, the fragment is still stored but never shown.
        mSmsFragment = QrCodeVerifyFragment()
        mSmsFragment?.setViewData(builder.build())
        this.view?.hostActivity?.supportFragmentManager?.let {
            mSmsFragment?.show(
                it,
                QrCodeVerifyFragment.TAG
            )
        }
    }

    inner class OnCancel : QrCodeVerifyData.OnCancelListener {

        /**
         * Always returns true, after calling generateQRCode(null, true, true) on the outer
         * presenter's callback.
         */
        override fun onCancel(f: QrCodeVerifyFragment, from: Int): Boolean {
            this@OpenFreeVerificationPresenter.mCardInfoCallback.generateQRCode(null, true, true)
            return true
        }
    }

}
