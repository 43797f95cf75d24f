package ctrip.android.pay.light.common.callback

/**
 * Outcome of the third-party agreement-sign page: signed, failed at a step (its code), or unknown.
 */
interface IAgreementSignedResult {
    fun onSuccess()

    fun exception(code: Int)

    fun onUnknown()
}
