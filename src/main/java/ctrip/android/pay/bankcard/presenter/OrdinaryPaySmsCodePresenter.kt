/*
 * Sends the SMS verification code for an ordinary card payment, and on request clears the selected
 * card's reference ID. Each call to sendVerifyCodeCallback builds a fresh SmsSendPresenter from
 * the callback's discount and cache bean and from the view model's selected card. It attaches the
 * expiry-update callback and the SMS view role before sending.
 */
package ctrip.android.pay.bankcard.presenter

import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback
import ctrip.android.pay.business.bankcard.callback.IPaySmsCodePresenter
import ctrip.android.pay.business.bankcard.callback.ISmsViewRole
import ctrip.android.pay.business.bankcard.callback.IUpdateCardEnumAndView
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.presenter.SmsSendPresenter

class OrdinaryPaySmsCodePresenter(private val smsCodeISmsViewRole: ISmsViewRole?, private val viewPageModel: CreditCardViewPageModel?,
                                  private val smsCodeCallback: IOrdinayPaySmsCodeCallback?, private val cardOutExpireDateToUpdateCard: IUpdateCardEnumAndView?) : IPaySmsCodePresenter {


    /**
     * bankCardPageModel is ignored; the card data comes from viewPageModel.
     */
    override fun sendVerifyCodeCallback(bankCardPageModel: BankCardPageModel?) {
        sendGetVerifyCodeService()
    }

    override fun clearReferenceIDCallback() {
        // Sets the reference ID to an empty string, and does nothing when the model or its
        // selected card is null.
        viewPageModel?.selectCreditCard?.referenceID = ""
    }

    private fun sendGetVerifyCodeService() {
        // The discount is read before the used point amount is updated
        val currentDiscountInformationModel = smsCodeCallback?.currentDiscountInformationModel
        smsCodeCallback?.updateUsedPointAmount()
        // viewPageModel must be non-null here, or the !! throws a NullPointerException.
        val operateEnum = viewPageModel!!.selectCreditCard.operateEnum
        val mIPaySmsCodePresenter = SmsSendPresenter(currentDiscountInformationModel, smsCodeCallback?.paymentCacheBean, cardModel = viewPageModel,
                operateEnum = operateEnum)
        // The callback and the view are both set before sendSmsCode is called.
        mIPaySmsCodePresenter.setCardOutExpireDateCallbck(cardOutExpireDateToUpdateCard)
        mIPaySmsCodePresenter.attachView(smsCodeISmsViewRole)
        mIPaySmsCodePresenter.sendSmsCode()
    }
}
