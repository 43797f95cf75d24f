package ctrip.android.pay.qrcode.view.iview

import android.graphics.Bitmap
import android.widget.ImageView
import ctrip.android.pay.qrcode.view.QRCodeImageView

/**
 * The view that shows a QR code and its bar code.
 */
interface IQRCodeImageView {
    /**
     * @param bitmaps the bar code and the QR code images
     */
    fun setQRCodeImage(bitmaps: Array<Bitmap?>)

    fun setQRCodeImageClickListener(listener: QRCodeImageView.QRCodeImageClickListener)

    fun getBarCodeImg(): ImageView

    fun getQRCodeImg(): ImageView

    fun onDestroy()
}
