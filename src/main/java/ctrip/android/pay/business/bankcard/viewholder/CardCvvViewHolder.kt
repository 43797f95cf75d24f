package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IBankCardHelpCallback
import ctrip.android.pay.business.bankcard.fragment.PayBankCardHelpFragment
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

/**
 * Row for the card's security code: 4 digits for AMEX (set by setDatas with the bank code),
 * otherwise 3. The help icon asks for the tip that matches the length.
 */
class CardCvvViewHolder(
    context: Context,
    logTraceViewModel: LogTraceViewModel?,
    private val clickTipCallback: IBankCardHelpCallback? = null
) : CardBaseViewHolder(context, logTraceViewModel) {

    private var isAmex = false

    override fun initView(): View? {
        val bar = PayEditableInfoBar(context)
        bar.setQuestImgVisibility(true)
        bar.setOnQuestImgClickListener(View.OnClickListener {
            logTrace("c_pay_show_fill_in_bankcard_cvv_about")
            hideKeyboard()
            clickTipCallback?.clickTip(if (isAmex) PayBankCardHelpFragment.Type_CVVFour else PayBankCardHelpFragment.Type_CVVThree)
        })
        bindInfoBar(bar)
        bar.setEditTextClickListener(View.OnClickListener {
            logTrace("c_pay_show_fill_in_bankcard_cvv")
        })
        return bar
    }

    /**
     * args[0]: the card's bank code.
     */
    override fun setDatas(vararg args: Any?) {
        isAmex = CardInforUtil.isAMEXCard(args.getOrNull(0) as? String)
        mInfoBar?.setMaxLength(editMaxLength)
        mInfoBar?.setEditorHint(if (isAmex) R.string.error_cvv5 else R.string.error_cvv1)
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val model = PayEditableInfoModel()
        model.editMaxLength = if (isAmex) 4 else 3
        model.editHintStringResId = if (isAmex) R.string.error_cvv5 else R.string.error_cvv1
        // InputType.TYPE_CLASS_NUMBER
        model.inputType = 2
        model.titleStringResId = R.string.pay_bank_card_cvv
        model.iconHelpViewModel.doubleIcon = true
        return model
    }
}
