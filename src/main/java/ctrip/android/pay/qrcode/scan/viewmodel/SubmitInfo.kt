/*
 * Holds what is sent when a scanned QR payment is submitted, and folds a risk-verification result
 * into an existing submission by building a new instance instead of changing the old one.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.android.pay.foundation.server.model.PassportInformationModel
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.sender.service.model.QROrderInfoModel
import ctrip.business.ViewModel

data class SubmitInfo(val requestURL:String,
                             val selectCard: QRCardInfoModel,
                             var passPortModel: PassportInformationModel,
                             val selectCoupon: QRCouponInfoModel?,
                             var isFingerPay: Boolean,
                             var fingerToken: String?,
                             val orderInfo: QROrderInfoModel,
                             val rvCode:String,
                             val refId:String)
    :ViewModel() {

    companion object {
        /**
         * Copies every field of info except rvCode and refId, which take data.verifyCode and
         * data.referenceID; the card, passport, coupon and order objects are shared with info.
         */
        fun getSubmitInfo(info:SubmitInfo,data:RiskVerifyData):SubmitInfo{
            return SubmitInfo(info.requestURL,info.selectCard,info.passPortModel,
                    info.selectCoupon,
                    info.isFingerPay,info.fingerToken
                    ,info.orderInfo,data.verifyCode,data.referenceID)
        }
    }
}
