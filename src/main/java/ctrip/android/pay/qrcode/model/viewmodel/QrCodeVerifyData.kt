package ctrip.android.pay.qrcode.model.viewmodel

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment

/**
 * What a QR-code verify dialog shows (its style, merchant, price, SMS or password fields) and whom
 * it tells about confirm, cancel and forgotten password. A listener returning true closes the dialog.
 */
class QrCodeVerifyData(val style: Int) {

    var merchant: CharSequence? = null
    var price: CharSequence? = null
    var remind: CharSequence? = null
    var phone: String? = null
    var cardInfoId: String = ""
    var cardTypeCategory: PaymentCardTypeCategoryEnum = PaymentCardTypeCategoryEnum.NULL

    var onCancelListener: OnCancelListener? = null
    var onConfirmListener: OnConfirmListener? = null
    var onForgotPasswordListener: OnForgotPasswordListener? = null

    interface OnCancelListener {
        /**
         * @param from 1: the close button, 2: the cancel button
         */
        fun onCancel(f: QrCodeVerifyFragment, from: Int): Boolean
    }

    interface OnConfirmListener {
        /**
         * @param data the entered code or password; empty for a fingerprint confirm
         */
        fun onConfirm(f: QrCodeVerifyFragment?, data: String?): Boolean
    }

    interface OnForgotPasswordListener {
        fun onForgotPassword(f: QrCodeVerifyFragment): Boolean
    }
}
