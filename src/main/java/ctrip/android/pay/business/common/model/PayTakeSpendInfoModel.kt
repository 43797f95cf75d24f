package ctrip.android.pay.business.common.model

import ctrip.android.pay.foundation.server.model.TouchPayInfoModel
import ctrip.business.ViewModel

/**
 * Fingerprint verification for the instalment ("take spend") pay way.
 */
class PayTakeSpendInfoModel : ViewModel() {
    @get:JvmName("isTakeSpendUseFingerPay")
    var takeSpendUseFingerPay: Boolean = false
    var takeSpendTouchPayInfoModel: TouchPayInfoModel = TouchPayInfoModel()
}
