package ctrip.android.pay.thirdpay.check

/**
 * One check run before a third-party pay is started: [checkIsError] tells whether it fails,
 * [handleError] reports the failure.
 */
interface IErrorCheck {
    fun checkIsError(): Boolean

    fun handleError()
}
