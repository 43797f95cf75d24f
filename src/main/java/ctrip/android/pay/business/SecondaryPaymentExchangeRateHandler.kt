/*
 * Decides whether a card payment needs an exchange-rate step first, then hands control to the
 * caller's pay callback. handleExchangeRate reads the shared PaymentCacheBean and card model, then
 * does one of three things: pays at once, asks the presenter to query rate info, or hides the half
 * home screen and opens the currency dialog. The presenter is built lazily with callbacks from
 * payCallback and cancelCallback, which show the half home screen again. Each method first asks
 * ASMUtils.getInterface for its key and index; when an object comes back, it runs that object's
 * accessFunc instead of its own body.
 */
package ctrip.android.pay.business

import androidx.fragment.app.Fragment

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.bankcard.presenter.CardExchangeRatePresenter
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.showHalfHomeFragment
import ctrip.business.handle.PriceType
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class SecondaryPaymentExchangeRateHandler
    (private var mCardItemModel: CreditCardViewItemModel?,
     private var mCacheBean: PaymentCacheBean?,
     private var mFragment: Fragment?,
     private var mUpdateCardViewCallBack: IUpdateCardViewCallback?) {
    // Read only when a callback from payCallback fires, so setting it after the presenter exists
    // still takes effect.
    private var mPayCallback: CtripDialogHandleEvent? = null
    // Runs just before the rate query on the point path; when null, the query is sent without it.
    private var mCalcPointCallback: CtripDialogHandleEvent? = null
    // Built on the first handleExchangeRate call and reused afterwards, so later calls keep the
    // callbacks it was created with.
    private var mCardExchangeRatePresenter: CardExchangeRatePresenter? = null

    /**
     * 处理汇率逻辑
     */
    fun handleExchangeRate() {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 1) != null) {
            ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }
        // Computed before branching so the rate query and the currency dialog receive the same
        // amount. A missing gift card model or stillNeedToPay counts as 0; a missing charge flag
        // counts as false and a missing fee as 0.
        val needPayAmount = CardUtil.calculateForeignCardFree(mCardItemModel?.isHaveForeignCardCharge ?: false,
                mCacheBean?.giftCardViewPageModel?.stillNeedToPay ?: PriceType(),
                mCacheBean?.foreignCardCharge ?: 0)
        if (mCardExchangeRatePresenter == null) {
            mCardExchangeRatePresenter = CardExchangeRatePresenter(mFragment,
                mCacheBean,
                payCallback(true),
                cancelCallback(),
                mUpdateCardViewCallBack)
        }
        // A missing cache bean, card page model, selected card or rate info, a card that is not
        // overseas, or a currencySelect other than 0 all skip the rate step: payment goes ahead
        // without showing the half home screen again.
        if (mCacheBean == null || mCacheBean!!.cardViewPageModel == null
            || mCacheBean!!.cardViewPageModel.selectCreditCard == null
            || !mCacheBean!!.cardViewPageModel.selectCreditCard.isOverSea
            || mCacheBean!!.paymentRateInfoModel == null
            || mCacheBean!!.paymentRateInfoModel.currencySelect != 0) {
            payCallback().callBack()
        } else if ((mCacheBean!!.merchantSupport and 2) == 2//判断积分支付
                   && mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap and 16 == 16) {
            // Reached when merchantSupport has bit 2 and cardStatusBitMap has bit 16. For example,
            // merchantSupport 3 gives 3 and 2 = 2, and cardStatusBitMap 17 gives 17 and 16 = 16,
            // so both pass. A merchantSupport of 1 falls through.
            if (mCalcPointCallback != null) {
                mCalcPointCallback!!.callBack()
            }
            mCardExchangeRatePresenter?.sendQueryRateInfo(needPayAmount)
        } else if (needPayAmount > 0) {
            // Hidden while the currency dialog is open; the presenter's pay and cancel callbacks
            // bring it back.
            hideHalfHomeFragment(if (mFragment != null) mFragment!!.fragmentManager else null)
            if (mCardExchangeRatePresenter != null) {
                mCardExchangeRatePresenter!!.showPayCurrencySelectDialog(needPayAmount,
                    false,
                    mCardExchangeRatePresenter!!.TAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE!!)
            }
        } else {
            // A zero or negative amount has nothing to convert, so payment goes ahead directly.
            payCallback().callBack()
        }
    }

    /**
     * 设置支付回调
     */
    fun setPayCallback(callback: CtripDialogHandleEvent?) {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 2) != null) {
            ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 2).accessFunc(2, arrayOf(callback), this)
            return
        }
        // Only stored here; nothing runs until a callback from payCallback fires.
        mPayCallback = callback
    }

    /**
     * 设置计算积分回调
     */
    fun setCalcPointCallback(callback: CtripDialogHandleEvent?) {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 3) != null) {
            ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 3).accessFunc(3, arrayOf(callback), this)
            return
        }
        mCalcPointCallback = callback
    }

    /**
     * 汇率信息展示取消回调
     */
    private fun cancelCallback(): CtripDialogHandleEvent {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 4) != null) {
            return ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 4).accessFunc(4, arrayOf<Any>(), this) as CtripDialogHandleEvent
        }
        // Given to the presenter as its cancel action; it restores the half home screen and never
        // calls mPayCallback.
        return object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("c2eb8c1e6e855a42fd355f72bc0c70e3", 1) != null) {
                    ASMUtils.getInterface("c2eb8c1e6e855a42fd355f72bc0c70e3", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                showHalfHomeFragment(if (mFragment != null) mFragment!!.fragmentManager else null)
            }
        }
    }

    /**
     * 支付回调：按需重新显示半屏首页，再通知外部支付回调
     */
    private fun payCallback(isShowExchangeRate: Boolean = false): CtripDialogHandleEvent {
        if (ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 5) != null) {
            return ASMUtils.getInterface("db575e9b5201dda4e32c5b6950c38f63", 5).accessFunc(5, arrayOf<Any>((if (isShowExchangeRate) 1 else 0).toByte()), this) as CtripDialogHandleEvent
        }
        return object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("fe07707e8af91ca0d34d86ea947f77e6", 1) != null) {
                    ASMUtils.getInterface("fe07707e8af91ca0d34d86ea947f77e6", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                // True only for the presenter's callback, which undoes the hide done before the
                // dialog; the direct payments in handleExchangeRate pass false and leave the
                // screen as it is.
                if (isShowExchangeRate) {
                    showHalfHomeFragment(if (mFragment != null) mFragment!!.fragmentManager else null)
                }
                // When no pay callback has been set, the event ends here with no further action.
                if (mPayCallback != null) {
                    mPayCallback!!.callBack()
                }
            }
        }
    }

}
