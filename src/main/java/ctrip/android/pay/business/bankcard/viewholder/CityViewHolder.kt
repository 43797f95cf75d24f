/*
 * Supplies the billing-city row of a card form as a multi-line PayEditableInfoBar with a
 * fixed-width label. Its edit text and title view are both handed to EditTextMoreLineTextWatcher,
 * so the watcher can react to typing.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.TextView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.EditTextMoreLineTextWatcher
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

class CityViewHolder constructor(context: Context?, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {

    override fun initView(): View? {
        infoBar = PayEditableInfoBar(context)
        bindInfoBar(infoBar)
        // Label width comes from DP_100 and is set before switching the bar to multi-line.
        infoBar?.setLabelWidthByLine(getDimensionPixelOffset(R.dimen.DP_100))
        infoBar?.setMoreLine()
        var tvTitle: TextView? = infoBar?.titleTextView
        var editText = infoBar?.getmEditText()
        if (null != editText) {
            // The watcher is attached only when the bar exposes an edit text; otherwise the row
            // still returns without it.
            editText.addTextChangedListener(EditTextMoreLineTextWatcher(editText, tvTitle))
        }
        return infoBar
    }

    override fun setDatas(vararg args: Any?) {

    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val payEditableInfoModel = PayEditableInfoModel()
        payEditableInfoModel.editHintStringResId = R.string.pay_bill_city_hint
        payEditableInfoModel.titleStringResId = R.string.pay_bill_city_label
        // The multi-line IME flag on a plain text class lets the keyboard insert line breaks.
        payEditableInfoModel.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        return payEditableInfoModel
    }


}
