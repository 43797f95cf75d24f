/*
 * Keeps one shared set of payment amounts and flags, and turns them into the label of a watched
 * TextView. Callers reset it with initParams, then set the order amount, currency and a few flags
 * through setters that only store values. The coupon, points, gift card, pay type, installment and
 * real-name setters each call build, which redraws the watched view through buildText.
 * getAmountLong works out the amount due from orderAmount and sets the decreased flag, which
 * decreased() reports and logs. The view is held through a weak reference, so this shared object
 * does not keep it alive.
 */
package ctrip.android.pay.business.amount

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getDimension
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.StringUtil
import java.lang.ref.WeakReference

/**
 * 主币种金额
 */
class CostAmount private constructor(){

    companion object{

        /**
         * Created once, up front, and shared by every caller, so values from an earlier flow
         * remain until initParams is called.
         */
        private val HOLDER = CostAmount()

        fun getInstance(): CostAmount {
            return HOLDER
        }
    }

    private var orderAmount = 0L
    private var couponAmount = 0L
    private var giftCardAmount = 0L
    private var pointUsedAmount = 0L
    private var takeSpendcouponAmount = 0L
    private var canActivate = false
    private var isGurantee = false
    private var cardStatusBitMap = 0
    /**
     * Once the view has been collected, build does nothing and getBottomText returns an empty
     * string.
     */
    private var watchTextView = WeakReference<TextView>(null)
    /**
     * -1 means no pay type is selected; buildText then shows only the plain guarantee/pay label.
     * Every type compared below is a single bit value, such as 2 or 512.
     */
    private var selectPayType = -1
    private var currency = ""
    private var willUpdate = true
    private var isVersionBOfTakeSpend = false
    private var pointUsed = false
    /**
     * Reset and recomputed on every getAmountLong call, so it only reflects the latest inputs.
     */
    private var decreased = false
    private var disableCouponAmount = false

    private var takeSpendStageCount  = 0//拿去花分期数

    private var isNeedRealName = false


    /**
     * Only stores the view; nothing is drawn until buildText or a setter that calls build runs.
     */
    fun watch(textView: TextView):CostAmount{
        watchTextView = WeakReference(textView)
        return this
    }

    /**
     * This setter and the next three only store their value, unlike the discount setters further
     * down, so the label keeps its old text until something triggers a redraw.
     */
    fun currency(mainCurrency: String): CostAmount {
        currency = mainCurrency
        return this
    }

    // orderPrice
    fun orderAmount(amount: Long): CostAmount {
        orderAmount = amount
        return this
    }

    fun canActivateWithTakeSpend(activate:Boolean): CostAmount {
        canActivate = activate
        return this
    }

    fun isGurantee(gurantee: Boolean): CostAmount {
        isGurantee = gurantee
        return this
    }


    fun cardStatusBitMap(bitMap:Int): CostAmount {
        cardStatusBitMap = bitMap
        return this
    }

    /**
     * Leaves watchTextView, selectPayType, isNeedRealName and isVersionBOfTakeSpend as they were,
     * and does not redraw the label.
     */
    fun initParams(): CostAmount {
        orderAmount = 0
        couponAmount = 0
        giftCardAmount = 0
        pointUsedAmount = 0
        takeSpendcouponAmount = 0
        canActivate = false
        isGurantee = false
        cardStatusBitMap = 0
        takeSpendStageCount = 0
        currency =  ""
        willUpdate = true
        pointUsed = false
        decreased = false
        disableCouponAmount = false
        return this
    }

    // 优惠券
    fun couponAmount(amount: Long): CostAmount {
        couponAmount = amount
        // Redraws right away so the label shows the new amount; this does nothing when no live
        // view is watched.
        build()
        return this
    }

    //不使用优惠券
    fun disableCouponAmount(disable:Boolean): CostAmount {
        disableCouponAmount = disable
        build()
        return this
    }

    //积分抵现
    fun pointUsedAmount(amount: Long): CostAmount {
        pointUsedAmount = amount
        build()
        return this
    }

    //使用积分抵现
    fun pointUsed(isUse: Boolean): CostAmount {
        pointUsed = isUse
        build()
        return this
    }

    //优惠
    fun takeSpendcouponAmount(amount: Long): CostAmount {
        takeSpendcouponAmount = amount
        build()
        return this
    }

    //礼品卡
    fun giftCardAmount(amount: Long): CostAmount {
        giftCardAmount = amount
        build()
        return this
    }

    //支付方式
    fun selectPayType(type:Int):CostAmount{
        selectPayType = type
        build()
        return this
    }

    //拿去花分期数
    fun takeSpendStageCount(stageCount:Int):CostAmount{
        takeSpendStageCount = stageCount
        build()
        return this
    }

    private fun getAmount(): CharSequence {
        return toDecimalString(getAmountLong())
    }

    fun isNeedRealName(needRealName:Boolean): CostAmount {
        isNeedRealName = needRealName
        build()
        return this
    }

    /**
     * Example: orderAmount 10000, giftCardAmount 2000, pay type 2 with pointUsed and
     * pointUsedAmount 500, couponAmount 1000 gives 10000-2000-500-1000 = 6500, with decreased set
     * to true. Points never set decreased.
     */
    fun getAmountLong(): Long{
        var main = orderAmount
        main -= giftCardAmount
        // Cleared first so that an earlier call's discount cannot leave the flag set.
        decreased = false
        // 银行卡
        if (selectPayType == 2 && pointUsed){
            main -= pointUsedAmount
        }
        // The coupon applies to every pay type unless it is disabled or its amount is not
        // positive.
        if(!disableCouponAmount && couponAmount > 0) {
            main -= couponAmount
            decreased = true
        }

        // 拿去花
        if (selectPayType == 512 && takeSpendcouponAmount > 0) {
            main -= takeSpendcouponAmount
            decreased = true
        }
        return main
    }

    /**
     *  1.支付方式
     *  2.amount
     *  3.icon
     */
    fun buildText(textView: TextView) {
        // Without a pay type, a positive order amount and a currency, there is nothing priced to
        // show, so only the action word is written.
        if (selectPayType == -1  || orderAmount <= 0 || StringUtil.emptyOrNull(currency)) {
            attchToText(textView, if (isGurantee) "担保" else "支付")
            return
        }
        val payTypeStringBuilder  = StringBuilder()
        when (selectPayType) {
            2 -> {
                // Tests bit 18 (value 262144) of cardStatusBitMap by itself to pick between the
                // two card labels.
                payTypeStringBuilder.append(if (cardStatusBitMap and (1 shl 18) == 1 shl 18) "闪游卡" else "银行卡")
            }
            4 -> {
                payTypeStringBuilder.append( "支付宝")
            }
            8 -> {
                payTypeStringBuilder.append("微信")
            }
            16 -> {
                payTypeStringBuilder.append("线下")
            }
            128 ->{
                payTypeStringBuilder.append("积分")
            }
            256 -> {
                payTypeStringBuilder.append("度小满")
            }
            512 -> {
                payTypeStringBuilder.append(buildTakeSpendText())
            }
            1024 -> {
                payTypeStringBuilder.append( "QQ钱包")
            }
            2048 -> {
                payTypeStringBuilder.append("SAMSUNG PAY")
            }
            8192 -> {
                payTypeStringBuilder.append(if(isGurantee) "建行龙支付" else "建行龙")
            }
            16384 ->{
                payTypeStringBuilder.append("微信代付")
            }
            32768 ->{
                payTypeStringBuilder.append("云闪付")
            }
            65536 ->{
                payTypeStringBuilder.append("小米 PAY")
            }
            131072 ->{
                payTypeStringBuilder.append("华为 PAY")
            }
            262144 -> {
                payTypeStringBuilder.append("添加新卡并")
            }
            else -> payTypeStringBuilder.append("")
        }
        // Unknown pay types append an empty string, so they fall back to the plain label.
        if (StringUtil.emptyOrNull(payTypeStringBuilder.toString())) {
            attchToText(textView, if (isGurantee) "担保" else "支付")
            return
        }

        // Example: type 512, stageCount 3, with canActivate and isNeedRealName both false, gives
        // "拿去花分期". Any other case ends with 担保 or 支付.
        payTypeStringBuilder.append( if (selectPayType == 512
                    && !canActivate && takeSpendStageCount > 1 && !isNeedRealName) "分期" else if (isGurantee) "担保" else "支付")
        val amountSpannableBuilder = SpannableStringBuilder()

        // When the take-spend account still has to be bound or activated, the label shows only the
        // action text, with no currency or amount.
        if (selectPayType == 512 && (isNeedRealName || canActivate)){
            val priceStringBuilder = StringBuilder(payTypeStringBuilder)
            amountSpannableBuilder.append(priceStringBuilder)

            // 设置整体样式
            if(textView.paint.measureText(priceStringBuilder.toString()) > getDimension(R.dimen.pay_dimens_300dp)){
                amountSpannableBuilder.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_16_ffffff),
                    0, priceStringBuilder.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }else{
            // typeLength is where the currency symbol starts, so the 14 style covers exactly that
            // symbol. For example, a five-character label and a one-character symbol give a span
            // from 5 to 6.
            val typeLength = payTypeStringBuilder.toString().length
            val currencyIcon = CharsHelper.getFormatCurrency(currency)
            val priceStringBuilder = StringBuilder(payTypeStringBuilder)
            priceStringBuilder.append(currencyIcon).append(getAmount())
            amountSpannableBuilder.append(priceStringBuilder)

            // 设置整体样式
            if(textView.paint.measureText(priceStringBuilder.toString()) > getDimension(R.dimen.pay_dimens_300dp)){
                amountSpannableBuilder.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_16_ffffff),
                    0, priceStringBuilder.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // 设置币种样式
            amountSpannableBuilder.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_14_ffffff),
                typeLength, typeLength + currencyIcon.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        attchToText(textView, amountSpannableBuilder)
    }

    //绑定银行卡第一次立减优惠
    fun buildForFirstOrderDiscount(textView: TextView) {
        // Uses the same layout as the priced branch of buildText, but with a fixed prefix and the
        // pay_text_16/pay_text_14 styles. It does not check the pay type, amount or currency
        // first.
        val amountSpannableBuilder = SpannableStringBuilder()
        val stringBuilder = StringBuilder()
        stringBuilder.append("绑定银行卡并支付 ")
        // The count includes the prefix's trailing space, so the currency span starts just after
        // it.
        val typeLength = stringBuilder.toString().length
        val currencyIcon = CharsHelper.getFormatCurrency(currency)
        val priceStringBuilder = StringBuilder(stringBuilder)
        priceStringBuilder.append(currencyIcon).append(getAmount())
        amountSpannableBuilder.append(priceStringBuilder)

        // 设置整体样式
        if(textView.paint.measureText(priceStringBuilder.toString()) > getDimension(R.dimen.pay_dimens_300dp)){
            amountSpannableBuilder.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_16),
                0, priceStringBuilder.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 设置币种样式
        amountSpannableBuilder.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_14),
            typeLength, typeLength + currencyIcon.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        attchToText(textView, amountSpannableBuilder)
    }

    /**
     * A pending real-name binding takes precedence over activation when both flags are set.
     */
    private fun buildTakeSpendText(): String {
        var takeSpendText = "拿去花"
        takeSpendText =
            if (isNeedRealName) "同意协议，绑定拿去花并" else if (canActivate) "同意协议，开通拿去花并" else takeSpendText
        return takeSpendText
    }


    /**
     * Every setter that calls this redraws the whole label from the current state.
     */
    private fun build(){
        watchTextView.get()?.let {
            buildText(it)
        }
    }

    /**
     * Accepts a null view and skips the assignment in that case.
     */
    private fun attchToText(textView: TextView?, text: CharSequence){
        textView?.text = text
    }

    /**
     * Returns what the view currently shows, which may have been set by code outside this class.
     */
    fun getBottomText(): CharSequence {
        watchTextView.get()?.let {
           return it.text
        }
        return ""
    }

    /**
     * Calls getAmountLong first so the flag matches the current values. The trace event is logged
     * on every call that returns true, so repeated calls log repeatedly.
     */
    fun decreased(): Boolean{
        getAmountLong()
        val result = decreased && willUpdate
        if (result){
            PayLogTraceUtil.logTrace("o_pay_payment_discount_decreased")
        }
        return result
    }
}
