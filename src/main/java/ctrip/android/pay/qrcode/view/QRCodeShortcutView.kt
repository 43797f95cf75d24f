package ctrip.android.pay.qrcode.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import ctrip.android.pay.R
import ctrip.android.pay.qrcode.util.saveToQRCodeSharedPreferences

/**
 * Dialog content told after a desktop shortcut to the QR code was asked for: what it is, with a
 * button back to the QR code and one to the shortcut's help page. Once built it is not shown
 * again ("QRCODESHORTCUT_DIALOG_ISSHOW" becomes 1).
 */
class QRCodeShortcutView(private val context: Context, private val listener: QRCodeShortcutListener) {

    interface QRCodeShortcutListener {
        fun goShortcutBack()

        fun seeShortcutDetail()
    }

    val view: View by lazy { createView() }

    private fun createView(): View {
        saveToQRCodeSharedPreferences("QRCODESHORTCUT_DIALOG_ISSHOW", 1)
        val padding = context.resources.getDimensionPixelOffset(R.dimen.DP_20)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setBackgroundColor(context.resources.getColor(R.color.pay_color_ffffff))
        root.setPadding(padding, padding, padding, padding)

        val title = TextView(context)
        TextViewCompat.setTextAppearance(title, ctrip.android.pay.foundation.R.style.pay_22_333333)
        title.text = context.getString(R.string.pay_qrcode_shortcut_added)
        root.addView(title)

        val content = TextView(context)
        TextViewCompat.setTextAppearance(content, ctrip.android.pay.foundation.R.style.pay_16_999999)
        content.text = context.getString(R.string.pay_qrcode_shortcut_tip)
        content.setPadding(0, padding / 2, 0, padding)
        root.addView(content)

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.addView(button(R.string.pay_qrcode_shortcut_detail) { listener.seeShortcutDetail() },
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(button(R.string.pay_qrcode_shortcut_back) { listener.goShortcutBack() },
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return root
    }

    private fun button(textRes: Int, onClick: () -> Unit): TextView {
        val button = TextView(context)
        button.gravity = Gravity.CENTER
        button.text = context.getString(textRes)
        button.setOnClickListener { onClick() }
        return button
    }
}
