/*
 * Immutable record pairing one selected card with a list of coupon entries, without any request
 * URL, passed on as a ViewModel.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.business.ViewModel

data class PaywayWithCouponsInfo(
        val selectCard : QRCardInfoModel,
        val couponInfos : ArrayList<QRCouponInfoModel>
): ViewModel()
