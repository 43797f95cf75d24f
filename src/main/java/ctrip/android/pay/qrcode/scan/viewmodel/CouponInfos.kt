/*
 * Holds QRCouponInfoModel entries in a mutable ArrayList with an optional selectedExtend string,
 * as a ViewModel.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.business.ViewModel

import java.util.ArrayList

data class CouponInfos (
        val selectedExtend:String?,
        val couponInfos: ArrayList<QRCouponInfoModel>): ViewModel()
