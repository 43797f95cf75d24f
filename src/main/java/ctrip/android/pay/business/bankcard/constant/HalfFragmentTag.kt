/*
 * Holds mutable, process-wide tag strings for three half-screen fragments.
 */
package ctrip.android.pay.business.bankcard.constant

object HalfFragmentTag {

    var PayCurrencySelectFragment_TAG: String = ""

    var PayCardHalfFragment_TAG: String = ""

    var PayBillAddressFragment_TAG: String = ""
}
