/*
 * Shows a centered alert inflated from a layout, with one button that closes the alert and one
 * whose action the caller supplies. The close button removes the fragment tagged
 * TAG_QRCODE_OPEN_PAYMENT_ALERT from the activity's support fragment manager.
 */
package ctrip.android.pay.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import kotterknife.bindView

class QRCodeAlertView(context: Context) : RelativeLayout(context) {
    /**
     * Both views are looked up lazily on first access, so they only resolve after the layout is
     * inflated in init.
     */
    val submitBtn: View by bindView(R.id.pay_alert_submit)
    val closeBtn: View by bindView(R.id.svg_pay_qr_code_verify_close)
    init {
        LayoutInflater.from(context).inflate(R.layout.pay_qrcode_alert_ayout, this)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        this.layoutParams = layoutParams
        // The cast requires the view to be created with a FragmentActivity context. Any other
        // context throws a ClassCastException when close is clicked.
        closeBtn.setOnClickListener {
            CtripFragmentExchangeController.removeFragment(
                (context as FragmentActivity).supportFragmentManager,
                "TAG_QRCODE_OPEN_PAYMENT_ALERT"
            )
        }
    }

    /**
     * Each call replaces the previous submit action.
     */
    fun setSubmitCallBack(onClickListener: () -> Unit) {
        submitBtn.setOnClickListener {
            onClickListener.invoke()
        }
    }
}
