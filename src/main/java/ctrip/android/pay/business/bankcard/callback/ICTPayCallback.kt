package ctrip.android.pay.business.bankcard.callback

/**
 * A step the card form asks the page to take; answers whether the page handled it.
 */
interface ICTPayCallback {
    fun onCallback(): Boolean
}
