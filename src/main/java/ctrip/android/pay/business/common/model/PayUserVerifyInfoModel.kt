package ctrip.android.pay.business.common.model

import ctrip.business.ViewModel

/**
 * The user's account state and the verification chosen for the normal, gift card and instalment
 * parts of a payment.
 */
class PayUserVerifyInfoModel : ViewModel() {
    var payAccountInfoModel: PayAccountInfoModel = PayAccountInfoModel()
    var payUserVerifyModel: PayUploadUserVerifyModel = PayUploadUserVerifyModel()
    var giftCardUserVerifyModel: PayUploadUserVerifyModel = PayUploadUserVerifyModel()
    var payTakeSpendInfoModel: PayTakeSpendInfoModel = PayTakeSpendInfoModel()
}
