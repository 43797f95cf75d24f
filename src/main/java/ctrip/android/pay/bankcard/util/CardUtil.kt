/*
 * Shared helpers for the bank-card payment flow, holding no state beyond two constants. Some
 * methods read the payment cache and return a limit message, a foreign-card fee, a first-order
 * flag or a replacement operate enum. Others look up the showing card half-screen fragment through
 * a FragmentManager to clear the SMS code or CVV, check for an SMS field, or submit.
 * realSaveDataToCardViewPageModel copies entered values from a BankCardPageModel into a
 * CreditCardViewPageModel and blanks each field that is not required. verifyCardInputItems then
 * validates the input, highlights errors and toasts the first one.
 */
package ctrip.android.pay.bankcard.util

import android.util.Pair
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.bankcard.ivew.IPayCreditCardView
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.constant.PayErrorInfo
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.business.viewmodel.BillAddressViewModel
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.utils.getPayCardHalfFragmentShowing
import ctrip.business.handle.PriceType
import ctrip.foundation.util.StringUtil
import kotlin.math.roundToInt

object CardUtil {
    const val FIRST_ORDER_BTNSTYLE = 1
    const val COMMON_BTNSTYLE = 2

    /**
     * Returns a message when the card's nonzero maximum pay amount is below the gift-card page's
     * still-need-to-pay amount, where a missing amount counts as 0. For example, a limit of 50000
     * against 80000 still to pay gives a message, while a limit of 100000 gives null. The result
     * is also null for a null card or a zero limit.
     */
    fun isCardLimit(card: CreditCardViewItemModel?, cacheBean: PaymentCacheBean?): String? {
        // 0表示没有限制
        var limitInfo: String? = null
        if (card != null) {
            // A null limit amount passes this check, since null is not 0L, but the let below then
            // does nothing.
            if (card.maxPayLimitAmount?.priceValue != 0L) {
                card.maxPayLimitAmount?.priceValue?.let { cardLimitAmount ->
                    if (cardLimitAmount < (cacheBean?.giftCardViewPageModel?.stillNeedToPay?.priceValue
                                ?: 0L)) {
                        // When text-list entry "31000101-18" is empty or missing, the string
                        // resource default is used. Otherwise "{0}" in that entry is replaced by
                        // the RMB symbol followed by the display form of the limit.
                        limitInfo = if (StringUtil.emptyOrNull(cacheBean?.getStringFromTextList("31000101-18"))) {
                            R.string.pay_card_limit_default_info.getString()
                        } else {
                            cacheBean?.getStringFromTextList("31000101-18")?.replace("{0}", R.string.pay_rmb.getString() + card.maxPayLimitAmount?.priceValueForDisplay, false)
                        }
                    }
                }
            }
            // The trace is written for every non-null card, whether or not a limit message was
            // produced.
            payLogTrace("o_pay_card_limit_amount", cacheBean?.orderInfoModel?.orderID.toString(), cacheBean?.requestID, cacheBean?.busType.toString(), "","")
        }
        return limitInfo
    }

    /**
     * Multiplies the price value by the charge and divides by 10000 with Long integer division, so
     * the fraction is truncated. For example, 123456 × 150 gives 18518400, which becomes 1851.
     * That result goes through toDecimalString, is parsed as a Float, rounded to the nearest Int
     * and multiplied by 100. Any exception, such as a string toFloat cannot parse, is printed and
     * traced, and 0 is returned.
     */
    fun getForeignCardFee(stillNeedToPay: PriceType, foreignCardCharge: Int = 0): Int {
        try {
            return (toDecimalString(stillNeedToPay.priceValue * foreignCardCharge / 10000).toFloat()).roundToInt() * 100
        } catch (e: Exception) {
            e.printStackTrace()
            PayLogTraceUtil.logTrace(
                "o_pay_card_foreign_fee_error",
                Pair.create("error info", e.message)
            )
        }
        return 0
    }


    /**
     * Returns 0 without computing anything unless the card has a foreign charge and the rate is
     * positive, so a zero or negative rate never reaches getForeignCardFee.
     */
    fun calculateForeignCardFree(isHaveForeignCardCharge: Boolean, stillNeedToPay: PriceType, foreignCardCharge: Int = 0): Int {
        return if (isHaveForeignCardCharge && foreignCardCharge > 0) {
            getForeignCardFee(stillNeedToPay, foreignCardCharge)
        } else {
            0
        }
    }

    /**
     * Marks the holder's view as selected even when it has no edit text. The text is blanked only
     * on request, and the field then either takes focus or gives it up.
     */
    fun setEditTextSelectWithError(viewHolder: CardBaseViewHolder?, shouldBeRequestFocus: Boolean, shouldCleanEditText: Boolean) {
        viewHolder?.view?.setSelected(true)
        viewHolder?.editText?.let { editText ->
            if (shouldCleanEditText) {
                editText.setText("")
            }

            if (shouldBeRequestFocus) {
                editText.requestFocus()
            } else {
                editText.clearFocus()
            }
        }
    }


    /**
     * Returns true as soon as any PayUtil check reports a required field for this card and its
     * operate enum. The bank card number counts only when the card has no number yet. A null card
     * returns false.
     */
    fun hasInputItems(selectCreditCard: CreditCardViewItemModel?): Boolean {
        if (selectCreditCard != null) {
            if (PayUtil.needBankCardNO(selectCreditCard, selectCreditCard.operateEnum) && StringUtil.emptyOrNull(selectCreditCard.cardNum)) {
                return true
            }
            if (PayUtil.needExpireDate(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
            if (PayUtil.needCvv(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
            if (PayUtil.needName(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
            if (PayUtil.needCardBankCountry(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
            if (PayUtil.needCardBank(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
            if (PayUtil.needBillAddress(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
            if (PayUtil.needCardNo(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
            if (PayUtil.needCardType(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
            if (PayUtil.needPhoneNo(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
            if (PayUtil.needVerfyCode(selectCreditCard, selectCreditCard.operateEnum)) {
                return true
            }
        }
        return false
    }

    //清理验证码相关操作,清理短信字段和倒计时button状态
    fun clearVerifyCode(fragmentManager: FragmentManager?, resetResendButton: Boolean, clearReferenceID: Boolean): Boolean {
        if (fragmentManager == null) {
            return false
        } else {
            val payCardHalfFragment = getPayCardHalfFragmentShowing(fragmentManager)
            if (payCardHalfFragment != null) {
                val smsCodeViewHolder = payCardHalfFragment.getPayCreditCardView()?.getSmsCodeViewHolder()
                smsCodeViewHolder?.let {
                    it.smsCodeViewRole.clearSmsCode(clearReferenceID)
                    if (resetResendButton) {
                        it.smsCodeViewRole.resetCountdownImmediately()
                    }
                    return true
                }
            }
        }
        return false
    }


    /**
     * True only when the showing half-screen fragment has a credit card view that holds an SMS
     * code view holder. A null manager or no showing fragment gives false.
     */
    fun isSmsCodeOfCardNeeded(fragmentManager: FragmentManager?): Boolean {
        if (fragmentManager == null) {
            return false
        } else {
            val payCardHalfFragment = getPayCardHalfFragmentShowing(fragmentManager)
            return (payCardHalfFragment?.getPayCreditCardView() != null
                    && payCardHalfFragment.getPayCreditCardView()?.getSmsCodeViewHolder() != null)
        }
    }

    //清掉当前卡半屏页面中的cvv
    fun clearCvv(fragmentManager: FragmentManager?): Boolean {
        if (fragmentManager == null) {
            return false
        } else {
            val payCardHalfFragment = getPayCardHalfFragmentShowing(fragmentManager)
            val cvvViewHolder = payCardHalfFragment?.getPayCreditCardView()?.mCvvViewHolder
            cvvViewHolder?.let {
                cvvViewHolder.clearContent()
                return true
            }
        }
        return false
    }


    /**
     * Does nothing when no showing half-screen fragment is returned for the given manager.
     */
    fun submitCardPay(fragmentManager: FragmentManager?) {
        val payCardHalfFragment = getPayCardHalfFragmentShowing(fragmentManager)
        payCardHalfFragment?.submitCardPay()
    }

    /**
     * Logs one code for five of the eight flag combinations. The remaining three, where all three
     * flags are true or hasRfId is true while fetched is false, log nothing.
     */
    fun logSmsStrategy(fetched: Boolean, typed: Boolean, hasRfId: Boolean) {
        if (!fetched && !typed && !hasRfId) {
            payLogCode("c_pay_smserror_1")
            return
        } else if (fetched && !typed && hasRfId) {
            payLogCode("c_pay_smserror_2")
            return
        } else if (fetched && !typed && !hasRfId) {
            payLogCode("c_pay_smserror_3")
            return
        } else if (!fetched && typed && !hasRfId) {
            payLogCode("c_pay_smserror_4")
            return
        } else if (fetched && typed && !hasRfId) {
            payLogCode("c_pay_smserror_5")
            return
        }
    }

    /**
     * A null enum is not treated as a new card.
     */
    fun isNewCard(operateEnum: PayCardOperateEnum?): Boolean {
        return operateEnum == PayCardOperateEnum.ADD || operateEnum == PayCardOperateEnum.HAS_REALNAME//实名过的卡也当新卡处理
    }

    /**
     * Returns null, not false, when there is no selected card, so callers can tell "no card" apart
     * from "not a first-order card".
     */
    fun isCurrentCreditCardSupportFirstOrder(cacheBean: PaymentCacheBean?): Boolean? {
        // isFirstOrderDiscount -> 该卡是否是首单折扣卡
        if (cacheBean?.selectPayInfo?.selectCardModel != null) {
            return cacheBean?.selectPayInfo?.selectCardModel?.isFirstOrderDiscount
        } else {
            return null
        }
    }

    // 首单折扣卡且支持首单，当前优惠 discountStatus 含 8 时：
    //    有效的已绑卡 -> COMMON_CARD
    //    未绑卡且当前为添加卡 -> HAS_REALNAME
    // 否则返回 null
    fun updateFirstOrderOperateEnum(cacheBean: PaymentCacheBean?, currentOperateEnum: PayCardOperateEnum?): PayCardOperateEnum? {
        val creditCardViewItemModel = cacheBean?.selectPayInfo?.selectCardModel
        val currentDiscountModel = cacheBean?.discountCacheModel?.currentDiscountModel
        if (creditCardViewItemModel != null && creditCardViewItemModel.isFirstOrderDiscount && creditCardViewItemModel.isSupportFirstOrder) {
            // Bit 0 of cardStatusBitMap marks a bound card. For example, a map of 3 gives 3 and 1
            // = 1, which takes the bound branch, and a map of 2 takes the unbound branch.
            if (creditCardViewItemModel.cardStatusBitMap and 0b01 == 1) {
                // Expired bound cards fall through to the null result.
                if (creditCardViewItemModel.expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.NORMAL) {
                    // Bit 8 of discountStatus must be set. For example, a status of 12 gives 12
                    // and 8 = 8, which qualifies, while a status of 4 gives 0, which does not.
                    if (currentDiscountModel != null && currentDiscountModel.discountStatus and 8 == 8) {
                        return PayCardOperateEnum.COMMON_CARD
                    }
                }
            } else {
                if (currentDiscountModel != null && currentDiscountModel.discountStatus and 8 == 8) {
                    // Only ADD is switched. Any other operate enum on an unbound card gives null.
                    if (currentOperateEnum == PayCardOperateEnum.ADD) {
                        return PayCardOperateEnum.HAS_REALNAME
                    }
                }
            }
        }
        return null

    }

    /**
     * Sets the CostAmount singleton's coupon amount to the discount amount only for discount type
     * 1. Every other case writes 0, so an earlier coupon amount never survives a call.
     */
    fun updateSubmitBtn(discount: PDiscountInformationModel?) {
        if (discount != null && discount.discountType == 1) {
            CostAmount.getInstance().couponAmount(discount.discountAmount)
        } else {
            CostAmount.getInstance().couponAmount(0)
        }
    }

    /**
     * 将输入信息暂存到数据模型中；
     */
    fun realSaveDataToCardViewPageModel(cardViewPageModel: CreditCardViewPageModel?, cardDataStorageModel: BankCardPageModel?, cardInputItemModel: CardInputItemModel?) {
        // The card number is only ever written here and is never blanked, and it is skipped when
        // there is no selected card.
        if (cardInputItemModel?.isNeedBankCardNO == true && cardViewPageModel?.selectCreditCard != null) {
            cardViewPageModel.selectCreditCard?.cardNum = cardDataStorageModel?.cardInfoModel?.cardNameModel?.bankCardNO
        }
        if (cardInputItemModel?.isNeedExpireDate == true) {
            cardViewPageModel?.selectCreditCard?.expireDate = cardDataStorageModel?.expireDate
        } else {
            cardViewPageModel?.selectCreditCard?.expireDate = ""
        }
        if (cardInputItemModel?.isNeedCvv == true) {
            cardViewPageModel?.cvvNo = cardDataStorageModel?.cvv
        } else {
            cardViewPageModel?.cvvNo = ""
        }
        if (cardInputItemModel?.isNeedName == true) {
            cardViewPageModel?.cardHolderName = cardDataStorageModel?.cardHolder
        } else {
            cardViewPageModel?.cardHolderName = ""
        }
        if (cardInputItemModel?.isNeedCardIssuingCountry == true) {
            cardViewPageModel?.cardBankCountry = cardDataStorageModel?.cardBankCountry
        } else {
            cardViewPageModel?.cardBankCountry = ""
        }
        if (cardInputItemModel?.isNeedIssuingBank == true) {
            cardViewPageModel?.cardBank = cardDataStorageModel?.cardBank
        } else {
            cardViewPageModel?.cardBank = ""
        }
        if (cardInputItemModel?.isNeedBillAddress == true) {
            cardViewPageModel?.billAddress = cardDataStorageModel?.billAddress
        } else {
            cardViewPageModel?.billAddress = BillAddressViewModel()
        }
        // Either the ID type or the ID number being required is enough to copy the stored ID card
        // model.
        if (cardInputItemModel?.isNeedIdType == true || cardInputItemModel?.isNeedIdCardNumber == true) {
            cardViewPageModel?.idCard = cardDataStorageModel?.idCardChildModel
            cardViewPageModel?.idCard?.iDCardNo = cardDataStorageModel?.idCardChildModel?.iDCardNo

        } else {
            cardViewPageModel?.idCard = IDCardChildModel()
        }

        if (cardInputItemModel?.isNeedMobilePhone == true) {
            cardViewPageModel?.selectCreditCard?.phoneNO = cardDataStorageModel?.phoneNO
        } else {
            cardViewPageModel?.selectCreditCard?.phoneNO = ""
        }
        if (cardInputItemModel?.isNeedPhoneVerifyCode == true) {
            cardViewPageModel?.verifyNo = cardDataStorageModel?.verifyCode
        } else {
            cardViewPageModel?.verifyNo = ""
            // The reference ID is cleared together with the verify code, so no earlier SMS
            // reference remains on the card.
            cardViewPageModel?.selectCreditCard?.referenceID = ""
        }
    }

    /**
     * Skips validation and returns true when isHasInputItems is false. Otherwise it returns false
     * when checkCreditCardValue reports any error, and true when the list is null or empty.
     */
    fun verifyCardInputItems(fragmentManager: FragmentManager?, isFromSms: Boolean, payCreditCardView: IPayCreditCardView?, bankCardPageModel: BankCardPageModel?, cacheBean: PayBaseCacheBean?, isHasInputItems: Boolean = true): Boolean {
        if (!isHasInputItems) {
            return true
        }
        // Clears highlights from the previous run first, so only the current errors end up
        // highlighted.
        payCreditCardView?.resetHighLightView()
        val payErrorInfos: MutableList<PayErrorInfo>? = CardInforUtil.checkCreditCardValue(CardInforUtil.getPayOrderModel(cacheBean), payCreditCardView?.cardInputItemModel, bankCardPageModel, isFromSms)
        if (payErrorInfos != null && payErrorInfos.size > 0) {
            var flag = false
            for (payErrorInfo in payErrorInfos) {
                // Every error is highlighted, but the second argument is true only for the first
                // error. The toast and the CVV check below also run only for that first error.
                payCreditCardView?.hightLightView(payErrorInfo, !flag)
                if (!flag) {
                    CommonUtil.showToast(payErrorInfo.errorInfoResId.getString())
                    // cvv校验出错时清空cvv
                    if (payErrorInfo.errorType == 11) {
                        clearCvv(fragmentManager)
                    }
                    flag = true
                }
            }
            return false
        }
        return true
    }
}
