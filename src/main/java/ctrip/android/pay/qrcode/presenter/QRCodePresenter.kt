package ctrip.android.pay.qrcode.presenter

import android.database.ContentObserver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel
import ctrip.android.pay.qrcode.util.getQRCodeImage
import ctrip.android.pay.qrcode.view.QRCodeFullView
import ctrip.android.pay.qrcode.view.QRCodeImageView
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

/**
 * The QR code itself on the QR code page: the bar code and the QR code drawn from the last
 * generate response, the card it pays with (tap to change), a full-screen view of either code on
 * tap, and the screenshot guard while the code shows ([screenShotCallback] is told when a
 * screenshot is taken anyway).
 */
class QRCodePresenter(
    activity: CtripBaseActivity,
    cardListItemListener: QRCardItemClickListener,
    private val screenShotCallback: CtripDialogHandleEvent?
) : AbstractPresenter<CtripBaseActivity>(activity) {

    private val mPayTypePresenter = QRCodePayTypePresenter(activity, cardListItemListener)
    private var mQRCodeImageView: QRCodeImageView? = null
    private var mFullView: QRCodeFullView? = null
    private var mRootView: View? = null
    private var mQRCode: String = ""
    private var mScreenshotObserver: ContentObserver? = null

    override val view: View?
        get() {
            if (mRootView != null) {
                return mRootView
            }
            val activity = attached ?: return null
            val root = LinearLayout(activity)
            root.orientation = LinearLayout.VERTICAL
            val imageView = QRCodeImageView(activity)
            imageView.setQRCodeImageClickListener(object : QRCodeImageView.QRCodeImageClickListener {
                override fun onBarCodeImageClick() {
                    showFullView(imageView.getBarCodeImg(), "BarcodeFormat.CODE_128")
                }

                override fun onQRCodeImageClick() {
                    showFullView(imageView.getQRCodeImg(), "BarcodeFormat.QR_CODE")
                }
            })
            root.addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            mPayTypePresenter.view?.let {
                root.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            mQRCodeImageView = imageView
            mRootView = root
            return root
        }

    /**
     * Draws the code of [model] and shows the card it pays with; a shown full-screen view follows.
     */
    fun updateQRCodeImage(model: GenerateQRResponseModel) {
        val qrcode = model.qrcode ?: ""
        mQRCode = qrcode
        val bitmaps = getQRCodeImage(qrcode)
        if (bitmaps != null) {
            mQRCodeImageView?.setQRCodeImage(arrayOf<Bitmap?>(bitmaps[0], bitmaps[1]))
        }
        model.payTypeInfoModel?.let { mPayTypePresenter.setPayType(it) }
        mFullView?.refresh(qrcode)
    }

    private fun showFullView(imageView: android.widget.ImageView, showType: String) {
        val activity = attached ?: return
        if (mQRCode.isBlank()) {
            return
        }
        val fullView = mFullView ?: QRCodeFullView(activity).also { mFullView = it }
        if (!fullView.isShowing()) {
            fullView.show(imageView, if (showType == "BarcodeFormat.CODE_128") 90f else 0f, showType, mQRCode)
        }
    }

    fun dismissFullView(isAnimat: Boolean = false) {
        val fullView = mFullView ?: return
        if (fullView.isShowing()) {
            fullView.dismiss(isAnimat)
        }
    }

    /**
     * Keeps the code out of screenshots and screen recordings, and watches for screenshots.
     */
    fun forbidScreenshot() {
        val activity = attached ?: return
        activity.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (mScreenshotObserver == null) {
            val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    if (isScreenshot(uri)) {
                        screenShotCallback?.callBack()
                    }
                }
            }
            try {
                activity.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
                mScreenshotObserver = observer
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    fun allowScreenshot() {
        val activity = attached ?: return
        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        mScreenshotObserver?.let { activity.contentResolver.unregisterContentObserver(it) }
        mScreenshotObserver = null
    }

    /**
     * An image added under a name or path that says "screenshot".
     */
    private fun isScreenshot(uri: Uri?): Boolean {
        val activity = attached ?: return false
        if (uri == null) {
            return false
        }
        try {
            activity.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val name = cursor.getString(0) ?: return false
                    return name.lowercase().contains("screenshot")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uri.toString().lowercase().contains("screenshot")
    }

    override fun onDestroy() {
        allowScreenshot()
        dismissFullView()
        mQRCodeImageView?.onDestroy()
        mPayTypePresenter.onDestroy()
        super.onDestroy()
    }
}
