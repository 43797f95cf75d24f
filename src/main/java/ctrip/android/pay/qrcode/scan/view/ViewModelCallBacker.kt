package ctrip.android.pay.qrcode.scan.view

/**
 * Hands the data a scan-to-pay page produced back to the page that opened it.
 */
interface ViewModelCallBacker<T> {
    fun onReturnData(viewModel: T)
}
