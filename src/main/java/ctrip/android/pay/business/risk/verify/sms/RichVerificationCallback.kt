/*
 * Base callback for rich verification flows whose hooks all default to no action, false or null,
 * so subclasses override only what they use.
 */
package ctrip.android.pay.business.risk.verify.sms

import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

import java.util.ArrayList

abstract class RichVerificationCallback  {

    /**
     * data defaults to null, so callers may pass nothing; the base result is always false.
     */
    public open fun onResult(data: Any? = null): Boolean {
        return false
    }

    public open fun showDiscountAlert(msg: CharSequence?, discounts: ArrayList<PDiscountInformationModel>?) {
    }

    public open fun pay(directPay: Boolean) {

    }

    /**
     * With no override, no current discount is reported.
     */
    public open fun getCurrentDiscount(): PDiscountInformationModel? {
        return null
    }

    public open fun calcPointAmount() {

    }

    /**
     * 绑卡成功
     */
    public open fun onBindCardSuccess(cardModel: CreditCardViewItemModel?) {

    }
    /**
     * Both arguments are nullable, and the base version ignores them.
     */
    public open fun updateSelectedPayType(payInfo: PayInfoModel?, operation: PayCardOperateEnum?) {

    }

    /**
     * 多验详情页面
     */
    public open fun go2MultiVerificationPage(contentHeight: Int) {
    }

    /**
     * 积分支付标记
     */
    public open fun pointUsed():Boolean = false

    /**
     * 使用其他卡支付的回调
     */
    public open fun callbackOfChangingPayType(): CtripDialogHandleEvent? {
        // A null result means no handler is given for paying with another card.
        return null
    }

    /**
     * 支付成功后的回调
     */
    public open fun handleAfterPaySuccess() {

    }
}
