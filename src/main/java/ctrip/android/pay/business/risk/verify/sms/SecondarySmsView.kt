/*
 * Restyles the inherited SmsButton as a transparent, 13dp-text variant and keeps its textView's
 * enabled flag matched to its own, unless an ASMUtils interface takes over setEnabled.
 */
package ctrip.android.pay.business.risk.verify.sms

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R

class SecondarySmsView @SuppressLint("ResourceType") @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : SmsButton(context, attrs, defStyle) {

    init {
        // A color state list, so the text color changes when setEnabled toggles textView.
        textView.setTextColor(ResourcesCompat.getColorStateList(resources, R.drawable.pay_secondary_sms_text_selector, null))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

        this.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun setEnabled(enabled: Boolean) {
        // Hotfix patch takes over when one is installed
        if (ASMUtils.getInterface("2fa34566114d173a490bea98a8fe8985", 1) != null) {
            // Passes the flag as a byte, 1 or 0, and skips both updates below.
            ASMUtils.getInterface("2fa34566114d173a490bea98a8fe8985", 1).accessFunc(1, arrayOf<Any>((if (enabled) 1 else 0).toByte()), this)
            return
        }
        super.setEnabled(enabled)
        // Sets textView's enabled state so its selector color follows the button's state.
        textView.isEnabled = enabled
    }
}
