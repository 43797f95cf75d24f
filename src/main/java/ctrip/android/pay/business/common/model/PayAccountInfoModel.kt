package ctrip.android.pay.business.common.model

import ctrip.business.ViewModel

/**
 * The user's pay account state: fingerprint pay opened, pay password set, whether the account
 * query succeeded, whether the device supports fingerprints, and the account's pay token.
 */
class PayAccountInfoModel : ViewModel() {
    var hasOpenFingerPay: Boolean = false
    var hasSetTicketPassword: Boolean = false
    @get:JvmName("isHasRequestSucceed")
    var hasRequestSucceed: Boolean = false
    var isNativeSupportFinger: Boolean = false
    var payToken: String = ""
}
