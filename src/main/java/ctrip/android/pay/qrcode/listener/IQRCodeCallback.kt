package ctrip.android.pay.qrcode.listener

import android.view.View
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeStyleModel

/**
 * What the QR code page's presenters ask of the page manager.
 */
interface IQRCodeCallback : IGenerateQRCode {
    fun getHostActivity(): CtripBaseActivity?

    fun getCurrentQRCardInfoModel(cardInfoId: String): QRCardInfoModel?

    fun noNetwork()

    fun stopRefreshLoop()

    fun updateView(view: View, titleRightBtnShow: Boolean, styleModel: QRCodeStyleModel = QRCodeStyleModel())
}
