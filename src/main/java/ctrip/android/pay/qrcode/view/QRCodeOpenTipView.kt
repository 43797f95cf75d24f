package ctrip.android.pay.qrcode.view

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import ctrip.android.pay.foundation.R

/**
 * Page shown in place of the QR code while it is being opened: a title on top, over which the
 * page lays the status bar, and the tip below it.
 */
class QRCodeOpenTipView(context: Context, title: CharSequence?, tip: CharSequence?) : QRCodeParentView(context) {

    val mOpenTitle: TextView = TextView(context)
    private val mTip: TextView = TextView(context)

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        TextViewCompat.setTextAppearance(mOpenTitle, R.style.pay_22_333333)
        mOpenTitle.gravity = Gravity.CENTER
        mOpenTitle.text = title
        addView(mOpenTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        TextViewCompat.setTextAppearance(mTip, R.style.pay_16_999999)
        mTip.gravity = Gravity.CENTER
        mTip.text = tip
        addView(mTip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
