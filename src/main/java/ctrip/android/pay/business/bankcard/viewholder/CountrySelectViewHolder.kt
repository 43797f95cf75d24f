/*
 * Supplies the billing-country row of a card form as a PayEditableInfoBar whose edit text is
 * disabled. Its hint and title come from getDefaultPayEditableInfoModel.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

class CountrySelectViewHolder constructor(context: Context?, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {


    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        var payEditableInfoModel = PayEditableInfoModel()
        payEditableInfoModel.editHintStringResId = R.string.pay_bill_country_hint

        payEditableInfoModel.titleStringResId = R.string.pay_bill_country_label
        return payEditableInfoModel
    }

    override fun initView(): View? {
        infoBar = PayEditableInfoBar(context)
        bindInfoBar(infoBar)
        // Typing is blocked here. setDatas is empty, so this holder never writes the field's value
        // itself.
        infoBar?.getmEditText()?.isEnabled = false
        return infoBar
    }

    override fun setDatas(vararg args: Any?) {

    }
}
