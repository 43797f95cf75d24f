package ctrip.android.pay.qrcode.scan.view

/**
 * Shows and hides the loading state while a scanned code is resolved.
 */
interface LoadingProcessor {
    fun showLoading()

    fun hideLoading()
}
