package ctrip.android.pay.bankcard.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ctrip.android.pay.R

/**
 * Help sheet about the user's own account, shown over the card page from the bottom: the given
 * account view with a close button. Closing it (button, back or outside) tells [setOnClose].
 */
class PayMyAccountHelpFragment @JvmOverloads constructor(private val mContentView: View? = null) : DialogFragment() {

    private var mOnClose: View.OnClickListener? = null

    fun setOnClose(onClose: View.OnClickListener?) {
        mOnClose = onClose
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = Dialog(context)
        val root = FrameLayout(context)
        root.setBackgroundColor(context.resources.getColor(R.color.pay_color_ffffff))
        (mContentView?.parent as? ViewGroup)?.removeView(mContentView)
        mContentView?.let {
            root.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        val close = TextView(context)
        close.text = "×"
        close.textSize = 22f
        close.setPadding(24, 8, 24, 8)
        close.setOnClickListener { dismissAllowingStateLoss() }
        root.addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
        dialog.setContentView(root)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        mOnClose?.onClick(mContentView)
    }
}
