/*
 * A non-cancelable dialog fragment showing a message with three buttons: contact the bank, change
 * payment type, and cancel. newInstance writes the message, bank value and listener straight into
 * fields, and onViewCreated binds them to the views. The bank button leaves the dialog open and
 * passes the stored value to the listener. The other two buttons dismiss first and then notify.
 * isLoading lets the caller mark the content as busy and show or hide a loading overlay while a
 * request runs.
 */
package ctrip.android.pay.business.call.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.dialog.util.dismissCustomLoading
import ctrip.android.pay.business.dialog.util.showCustomLoading
import ctrip.android.pay.business.view.PayPromptConstraintLayout
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getString as getPayString

class AssociateWithBankPrompt : DialogFragment() {

    private var mMessage: String? = null
    private var mBankPhone: String? = null
    private var tvMessage: TextView? = null
    private var tvAssociateBank: TextView? = null
    private var tvChangePayType: TextView? = null
    private var tvCancel: TextView? = null
    private var mRootView: PayPromptConstraintLayout? = null

    /**
     * Set only through newInstance and kept in a plain field, not in fragment arguments.
     */
    private var mActionListener: ActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the listener and message fields across configuration-change
        // recreation. Because the dialog is not cancelable, back presses and outside touches do
        // not dismiss it, so the user must pick a button.
        retainInstance = true
        isCancelable = false
        // The frameless style only matters when the fragment is displayed as a dialog.
        if (showsDialog) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeHolo)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so its size comes from the LayoutParams set in
        // the dialog's setContentView override.
        return inflater.inflate(R.layout.pay_associate_with_bank_prompt_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CtripStatusBarUtil.setTranslucentStatusForDialog(dialog)
        tvMessage = Views.findViewById(this, R.id.pay_associate_with_bank_message) as TextView?
        tvAssociateBank = Views.findViewById(this, R.id.pay_associate_with_bank_jump) as TextView?
        tvChangePayType = Views.findViewById(this, R.id.pay_associate_with_bank_change_pay_type) as TextView?
        tvCancel = Views.findViewById(this, R.id.pay_associate_with_bank_cancel) as TextView?
        mRootView = Views.findViewById(this, R.id.pay_associate_with_bank_root) as PayPromptConstraintLayout?
        tvMessage?.text = mMessage
        tvAssociateBank?.text = getPayString(R.string.pay_associate_with_bank)
        tvChangePayType?.text = getPayString(R.string.pay_change_pay_type)
        // This button does not dismiss the dialog; the presenter closes it only after a successful
        // lookup.
        tvAssociateBank?.setOnClickListener {
            mActionListener?.onChooseBank(mBankPhone)
        }
        tvChangePayType?.setOnClickListener {
            dismissAllowingStateLoss()
            mActionListener?.onChooseOtherPayType()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
            mActionListener?.onCancel()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog wraps the content at full width minus a 40-unit dip2Pixel margin on each
        // side, with wrapped height, centered.
        return object : Dialog(activity!!, theme) {
            override fun setContentView(view: View) {
                val window: Window? = window
                // If the dialog has no window, the view is not attached at all.
                if (window != null) {
                    val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    lp.gravity = Gravity.CENTER
                    lp.leftMargin = 40.dip2Pixel()
                    lp.rightMargin = lp.leftMargin
                    window.setContentView(view, lp)
                }
            }
        }
    }

    /**
     * The argument defaults to false, so a bare isLoading() hides the loading state.
     */
    fun isLoading(isLoading: Boolean = false) {
        mRootView?.let {
            mRootView?.setLoading(isLoading)
        }
        if (isLoading) {
            // The overlay goes through the fragment manager that added this dialog.
            showCustomLoading(fragmentManager, "")
        } else {
            dismissCustomLoading(fragmentManager)
        }
    }

    companion object {
        // Resolves to the companion object's class name
        val TAG: String = AssociateWithBankPrompt.javaClass.name

        /**
         * msg defaults to null, so callers can pass only the phone value and the listener.
         */
        fun newInstance(msg: String? = null, phone: String?, l: ActionListener?): AssociateWithBankPrompt {
            val prompt = AssociateWithBankPrompt()
            prompt.mActionListener = l
            prompt.mBankPhone = phone
            prompt.mMessage = msg
            return prompt
        }
    }

    interface ActionListener {
        fun onChooseOtherPayType()
        /**
         * Receives the value that was passed as phone to newInstance.
         */
        fun onChooseBank(bankCode: String?)
        fun onCancel()
    }
}
