/*
 * Checks and submits a payment made with one card. check() rejects a card that is switched off or
 * over its limit: a disabled card gets a toast, and an over-limit card gets an error dialog that
 * leads to the pay-type selector. pay() zeroes the foreign card fee and hands off to an
 * exchange-rate handler. That handler is built once and wired back to the view, so it can
 * recalculate points, open the multi-verification page or call view.pay(true). setPayType
 * separately rebuilds the cache bean's card page model for the chosen card operation.
 */
package ctrip.android.pay.submit

import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.SecondaryPaymentExchangeRateHandler
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayTypeFragmentUtil
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.ViewModel

class LightCardPaymentPresenter(private var mCardItemModel: CreditCardViewItemModel?, private var mCacheBean: PaymentCacheBean?)
    : CommonPresenter<LightCardPaymentPresenter.ViewRole>() {
    /**
     * Created on the first pay() and reused after that; its callbacks read view at call time, not
     * at creation.
     */
    private var mExchangeRateHandler: SecondaryPaymentExchangeRateHandler? = null

    /**
     * The hosting screen implements this; pay, calcPointAmount and callback are called only from
     * the exchange-rate handler's callbacks.
     */
    interface ViewRole {
        val fragment: Fragment?
        fun pay(directPay: Boolean)
        fun calcPointAmount()
        fun callback(): RichVerificationCallback?
    }

    // 是否需要重新获取短信验证码
    public var mNeedResendSmsCode = false

    /**
     * The card switch is checked first, so a disabled card shows only its toast and never reaches
     * the limit dialog; true means both checks passed.
     */
    public fun check(): Boolean {
        if (checkCardSwitch()) {
            return false
        }
        if (checkCardLimit()) {
            return false
        }
        return true
    }

    /**
     * Returns false with no changes if the checks fail or the SMS code must be resent; true only
     * means the exchange-rate handling was started.
     */
    fun pay(needCheck: Boolean = false): Boolean {
        if (needCheck && !check()) {
            return false
        }
        if (mNeedResendSmsCode) {
            CommonUtil.showToast(getString(R.string.pay_sms_code_invalid_resend))
            return false
        }
        prepareBeforePayment()
        // The handler keeps the card and cache bean held when it was built; later calls reuse it.
        if (mExchangeRateHandler == null) {
            mExchangeRateHandler = SecondaryPaymentExchangeRateHandler(mCardItemModel, mCacheBean, view?.fragment, object : IUpdateCardViewCallback {
                override fun updateView() {
                    // Uses a height of 0 when the fragment or its view is gone.
                    view?.callback()?.go2MultiVerificationPage(view?.fragment?.view?.height ?: 0)
                }

                override fun updateSelectPayData(cacheBean: ViewModel?) {
                }
            })
            mExchangeRateHandler!!.setCalcPointCallback(object : CtripDialogHandleEvent {
                override fun callBack() {
                    view?.calcPointAmount()
                }
            })
            mExchangeRateHandler!!.setPayCallback(object : CtripDialogHandleEvent {
                override fun callBack() {
                    view?.pay(true)
                }
            })
        }
        mExchangeRateHandler?.handleExchangeRate()
        return true
    }

    /**
     * 设置foreignCardFee的priceValue为0
     */
    private fun prepareBeforePayment() {
        // Runs on every pay(), so a fee set earlier is reset before exchange-rate handling; does
        // nothing when the cache bean or fee is null.
        mCacheBean?.foreignCardFee?.priceValue = 0
    }

    private fun checkCardLimit(): Boolean {
        // A null or blank message means the card is within its limit.
        var limitText: String? = CardUtil.isCardLimit(mCardItemModel, mCacheBean)
        if (!limitText.isNullOrBlank()) {
            AlertUtils.showErrorInfo(view?.fragment, limitText, getString(R.string.pay_change_pay_type), "DIALOG_CARD_AMOUNT_LIMITED", object : CtripDialogHandleEvent {
                override fun callBack() {
                    // The string templates turn missing values into the text "null".
                    payLogCode("c_pay_payway_change", "${mCacheBean?.orderInfoModel?.orderID}", mCacheBean?.requestID, "${mCacheBean?.busType}")
                    PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", view?.fragment?.fragmentManager, view?.fragment,
                            view?.fragment?.activity)
                }
            })
            return true
        }
        return false
    }

    fun setPayType(ticketUsed: Boolean, operateEnum: PayCardOperateEnum) {
        // Read before the page model is replaced below, which would drop it; empty string when
        // there is no selected card.
        val referenceId: String = mCacheBean?.cardViewPageModel?.selectCreditCard?.referenceID ?: ""

        mCacheBean?.cardViewPageModel = CreditCardViewPageModel()
        mCacheBean?.cardViewPageModel?.operateEnum = operateEnum
        if (ticketUsed) {
            mCacheBean?.selectPayType = 3
        } else {
            mCacheBean?.selectPayType = 2
        }
        mCacheBean?.selectPayInfo?.selectCardModel?.operateEnum = operateEnum
        mCacheBean?.selectPayInfo?.selectCardModel?.isNewCard = CardUtil.isNewCard(operateEnum)
        mCacheBean?.selectPayInfo?.selectCardModel?.referenceID = referenceId

        // Stores a clone of the updated selected card rather than the same instance.
        mCacheBean?.cardViewPageModel?.selectCreditCard = mCacheBean?.selectPayInfo?.selectCardModel?.clone()
    }

    /**
     * 卡种禁用
     */
    private fun checkCardSwitch(): Boolean {
        // Only an explicit true disables the card; a null item model passes.
        if (mCardItemModel?.isCardSwitch == true) {
            CommonUtil.showToast(mCardItemModel?.cardSwitchTxt)
            return true
        }
        return false
    }

}
