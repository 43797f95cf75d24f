/*
 * Supplies the email input row of a card form by building a PayEditableInfoBar, binding it through
 * the base holder and giving default hint and title string resources. Each method first asks
 * ASMUtils.getInterface for a handler under one key and a per-method index. If a handler is
 * returned, the call goes to its accessFunc and the body below is skipped.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

/**
 * desc:邮箱输入框
 */
class EmailViewHolder(context: Context?, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {
    override fun setDatas(vararg args: Any?) {
        // Without a handler at index 2 the arguments are ignored. With one, the whole vararg array
        // is passed as a single element.
        if (ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 2) != null) {
            ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 2).accessFunc(2, arrayOf(args), this)
            return
        }
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        if (ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 1) != null)
            return ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 1).accessFunc(1, arrayOf(), this) as PayEditableInfoModel?
        val result = PayEditableInfoModel().apply {
            this.editHintStringResId = R.string.pay_bill_email_hint
            this.titleStringResId = R.string.pay_bill_email_label
        }
        return result
    }

    override fun initView(): View? {
        if (ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 3) != null)
            return ASMUtils.getInterface("4f8c309456ed9734d7cf128a9ec25be5", 3).accessFunc(3, arrayOf(), this) as View?
        infoBar = PayEditableInfoBar(context)
        bindInfoBar(infoBar)
        return infoBar

    }
}
