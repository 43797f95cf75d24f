/*
 * Sends a user who is choosing a bank card either to a bank list page (ListChoiceForBank) or to
 * the card-bin entry page (CardBinFragment), based on PaymentCacheBean: subPayType, isPayRestrict,
 * isPayRestrictBlack and the size of the credit or debit bank list. Both pages are added through
 * CtripFragmentExchangeController. The discount view holder is marked checked when a page opens
 * and unchecked on cancel. When the card-bin page reports back, cardBinCallback closes the list
 * and half-screen fragments and updates the cached discount, then either requests a second route
 * or passes the card to OnBankSelectListener and writes its number into the PaySelectInfoBar.
 */
package ctrip.android.pay.presenter

import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.OnBankSelectListener
import ctrip.android.pay.view.PaySelectInfoBar
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.commonview.ListChoiceForBank
import ctrip.android.pay.view.commonview.ListChoiceFragment
import ctrip.android.pay.view.fragment.CardBinFragment
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.viewholder.DiscountViewHolder
import ctrip.foundation.util.StringUtil

class GoToCardBinPresenter(
    private val fragment: Fragment?,
    private val mDiscountViewHolder: DiscountViewHolder?,
    private val mCacheBean: PaymentCacheBean?,
    private val mOnBankSelectListener: OnBankSelectListener?,
    private val cibPayType: PaySelectInfoBar?,
) : PayCommonPresenter<Fragment?>(fragment) {

    /**
     * Picks a page for the chosen card kind. A subPayType of 1 always opens the bank list with the
     * caller's listener, whether or not payment is restricted. Otherwise only a restricted,
     * non-blacklisted payment with a non-empty list avoids going straight to the card-bin page.
     */
    fun selectBankCard(
        isCredit: Boolean,
        resultCallback: ResultCallback<Void?, Void?>?,
        fromRecommend: Boolean,
        choiceListener: ListChoiceFragment.ChoiceListener<CreditCardViewItemModel?>?
    ) {
        val cacheBean = mCacheBean
        // Both bank lists must be present, even though only one is used. If either is null nothing
        // opens and resultCallback is never called.
        if (cacheBean != null && cacheBean.bankListOfCredit != null && cacheBean.bankListOfDebit != null) {

            val list = if (isCredit) cacheBean.bankListOfCredit else cacheBean.bankListOfDebit
            val selectedCard = cacheBean.selectPayInfo.selectCardModel
            if (cacheBean.subPayType == 1) {
                val isRestrict = cacheBean.isPayRestrict
                go2CardList(list, isCredit, isRestrict, choiceListener, selectedCard)
            } else if (cacheBean.isPayRestrict) {
                if (cacheBean.isPayRestrictBlack) {
                    // The card-bin page takes isFromDebit, so the credit flag is inverted here.
                    // For example, isCredit = true opens the page with isFromDebit = false.
                    go2CardBin(!isCredit, resultCallback, fromRecommend)
                } else if (PayUtil.isSizeOne(list)) {
                    // When the list holds a single bank, the page opens directly with a prompt
                    // built from that card, so no list is shown.
                    go2CardBinWithPrompt(
                        list[0],
                        R.string.pay_more_bank_prompt,
                        resultCallback,
                        fromRecommend
                    )
                } else if (list.size > 1) {
                    val isRestrict = cacheBean.isPayRestrict
                    // With several banks the list uses go2CardBinWithPromptListener instead of
                    // choiceListener. The card-bin page opened from a choice gets a null
                    // resultCallback and fromRecommend false, so this caller's resultCallback and
                    // fromRecommend go unused on this path.
                    go2CardList(
                        list,
                        isCredit,
                        isRestrict,
                        go2CardBinWithPromptListener(),
                        selectedCard
                    )
                } else {
                    // Reached when the restricted list is neither size one nor larger, that is,
                    // empty. The plain card-bin page opens with no prompt.
                    go2CardBin(!isCredit, resultCallback, fromRecommend)
                }
            } else {
                go2CardBin(!isCredit, resultCallback, fromRecommend)
            }
        }
    }

    /**
     * Each choice from the list opens the card-bin page with a prompt naming the chosen card. The
     * page also uses that card's category to decide whether it is a debit page.
     */
    fun go2CardBinWithPromptListener(): ListChoiceFragment.ChoiceListener<CreditCardViewItemModel?> {
        return object : ListChoiceFragment.ChoiceListener<CreditCardViewItemModel?> {
            override fun onChoiceListener(model: CreditCardViewItemModel?) {
                go2CardBinWithPrompt(
                    model, R.string.pay_more_bank_prompt
                )
            }
        }
    }

    private fun go2CardList(
        cardList: ArrayList<CreditCardViewItemModel>,
        isCredit: Boolean,
        isPayRestrict: Boolean,
        listener: ListChoiceFragment.ChoiceListener<CreditCardViewItemModel?>?,
        selectedCard: CreditCardViewItemModel
    ) {
        // Without an attached fragment or activity the call returns quietly, and the discount
        // holder is left unchanged.
        if (attached == null || attached!!.activity == null) {
            return
        }

        if (mDiscountViewHolder != null) {
            // Marked checked before the page opens. Only the cancel listener below clears it
            // again; a completed choice leaves it checked.
            mDiscountViewHolder.setClickedItemViewChecked(true)
        }
        val bankPage: ListChoiceForBank = ListChoiceForBank(
            cardList,
            selectedCard,
            isCredit,
            "PAY",
            isPayRestrict,
            mCacheBean
        )
        bankPage.setOnChoiceListener(listener)
        bankPage.setOnCancelListener(object : ListChoiceFragment.OnCancelListener {
            override fun onCancel() {
                if (mDiscountViewHolder != null) {
                    mDiscountViewHolder.setClickedItemViewChecked(false)
                }
            }
        })
        gotoFragment(bankPage, bankPage.tagName)
    }

    /**
     * A null model gives isFromDebit false and an empty prompt, so go2CardBin then skips
     * setPromptText.
     */
    private fun go2CardBinWithPrompt(
        model: CreditCardViewItemModel?,
        strId: Int,
        callback: ResultCallback<Void?, Void?>?,
        fromRecommend: Boolean
    ) {
        val isFromDebit = if (model != null) PayUtil.isDebitCard(model.cardTypeCategory) else false
        val prompt = getBankNamePrompt(model, strId)
        go2CardBin(isFromDebit, prompt, "", null, callback, fromRecommend)
    }

    private fun go2CardBinWithPrompt(
        model: CreditCardViewItemModel?,
        strId: Int
    ) {
        go2CardBinWithPrompt(model, strId, null, false)
    }

    fun go2CardBinWithDiscount(
        discountModel: PDiscountInformationModel?,
        bankName: CharSequence?,
        bankCode: String?,
        isFromDebit: Boolean
    ) {
        if (mCacheBean != null) {
            var prompt: CharSequence = ""
            // A prompt is built only when a bank code is given and payment is restricted but not
            // blacklisted. It also needs the matching list to hold exactly one card whose original
            // bank code equals bankCode; in every other case the prompt stays empty.
            if (!bankCode.isNullOrBlank() && mCacheBean.isPayRestrict && !mCacheBean.isPayRestrictBlack) {
                val list =
                    if (isFromDebit) mCacheBean.bankListOfDebit else mCacheBean.bankListOfCredit
                if (PayUtil.isSizeOne(list)) {
                    val onlyOneCard = list[0]
                    if (bankCode == onlyOneCard.getOriginalBankCode()) {
                        prompt =
                            getBankNamePrompt(onlyOneCard, R.string.pay_more_bank_prompt)
                    }
                }
            }
            // The hint is the pay_card_bin_hint pattern filled with bankName, or empty when
            // bankName is null or empty. An empty hint is not set on the page.
            val editHint = if (TextUtils.isEmpty(bankName)) "" else String.format(
                getString(R.string.pay_card_bin_hint),
                bankName
            )
            // No callback is passed, so a cancel on this page reports to nobody. fromRecommend is
            // true only when no discount model was given.
            go2CardBin(
                isFromDebit, prompt, editHint, discountModel, null,
                discountModel == null
            )
        }
    }

    /**
     * Opens the card-bin page with no prompt, hint or discount.
     */
    private fun go2CardBin(
        isFromDebit: Boolean,
        callback: ResultCallback<Void?, Void?>?,
        fromRecommend: Boolean
    ) {
        go2CardBin(isFromDebit, "", "", null, callback, fromRecommend)
    }

    private fun go2CardBin(
        isFromDebit: Boolean,
        promptText: CharSequence?,
        editHint: CharSequence?,
        discountModel: PDiscountInformationModel?,
        callback: ResultCallback<Void?, Void?>?,
        fromRecommend: Boolean
    ) {
        // Does nothing unless the presenter is attached and a cache bean exists. The discount
        // holder is not touched in that case.
        if (!isAttached() || mCacheBean == null) {
            return
        }
        if (mDiscountViewHolder != null) {
            mDiscountViewHolder.setClickedItemViewChecked(true)
        }
        val fragmentManager: FragmentManager? = if (fragment != null) fragment.getFragmentManager() else null
        val fragement =
            fragmentManager?.findFragmentByTag("CardBinFragment")
        val bankBinFragment =
            if (fragement is CardBinFragment) fragement else null
        // the card bin page is already showing
        if (bankBinFragment != null && bankBinFragment.isVisible) {
            return
        }

        val instance: CardBinFragment =
            CardBinFragment.newInstance(mCacheBean, cardBinCallback(callback))
        instance.setFromDebit(isFromDebit)
        // Empty or null texts are skipped, so the !! below only runs on a non-empty value.
        if (!TextUtils.isEmpty(promptText)) {
            instance.setPromptText(promptText!!)
        }
        if (!TextUtils.isEmpty(editHint)) {
            instance.setEditHint(editHint!!)
        }
        if (discountModel != null) {
            instance.setDiscount(discountModel)
        }
        instance.setFromRecommend(fromRecommend)
        CtripFragmentExchangeController.addFragment(
            if (attached != null) attached!!.getFragmentManager() else null,
            instance, "CardBinFragment"
        )
    }

    private fun cardBinCallback(resultCallback: ResultCallback<Void?, Void?>?): CardBinFragment.CardBinCallback {
        return object : CardBinFragment.CardBinCallback {
            override fun onResult(
                selectCreditCard: CreditCardViewItemModel?,
                isDebitAli: Boolean,
                discount: PDiscountInformationModel?,
                resultCode: Int
            ) {
                // Closes the bank list, if one is showing under the ListChoiceForBank class name,
                // and every half-screen fragment before the result is applied.
                removeFragment(ListChoiceForBank::class.java.getName())
                removeHalfScreenAllFragment(if (attached != null) attached!!.getFragmentManager() else null)
                payLogPage(
                    "widget_pay_main",
                    mCacheBean?.orderInfoModel?.orderID.toString(),
                    mCacheBean?.requestID,
                    mCacheBean?.busType.toString()
                )
                // If the attached fragment is gone or no longer added, the event is only logged.
                // The discount is then not updated and no listener hears of the selection.
                if (attached == null || !attached!!.isAdded) {
                    payLogTrace(
                        "o_pay_type_fragment_not_added_on_back_from_card_bind",
                        mCacheBean?.orderInfoModel?.orderID.toString(),
                        mCacheBean?.requestID,
                        mCacheBean?.busType.toString(),
                        "", ""
                    )
                    return
                }

                mCacheBean?.discountCacheModel?.updateDiscount(discount)
                // A result code of 1 goes to the second-route request. Any other code reaches the
                // bank listener only when isDebitAli is false, and is dropped otherwise.
                if (resultCode == 1) {
                    requestSecondRoute(selectCreditCard, discount)
                } else if (mOnBankSelectListener != null && !isDebitAli) {
                    // The listener is told of the selection even when selectCreditCard is null.
                    // The info bar is only updated for a non-null card.
                    mOnBankSelectListener.onBankSelected(selectCreditCard, true, discount, true)
                    if (selectCreditCard == null) {
                        return
                    }
                    var showCardNum: String = ""
                    val cardNumToShow =
                        selectCreditCard.getCardNumToShow(mCacheBean?.cardViewPageModel?.isNewCard!!)
                            showCardNum = cardNumToShow
                    // Flash travel cards are checked against the still-to-pay amount. If the
                    // balance is not enough and checkCardAmountLimit is false, the number is shown
                    // in the bar's subtitle style and the method returns. Otherwise it falls
                    // through to the plain number at the end.
                    if (selectCreditCard.isFlashTravelCard()) {
                        val giftCardViewPageModel = mCacheBean?.giftCardViewPageModel
                            if (giftCardViewPageModel == null) {
                                throw java.lang.NullPointerException()
                            }
                        val stillNeedToPay = giftCardViewPageModel.stillNeedToPay.priceValue
                        if (selectCreditCard.isBalanceNotEnough(stillNeedToPay) &&
                            !checkCardAmountLimit(selectCreditCard)
                        ) {
                            val mutil = CharsHelper.MultiSpanBuilder()
                            val spanableNum =
                                mutil.appendAppearance(showCardNum, cibPayType!!.buildSubtitleStyle()).build()
                                cibPayType!!.setmUnderValueText(spanableNum)
                            return
                        }
                    }
                    cibPayType!!.setmUnderValueText(showCardNum)
                }
            }

            /**
             * Cancel sends a null result to the caller's callback and unchecks the discount
             * holder.
             */
            override fun onCancel() {
                resultCallback?.onResult(null)
                if (mDiscountViewHolder != null) {
                    mDiscountViewHolder.setClickedItemViewChecked(false)
                }
            }
        }
    }

    private fun requestSecondRoute(
        selectCreditCard: CreditCardViewItemModel?,
        discount: PDiscountInformationModel?
    ) {
        // The second-route result, not the card picked on the page, is what reaches the bank
        // listener. It passes false as the last argument where the direct path passes true.
        PayPointPresenter.requestSecondRoute(
            fragment,
            UsedCardSecondRoutePresenter.getCardSecondRouteModel(mCacheBean),
            selectCreditCard,
            object : ResultCallback<CreditCardViewItemModel?, Void?> {
                override fun onResult(result: Result<CreditCardViewItemModel?>?): Void? {
                    if (mOnBankSelectListener != null) {
                        mOnBankSelectListener.onBankSelected(result!!.data, true, discount, false)
                    }
                    val intent = fragment?.activity?.intent
                    // When the activity was started with a non-empty point_params_pwd extra,
                    // account info is requested silently after the listener call.
                    if (intent != null &&
                        !StringUtil.emptyOrNull(
                            intent.getStringExtra("point_params_pwd")
                        )
                    ) {
                        // 静默请求用户账户信息
                        PayPointPresenter.requestAccountInfoSilently(
                            fragment!!.activity as CtripBaseActivity, mCacheBean
                        )
                    }
                    return null
                }
            }, mCacheBean?.discountCacheModel
        )
    }

    /**
     * An empty or null tag is a no-op. A found fragment is removed through its own fragment
     * manager.
     */
    private fun removeFragment(tag: String?) {
        if (TextUtils.isEmpty(tag)) {
            return
        }

        val fragment =
            attached?.getFragmentManager()?.findFragmentByTag(tag)
        if (fragment != null) {
            CtripFragmentExchangeController.removeFragment(fragment.fragmentManager, fragment)
        }
    }

    /**
     * Adds the page only when a fragment is attached; otherwise the call does nothing.
     */
    private fun gotoFragment(baseDialogFragment: Fragment, tag: String) {
        if (attached != null) {
            CtripFragmentExchangeController.addFragment(
                attached!!.getFragmentManager(),
                baseDialogFragment, tag
            )
        }
    }

    /**
     * Passes the card and the gift-card page's still-to-pay price value to
     * OrdinaryPayUtil.isCardAmountLimit.
     */
    fun checkCardAmountLimit(selectCardModel: CreditCardViewItemModel?): Boolean {
        return OrdinaryPayUtil.isCardAmountLimit(
            selectCardModel,
            mCacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue
        )
    }

    /**
     * Fills the strId pattern with the card's cardTypeName and a label: pay_deposit for a debit
     * category, pay_creditcard otherwise. A null model gives an empty prompt.
     */
    private fun getBankNamePrompt(model: CreditCardViewItemModel?, strId: Int): CharSequence {
        if (model != null) {
            val cardTypeName = getString(
                if (PayUtil.isDebitCard(model.cardTypeCategory))
                    R.string.pay_deposit else R.string.pay_creditcard
            )
            return PayUtil.formatBankNamePrompt(
                if (attached != null) attached!!.getContext() else null,
                strId,
                model.cardTypeName, cardTypeName
            )
        }
        return ""
    }

}
