/*
 * Handles the foreign-card step of card payment: it queries exchange-rate data, then shows the
 * user either a currency choice or a fee notice before payment goes on. sendQueryRateInfo is the
 * entry point. On a good response it stores the rate lists in the cache bean and opens a
 * currency-select half-screen page; otherwise it clears a card status bit and shows a fee dialog,
 * or continues straight away. Confirming in the page or the dialog either calls the pay callback
 * at once or first runs a second-route request, whose result decides whether payment continues.
 * These paths share the PaymentCacheBean, and the cancel flag links the dialog's button handlers
 * to its dismiss handler.
 */
package ctrip.android.pay.bankcard.presenter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.Pair
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel
import ctrip.android.pay.foundation.server.service.PaymentRateQueryResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.android.pay.presenter.SecondRoutePresenter
import ctrip.android.pay.presenter.UsedCardSecondRoutePresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayCurrencySelectDialog
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.PayCurrencySelectFragment
import ctrip.android.pay.view.listener.IPayDccEdcSubmitCallback
import ctrip.android.pay.view.utils.getTopHalfScreenFragment
import ctrip.android.pay.view.utils.isHalfHomeShowing
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.viewmodel.CardBinData
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.util.ListUtil
import ctrip.foundation.FoundationContextHolder

/**
 * Stores the fragment, cache bean and callbacks given at construction. The pay callback continues
 * payment, the cancel callback is called from the dialog's cancel paths, and
 * updateCardViewCallBack is used only when a second-route request finds that the card's required
 * fields changed.
 */
class CardExchangeRatePresenter(
        fragment: Fragment?,
        cacheBean: PaymentCacheBean?,
        payCallbcak: CtripDialogHandleEvent,
        cancelCallBack: CtripDialogHandleEvent,
        updateCardViewCallBack: IUpdateCardViewCallback?
) : PayCommonPresenter<Fragment>(fragment) {
    /**
     * Fragment tag that the currency-select dialog's buttons remove, so
     * showPayCurrencySelectDialog must be given this tag when isSelectCurrency is true.
     */
    private val TAG_CUSTOM_VIEW_CURRENCY_SELECT_NOTICE = "currency_select_notice"
    private var mCacheBean: PaymentCacheBean? = null
    private var mPayCallbcak: CtripDialogHandleEvent? = null
    private var mCancelCallbcak: CtripDialogHandleEvent? = null
    private var mFragment: Fragment? = null
    private var mUpdateCardViewCallBack: IUpdateCardViewCallback? = null

    /**
     * Tag of the fee-notice dialog. It is shown when the rate query fails or returns a non-zero
     * result code with a positive fee, and that dialog's buttons remove it.
     */
    val TAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE = "foreign_card_fee_notice"

    //标识乱动地方回调取消
    private var mIsCancelExecuted = false

    init {
        this.mFragment = fragment
        this.mCacheBean = cacheBean
        this.mPayCallbcak = payCallbcak
        this.mCancelCallbcak = cancelCallBack
        this.mUpdateCardViewCallBack = updateCardViewCallBack
    }

    /**
     * fee is in the same units as priceValue. A positive fee is written to foreignCardFee once the
     * user confirms; zero or less skips that write, and on a failed query it skips the fee dialog
     * as well.
     */
    fun sendQueryRateInfo(fee: Int) {
        if (mPayCallbcak == null || !isAttached()) {
            return
        }

        val fragmentManager = mFragment?.fragmentManager
                ?: attached?.fragmentManager //使用当前fragment的FragmentManager请求外币汇率
        // 判断上一层的fragment是否实现了进度条接口
        val topHalfScreenFragment: Fragment? = getTopHalfScreenFragment(fragmentManager)
        // If the top half-screen page implements LoadingProgressListener, that listener goes with
        // the request and a null fragment manager is passed, so no separate loading dialog
        // appears. Otherwise the loading dialog is shown through the fragment manager.
        val progressListener = topHalfScreenFragment as? LoadingProgressListener
        var needLoadingProgressbar = true //显示加载progressDialog
        if (null != progressListener) {
            needLoadingProgressbar = false //不显示加载progressDialog
        }
        PaymentSOTPClient.sendQueryRateInfo(if (needLoadingProgressbar) fragmentManager else null, mCacheBean!!, getString(R.string.pay_loading_default_text), object : PaySOTPCallback<PaymentRateQueryResponse> {
            override fun onSucceed(response: PaymentRateQueryResponse) {
                // Only result code 0 counts as usable rate data; any other code takes the same
                // path as the network failure below.
                if (response.resultCode == 0) {
                    // Copies of the response lists are kept in the cache bean, where the page and
                    // the currency dialog read them.
                    mCacheBean!!.paymentRateInfoModel.payDisplaySettingsList = ListUtil.cloneList(response.payDisplaySettingsList)
                    mCacheBean!!.paymentRateInfoModel.payTransInformationList = ListUtil.cloneList(response.payTransInfosList)
                    val fragmentManager = if (mFragment != null) mFragment!!.fragmentManager else null
                    // Looked up through mFragment's manager only, so a null mFragment passes null.
                    // True here means the half-screen home is not currently showing.
                    val isShowHalfHome = !isHalfHomeShowing(fragmentManager)
                    val currencySelectFragment = PayCurrencySelectFragment.newInstance(mCacheBean, fee, mCacheBean!!.cardViewPageModel.selectCreditCard, object : IPayDccEdcSubmitCallback {
                        // The user confirmed in the page. The choice is stored before routing so
                        // that secondRouteRequest and later steps see it. A selection of 2 needs a
                        // second-route request before paying; any other value pays at once.
                        override fun subimt(selectCurrency: Int) {
                            mCacheBean!!.paymentRateInfoModel.currencySelect = selectCurrency
                            PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_add", Pair<String, String>("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue.toString()))
                            if (fee > 0) {
                                mCacheBean!!.foreignCardFee.priceValue = fee.toLong()
                            }
                            if (selectCurrency == 2) {
                                secondRouteRequest()
                            } else {
                                mPayCallbcak?.callBack()
                            }
                        }

                        // Cancelling the page only logs; it does not call the cancel callback.
                        override fun cancel() {
                            PayLogTraceUtil.logCode("c_pay_foreign_dcccancel", Pair<String, String>("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue.toString()))
                        }
                    }, isShowHalfHome)
                    // The page is pushed through the attached fragment's manager. If that manager
                    // is null, nothing is shown and no callback fires.
                    val attachedFragmentManager = attached?.fragmentManager
                    if (attachedFragmentManager != null) {
                        go2HalfFragment(attachedFragmentManager, currencySelectFragment as PayBaseHalfScreenFragment, mCacheBean)
                    }
                } else {
                    // Bit 16 is cleared only when it is set, so the subtraction leaves other bits
                    // alone. For example, 22 (0b10110) becomes 6, while 6 stays 6.
                    if (mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap and 16 == 16) {
                        mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap -= 16
                    }

                    //如果国际卡手续费大于0，需要在半屏回退的时候询问收取手续费
                    if (fee > 0) {
                        // The half-screen home is hidden before the dialog asks the user to accept
                        // the fee.
                        hideHalfHomeFragment(if (mFragment != null) mFragment!!.fragmentManager else null)
                        showPayCurrencySelectDialog(fee, false, TAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE)
                    } else {
                        mPayCallbcak?.callBack()
                    }
                }
            }

            // Same fallback as a non-zero result code. No rate data is stored, so the
            // currency-choice branch is not offered.
            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap and 16 == 16) {
                    mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap -= 16
                }
                if (fee > 0) {
                    hideHalfHomeFragment(if (mFragment != null) mFragment!!.fragmentManager else null)
                    showPayCurrencySelectDialog(fee, false, TAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE)
                } else {
                    mPayCallbcak?.callBack()
                }
            }
        }, progressListener)
    }

    /**
     * Does nothing when the presenter is not attached or has no fragment manager, because every
     * later call on secondRoutePresenter is null-safe.
     */
    private fun secondRouteRequest() {
        val fragmentManager = attached?.fragmentManager
        var secondRoutePresenter: SecondRoutePresenter? = null
        if (attached != null && fragmentManager != null) {
            secondRoutePresenter = SecondRoutePresenter(fragmentManager)
        }

        // The policy and bill-address bitmaps are captured before the request so that onSucceed
        // can tell whether the card now needs different input.
        val oldBitmap = PayUtil.getCardPolicyBitmap(mCacheBean!!.cardViewPageModel.selectCreditCard, mCacheBean!!.cardViewPageModel.selectCreditCard.operateEnum)
        val oldaddress = PayUtil.getBillAddressBitmap(mCacheBean!!.cardViewPageModel.selectCreditCard, mCacheBean!!.cardViewPageModel.selectCreditCard.operateEnum)

        // Snapshots of the selected card models taken before the request. On success they are put
        // back into the cache bean, discarding any changes made to those models in the meantime.
        val selectCardModel = mCacheBean?.selectPayInfo?.selectCardModel?.clone()
        val selectCreditCard = mCacheBean?.cardViewPageModel?.selectCreditCard?.clone()

        secondRoutePresenter?.setIsUsedCard(!mCacheBean!!.cardViewPageModel.isNewCard)?.setIsSecondRoute(true)
                ?.setCallback(object : SecondRoutePresenter.SecondRouteResult {
                    override fun onSucceed() {
                        val newBitmap = PayUtil.getCardPolicyBitmap(mCacheBean!!.cardViewPageModel.selectCreditCard, mCacheBean!!.cardViewPageModel.selectCreditCard.operateEnum)
                        val newaddress = PayUtil.getBillAddressBitmap(mCacheBean!!.cardViewPageModel.selectCreditCard, mCacheBean!!.cardViewPageModel.selectCreditCard.operateEnum)

                        // If either bitmap changed, the user must re-enter card details. A toast
                        // is shown, the currency-select page is popped if it is present, the card
                        // view is refreshed, and payment does not continue.
                        if (oldBitmap != newBitmap || oldaddress != newaddress) {
                            CommonUtil.showToast(getString(R.string.pay_need_reinput))
                            val fm = attached!!.fragmentManager
                            if (fm?.findFragmentByTag(HalfFragmentTag.PayCurrencySelectFragment_TAG) != null) {
                                val fragmentManger: FragmentManager? = attached!!.fragmentManager
                                fragmentManger?.popBackStack()
                            }
                            mUpdateCardViewCallBack?.updateView()
                            return
                        }

                        // Clones of the snapshots are stored, so the snapshot objects themselves
                        // are not placed in the cache bean.
                        selectCardModel?.run {
                            mCacheBean?.selectPayInfo?.selectCardModel = clone()
                        }

                        selectCreditCard?.run {
                            mCacheBean?.cardViewPageModel?.selectCreditCard = clone()
                        }
                        mPayCallbcak?.callBack()
                    }

                    override fun onFailed() {
                        CommonUtil.showToast(getString(R.string.pay_submit_failed))
                        // On failure every half-screen page is removed, and neither callback is
                        // called.
                        removeHalfScreenAllFragment(attached!!.fragmentManager)
                    }
                })?.setCacheBean(mCacheBean!!)

        val cardBinData = CardBinData(mCacheBean?.cardViewPageModel?.selectCreditCard?.cardNum)
        val creditCardViewItemModel = mCacheBean?.cardViewPageModel?.selectCreditCard
        if (PayUtil.needCardType(creditCardViewItemModel, mCacheBean?.cardViewPageModel?.selectCreditCard?.operateEnum)) {
            val certificateBean = mCacheBean?.cardViewPageModel?.idCard
            // The ID type is added only when the card needs one and the cache bean has an ID card.
            certificateBean?.let { cardBinData.iDCardType = it.iDCardType.toString() }
        }
        // These calls run after the earlier setIsSecondRoute(true), so for a new card the flag
        // ends up false. For a used card it stays true, and the model from
        // UsedCardSecondRoutePresenter must be non-null or the !! throws.
        if (mCacheBean!!.cardViewPageModel.isNewCard) {
            //NewCard
            secondRoutePresenter?.setCardBinData(cardBinData)?.setIsSecondRoute(false)
        } else {
            secondRoutePresenter?.setCardBinData(cardBinData)?.setCardSecondRouteModel(UsedCardSecondRoutePresenter.getCardSecondRouteModel(mCacheBean)!!)?.setIsPoint(false)?.setCreditCardViewItemModel(mCacheBean!!.cardViewPageModel.selectCreditCard)
        }
        secondRoutePresenter?.request()
    }

    /**
     * 显示币种选择和国际卡手续费提示弹窗
     */
    fun showPayCurrencySelectDialog(fee: Int, isSelectCurrency: Boolean, tag: String) {
        // Reset so that the dismiss handler treats the dialog as cancelled unless a button handler
        // sets the flag first.
        mIsCancelExecuted = false

        showCustomDialog(attached, null, getPayCurrencySelectDialog(fee, isSelectCurrency), tag,
                isSpaceable = false, isBackable = true, onStopCallBack = null,
                onCancelCallBack = object : CtripDialogHandleEvent {
            // Only logs; calling the cancel callback is left to the dismiss handler.
            override fun callBack() {
                PayLogTraceUtil.logCode("c_pay_foreign_cancel", Pair<String, String>("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue.toString()))
            }
        }, onDismissCallback = CtripDialogHandleEvent {
            // A dismissal not preceded by one of the dialog's own buttons, which set the flag,
            // counts as a cancel: it is logged and the cancel callback runs.
            if (!mIsCancelExecuted){
                PayLogTraceUtil.logCode("c_pay_foreign_cancel", Pair<String, String>("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue.toString()))
                mCancelCallbcak?.callBack()
            }
        })
    }

    private fun getPayCurrencySelectDialog(fee: Int, isSelectCurrency: Boolean): PayCurrencySelectDialog? {
        // Returns null when not attached, and that null is passed straight to showCustomDialog.
        if (!isAttached()) {
            return null
        }
        val dialog = PayCurrencySelectDialog(attached!!.activity)
        if (isSelectCurrency) { //需要选择币种
            // Confirm handler for the currency choice. It follows the same steps as the
            // half-screen page's submit, with the selection read from the dialog.
            dialog.setCurrencySelectVisible(true, View.OnClickListener {
                // Set before the fragment removal so that the dismiss handler does not also run
                // the cancel callback.
                mIsCancelExecuted = true

                CtripFragmentExchangeController.removeFragment(attached!!.fragmentManager, TAG_CUSTOM_VIEW_CURRENCY_SELECT_NOTICE)
                mCacheBean!!.paymentRateInfoModel.currencySelect = dialog.selectCurrency

                PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_add", Pair<String, String>("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue.toString()))

                if (fee > 0) {
                    mCacheBean!!.foreignCardFee.priceValue = fee.toLong()
                }
                if (dialog.selectCurrency == 2) {
                    secondRouteRequest()
                } else {
                    mPayCallbcak?.callBack()
                }
            })
            // The copy text comes from the display settings stored by sendQueryRateInfo; the
            // stored list is cast to a mutable list of BasicItemSettingModel.
            dialog.setCopywriter(mCacheBean!!.paymentRateInfoModel.payDisplaySettingsList as MutableList<BasicItemSettingModel>?, mCacheBean!!.foreignCardCharge, fee)
            dialog.setCurrencySelectInfo(mCacheBean!!.paymentRateInfoModel.payTransInformationList)
            dialog.setOnCancelListener(View.OnClickListener {
                PayLogTraceUtil.logCode("c_pay_foreign_dcccancel", Pair<String, String>("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue.toString()))

                mIsCancelExecuted = true
                CtripFragmentExchangeController.removeFragment(attached!!.fragmentManager, TAG_CUSTOM_VIEW_CURRENCY_SELECT_NOTICE)
                mCancelCallbcak?.callBack()
            })
        } else {
            // The fee-only dialog offers no currency choice, so the selection is reset to 0 before
            // the user answers.
            mCacheBean!!.paymentRateInfoModel.currencySelect = 0
            // The fee is formatted with decimals, in the same way as the total below.
            val fees = toDecimalString(fee.toLong())
            // Confirming accepts the fee. It is written to foreignCardFee without a positivity
            // check, and the pay callback runs before the flag is set and the dialog removed.
            dialog.setCurrencySelectVisible(false, View.OnClickListener {
                mCacheBean!!.foreignCardFee.priceValue = fee.toLong()
                mPayCallbcak?.callBack()
                mIsCancelExecuted = true
                CtripFragmentExchangeController.removeFragment(attached!!.fragmentManager, TAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE)
            })
            // The template uses {0} for the fee and {1} for the charge text; placeholders that are
            // absent leave the text unchanged.
            val foreignCardFeeContent: String = mCacheBean!!.getStringFromTextList("31000101-22")
            val content: String = foreignCardFeeContent.replace("{0}", fees, false)
            val chargeText = PayUtil.getChargeContent(mCacheBean!!.foreignCardCharge)
            val currencySelectTipContent: String = content.replace("{1}", chargeText, false)
            // The first occurrence of the fee text is styled, extended by one character when 元
            // follows it. For example, "Fee 12.50元 total" with fees "12.50" gives index 4 and end
            // 9; the character at 9 is 元, so the span covers 4 to 10. If the fee text is absent,
            // index is -1 and no span is set.
            val index = currencySelectTipContent.indexOf(fees)
            var length = index + fees.length
            val foreignCardContent = SpannableString(currencySelectTipContent)
            if (index >= 0 && length <= currencySelectTipContent.length) {
                val lastPosition = (length + 1)
                if (lastPosition <= currencySelectTipContent.length) {
                    val s = currencySelectTipContent.substring(length, lastPosition)
                    if ("元" == s) {
                        length = lastPosition
                    }
                }
                foreignCardContent.setSpan(TextAppearanceSpan(FoundationContextHolder.getContext(), R.style.pay_currency_fee_txt), index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            dialog.setServiceCharge(foreignCardContent)
            // The total is the amount still to pay plus the fee, formatted the same way as fees.
            dialog.setTotalPay(toDecimalString(mCacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue + fee))
            // Cancel sets the flag before removing the fee-notice fragment and calling the cancel
            // callback, so the dismiss handler does not call it a second time.
            dialog.setOnCancelListener(View.OnClickListener {
                PayLogTraceUtil.logCode("c_pay_foreign_cancel", Pair<String, String>("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue.toString()))

                mIsCancelExecuted = true
                CtripFragmentExchangeController.removeFragment(attached!!.fragmentManager, TAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE)
                mCancelCallbcak?.callBack()
            })
        }
        return dialog
    }
}
