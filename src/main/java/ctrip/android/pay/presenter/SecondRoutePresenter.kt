/*
 * Runs a follow-up card query during a card payment and reports the outcome through a callback.
 * Callers configure the presenter with the chained setters and then call request. It sends one of
 * two server calls, chosen by isUsedCard. Saved-card replies copy the first returned card into the
 * selected view item. New-card replies are routed by their numeric result code and the number of
 * filtered coupons: they succeed, fail, or open a discount dialog whose choices update the cached
 * discount before succeeding. The request callbacks, the dialog handlers and the helpers all share
 * the mutable fields below.
 */
package ctrip.android.pay.presenter

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.CreditCardModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CreditCardTransUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayTypeFragmentUtil
import ctrip.android.pay.view.commonview.CommonChoiceView
import ctrip.android.pay.view.utils.filterCoupons
import ctrip.android.pay.view.utils.getFirstSupportDiscount
import ctrip.android.pay.view.viewmodel.CardBinData
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient

/**
 * fragmentManger is handed to both server calls, so it must belong to a host that is still
 * attached when request runs.
 */
class SecondRoutePresenter(val fragmentManger: FragmentManager) : IPresenter {
    private var cardSecondRouteModel: CardSecondRouteModel? = null
    private var cardBinData: CardBinData? = null
    /**
     * Picks the branch in sendSecondRouteRequest: true sends the saved-card request, false sends
     * the card-info query.
     */
    private var isUsedCard = false
    private var cacheBean: PaymentCacheBean? = null
    private var creditCardViewItemModel: CreditCardViewItemModel? = null
    /**
     * Filled from the card-info reply before any branching, so both dialog variants in
     * showDiscountAlert show the message that matches the returned result code.
     */
    private var discountMessage: String = ""
    private var isPoint = false
    private var isSecondRoute: Boolean = false
    private var loadingText = ""
    /**
     * Every outcome is reported only through this field; if it is never set, results are dropped
     * without notice.
     */
    private var callback: SecondRouteResult? = null

    /**
     * Reads whatever the setters stored at call time, so all setters must run before this; nothing
     * checks that the required ones were called.
     */
    fun request() {
        sendSecondRouteRequest()
    }

    fun setIsUsedCard(isUsedCard: Boolean): SecondRoutePresenter {
        this.isUsedCard = isUsedCard
        return this
    }

    fun setCacheBean(cacheBean: PaymentCacheBean): SecondRoutePresenter {
        this.cacheBean = cacheBean
        return this
    }

    fun setCardBinData(cardBinData: CardBinData): SecondRoutePresenter {
        this.cardBinData = cardBinData
        return this
    }

    fun setCardSecondRouteModel(cardSecondRouteModel: CardSecondRouteModel): SecondRoutePresenter {
        this.cardSecondRouteModel = cardSecondRouteModel
        return this
    }

    fun setCreditCardViewItemModel(creditCardViewItemModel: CreditCardViewItemModel): SecondRoutePresenter {
        this.creditCardViewItemModel = creditCardViewItemModel
        return this
    }

    fun setIsPoint(isPoint: Boolean): SecondRoutePresenter {
        this.isPoint = isPoint
        return this
    }

    fun setIsSecondRoute(isSecondRoute: Boolean): SecondRoutePresenter {
        this.isSecondRoute = isSecondRoute
        return this
    }

    fun setLoadingText(loadingText: String): SecondRoutePresenter {
        this.loadingText = loadingText
        return this
    }

    fun setCallback(callback: SecondRouteResult): SecondRoutePresenter {
        this.callback = callback
        return this
    }

    private fun sendSecondRouteRequest() {
        if (isUsedCard) {
            // Without a selected card the method returns before sending, and neither callback
            // method is ever invoked.
            val selectedCard = creditCardViewItemModel ?: return
            PaymentSOTPClient.sendUsedCardSecondRequest(
                cardSecondRouteModel,
                selectedCard,
                cardBinData?.iDCardType ?: "",
                isSecondRoute,
                isPoint,
                object : PaySOTPCallback<UsedCardSecondResponse> {
                    override fun onSucceed(response: UsedCardSecondResponse) {
                        // Uses the first card of a non-empty list; an empty or missing list yields
                        // null, which is still passed to the copy helper below.
                        val creditCardModel = if (response.creditCardList != null && response.creditCardList?.size!! > 0) {
                            response.creditCardList?.get(0)
                        } else {
                            null
                        }
                        creditCardViewItemModel?.let {
                            // The flags here are true, false, while callSuccessBack copies with
                            // false, false.
                            CreditCardTransUtil.transFatherToChildClassFor3(it, creditCardModel, true, false)
                        }
                        callback?.onSucceed()
                    }

                    override fun onFailed(error: SOTPClient.SOTPError?) {
                        callback?.onFailed()
                    }
                }, loadingText, fragmentManger, true
            )
        } else {
            PaymentSOTPClient.sendGetCardInfo(
                cacheBean,
                cardBinData,
                fragmentManger,
                loadingText,
                object : PaySOTPCallback<QueryCardInfoByCardNoResponse> {
                    override fun onSucceed(response: QueryCardInfoByCardNoResponse) {
                        val result = response.result
                        val cardResult = findCard()
                        // Keeps only the coupons that filterCoupons returns from the card-bin
                        // discounts; its size decides the dialog path below.
                        val discountModel = filterCoupons(cardBinData?.discountModels)
                        discountMessage = getMessageByKey(result)

                        // Example: result 31 with exactly one filtered coupon skips to the
                        // single-coupon alert, but result 31 with two coupons reaches the result
                        // == 0 check and fails. Codes 32 to 34 are handled first regardless of
                        // coupon count.
                        if ((result != 35 && result != 31) || discountModel?.size != 1) {
                            if (result == 33 || result == 34 || result == 32) {
                                // When the card had discounts but none survive filtering, the
                                // discount is replaced with the first one that the amount still to
                                // pay and the card's supported keys allow, without asking the
                                // user.
                                if (!CommonUtil.isListEmpty(cardBinData?.discountModels) && CommonUtil.isListEmpty(discountModel)) {
                                    cacheBean?.discountCacheModel?.updateDiscount(
                                        getFirstSupportDiscount(cacheBean!!.discountInfoList,
                                            cacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue,
                                            cardResult?.supportedDiscountKeys
                                        )
                                    )
                                    callSuccessBack()
                                } else {
                                    // The filtered list may be empty here, which gives the
                                    // continue/cancel alert with no discount; a non-empty list
                                    // gives the choice list.
                                    showDiscountAlert(discountModel, null)
                                }

                                // Keeps codes 32 to 34 away from the success-or-failure check
                                // below.
                                return
                            }

                            // Any code other than 0 that reaches this point, such as an unlisted
                            // value, is reported as failure.
                            if (result == 0) {
                                callSuccessBack()
                            } else {
                                callback?.onFailed()
                            }
                        } else {
                            // Size 1 was checked in the condition, so index 0 exists; the null
                            // list sends showDiscountAlert to the confirm alert.
                            showDiscountAlert(null, discountModel[0])
                        }
                    }

                    override fun onFailed(error: SOTPClient.SOTPError?) {
                        callback?.onFailed()
                    }
                },
                true,
                true
            )
        }
    }

    /**
     * Returns the itemValue of the first cached card-bin message whose itemType equals the result
     * code; a missing or blank match falls back to the network-error string.
     */
    private fun getMessageByKey(key: Int): String {
        var discount = ""
        cacheBean?.cardBinMessageList?.firstOrNull { it.itemType == key }?.let {
            discount = it.itemValue
        }
        return if (discount.isBlank()) getString(R.string.pay_foundation_network_error) else discount
    }

    /**
     * Copies the first card-bin card into both the selected pay-info card and the card page's
     * selected card before reporting success; either target being null just skips that copy.
     */
    private fun callSuccessBack() {
        val creditCardModel = findCard()
        cacheBean?.selectPayInfo?.selectCardModel?.let {
            CreditCardTransUtil.transFatherToChildClassFor3(
                it,
                creditCardModel,
                false,
                false
            )
        }
        cacheBean?.cardViewPageModel?.selectCreditCard?.let {
            CreditCardTransUtil.transFatherToChildClassFor3(
                it,
                creditCardModel,
                false,
                false
            )
        }
        callback?.onSucceed()
    }

    private fun findCard(): CreditCardModel? {
        // Yields null when cacheBean, its list or its contents are missing; otherwise it returns
        // element 0.
        return if (cacheBean?.cardBinCreditCardList == null || (if (cacheBean != null) cacheBean?.cardBinCreditCardList else null)!!.size <= 0) {
            null
        } else {
            if (cacheBean != null) cacheBean?.cardBinCreditCardList?.get(0) else null
        }
    }

    private fun showDiscountAlert(
        discountInfos: ArrayList<PDiscountInformationModel>?,
        discountInfo: PDiscountInformationModel?
    ) {
        val activity = CtripPayInit.getCurrentActivity()
        // With no FragmentActivity in front, the method returns and the callback is never invoked,
        // so the caller waits with no result.
        if (activity !is FragmentActivity) return
        // An empty or null list shows a two-button alert: continue applies discountInfo, which may
        // be null, then succeeds, and cancel reports failure.
        if (CommonUtil.isListEmpty(discountInfos)) {
            AlertUtils.showExcuteWithoutTitle(activity, discountMessage, getString(R.string.continue_pay), getString(
                R.string.pay_cancel), "card.bin.dialog.discount", object : CtripDialogHandleEvent {
                override fun callBack() {
                    PayLogTraceUtil.logTrace("o_pay_second_route_discount_invalid_then_continue")
                    // In the single-coupon path this is that coupon; in the 32 to 34 path it is
                    // null.
                    cacheBean?.discountCacheModel?.updateDiscount(discountInfo)
                    callSuccessBack()
                }
            }, object : CtripDialogHandleEvent {
                override fun callBack() {
                    PayLogTraceUtil.logTrace("o_pay_second_route_discount_invalid_then_cancel")
                    callback?.onFailed()
                }

            })
        } else {
            // Recomputed from the same source as the items added below, so a clicked position
            // indexes the matching coupon.
            val filterDiscounts = filterCoupons(cardBinData?.discountModels)
            CommonChoiceView.Builder(activity).setMessage(discountMessage ?: "")
                .setBottom(
                    getString(R.string.pay_card_not_enough_item_close),
                    View.OnClickListener {
                        // The close button only removes the dialog and reports nothing through the
                        // callback.
                        PayLogTraceUtil.logTrace("o_pay_card_bin_discount_unselected_other_available")
                        CtripFragmentExchangeController.removeFragment(
                            activity.supportFragmentManager,
                            "card.bin.dialog.discount"
                        )
                    }
                )
                .setOnItemClickListener(object : CommonChoiceView.OnItemClickListener { override fun onItemClick(parent: CommonChoiceView, view: View, position: Int) {
                    PayLogTraceUtil.logTrace("o_pay_card_bin_discount_selected_other_available")
                    // The removal tag matches the one passed to showCustomDialog, so this closes
                    // the dialog shown below.
                    CtripFragmentExchangeController.removeFragment(
                        activity.supportFragmentManager,
                        "card.bin.dialog.discount"
                    )
                    val selectDiscount = filterDiscounts?.get(position)
                    cacheBean?.discountCacheModel?.updateDiscount(selectDiscount)
                    callSuccessBack()
                } }).apply {
                    filterDiscounts?.forEach {
                        addItem(it.discountTitle)
                    }
                }.build().also {
                    // The handler passed here is the only path in this branch that reports
                    // failure.
                    PayTypeFragmentUtil.showCustomDialog("card.bin.dialog.discount", activity,
                        object : CtripDialogHandleEvent {
                            override fun callBack() {
                                callback?.onFailed()
                            }
                        }, it)
                }
        }
    }

    /**
     * Implemented by the caller to receive the result; each call to request ends in at most one of
     * these.
     */
    interface SecondRouteResult {
        fun onSucceed()

        fun onFailed()
    }
}
