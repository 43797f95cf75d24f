/*
 * Provides the expiry-date row of a bank card form as a PayEditableInfoBar with a help icon.
 * initView builds the bar and wires its help-icon and edit-text clicks to trace logging. It then
 * binds the bar through the base class, which takes its default model from
 * getDefaultPayEditableInfoModel. setDatas takes no data.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IBankCardHelpCallback
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

class CardExpireDateViewHolder(
    context: Context,
    logTraceViewModel: LogTraceViewModel?,
    private val clickTipCallback: IBankCardHelpCallback? = null
) : CardBaseViewHolder(context, logTraceViewModel) {

    override fun initView(): View? {
        return initExpireDate()
    }

    /**
     * A tap on the help icon logs a trace, hides the keyboard and then calls clickTipCallback with
     * 1. When no callback was given, nothing happens after the keyboard is hidden.
     */
    private fun initExpireDate(): View {
        val bar = PayEditableInfoBar(context)
        bar.setQuestImgVisibility(true)
        bar.setOnQuestImgClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                logTrace("c_pay_show_fill_in_bankcard_expire_about")
                hideKeyboard()
                clickTipCallback?.clickTip(1)
            }
        })
        bindInfoBar(bar)
        bar.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                logTrace("c_pay_show_fill_in_bankcard_expire")
            }
        })
        return bar
    }

    override fun setDatas(vararg args: Any?) {
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val payEditableInfoModel = PayEditableInfoModel()
        // Caps entry at five characters. inputType 2 is InputType.TYPE_CLASS_NUMBER, so a numeric
        // keyboard is offered.
        payEditableInfoModel.editMaxLength = 5
        payEditableInfoModel.editHintStringResId = R.string.pay_creditcard_expire_date_hint_edit
        payEditableInfoModel.inputType = 2
        payEditableInfoModel.titleStringResId = R.string.pay_creditcard_expire_date
        payEditableInfoModel.iconHelpViewModel.doubleIcon = true
        return payEditableInfoModel
    }


    /**
     * On a delete key-down when the text is exactly three characters long, this replaces the text
     * with its first character, puts the cursor after it and consumes the event. For example,
     * "abc" becomes "a", so one press removes two characters. Any other key, action or length
     * returns false, and the default handling applies.
     */
    private fun setOnKeyListenerWithDateType(editText: EditText) {
        editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event?.action == KeyEvent.ACTION_DOWN && editText.text.length == 3) {
                        editText.setText(editText.text.subSequence(0, 1))
                        editText.setSelection(1)
                        return true
                    }
                }
                return false
            }
        })
    }
}
