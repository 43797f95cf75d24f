package ctrip.android.pay.qrcode.util

import ctrip.android.view.h5.url.H5URL

/**
 * The H5 pages of the QR code flow, all routes of the wallet hybrid module (like the QR code
 * password pages of H5PayURL). Read each time, so they follow the current environment.
 */
object QRCodeH5URL {

    private fun walletPage(route: String): String {
        return H5URL.getHybridModuleURL("wallet") + "index.html#" + route
    }

    /** Opening the QR code payment (first use). */
    val URL_OPEN_QR_CODE: String
        get() = walletPage("qrcodeopen")

    /** Opening the QR code or binding a card for it. */
    val OPEN_OR_BIND_QRCODE_URL: String
        get() = walletPage("qrcodebindcard")

    /** Binding again the card that expired. */
    val RE_BIND_CARD_URL: String
        get() = walletPage("qrcoderebindcard")

    /** The QR code's payment records. */
    val TRAD_RECORD_URL: String
        get() = walletPage("qrcoderecord")

    /** How the QR code payment works and its agreement. */
    val BIND_INSTRUCTIONS_URL: String
        get() = walletPage("qrcodeinstructions")

    /** Shown after a QR code has been paid. */
    val PAY_SUCCESS_URL: String
        get() = walletPage("qrcodepaysuccess")

    /** Setting the payment password. */
    val PAY_SET_PWD_URL: String
        get() = walletPage("setpaypassword2")

    /** Resetting a forgotten payment password. */
    val PAY_FORGET_PWD_URL: String
        get() = walletPage("forgetpaypassword")
}
