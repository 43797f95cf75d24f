package ctrip.android.pay.qrcode.listener

import android.view.KeyEvent
import android.view.View
import ctrip.android.pay.qrcode.view.QRCodeFullView

/**
 * The back key closes the full-screen code with its animation; other keys pass through.
 */
class FullViewOnKeyListener(private val fullView: QRCodeFullView) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fullView.dismiss(true)
            return true
        }
        return false
    }
}
