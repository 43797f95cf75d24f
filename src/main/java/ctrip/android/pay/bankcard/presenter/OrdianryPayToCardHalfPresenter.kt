/*
 * Builds the half-screen card presenters for an ordinary card payment. getIPayCardHalfPresenter
 * creates an OrdinaryPayCardHalfPresenter only when the cache bean has a selected credit card, and
 * hands that card to the init presenter. getIPaySubmitPresenter then builds a
 * CardSubmitPayPresenter from the fragment, the cache bean, the SMS verify presenter, the
 * A-version callback, the init presenter's verify callback and the half presenter's update
 * callback. Because the submit presenter reads the stored payCardHalfPresenter, it gets an update
 * callback only if an ordinary half presenter was stored first.
 */
package ctrip.android.pay.bankcard.presenter

import android.content.Context

import androidx.fragment.app.Fragment

import ctrip.android.pay.bankcard.callback.IBindCardCallback
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback
import ctrip.android.pay.business.bankcard.presenter.AbstractPayToCardHalfPresenter
import ctrip.android.pay.business.bankcard.presenter.IPayCardHalfPresenter
import ctrip.android.pay.business.bankcard.presenter.IPaySubmitPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.submit.CardSubmitPayPresenter

class OrdianryPayToCardHalfPresenter(context: Context?, private val fragment: Fragment?, private val mPaymentCacheBean: PaymentCacheBean?,
                                     private val mICardAVerisonPresenter: ICardAVerisonCallback?,
                                     private val smsCodeCallback: ISmsCodeCallback?,
                                     private val ordinayPaySmsCodeCallback: IOrdinayPaySmsCodeCallback?,
                                     private val bindCardCallback: IBindCardCallback?) : AbstractPayToCardHalfPresenter(context, mPaymentCacheBean) {

    /**
     * With no selected card, nothing is created and the method returns whatever
     * payCardHalfPresenter already holds, which may be null. Each call with a selected card
     * replaces the stored presenter with a new one.
     */
    override fun getIPayCardHalfPresenter(): IPayCardHalfPresenter? {
        val selectCreditCard = mPaymentCacheBean?.cardViewPageModel?.selectCreditCard
        if (null != selectCreditCard) {
            payCardHalfPresenter = OrdinaryPayCardHalfPresenter(attached, fragment,
                    mPaymentCacheBean, smsCodeCallback, ordinayPaySmsCodeCallback, bindCardCallback)
            // The selected card reaches the init presenter only through this null-safe call, so it
            // is skipped when the getter returns null.
            getAbstractPayCardInitPresenter()?.setSelectCreditCard(selectCreditCard)
        }
        return payCardHalfPresenter
    }

    /**
     * Each call builds a new submit presenter, and isHasInputItems is applied through setDatas
     * after construction.
     */
    override fun getIPaySubmitPresenter(isHasInputItems: Boolean): IPaySubmitPresenter {
        val mCardSubmitPayPresenter = CardSubmitPayPresenter(fragment, mPaymentCacheBean, getICardSmsVerifyPresenter(), mICardAVerisonPresenter,
                getAbstractPayCardInitPresenter()?.verifyCardInfoCallbcak,
                (payCardHalfPresenter as? OrdinaryPayCardHalfPresenter)?.updateCardViewCallback())
        mCardSubmitPayPresenter.setDatas(isHasInputItems)
        return mCardSubmitPayPresenter
    }
}
