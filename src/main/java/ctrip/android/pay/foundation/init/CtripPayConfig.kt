/*
 * Lets the host app supply how payment code opens a possibly null URL.
 */
package ctrip.android.pay.foundation.init

interface CtripPayConfig {
    fun openUrl(url: String?)
}
