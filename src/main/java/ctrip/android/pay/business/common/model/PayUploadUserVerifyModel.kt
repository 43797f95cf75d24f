package ctrip.android.pay.business.common.model

import ctrip.android.pay.foundation.server.model.PassportInformationModel
import ctrip.business.ViewModel

/**
 * How the user verifies one payment: by fingerprint (with the touch pay data in the passport
 * model) or by password.
 */
class PayUploadUserVerifyModel : ViewModel() {
    @get:JvmName("isUseFingerPay")
    var useFingerPay: Boolean = false
    var passportInformationModel: PassportInformationModel = PassportInformationModel()
}
