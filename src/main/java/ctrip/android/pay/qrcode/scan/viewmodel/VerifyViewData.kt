/*
 * Carries view state for verification: fingerprint support, plus description, token and order
 * fields with defaults.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.android.pay.qrcode.scan.sender.service.model.QROrderInfoModel
import ctrip.business.ViewModel

data class VerifyViewData(
        var isSupportFinger:Boolean
) :ViewModel(){
    var descriptionText:String = ""
    var fingerToken:String? = ""
    var orderInfo:QROrderInfoModel = QROrderInfoModel()
}
