package ctrip.android.pay.qrcode.view.iview

import android.view.View
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeStyleModel
import ctrip.android.pay.qrcode.view.QRPageView

/**
 * The QR code page as its manager sees it.
 */
interface IQRPageView {
    val hostActivity: CtripBaseActivity?

    /**
     * Tag of the content view shown now, 0 when there is none.
     */
    val currentViewTag: Int

    val qrPageView: QRPageView?

    fun updateView(view: View, styleModel: QRCodeStyleModel)

    fun logPageToFirst(pageName: String)

    fun setTitleRightButtonShow(isShow: Boolean)

    fun setNewIntentListener(newIntentListener: NewIntentListener)

    fun removeNewIntentListener(newIntentListener: NewIntentListener)

    fun finishAndRecycle()
}
