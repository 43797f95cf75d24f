/*
 * Builds the province row of a bill form as a multi-line PayEditableInfoBar. The title, hint and
 * input type come from the default model. The row ignores any data passed in.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.View

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.EditTextMoreLineTextWatcher
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

class ProvinceViewHolder(context: Context?, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {
    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val model = PayEditableInfoModel()
        model.editHintStringResId = R.string.pay_bill_province_hint
        model.titleStringResId = R.string.pay_bill_province_label
        // The multi-line IME flag lets the keyboard accept line breaks for long province names.
        model.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        return model
    }

    override fun initView(): View? {
        infoBar = PayEditableInfoBar(getContext())
        bindInfoBar(infoBar)
        // The label width is set before setMoreLine, so the multi-line layout starts from a fixed
        // label size.
        infoBar?.setLabelWidthByLine(getDimensionPixelOffset(R.dimen.DP_100))
        infoBar?.setMoreLine()
        val label = infoBar?.getTitleTextView()
        val editText = infoBar?.getmEditText()
        // The watcher gets both the edit text and the title, so the label can follow the input as
        // it wraps.
        editText?.addTextChangedListener(EditTextMoreLineTextWatcher(editText, label))
        return infoBar
    }

    /**
     * Takes no external data, so any arguments are ignored.
     */
    override fun setDatas(vararg args: Any) {

    }
}
