package ctrip.android.pay.foundation.mock

/**
 * Receives the status (CtripPayHttpClient.SUCCESS, FAIL, ...) and body of a baffle HTTP call.
 */
interface HttpResultListener {
    fun onResult(status: Int, result: String?)
}
