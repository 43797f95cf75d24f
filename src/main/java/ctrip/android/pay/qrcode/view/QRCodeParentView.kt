package ctrip.android.pay.qrcode.view

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Base of the full-page views that replace the QR code on the QR code page (errors, tips): a
 * vertical column filling the page.
 */
open class QRCodeParentView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
