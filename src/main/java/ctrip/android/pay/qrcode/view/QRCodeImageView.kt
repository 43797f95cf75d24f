/*
 * Shows a barcode image and a QR code image inside a LinearLayout that implements
 * IQRCodeImageView. It takes ownership of the bitmaps it is given. Each setQRCodeImage recycles
 * the previously held pair before showing the new one. onDestroy recycles the current pair and
 * clears both ImageViews. Image taps are forwarded to a QRCodeImageClickListener.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import ctrip.android.pay.R
import ctrip.android.pay.qrcode.view.iview.IQRCodeImageView

class QRCodeImageView(context: Context) : LinearLayout(context), IQRCodeImageView {
    private var mView: View?
    private var mQRCodeImg: ImageView? = null
    private var mBarCodeImg: ImageView? = null
    /**
     * Index 0 holds the barcode and index 1 the QR code; null when no pair is held.
     */
    private var mBitmaps: Array<Bitmap?>? = null

    init {
        // With this as the root, the layout's children attach to this LinearLayout, and the
        // returned view is this layout itself.
        mView = LayoutInflater.from(context).inflate(R.layout.pay_qrcode_image_layout, this)
        mBarCodeImg = mView?.findViewById<View>(R.id.pay_qrcode_barcode_iv) as ImageView
        mQRCodeImg = mView?.findViewById<View>(R.id.pay_qrcode_twocode_iv) as ImageView
    }

    /**
     * The array needs at least two entries. It must not be the one already held, because the held
     * pair is recycled first.
     */
    override fun setQRCodeImage(bitmaps: Array<Bitmap?>) {
        recycleBitmaps()
        mBitmaps = bitmaps
        mBarCodeImg?.setImageBitmap(mBitmaps!![0])
        mQRCodeImg?.setImageBitmap(mBitmaps!![1])
        mView?.invalidate()
    }

    override fun setQRCodeImageClickListener(listener: QRCodeImageClickListener) {
        mBarCodeImg?.setOnClickListener { listener.onBarCodeImageClick() }
        mQRCodeImg?.setOnClickListener { listener.onQRCodeImageClick() }
    }

    override fun getBarCodeImg(): ImageView {
        return mBarCodeImg!!
    }

    override fun getQRCodeImg(): ImageView {
        return mQRCodeImg!!
    }

    override fun onDestroy() {
        recycleBitmaps()
        // Clears the references after recycling so the ImageViews no longer point at recycled
        // bitmaps.
        mBarCodeImg?.setImageBitmap(null)
        mQRCodeImg?.setImageBitmap(null)
    }

    private fun recycleBitmaps() {
        // Does nothing when no pair is held. Nulling afterwards makes a second call, such as
        // onDestroy after a set, a no-op.
        mBitmaps?.apply {
            recycleBitmap(mBitmaps!![0])
            recycleBitmap(mBitmaps!![1])
            mBitmaps = null
        }
    }

    private fun recycleBitmap(bitmap: Bitmap?) {
        // Skips null entries and bitmaps already recycled elsewhere.
        if (bitmap != null && !bitmap.isRecycled)
            bitmap.recycle()
    }

    interface QRCodeImageClickListener {
        fun onBarCodeImageClick()

        fun onQRCodeImageClick()
    }

}
