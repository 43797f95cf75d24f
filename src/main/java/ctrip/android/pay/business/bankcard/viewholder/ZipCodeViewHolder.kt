/*
 * Builds a postcode input row by filling a model with the postcode hint and title string resources
 * and by creating and binding the input bar view. Each method first asks ASMUtils.getInterface for
 * a dispatcher, using this class's key and the method's own index. If one comes back, the call
 * goes to accessFunc with that same index and the local body is skipped.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

class ZipCodeViewHolder(context: Context?, logTraceViewModel: LogTraceViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {
    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val patchRedirect = ASMUtils.getInterface("ba7ea6b76d52569c3c920bfda0e65b1e", 1) //ctrip.android.pay.business.bankcard.viewholder.ZipCodeViewHolder.getDefaultPayEditableInfoModel:()Lctrip/android/pay/business/bankcard/viewmodel/PayEditableInfoModel;
        if (patchRedirect != null) {
            return patchRedirect.accessFunc(1, arrayOf<Any?>(), this) as PayEditableInfoModel?
        }
        // A new model is built on every call, so no two callers of this method get the same
        // instance.
        val model = PayEditableInfoModel()
        model.editHintStringResId = R.string.pay_bill_postcode_hint
        model.titleStringResId = R.string.pay_bill_postcode_label
        return model
    }

    override fun initView(): View? {
        val patchRedirect = ASMUtils.getInterface("ba7ea6b76d52569c3c920bfda0e65b1e", 3) //ctrip.android.pay.business.bankcard.viewholder.ZipCodeViewHolder.initView:()Landroid/view/View;
        if (patchRedirect != null) {
            return patchRedirect.accessFunc(3, arrayOf<Any?>(), this) as View?
        }
        // The bar is stored in infoBar before bindInfoBar runs, so the field is already set when
        // the bar is bound and then returned.
        infoBar = PayEditableInfoBar(context)
        bindInfoBar(infoBar)
        return infoBar as View?
    }

    override fun setDatas(vararg args: Any?) {
        val patchRedirect = ASMUtils.getInterface("ba7ea6b76d52569c3c920bfda0e65b1e", 2) //ctrip.android.pay.business.bankcard.viewholder.ZipCodeViewHolder.setDatas:([Ljava/lang/Object;)V
        if (patchRedirect != null) {
            // args is wrapped as one element of the array rather than spread, so accessFunc
            // receives the whole vararg array at position 0.
            patchRedirect.accessFunc(2, arrayOf<Any?>(args), this)
            return
        }
    }
}
