/*
 * Helpers for the bank-card binding screens: they build the clickable agreement sentence, keep a
 * card-number EditText grouped in blocks of four digits, work out a foreign-card fee from an order
 * amount and a rate, and copy, check and log card input. verifyCardInputItems drives checking: it
 * clears old highlights, asks CardInforUtil for errors, highlights each one, toasts only the first
 * and calls clearCvv for a CVV error. realSaveDataToCardViewPageModel copies BankCardPageModel
 * values into CreditCardViewPageModel only for the fields the CardInputItemModel asks for and
 * blanks the rest. The object holds no mutable state; only the TextWatcher made by
 * fillBankNumSpace keeps values between its own callbacks.
 */
package ctrip.android.pay.business.bankcard.utils

import android.app.Activity
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.util.Pair
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.bankcard.ivew.IPayCreditCardView
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.fragment.getPayCardHalfFragmentShowing
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.business.h5.PayJumpUtil
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.business.viewmodel.BillAddressViewModel
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.foundation.view.component.NoLineClickSpan
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.business.handle.PriceType
import ctrip.foundation.FoundationContextHolder
import ctrip.android.view.h5.CtripH5Manager

/**
 * 绑卡中间件信息封装
 */
object BusinessCardUtil {
    const val FORMAT_NUM = 4 //每4位加一个空格
    /**
     * Length of one formatted group: four digits plus the separating space, so in "1234 5678" the
     * groups start at 0 and 5.
     */
    const val COUNT_SPACE = FORMAT_NUM + 1
    @JvmField
    val FIRST_ORDER_BTNSTYLE = 1 // 首次支付
    @JvmField
    val COMMON_BTNSTYLE = 2 // 公共类型


    /**
     * 绑卡支付协议展示，支持有的渠道只展示快捷支付协议，有的渠道显示快捷支付协议和第三方银行协议
     *
     * @param activity
     * @param fastText
     * @param bankText
     * @param bustype
     * @param requestid
     * @param orderid
     * @param agid
     * @param fastTextLogCode
     * @param bankTextLogCode
     * @return
     */
    fun buildAgreement(activity: Activity, fastText: String?, bankText: String?,
                       bustype: Int, requestid: String, orderid: Long, agid: String,
                       fastTextLogCode: String, bankTextLogCode: String): SpannableString {
        // The init flag picks the layout: when set, only the fixed built-in agreement name is
        // shown and fastText, bankText, agid and both log codes are ignored; otherwise
        // buildAgreement2 uses them.
        val smsSupportTakeSpend = CtripPayInit.isSupportSMSVerifyWithTakeSpend()
        return if (smsSupportTakeSpend)
            buildAgreement(activity, bustype, requestid, orderid)
        else
            buildAgreement2(activity, fastText,
                    bankText, bustype, requestid, orderid, agid,
                    fastTextLogCode, bankTextLogCode)
    }




    fun buildAgreement(activity: Activity, bustype: Int,
                       requestid: String, orderid: Long): SpannableString {

        val protocolName = "快捷支付协议"
        // The agreement name is wrapped in 《》 after a fixed lead-in, and the brackets are part of
        // the clickable range.
        val protocol = String.format("已阅读并同意《%1\$s》", protocolName)
        val span = SpannableString(protocol)
        // A base text style covers the whole sentence; the agreement range later gets a second
        // style from CodeBasedThemeHelper on top of it.
        span.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_14_666666), 0, protocol.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Clicking logs the order id, request id and business type, then opens the card agreement
        // page.
        val spanNoLine = NoLineClickSpan(View.OnClickListener {
            payLogCode("c_pay_payway_agreement", "$orderid", requestid, "$bustype")
            PayJumpUtil.jumpCardAgreementPage(activity)
        })
        var startPro: Int
        var endPro: Int
        var proLength: Int

        // Two extra characters cover 《 and 》: a six-character name gives an eight-character range
        // starting at the 《.
        proLength = protocolName.length + 2
        startPro = protocol.indexOf("《" + protocolName)
        endPro = startPro + proLength

        span.setSpan(spanNoLine, startPro, endPro, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //协议字体样式
        span.setSpan(TextAppearanceSpan(FoundationContextHolder.context, CodeBasedThemeHelper.getStyleId(5)),
                startPro, endPro,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return span
    }


    /**
     *
     * @param activity
     * @param fastText
     * @param bankText
     * @param bustype
     * @param requestid
     * @param orderid
     * @param agid
     * @param fastTextLogCode       快捷支付协议日志code
     * @param bankTextLogCode   第三方协议日志code
     * @return
     */
    fun buildAgreement2(activity: Activity, fastText: String?,
                        bankText: String?, bustype: Int, requestid: String, orderid: Long, agid: String?,
                        fastTextLogCode: String, bankTextLogCode: String): SpannableString {
        // agreementTitle is never empty here, which is why agreementTitle!! below cannot throw.
        val agreementTitle = if (!TextUtils.isEmpty(fastText)) fastText else "快捷支付协议"
        val protocol = String.format("已阅读并同意《%1\$s》", agreementTitle)

        // Without bankText this part is empty and the sentence holds one agreement only.
        val bankProtocal = if (!TextUtils.isEmpty(bankText)) String.format("和《%1\$s》", bankText) else ""
        val text = "$protocol$bankProtocal"
        val span = SpannableString(text)
        span.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_14_666666), 0, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With a custom fastText the click opens an H5 page built from it with type 1; with no
        // fastText it opens the built-in card agreement page. In both cases an empty
        // fastTextLogCode falls back to a fixed log code, and the two fallbacks differ.
        val spanSpecialProtocolWithoutLine = NoLineClickSpan(View.OnClickListener {
            if (!TextUtils.isEmpty(fastText)) {
                CtripH5Manager.goToH5Container(activity, PayJumpUtil.buildAgreementUrl(bustype, orderid,
                        fastText, java.lang.Long.valueOf(1), ""), "")
                if (TextUtils.isEmpty(fastTextLogCode))
                    payLogCode("c_pay_payway_agreement_2", orderid.toString(), requestid, bustype.toString())
                else
                    payLogCode(fastTextLogCode, orderid.toString(), requestid, bustype.toString())
            } else {
                PayJumpUtil.jumpCardAgreementPage(activity)
                if (TextUtils.isEmpty(fastTextLogCode))
                    payLogCode("c_pay_payway_agreement", orderid.toString(), requestid, bustype.toString())
                else
                    payLogCode(fastTextLogCode, orderid.toString(), requestid, bustype.toString())

            }
        })

        // Searched in protocol, the first part, so the range points at the first agreement even if
        // bankText repeats the title. Example: a four-character title found at index 6 gives the
        // range 6 to 12, covering 《 through 》.
        val startPro = protocol.indexOf("《$agreementTitle")
        val endPro = startPro + agreementTitle!!.length + 2
        span.setSpan(spanSpecialProtocolWithoutLine, startPro, endPro, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(TextAppearanceSpan(FoundationContextHolder.context, CodeBasedThemeHelper.getStyleId(5)),
                startPro, endPro, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (!TextUtils.isEmpty(bankText)) {
            // The bank agreement click logs first, with the same empty-code fallback, then opens
            // an H5 page built with type 3 and agid.
            val spanBankProtocolWithoutLine = NoLineClickSpan(View.OnClickListener {
                if (TextUtils.isEmpty(bankTextLogCode))
                    payLogCode("c_pay_payway_special_agreement", orderid.toString() + "", requestid + "", bustype.toString() + "")
                else
                    payLogCode(bankTextLogCode, orderid.toString() + "", requestid + "", bustype.toString() + "")
                CtripH5Manager.goToH5Container(activity, PayJumpUtil.buildAgreementUrl(bustype, orderid, bankText,
                        java.lang.Long.valueOf(3), agid), "")
            })
            // Searched in the full text, since this part follows protocol; the !! holds because
            // this block runs only for a non-empty bankText.
            val otherProtocolStart = text.indexOf("《$bankText")
            val otherProtocolEnd = otherProtocolStart + bankText!!.length + 2
            span.setSpan(spanBankProtocolWithoutLine, otherProtocolStart, otherProtocolEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(TextAppearanceSpan(FoundationContextHolder.context, CodeBasedThemeHelper.getStyleId(5)),
                    otherProtocolStart, otherProtocolEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return span
    }



    /**
     * 卡号输入框，每4位插入一个空格
     */
    fun fillBankNumSpace(etBankNum: EditText, maxLength: Int, isInCardBin: Boolean) {
        // One watcher per call; it reformats the whole text on each change instead of patching the
        // edited range.
        etBankNum.addTextChangedListener(object : TextWatcher {
            // Set in beforeTextChanged when the edit starts at a space or just after one, so a
            // deletion there can also remove the digit beside the space.
            internal var before2HasSpace: Boolean = false
            internal var beforeLength: Int = 0
            internal var beforeLengthWithouSpace: Int = 0

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val textBeforeStart = s.toString().substring(0, start)
                // Spaces before the edit point, assuming the old text was grouped: start 7 in
                // "1234 56" gives 7 / 5 = 1.
                val oldSpaceCount = textBeforeStart.length / COUNT_SPACE
                var bankNumStr = s.toString()
                // Without this the regrouping below would put the removed space straight back and
                // the backspace would seem to do nothing.
                if (before2HasSpace && beforeLength - s.length == 1) {
                    //删除的是空格时，连同空格前的字符一起删除
                    bankNumStr = bankNumStr.substring(0, start - 1) + bankNumStr.substring(start, s.length)
                }

                // Regroup from scratch: strip all spaces, then emit four-digit groups. The loop
                // runs only while more than four digits remain, so "12345678" gives "1234 " and
                // then the tail "5678", with no trailing space.
                bankNumStr = bankNumStr.replace(" ", "")
                var newBank = ""
                var i = 0
                while (i < bankNumStr.length - FORMAT_NUM) {
                    newBank = newBank + bankNumStr.substring(i, i + FORMAT_NUM) + " "
                    i += FORMAT_NUM
                }
                newBank = newBank + bankNumStr.substring(i, bankNumStr.length)
                // start + 1 == s.length means one character was added at the very end; only
                // lengths 4, 8 and 12 get the trailing space, so a sixteenth digit never does.
                if ((bankNumStr.length == 4 || bankNumStr.length == 8 || bankNumStr.length == 12) && count > 0 && start + 1 == s.length) {
                    //在末尾输满一组时补上空格
                    newBank += " "
                }

                // The listener is removed around setText, since setText would otherwise call
                // onTextChanged again on the text just written.
                etBankNum.removeTextChangedListener(this)
                etBankNum.setText(newBank)
                // Counts the spaces that fall between the edit start and the end of the inserted
                // text. Example: from "1234 " typing "5" gives start 5, oldSpaceCount 1, and (5 -
                // 5 + 1) / 4 = 0. The cursor then lands at 6, right after the "5".
                val newSpaceCount = (start - oldSpaceCount * COUNT_SPACE + count) / FORMAT_NUM
                // The cursor goes past the inserted text plus the spaces newly placed before it,
                // clamped to the text length.
                if (newBank.length <= maxLength) {
                    val newSelection = start + count + newSpaceCount
                    if (newSelection > newBank.length) {
                        etBankNum.setSelection(newBank.length)
                    } else {
                        etBankNum.setSelection(newSelection)

                        // After an edit beside a space, a cursor that would sit right after a
                        // space is moved before it, unless it is at the end of the text.
                        if (before2HasSpace && newSelection != newBank.length && newSelection > 1) {
                            if (newBank[newSelection - 1] == ' ') {
                                etBankNum.setSelection(newSelection - 1)
                            }
                        }
                    }
                } else {
                    // Formatted text longer than maxLength puts the cursor at maxLength.
                    etBankNum.setSelection(maxLength)
                }
                etBankNum.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Two cases: the character at start is a space and start is not at the end, or the
                // character before start is a space with start above 1.
                before2HasSpace = if (start != s.length && start > 0 && s[start] == ' ') {
                    true
                } else {
                    start > 1 && s[start - 1] == ' '
                }
                // The old length lets onTextChanged tell a single-character deletion from other
                // edits.
                beforeLength = s.length

                beforeLengthWithouSpace = s.toString().replace(" ", "").length
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * 计算第三方渠道-国际卡手续费
     *
     * @param stillNeedToPay        订单金额
     * @param foreignCardCharge 手续费比例（万分之几）
     */
    fun getForeignCardFee(stillNeedToPay: PriceType, foreignCardCharge: Int = 0): Int {
        // The charge is in ten-thousandths of the amount: priceValue 20000 with rate 150 gives
        // 20000 * 150 / 10000 = 300 before conversion.
        var foreignCardFree: Int
        try {
            // The product goes through toDecimalString, is rounded to a whole number and
            // multiplied by 100, so every non-error result is a multiple of 100.
            foreignCardFree = Math.round(toDecimalString(stillNeedToPay.priceValue * foreignCardCharge / 10000).toFloat())
            return foreignCardFree * 100
        } catch (e: Exception) {
            // Any exception, such as a string that toFloat cannot parse, is printed and logged,
            // and the fee falls back to 0.
            e.printStackTrace()
            PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_error", Pair.create("error info", e.message))
        }

        return 0
    }

    /**
     * 计算合作方手续费
     *
     * @param isHaveForeignCardCharge   是否需要手续费
     * @param stillNeedToPay            订单金额
     * @param foreignCardCharge         手续费比例
     */
    fun calculateForeignCardFree(isHaveForeignCardCharge: Boolean, stillNeedToPay: PriceType, foreignCardCharge: Int = 0): Int {
        // The fee applies only when the flag is set and the rate is positive; a rate of 0 or below
        // returns 0 without calling getForeignCardFee.
        if (isHaveForeignCardCharge && foreignCardCharge > 0) {
            return getForeignCardFee(stillNeedToPay, foreignCardCharge)
        }
        return 0
    }

    /**
     * Marks a field as in error: the holder's view is selected, the text is optionally cleared,
     * and focus is taken or dropped. A null holder does nothing.
     */
    fun setEditTextSelectWithError(viewHolder: CardBaseViewHolder?, shouldBeRequestFocus: Boolean, shouldCleanEditText: Boolean) {
        if (viewHolder == null) {
            return
        }
        if (viewHolder.view != null) {
            viewHolder.view.isSelected = true
        }
        if (viewHolder.editText != null) {
            if (shouldCleanEditText) {
                viewHolder.editText.setText("")
            }
            if (shouldBeRequestFocus) {
                viewHolder.editText.requestFocus()
            } else {
                viewHolder.editText.clearFocus()
            }
        }
    }

    /**
     * 清除CVV编辑框的内容
     */
    fun clearCvv(fragmentManager: FragmentManager?): Boolean {
        if (fragmentManager == null) return false
        // Returns true only when getPayCardHalfFragmentShowing finds a fragment whose credit card
        // view has a CVV holder; otherwise nothing is cleared.
        val fragment = getPayCardHalfFragmentShowing(fragmentManager)
        if (fragment?.getPayCreditCardView() != null) {
            val viewHolder = fragment.getPayCreditCardView()?.mCvvViewHolder
            if (viewHolder != null) {
                viewHolder.clearContent()
                return true
            }
        }
        return false
    }

    /**
     * 记录短信验证的异常组合
     *
     * @param fetched 获取到短信数据
     * @param typed   手动输入
     * @param hasRfId   收到rfid
     */
    fun logSmsStrategy(fetched: Boolean, typed: Boolean, hasRfId: Boolean) {
        // Five of the eight flag combinations are logged; the other three all have hasRfId true
        // and are not the fetched-without-typing case, and they log nothing.
        if (fetched.not() && typed.not() && hasRfId.not()) {
            //没获取到短信，没手动输入，没rfid
            payLogCode("c_pay_smserror_1")
        } else if (fetched && typed.not() && hasRfId) {
            //获取到短信，没手动输入，有rfid
            payLogCode("c_pay_smserror_2")
        } else if (fetched && typed.not() && hasRfId.not()) {
            //获取到短信，没手动输入，没rfid
            payLogCode("c_pay_smserror_3")
        } else if (fetched.not() && typed && hasRfId.not()) {
            //没获取到，手动输入，没rfid
            payLogCode("c_pay_smserror_4")
        } else if (fetched && typed && hasRfId.not()) {
            //获取到短信，手动输入，没rfid
            payLogCode("c_pay_smserror_5")
        }
    }

    fun isNewCard(operateEnum: PayCardOperateEnum?): Boolean {
        // Only ADD and HAS_REALNAME count as a new card; null and every other value give false.
        return operateEnum == PayCardOperateEnum.ADD
                || operateEnum == PayCardOperateEnum.HAS_REALNAME
    }

    /**
     * 更新提交按钮使用优惠立减显示
     *
     * @param discount
     */
    fun updateSubmitBtn(discount: PDiscountInformationModel?) {
        // Only discountType 1 sets the coupon amount; any other type or a null discount sets 0,
        // clearing an earlier amount on CostAmount.getInstance().
        if (discount != null && discount.discountType == 1) {
            //立减
            CostAmount.getInstance().couponAmount(discount.discountAmount)
        } else {
            CostAmount.getInstance().couponAmount(0)
        }
    }

    /**
     * 把填写的数据写入到cardViewPageModel
     *
     * @param cardViewPageModel
     * @param cardDataStorageModel
     * @param cardInputItemModel
     */
    fun realSaveDataToCardViewPageModel(cardViewPageModel: CreditCardViewPageModel?, cardDataStorageModel: BankCardPageModel?,
                                        cardInputItemModel: CardInputItemModel?) {
        //以下为填充数据的入口
        if (cardInputItemModel != null && cardInputItemModel.isNeedBankCardNO() && cardViewPageModel != null) {
            // The card number is copied only when needed and cardViewPageModel is non-null; unlike
            // the fields below, it is never blanked.
            cardViewPageModel.selectCreditCard?.cardNum = cardDataStorageModel?.cardInfoModel?.cardNameModel?.bankCardNO
        }

        // Every following field keeps one rule: copy from cardDataStorageModel when the input item
        // needs it, else reset. A null cardInputItemModel therefore resets them all.
        if (cardInputItemModel != null && cardInputItemModel.isNeedExpireDate()) {
            cardViewPageModel?.selectCreditCard?.expireDate = cardDataStorageModel?.expireDate
        } else {
            cardViewPageModel?.selectCreditCard?.expireDate = ""
        }

        if (cardInputItemModel != null && cardInputItemModel.isNeedCvv()) {
            cardViewPageModel?.cvvNo = cardDataStorageModel?.cvv
        } else {
            cardViewPageModel?.cvvNo = ""
        }

        if (cardInputItemModel != null && cardInputItemModel.isNeedName()) {
            cardViewPageModel?.cardHolderName = cardDataStorageModel?.cardHolder
        } else {
            cardViewPageModel?.cardHolderName = ""
        }

        if (cardInputItemModel != null && cardInputItemModel.isNeedCardIssuingCountry()) {
            cardViewPageModel?.cardBankCountry = cardDataStorageModel?.cardBankCountry
        } else {
            cardViewPageModel?.cardBankCountry = ""
        }

        if (cardInputItemModel != null && cardInputItemModel.isNeedIssuingBank()) {
            cardViewPageModel?.cardBank = cardDataStorageModel?.cardBank
        } else {
            cardViewPageModel?.cardBank = ""
        }

        if (cardInputItemModel != null && cardInputItemModel.isNeedBillAddress()) {
            cardViewPageModel?.billAddress = cardDataStorageModel?.billAddress
        } else {
            // Bill address and ID card are reset to new empty models rather than to null.
            val billAddress = BillAddressViewModel()
            cardViewPageModel?.billAddress = billAddress
        }

        // ID data is copied when either the ID type or the ID number is needed.
        if ((cardInputItemModel != null && cardInputItemModel.isNeedIdType()) || (cardInputItemModel != null && cardInputItemModel.isNeedIdCardNumber())) {
            cardViewPageModel?.idCard = cardDataStorageModel?.idCardChildModel
            cardViewPageModel?.idCard?.iDCardNo = cardDataStorageModel?.idCardChildModel?.iDCardNo
        } else {
            cardViewPageModel?.idCard = IDCardChildModel()
        }

        if (cardInputItemModel != null && cardInputItemModel.isNeedMobilePhone()) {
            cardViewPageModel?.selectCreditCard?.phoneNO = cardDataStorageModel?.phoneNO
        } else {
            cardViewPageModel?.selectCreditCard?.phoneNO = ""
        }
        if (cardInputItemModel != null && cardInputItemModel.isNeedPhoneVerifyCode()) {
            cardViewPageModel?.verifyNo = cardDataStorageModel?.verifyCode
        } else {
            // Without a verify code, referenceID on the selected card is cleared too.
            cardViewPageModel?.verifyNo = ""
            cardViewPageModel?.selectCreditCard?.referenceID = ""
        }
    }

    /**
     * 绑卡点击按钮校验
     */
    fun verifyCardInputItems(fragmentManager: FragmentManager?, isFromSms: Boolean, payCreditCardView: IPayCreditCardView?,
                             bankCardPageModel: BankCardPageModel?, cacheBean: PayBaseCacheBean?, isHasInputItems: Boolean = true): BankCardPageModel? {
        // With no input items, validation is skipped and the given model, or a new empty one, is
        // returned.
        if (!isHasInputItems){
            return bankCardPageModel ?: BankCardPageModel()
        }
        var isErrorShown = false
        var receiverModel: BankCardPageModel? = null
        // If the view, the page model or the cache bean is null, checking is skipped and null is
        // returned.
        if (payCreditCardView != null && bankCardPageModel != null && cacheBean != null) {
            // Old highlights are cleared first so only this round's errors stay marked.
            payCreditCardView.resetHighLightView()
            val list = CardInforUtil.checkCreditCardValue(CardInforUtil.getPayOrderModel(cacheBean),
                    payCreditCardView.cardInputItemModel, bankCardPageModel, isFromSms)
            if (list != null && list.isNotEmpty()) {
                for (errorInfo in list) {
                    // Every error is highlighted, but only the first gets true as the second
                    // argument and a toast.
                    payCreditCardView.hightLightView(errorInfo, !isErrorShown)
                    if (isErrorShown.not()) {
                        CommonUtil.showToast(getString(errorInfo.errorInfoResId))
                        isErrorShown = true
                        // CVV 校验失败时清空 CVV 输入
                        if (errorInfo.errorType == 11) {
                            clearCvv(fragmentManager)
                        }
                    }
                }
            } else {
                // Only a null or empty error list makes the input model the result, so a non-null
                // return means the input passed.
                receiverModel = bankCardPageModel
            }
        }
        return receiverModel
    }

}
