package ctrip.android.pay.qrcode.view

import android.content.Context
import android.widget.LinearLayout

/**
 * Base of the full-page views that replace the QR code on the QR code page (errors, tips): a
 * vertical column filling the page (LinearLayout params, which QRPageView takes).
 */
open class QRCodeParentView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
}
