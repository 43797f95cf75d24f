/*
 * Immutable record holding a request URL and a bank icon URL, together with a selected card and a
 * list of cards.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.business.ViewModel

data class PayWaysInfo(
        val requestURL : String,
        val bankIconURL : String,
        val selectCard : QRCardInfoModel,
        val cards : ArrayList<QRCardInfoModel>
): ViewModel()
