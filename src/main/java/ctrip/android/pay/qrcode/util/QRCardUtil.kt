package ctrip.android.pay.qrcode.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.listener.ImageLoadListener

/**
 * The card of [cardList] with this card info id, null when there is none.
 */
fun findQRCardInfoModelByCardInfoID(cardList: List<QRCardInfoModel>?, cardInfoId: String?): QRCardInfoModel? {
    if (cardList == null || cardInfoId.isNullOrEmpty()) {
        return null
    }
    return cardList.firstOrNull { it.cardInfoId == cardInfoId }
}

/**
 * The card of [cardList] with this card record id, null when there is none.
 */
fun findQRCardInfoModelByCardRecordID(cardList: List<QRCardInfoModel>?, cardRecordId: String?): QRCardInfoModel? {
    if (cardList == null || cardRecordId.isNullOrEmpty()) {
        return null
    }
    return cardList.firstOrNull { it.cardRecordID == cardRecordId }
}

/**
 * Shows the logo of bank [bankCode] ("pay_ico_bank_<code>.png" under [bankIconUrl]) in [imageView],
 * the default bank icon when it cannot be had; a card with status 1 (not usable) is shown faded.
 */
fun setBankLogo(context: Context?, bankCode: String?, imageView: ImageView?, bankIconUrl: String?, status: Int) {
    if (context == null || imageView == null) {
        return
    }
    imageView.alpha = if (status == 1) 0.4f else 1f
    if (bankCode.isNullOrEmpty() || bankIconUrl.isNullOrEmpty()) {
        imageView.setImageResource(R.drawable.pay_ico_bank_default)
        return
    }
    val logoUrl = bankIconUrl + "pay_ico_bank_" + bankCode + ".png"
    CtripImageLoader.getInstance().loadBitmap(logoUrl, null, object : ImageLoadListener {
        override fun onLoadingStarted(url: String?, view: ImageView?) {}

        override fun onLoadingFailed(url: String?, view: ImageView?, throwable: Throwable?) {
            imageView.setImageResource(R.drawable.pay_ico_bank_default)
        }

        override fun onLoadingComplete(url: String?, view: ImageView?, bitmap: Bitmap?) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
            } else {
                imageView.setImageResource(R.drawable.pay_ico_bank_default)
            }
        }
    })
}
