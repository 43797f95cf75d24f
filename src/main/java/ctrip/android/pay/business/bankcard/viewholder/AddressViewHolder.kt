/*
 * An address input row for the card form: it builds a multi-line editable bar with a 100dp label
 * and a watcher tied to the title, and it supplies the hint, title and input type through the
 * default model.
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

class AddressViewHolder : CardBaseViewHolder {

    constructor(context: Context?, logTraceViewModel: LogTraceViewModel?) : super(
        context,
        logTraceViewModel
    ) {
    }

    /**
     * Takes no external data, so any arguments passed in are ignored.
     */
    override fun setDatas(vararg args: Any) {
    }

    override fun initView(): View? {
        // The bar is stored before it is bound, because the later steps read it back through
        // getInfoBar.
        setInfoBar(PayEditableInfoBar(getContext()))
        bindInfoBar(getInfoBar())
        getInfoBar()?.labelWidthByLine = getDimensionPixelOffset(R.dimen.DP_100)
        getInfoBar()?.setMoreLine()
        val titleText = getInfoBar()?.titleTextView
        // If the edit text is missing, the let yields null and no watcher is attached.
        getInfoBar()?.getmEditText()?.addTextChangedListener(
            getInfoBar()?.getmEditText()?.let {
                EditTextMoreLineTextWatcher(
                    it,
                    titleText
                )
            }
        )
        return getInfoBar()
    }

    /**
     * The base holder uses this model when none is supplied, so it sets the address hint, the
     * label and the input type that the bar shows.
     */
    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel {
        val payInfoInputModel = PayEditableInfoModel()
        payInfoInputModel.editHintStringResId = R.string.pay_bill_detail_address_hint
        payInfoInputModel.titleStringResId = R.string.pay_bill_detail_address_label
        // Text input with a multi-line input method for long addresses.
        payInfoInputModel.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        return payInfoInputModel
    }
}
