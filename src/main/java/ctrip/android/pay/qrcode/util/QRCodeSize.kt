package ctrip.android.pay.qrcode.util

/**
 * Pixel sizes of the payment code images: the QR code square and the Code 128 bar code.
 */
object QRCodeSize {
    const val QR_CODE_SIZE = 600
    const val BAR_CODE_128_WIDTH = 900
    const val BAR_CODE_128_HEIGHT = 200
}
