package ctrip.android.pay.business.bankcard.constant

/**
 * Process-wide mutable tags; every reader sees the last value assigned.
 */
object HalfFragmentTag {

    var payCurrencySelectFragment_TAG: String = ""

    var payCardHalfFragment_TAG: String = ""

    var payBillAddressFragment_TAG: String = ""
}
