/*
 * Immutable record pairing a request URL with a single selected card, passed on as a ViewModel.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.business.ViewModel

data class PaywayInfo(
        val requestURL : String,
        val selectCard : QRCardInfoModel
): ViewModel()
