package ctrip.android.pay.qrcode.listener

import ctrip.android.pay.foundation.server.model.QRCardInfoModel

/**
 * Told which card was chosen in the QR code card list.
 */
interface SelectCardItemListener {
    fun onSelectItem(model: QRCardInfoModel)
}
