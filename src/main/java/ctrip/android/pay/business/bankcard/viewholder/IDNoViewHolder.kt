/*
 * Supplies the ID-number input row. It lazily creates one PayEditableInfoBar, logs a trace event
 * when its edit text is clicked, and gives default hint and title resources. It reports
 * mEditMaxLength as the length cap and returns the content with spaces removed. Every method and
 * accessor first checks ASMUtils.getInterface under this file's key with its own index and, if a
 * handler exists, delegates to accessFunc. The click listener checks under a separate key.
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
 * desc:身份证类型输入框
 */
class IDNoViewHolder(context: Context?, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {

    /**
     * Starts at 0 and is the value getEditMaxLength reports. The getter routes through index 1 and
     * the setter through index 2. When a setter handler exists, the backing field is left
     * unchanged.
     */
    var mEditMaxLength: Int = 0
        get() {
            if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 1) != null)
                return ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 1).accessFunc(1, arrayOf(), this) as Int
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 2) != null) {
                ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }

    override fun initView(): View? {
        if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 3) != null)
            return ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 3).accessFunc(3, arrayOf(), this) as View?
        if (infoBar == null) {
            infoBar = PayEditableInfoBar(context)
            bindInfoBar(infoBar)
            infoBar!!.setEditTextClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("7eef91db00b72f5c1b93d2900cad6acb", 1) != null) {
                        // Here this is the anonymous listener, not the view holder.
                        ASMUtils.getInterface("7eef91db00b72f5c1b93d2900cad6acb", 1).accessFunc(1, arrayOf(v), this);
                        return
                    }
                    // Logged on every click of the edit text, unless a listener handler takes the
                    // call.
                    logTrace("c_pay_show_fill_in_bankcard_idcard_number");
                }
            })
        }
        return infoBar
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 5) != null)
            return ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 5).accessFunc(5, arrayOf(), this) as PayEditableInfoModel?
        return PayEditableInfoModel().apply {
            this.editHintStringResId = R.string.pay_input_idcard_num
            this.titleStringResId = R.string.pay_certificate_number_hint
        }
    }

    override fun getEditMaxLength(): Int {
        if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 6) != null)
            return ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 6).accessFunc(6, arrayOf(), this) as Int
        // This reads through the property getter, so a handler at index 1 can also supply this
        // value.
        return mEditMaxLength
    }

    override fun getContent(): String {
        if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 7) != null)
            return ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 7).accessFunc(7, arrayOf(), this) as String
        // Removes every space from the base content, e.g. "1234 5678 90" becomes "1234567890".
        return super.getContent().replace(" ", "")
    }

    override fun setDatas(vararg args: Any?) {
        // Without a handler at index 4 the arguments are ignored.
        if (ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 4) != null) {
            ASMUtils.getInterface("3afdf480644c0779da6facc2215defdd", 4).accessFunc(4, arrayOf(args), this)
            return
        }
    }
}
