package ctrip.android.pay.qrcode.listener

/**
 * Items of the QR code page's more-menu.
 */
interface FuncItemClickListener {
    fun onTradRecord()

    fun onPaySet(isWithoutPWD: Boolean)

    fun onInstructions()

    fun onOffUse()

    fun onRefreshQRCode()

    fun onCreateShortcut()

    fun onCancel()
}
