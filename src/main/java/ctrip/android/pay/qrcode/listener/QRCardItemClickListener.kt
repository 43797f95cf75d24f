package ctrip.android.pay.qrcode.listener

import ctrip.android.pay.foundation.server.model.QRCardInfoModel

/**
 * A tap in the QR code card list: a card, or the "bind a new card" row.
 */
interface QRCardItemClickListener {
    fun onSelectItem(model: QRCardInfoModel)

    fun onBindCard()
}
