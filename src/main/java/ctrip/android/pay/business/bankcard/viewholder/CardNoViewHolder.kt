/*
 * Provides the card-number row of a bank card form as a numeric PayEditableInfoBar limited to 23
 * characters. Spacing is applied to its EditText through BusinessCardUtil.fillBankNumSpace, and
 * getContent returns the entered text with the spaces removed.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

class CardNoViewHolder(
    context: Context, logTraceViewModel: LogTraceViewModel?
) : CardBaseViewHolder(context, logTraceViewModel) {


    override fun initView(): View? {
        return initNewBankCard()
    }

    private fun initNewBankCard(): View {
        val bar = PayEditableInfoBar(context)
        // Passes the same 23 used for editMaxLength in the default model, so change both values
        // together.
        BusinessCardUtil.fillBankNumSpace(
            bar.getmEditText(),
            23, false
        )
        bindInfoBar(bar)
        return bar
    }

    override fun setDatas(vararg args: Any?) {
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val payEditableInfoModel = PayEditableInfoModel()
        payEditableInfoModel.editMaxLength = 23
        payEditableInfoModel.editHintStringResId = R.string.pay_input_card_num
        payEditableInfoModel.inputType = 2
        payEditableInfoModel.titleStringResId = R.string.pay_creditcard_number
        return payEditableInfoModel
    }

    override fun getContent(): String {
        // Strips every space from the base content, so a bar showing "1234 5678" yields
        // "12345678".
        return super.getContent().replace(" ", "");
    }
}
