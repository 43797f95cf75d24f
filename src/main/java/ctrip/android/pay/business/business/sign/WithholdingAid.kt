package ctrip.android.pay.business.business.sign

/**
 * Does what has to happen after a wallet's signing page was opened, when the user is back.
 */
interface WithholdingAid {
    fun doLater(source: Int?)
}
