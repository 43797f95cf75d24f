/*
 * Validates the bank card form before it is used. verifyCardInfos first marks the cache's page
 * model and selected card as new or existing, based on the callback's operateEnum. It then takes
 * the page data saved by the card view and runs it through BusinessCardUtil.verifyCardInputItems.
 * On a non-null result it stores the save-as-used flag and copies the verified data into the
 * cache's cardViewPageModel. getSmsCodeViewHolder returns the card view's SMS holder only when the
 * input model needs a phone verification code.
 */
package ctrip.android.pay.bankcard.presenter

import androidx.fragment.app.Fragment

import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.bankcard.callback.IPayVerifyCardInfoCallbck
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean

class VerifyCardInfoPresenter(fragment: Fragment?,private var mCacheBean: PaymentCacheBean?,private var mPayVerifyCardInfoCallback: IPayVerifyCardInfoCallbck?) : PayCommonPresenter<Fragment>(fragment), IVerifyCardInfoCallback {
    /**
     * Holds the isHasInputItems value from the latest verifyCardInfos call; it starts as true.
     */
    private var mIsHasInputItems = true

    override fun verifyCardInfos(isFromSms: Boolean, isHasInputItems : Boolean): BankCardPageModel? {
        mIsHasInputItems = isHasInputItems
        val setViewModel : BankCardPageModel? = setViewData()
        // Null when the cache bean, its page model, the callback or the card view is missing;
        // verification is then skipped.
        if (setViewModel != null) {
            val verifyCardInfos : BankCardPageModel? = BusinessCardUtil.verifyCardInputItems(attached!!.fragmentManager,isFromSms, mPayVerifyCardInfoCallback?.payCreditCardView, setViewModel, mCacheBean, mIsHasInputItems)
            if (verifyCardInfos != null) {
                // These !! dereferences hold because setViewData is non-null only when both the
                // cache bean and the callback were set.
                mCacheBean!!.cardViewPageModel.saveAsUsedCard = mPayVerifyCardInfoCallback!!.isSaveUseCard
                CardUtil.realSaveDataToCardViewPageModel(mCacheBean!!.cardViewPageModel, verifyCardInfos, mPayVerifyCardInfoCallback?.payCreditCardView?.cardInputItemModel)
            }
            // A null result means verification failed. The isNewCard flags set earlier stay in
            // place, but the page data is not copied.
            return verifyCardInfos
        }
        return null
    }

    override fun getSmsCodeViewHolder(): SmsCodeViewHolder? {
        if (mPayVerifyCardInfoCallback != null) {
            val creditCardView: PayCreditCardView? = mPayVerifyCardInfoCallback?.payCreditCardView
            if (creditCardView != null) {
                val cardInputItemModel = creditCardView.cardInputItemModel
                // Returns null when no phone code is needed, so callers get a holder only when
                // there is an SMS code to collect.
                if (cardInputItemModel != null && cardInputItemModel.isNeedPhoneVerifyCode) {
                    return creditCardView.getSmsCodeViewHolder()
                }
            }
        }
        return null
    }

    private fun setViewData() : BankCardPageModel? {
        if (mCacheBean == null) {
            return null
        }
        // Without a callback, isNewCard receives null, and its result alone chooses the flag.
        if (CardUtil.isNewCard(if (mPayVerifyCardInfoCallback != null) mPayVerifyCardInfoCallback!!.operateEnum else null)) {
            return prepareSetViewData(true)
        } else {
            return prepareSetViewData(false)
        }
    }

    private fun prepareSetViewData(isNewCard: Boolean): BankCardPageModel? {
        if (mCacheBean != null) {
            // Each flag is set on its own. A missing page model or selected card is skipped, and
            // the rest still runs.
            if (mCacheBean!!.cardViewPageModel != null) {
                mCacheBean!!.cardViewPageModel.isNewCard = isNewCard
            }
            if (mCacheBean!!.selectPayInfo?.selectCardModel != null) {
                mCacheBean!!.selectPayInfo.selectCardModel.isNewCard = isNewCard
            }
            if (mCacheBean!!.cardViewPageModel != null && mPayVerifyCardInfoCallback != null) {
                // Also null when the callback has no card view.
                return mPayVerifyCardInfoCallback!!.payCreditCardView?.savePageData()
            }
        }
        return null
    }
}
