/*
 * Builds the issuing-bank row: a multi-line PayEditableInfoBar whose default model gives it a bank
 * title, a hint and multi-line text input. Each press on its edit text resets the label width.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.MotionEvent
import android.view.View

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

/**
 * 发卡行
 */
class IssuingBankViewHolder(context: Context, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {
    override fun initView(): View? {
        initIssuingBank()
        bindInfoBar(mInfoBar)
        // The listener returns false, so the edit text still handles the touch itself. The width
        // is reset only on ACTION_DOWN.
        mInfoBar!!.getmEditText().setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // The width comes from a fresh default model each time, not from any stored value.
                mInfoBar!!.setLabelWidthByLine(PayEditableInfoModel().labelWidth)
            }
            false
        }
        return mInfoBar
    }

    private fun initIssuingBank() {
        val infoBar = PayEditableInfoBar(context)
        infoBar.setMoreLine()
        infoBar.setMaxLength(-1)
        mInfoBar = infoBar
    }


    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        return PayEditableInfoModel().apply {
            editHintStringResId = R.string.pay_card_bank_hint
            titleStringResId = R.string.pay_card_bank
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
        }
    }

    /**
     * Arguments are ignored, so this row takes no preset data.
     */
    override fun setDatas(vararg args: Any) {
    }
}
