/*
 * Drives a card-number entry screen in the payment flow. submit reads and checks the typed number,
 * builds a CardBinData and sends a card-info request, and BusinessCallback routes the reply into
 * onResponse. onResponse reads the result code and matching cards from the shared
 * PaymentCacheBean. onCardBindSuccess then applies, in order, a pay-limit check, a discount dialog
 * for nonzero codes and a point-binding check, ending in cardBinCallback.onResult. The point path
 * may open a bind-card page and register for the activity's next intent, whose card info id
 * onNewIntent applies. Every method first asks ASMUtils.getInterface for an object under its key
 * and index, and if one exists, hands the call to its accessFunc and skips its own body.
 */
package ctrip.android.pay.presenter

import android.content.Intent
import android.util.Pair

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CreditCardUtil
import ctrip.android.pay.foundation.util.PaySpanFormatter
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.fragment.CardBinFragment
import ctrip.android.pay.view.iview.ICardBinView
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.android.pay.view.utils.MyAccountUtil
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.utils.filterCoupons
import ctrip.android.pay.view.utils.getFirstSupportDiscount
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.utils.showDiscountAlert
import ctrip.android.pay.view.viewmodel.CardBinData
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.StringUtil

/**
 * cacheBean supplies result codes, messages and card lists. callback receives the final card with
 * a discount and a flag that is 1 after the bind-card page and 0 otherwise. discount and
 * fromRecommend together choose between ordinary-pay and other behaviour in handlePointResult and
 * supportOverseaCard.
 */
class CardBinPresenter(cacheBean: PaymentCacheBean?, callback: CardBinFragment.CardBinCallback?, discount: PDiscountInformationModel?, fromRecommend: Boolean) : CommonPresenter<ICardBinView>(), NewIntentListener {

    companion object {
        /**
         * Tag passed to AlertUtils for the point-binding dialog in showPointAlert.
         */
        const val TAG_DIALOG_POINT = "card.bin.dialog.point"
        const val TAG_DIALOG_DISCOUNT = "card.bin.dialog.discount"
    }

    private var mCacheBean: PaymentCacheBean? = cacheBean
    private var cardBinCallback: CardBinFragment.CardBinCallback? = callback
    private var discount: PDiscountInformationModel? = discount
    /**
     * Card number captured by checkData and copied onto the matched card model in
     * onCardBindSuccess, so submit must run before a response is handled.
     */
    private var cardNo = ""
    /**
     * Card found by findCard for the last response; dialog callbacks and onNewIntent read it after
     * onCardBindSuccess has returned.
     */
    private var cardTableModel: CreditCardViewItemModel? = null
    /**
     * Request data built by submit; its discountModels and pointAlert are read when the response
     * is handled.
     */
    private var cardBinData: CardBinData? = null
    /**
     * Reset on each successful match to whether the card's type category is
     * PaymentCardTypeCategoryEnum.NULL, and passed unchanged to every onResult call.
     */
    private var isDebitAli = true
    /**
     * Built just before handleDiscountResult runs, which shows it as the dialog text.
     */
    private var discountMessage: String? = null
    private var fromDebit: Boolean? = null
    private var fromRecommend: Boolean = fromRecommend
    /**
     * Log model built once from the constructor's cache bean and shared by logCode and logTrace.
     */
    private var mLogModel = LogTraceUtil.getLogTraceViewModel(mCacheBean)

    private fun onResponse() {
        // When an object is registered for this key and index, the call is forwarded to its
        // accessFunc and the body below does not run; the same check opens every method here.
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 1) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }

        // The outcome is read from the cache bean, not from the response object passed to
        // onSucceed.
        val result: Int? = mCacheBean?.cardBinResult
        var msg: String? = null

        when (result) {
            // Codes 0 and 31 to 35 mean a card match, and any nonzero one turns on the discount
            // dialog: 33 calls onCardBindSuccess(card, true, 33), while 0 calls it with false and
            // 0.
            0, 31, 32, 33, 34, 35 -> {
                cardTableModel = findCard()
                if (null == cardTableModel) {
                    // No stored card matched, so the text for message key 2 is shown, the same key
                    // used for result code 2.
                    msg = getMessageByKey(2)
                    PayLogTraceUtil.logTrace("o_pay_card_bin_card_model_null", Pair("msg", msg.toString()))
                } else {
                    onCardBindSuccess(cardTableModel!!, result != 0, result!!)
                }
            }
            // Codes 1 to 3 log their own code and use the result itself as the message key. Any
            // other code, or null, shows nothing and only reaches the trace below.
            1 -> {
                logCode("c_pay_error_bin1_new")
                msg = getMessageByKey(result!!)
            }
            2 -> {
                logCode("c_pay_error_bin2_new")
                msg = getMessageByKey(result!!)
            }
            3 -> {
                logCode("c_pay_bank_maintenance_new")
                msg = getMessageByKey(result!!)
            }
        }
        // A non-empty message means the entry stays open: a toast is shown and the keyboard is
        // brought back for another attempt.
        if (!StringUtil.emptyOrNull(msg)) {
            CommonUtil.showToast(msg)
            this.view?.showSoftInput()
        }

        PayLogTraceUtil.logTrace("o_pay_card_bin_result", Pair("result", result.toString()), Pair("msg", msg.toString()))
    }

    private fun onCardBindSuccess(cardTableModel: CreditCardViewItemModel, discountAlert: Boolean = false, rc: Int = 0) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 2) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 2).accessFunc(2, arrayOf<Any?>(cardTableModel, discountAlert, rc), this)
            return
        }

        // A zero limit means no limit. The elvis binds before the comparison, so a missing amount
        // counts as 0. Example: limit 50000 and still-to-pay 80000 gives true.
        val isLimted: Boolean = if (cardTableModel.maxPayLimitAmount.priceValue != 0L && mCacheBean?.giftCardViewPageModel?.stillNeedToPay?.priceValue ?: 0L > cardTableModel.maxPayLimitAmount.priceValue) {
            true
        } else false

        // Copies the typed number onto the stored model before it is handed to any callback.
        cardTableModel.cardNum = cardNo
        isDebitAli = cardTableModel.cardTypeCategory == PaymentCardTypeCategoryEnum.NULL
        // Only cards whose category is not NULL get the limit dialog. Its text is text-list entry
        // 31000101-15 with {0} replaced by the currency sign plus the limit, or a default string
        // when that entry is empty.
        if (!isDebitAli && isLimted) {
            var dialogTip = mCacheBean?.getStringFromTextList("31000101-15")
            dialogTip = if (dialogTip.isNullOrEmpty()) {
                getString(R.string.pay_card_limit_default_info)
            } else {
                dialogTip?.replace("{0}", getString(R.string.pay_rmb) + cardTableModel.maxPayLimitAmount.priceValueForDisplay)
            }
            // The first handler clears the half-screen fragments and tells the fragment tagged
            // PayTypeFragment, if present, that entry finished; the trailing lambda clears the
            // entered number.
            view?.fragment?.let {
                AlertUtils.showExcute(it, "", dialogTip, it.getString(R.string.pay_change_pay_type), it.getString(R.string.pay_reinput), "DIALOG_CARD_BIN_CARD_AMOUNT_LIMITED", false, false,
                        CtripDialogHandleEvent {
                            removeHalfScreenAllFragment(it.fragmentManager)
                            val fragment = it.fragmentManager?.findFragmentByTag("PayTypeFragment")
                            if (fragment != null) {
                                (fragment as CardBinFragment.OnCardbinFinishClickListener).onCardbinFinishClick(true)
                            }
                        }) { view?.clearEditText() }
            }
        }
        // A limited card stops here whether or not the dialog was shown, so no onResult fires from
        // this method.
        if (isLimted) return
        // Handlers are tried in order: the discount dialog (only when discountAlert is set), then
        // point binding, then a plain result. Each sets handled once it has taken over the flow.
        var handled = false
        if (discountAlert) {
            // The dialog text is the card-bin message stored under the result code.
            discountMessage = buildDiscountMessage(rc)
            val discountKey = cardTableModel.supportedDiscountKeys
            handled = handleDiscountResult(rc, discountKey)
        }
        if (!handled) {
            // handleDiscountResult returns true on every path, so this runs only when
            // discountAlert is false, that is, for result code 0.
            handled = handlePointResult(cardTableModel)
        }
        if (!handled) {
            // No dialog is needed, so the entry screen closes and the card is returned with the
            // presenter's own discount and flag 0.
            view?.fragment?.dismissSelf()
            cardBinCallback?.onResult(cardTableModel, isDebitAli, discount, 0)
        }
        PayLogTraceUtil.logTrace(
            "o_pay_card_bin_success", Pair("handled", handled.toString()),
            Pair("discountAlert", discountAlert.toString())
        )
    }

    /**
     * Only stores the flag; supportOverseaCard also sets it.
     */
    fun setFromDebit(fromDebit: Boolean) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 3) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 3).accessFunc(3, arrayOf<Any?>(fromDebit), this)
            return
        }

        this.fromDebit = fromDebit
    }

    /**
     * Inner class, so the request's callbacks can reach onResponse and the presenter's cache bean.
     */
    inner class BusinessCallback : PaySOTPCallback<QueryCardInfoByCardNoResponse> {
        override fun onSucceed(response: QueryCardInfoByCardNoResponse) {
            if (ASMUtils.getInterface("e0dd54e0db157346719af6c7f0c07493", 1) != null) {
                ASMUtils.getInterface("e0dd54e0db157346719af6c7f0c07493", 1).accessFunc(1, arrayOf<Any?>(response), this)
                return
            }

            onResponse()
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            if (ASMUtils.getInterface("e0dd54e0db157346719af6c7f0c07493", 2) != null) {
                ASMUtils.getInterface("e0dd54e0db157346719af6c7f0c07493", 2).accessFunc(2, arrayOf<Any?>(error), this)
                return
            }

            // A null error shows nothing, and the keyboard is not reshown on failure.
            error?.run {
                CommonUtil.showToast(errorInfo)
            }
        }
    }

    private fun requestCardInfo(cardBinData: CardBinData?) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 4) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 4).accessFunc(4, arrayOf<Any?>(cardBinData), this)
            return
        }

        // No request is sent when the view or its fragment is gone. The fragment's manager and the
        // default loading text are passed along with a new BusinessCallback.
        view?.fragment?.run {
            PaymentSOTPClient.sendGetCardInfo(mCacheBean, cardBinData, fragmentManager, ctrip.android.pay.foundation.util.getString(R.string.pay_loading_default_text), BusinessCallback())
        }
    }

    fun logPage() {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 5) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 5).accessFunc(5, arrayOf<Any>(), this)
            return
        }

        // Logs the pay_bin page with the request id, the business type and the order id as text,
        // which is empty without order info. Nothing is logged without a cache bean.
        mCacheBean?.run {
            var orderId = ""
            if (null != orderInfoModel) {
                orderId = "" + orderInfoModel.orderID
            }
            payLogPage("pay_bin", orderId, requestID, busType.toString())
        }

    }

    /**
     * Records a code against mLogModel; onResponse uses it for result codes 1 to 3.
     */
    fun logCode(code: String) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 6) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 6).accessFunc(6, arrayOf<Any?>(code), this)
            return
        }

        PayLogTraceUtil.logCode(mLogModel, code)
    }

    /**
     * Trace counterpart of logCode, used by the discount dialog callbacks.
     */
    private fun logTrace(code: String) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 7) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 7).accessFunc(7, arrayOf<Any?>(code), this)
            return
        }

        PayLogTraceUtil.logTrace(mLogModel, code)
    }

    //将给的参数 从mCacheBean.getCardBinMessageList中寻找itemtype 相等的itemvalue
    private fun getMessageByKey(key: Int): String {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 8) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 8).accessFunc(8, arrayOf<Any?>(key), this) as String
        }

        // The first entry whose itemType equals key wins, and return@run ends the scan. Example:
        // key 2 with entries of type 1 and 2 returns the type-2 value.
        var message = ""
        mCacheBean?.cardBinMessageList?.run {
            forEach {
                if (it.itemType == key) {
                    message = it.itemValue
                    return@run
                }
            }
        }
        // A missing list, no match or a blank value all fall back to the network-error string, so
        // callers get a non-null result.
        return if (message.isBlank()) getString(R.string.pay_foundation_network_error) else message
    }

    private fun handleDiscountResult(result: Int, supportedDiscountKeys: String): Boolean {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 9) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 9).accessFunc(9, arrayOf<Any?>(result, supportedDiscountKeys), this) as Boolean
        }

        // Codes 33 and 34 clear all half-screen fragments before any dialog is chosen.
        if (result == 33 || result == 34) { //优惠方式
            removeHalfScreenAllFragment(view?.fragment?.fragmentManager)
        }
        // Coupons are filtered from the discount models carried on the request data.
        val coupons = filterCoupons(cardBinData?.discountModels)
        // Single-coupon case for codes 31 and 35: the dialog offers just that one coupon.
        if (coupons != null && (result == 35 || result == 31) && coupons.size == 1) {
            // Choosing returns the chosen discount, continuing returns no discount, and cancelling
            // keeps the entry open with the keyboard shown.
            showDiscountAlert(view?.fragment, discountInfoList = null, discount = coupons[0], text = discountMessage, discountCallback = object : PayDiscountPresenter.DiscountCallback {
                override fun onChooseDiscount(discount: PDiscountInformationModel?) {
                    if (ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 3) != null) {
                        ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 3).accessFunc(3, arrayOf<Any?>(discount), this)
                        return
                    }

                    logTrace("o_pay_card_bin_discount_invalid_then_continue")
                    view?.fragment?.dismissSelf()
                    cardBinCallback?.onResult(cardTableModel, isDebitAli, discount, 0)
                }

                override fun onContinue() {
                    if (ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 2) != null) {
                        ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 2).accessFunc(2, arrayOf<Any>(), this)
                        return
                    }

                    logTrace("o_pay_card_bin_discount_invalid_then_continue")
                    view?.fragment?.dismissSelf()
                    cardBinCallback?.onResult(this@CardBinPresenter.cardTableModel, isDebitAli, null, 0)
                }

                override fun onCancel() {
                    if (ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 1) != null) {
                        ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }

                    logTrace("o_pay_card_bin_discount_invalid_then_cancel")
                    view?.showSoftInput()
                }
            })
            return true
        }
        // Discounts were present but none passed the filter, so no dialog is shown. The first
        // supported discount for the remaining amount and the card's keys is returned at once.
        // This path requires a non-null cache bean.
        if (cardBinData?.discountModels?.isNotEmpty() == true && coupons.isNullOrEmpty()) {
            cardBinCallback?.onResult(cardTableModel, isDebitAli, getFirstSupportDiscount(this.mCacheBean!!.discountInfoList, this.mCacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue, supportedDiscountKeys), 0)
            view?.fragment?.dismissSelf()
            return true
        }

        //弹优惠券选择
        showDiscountAlert(view?.fragment, discountInfoList = coupons, discount = null, text = discountMessage, discountCallback = object : PayDiscountPresenter.DiscountCallback {
            // In all other cases the filtered coupon list is offered. Picking one returns it,
            // continuing returns no discount, and cancelling keeps entry open.
            override fun onChooseDiscount(discount: PDiscountInformationModel?) {
                if (ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 3) != null) {
                    ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 3).accessFunc(3, arrayOf<Any?>(discount), this)
                    return
                }

                logTrace("o_pay_card_bin_discount_selected_other_available")
                view?.fragment?.dismissSelf()
                cardBinCallback?.onResult(cardTableModel, isDebitAli, discount, 0)
            }

            override fun onContinue() {
                if (ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 2) != null) {
                    ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 2).accessFunc(2, arrayOf<Any>(), this)
                    return
                }

                logTrace("o_pay_card_bin_discount_invalid_then_continue")
                view?.fragment?.dismissSelf()
                cardBinCallback?.onResult(cardTableModel, isDebitAli, null, 0)
            }

            override fun onCancel() {
                if (ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 1) != null) {
                    ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }

                logTrace("o_pay_card_bin_discount_unselected_other_available")
                view?.showSoftInput()
            }
        })

        // Reaching this line means a dialog now owns the flow and will deliver the result itself.
        return true
    }

    private fun handlePointResult(cardTableModel: CreditCardViewItemModel): Boolean {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 10) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 10).accessFunc(10, arrayOf<Any?>(cardTableModel), this) as Boolean
        }

        val pointInfo = cardTableModel.pointInfo
        // Ordinary pay (no discount and not from recommend) asks first with the point alert.
        // Otherwise, a card that supports points and needs a bound id goes straight to the
        // bind-card page.
        if (discount == null && !fromRecommend) { //普通支付
            if (pointInfo.pointSupported && pointInfo.bindIdRequired) {
                // Requires cardBinData and its pointAlert to be non-null here.
                showPointAlert(cardBinData?.pointAlert!!)
                return true
            }
        } else {
            if (pointInfo.pointSupported && pointInfo.bindIdRequired) {
                go2H5BindCardPage()
                return true
            }
        }

        // False when the card does not both support points and need a bound id, which lets
        // onCardBindSuccess finish normally.
        return false
    }

    private fun showPointAlert(b: String) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 11) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 11).accessFunc(11, arrayOf<Any?>(b), this)
            return
        }

        view?.fragment?.let {
            // The first handler opens the bind-card page. The second closes the screen and returns
            // the card with the presenter's discount and flag 0.
            AlertUtils.showExcute(it, "", b, getString(R.string.pay_foundation_bind_bank_card), getString(R.string.pay_foundation_cancel_and_pay_directly), TAG_DIALOG_POINT, false, false, false, CtripDialogHandleEvent {
                go2H5BindCardPage()
            }, CtripDialogHandleEvent {
                it.dismissSelf()
                cardBinCallback?.onResult(this.cardTableModel, isDebitAli, this.discount, 0)
            })
        }
    }

    /**
     * Returns whether to show a text, paired with the text; only ordinary pay consults display
     * setting 108.
     */
    fun supportOverseaCard(fromDebit: Boolean): kotlin.Pair<Boolean, String>? {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 12) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 12).accessFunc(12, arrayOf<Any?>(fromDebit), this) as kotlin.Pair<Boolean, String>?
        }

        this.fromDebit = fromDebit
        // Debit entry never shows it.
        if (fromDebit) {
            return kotlin.Pair(false, "")
        } else if (discount == null && !fromRecommend) {
            mCacheBean?.run {
                val deleteForbidText = getStringFromPayDisplaySettings(108)
                // A blank setting gives (false, ""); otherwise the result is (true, text).
                return if (deleteForbidText.isNullOrBlank()) {
                    kotlin.Pair(false, "")
                } else {
                    kotlin.Pair(true, deleteForbidText)
                }
            }
            // Reached only when there is no cache bean.
            return null
        }
        return kotlin.Pair(false, "")
    }

    private fun checkData(): Boolean {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 13) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 13).accessFunc(13, arrayOf<Any>(), this) as Boolean
        }

        // Stores the number for later steps. A null view counts as empty and triggers the toast.
        cardNo = view?.getCardNum() ?: ""
        val isEmpty = cardNo.isEmpty()
        if (isEmpty) {
            CommonUtil.showToast(getString(R.string.error_input_card_number))
        }
        return !isEmpty
    }

    fun submit() {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 14) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 14).accessFunc(14, arrayOf<Any>(), this)
            return
        }

        // Order matters: checkData fills cardNo before CardBinData is built from it, and the
        // evaluated discount is attached before the request is sent.
        if (checkData()) {
            view?.hideSoftInput()
            cardBinData = CardBinData(cardNo)
            val evaluateDiscount = PaymentUtil.evaluateDiscount(discount)
            cardBinData?.discountSubModel = evaluateDiscount
            requestCardInfo(cardBinData)
        }
    }

    private fun findCard(): CreditCardViewItemModel? {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 15) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 15).accessFunc(15, arrayOf<Any>(), this) as CreditCardViewItemModel?
        }

        var ret: CreditCardViewItemModel? = null

        // Returns the first list entry that the database resolves to a model. A null or empty
        // list, or no hit, gives null, which onResponse treats as message key 2.
        val cards = mCacheBean?.cardBinCreditCardList
        cards?.forEach {
            ret = PaymentDBUtil.getCardTableModelsFromDB(it, false)
            if (ret != null) {
                return ret
            }
        }

        return ret
    }

    private fun buildDiscountMessage(rc: Int): String {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 16) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 16).accessFunc(16, arrayOf<Any?>(rc), this) as String
        }

        // Discount text shares the card-bin message table, keyed by the result code.
        return getMessageByKey(rc)
    }

    fun getMyAccountText(cacheBean: PaymentCacheBean?): CharSequence {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 17) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 17).accessFunc(17, arrayOf<Any?>(cacheBean), this) as CharSequence
        }

        // Two-colour text built from the tip template and the account part. It is empty when there
        // is no cache bean or no account info.
        if (cacheBean != null && cacheBean.myAccountInfo != null) {
            return PaySpanFormatter.getBuilder(PaySpanFormatter.PaySpanFormatStyles()).
                setNormalColor(FoundationContextHolder.context, R.color.pay_color_474747).
                setSpecialColor(FoundationContextHolder.context, R.color.pay_color_ff6c3f).
                format(getString(R.string.pay_my_account_paypage_tip), MyAccountUtil.getMyAccountPartText(cacheBean))
        }
        return ""
    }

    /**
     * 跳转h5 绑定卡
     */
    private fun go2H5BindCardPage() {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 18) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 18).accessFunc(18, arrayOf<Any>(), this)
            return
        }

        // The merchant number comes from text-list key 31000101-Point-GotoWallet-MerchantNo, and
        // the card id from the matched model's reference id. The listener is registered only when
        // the hosting activity is a CtripOrdinaryPayActivity.
        PayPointPresenter.go2H5BindCardPageForNewCard(
                context = view?.fragment?.getContext(), merchantNo = this.mCacheBean?.getStringFromTextList("31000101-Point-GotoWallet-MerchantNo"), cardInfoId = cardTableModel?.mCardNoRefID?.toString())
        (view?.fragment?.activity as? CtripOrdinaryPayActivity)?.addOnNewIntentListener(this)
    }

    override fun onNewIntent(intent: Intent?) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 19) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 19).accessFunc(19, arrayOf<Any?>(intent), this)
            return
        }

        (view?.fragment?.activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(this)

        // The listener was removed just above, so only one intent is handled per trip to the bind
        // page. A missing extra reads as an empty string.
        val cardInfoId = intent?.getStringExtra("point_params_info_id") ?: ""

        // Only an id that CreditCardUtil accepts replaces the model's cardInfoId, and the old
        // value is kept in origCardInfoId first.
        if (!CreditCardUtil.isIllegalsCardinfoId(cardInfoId)) {
            cardTableModel?.run {
                origCardInfoId = this.cardInfoId
            }
            cardTableModel?.run {
                this.cardInfoId = cardInfoId
            }
        }

        // The result is delivered with flag 1 whether or not the id was replaced, and then the
        // screen closes.
        cardBinCallback?.onResult(cardTableModel, isDebitAli, discount, 1)

        view?.fragment?.run {
            dismissSelf()
        }
    }

    override fun detachView() {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 20) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 20).accessFunc(20, arrayOf<Any>(), this)
            return
        }

        // Also unregisters the new-intent listener, found through the view after
        // super.detachView() has run.
        super.detachView()
        (view?.fragment?.activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(this)
    }
}
