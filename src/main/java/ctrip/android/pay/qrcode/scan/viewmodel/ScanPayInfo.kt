/*
 * Builds the payment display state from a scan-pay list response. On construction it stores the
 * coupon and card lists, converts the order amount to cents and selects the card whose record ID
 * matches the response default. It also picks the first coupon as the selected one. Validity is
 * cleared when the amount is not positive or no card matches. The text methods derive labels from
 * the current selection; amountText subtracts the coupon's value in cents from the order amount.
 * The setters change the selection afterwards, and a card switch replaces the coupon list and
 * resets the chosen coupon to its first entry.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan

import ctrip.android.pay.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.sender.service.model.QROrderInfoModel
import ctrip.business.ViewModel

data class ScanPayInfo(val requestURL : String, val response: QRCodePayListResponse) : ViewModel(){
    private var selectCard = QRCardInfoModel()
    /**
     * Null here means no coupon is selected; initSelectCoupon returns null when the list is empty.
     */
    private var selectCoupon : QRCouponInfoModel? = QRCouponInfoModel()
    private var couponList = arrayListOf<QRCouponInfoModel>()
    private var bankCardList = arrayListOf<QRCardInfoModel>()
    private var isValidated: Boolean = false
    // order amount in cents
    private var orderAmount: Long = 0

    var isSupportFingerPay : Boolean = false
        private set

    /**
     * Validity starts true, and the amount check or the card lookup below can clear it.
     */
    init {
        this.isValidated = true

        // A null list in the response keeps the empty default, so later size checks and loops see
        // an empty list.
        response.couponList?.apply {
            couponList = this
        }
        response.bankCardList?.apply {
            bankCardList = this
        }
        try {
            // For example "12.34" becomes 1234; a parse failure leaves 0, which the next check
            // treats as invalid.
            orderAmount = response.orderInfoModel.amount.toBigDecimal().movePointRight(2).toLong()
        }catch (e: Throwable){
            e.printStackTrace()
        }
        if(orderAmount <= 0){
            this.isValidated = false
        }
        var defaultCardRecordID = response.defaultCardRecordID
        // An empty list or an unmatched ID gives null, so selectCard stays a blank QRCardInfoModel
        // while validity is cleared.
        val tmpSelectCard = initSelectCard(defaultCardRecordID, bankCardList)
        if (tmpSelectCard == null) {
            this.isValidated = false
        }else{
            selectCard =  tmpSelectCard
        }

        selectCoupon = initSelectCoupon(couponList)
        // Any touchPayStatus other than 1 counts as finger pay being supported.
        isSupportFingerPay = response.touchPayInfoModel.touchPayStatus != 1
    }

    private fun initSelectCoupon(couponList: ArrayList<QRCouponInfoModel>): QRCouponInfoModel? {
        return if (couponList.size > 0) couponList[0] else null
    }

    /**
     * Linear scan that returns the first card whose cardRecordID equals selectID.
     */
    private fun initSelectCard(selectID : String, bankCardList: ArrayList<QRCardInfoModel>): QRCardInfoModel? {
        for (it in bankCardList) {
            if (selectID == it.cardRecordID) {
                return it
            }
        }
        return null
    }

    override fun isValidate(): Boolean {
        return isValidated
    }

    fun getCardList(): ArrayList<QRCardInfoModel>? = bankCardList
    fun getCouponInfos(): ArrayList<QRCouponInfoModel>? = couponList
    fun getSelectedCard(): QRCardInfoModel = selectCard!!
    fun getSelectedCoupon(): QRCouponInfoModel? = selectCoupon

    fun getBankIconURL(): String{
        return response.bankIcoUrl
    }

    fun fingerToken(): String?{
        return response.touchPayInfoModel.payToken
    }

    fun couponText(): CharSequence?{
        val coupon = getSelectedCoupon()
        if(coupon != null){
            // A discountAmount of "0" means no discount, and status bit 1 marks a random reduction
            // that shows no fixed amount.
            if(coupon.discountAmount == "0"){
                val content = "不使用优惠"
                val builder = SpannableStringBuilder(content)
                builder.setSpan(TextAppearanceSpan(CtripPayInit.application, R.style.pay_text_14_000000), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return builder
            }else if((coupon.status and 1) == 1){
                return "随机立减"
            }else{
                return "-"+coupon.discountAmount+"元"
            }
        }

        return ""
    }

    /**
     * Follows the same branches as couponText and returns cents; the no-discount case, the random
     * case and an unparsable amount all return 0.
     */
    private fun couponAmount(): Long{
        val coupon = getSelectedCoupon()
        if(coupon != null){
            if(coupon.discountAmount == "0"){
                return 0
            }else if((coupon.status and 1) == 1){
                return 0
            }else{
                try {
                    return coupon.discountAmount.toBigDecimal().movePointRight(2).toLong()
                }catch (e: Throwable){
                    e.printStackTrace()
                }
            }
        }

        return 0
    }

    fun cardInfoText(): CharSequence?{
        return getSelectedCard().bankItemInfo
    }

    fun orderInfoText(): CharSequence?{
        return response.orderInfoModel.desc
    }

    fun orderInfo(): QROrderInfoModel{
        return response.orderInfoModel
    }

    fun amountText(): CharSequence?{
        // With orderAmount 1234 and a coupon of "5" (500), amount is 734; a coupon larger than the
        // order clamps to 0.
        var amount = orderAmount - couponAmount()
        if(amount < 0){
            amount = 0
        }
        // The prefix includes its trailing space, so the smaller style covers the symbol and the
        // space, and the larger style covers only the number.
        val payStr = getString(R.string.pay_rmb)+" "
        val resultStr = payStr+toDecimalString(amount)
        val amountString = SpannableStringBuilder(resultStr)
        amountString.setSpan(TextAppearanceSpan(CtripPayInit.application, R.style.pay_text_23_000000), 0, payStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        amountString.setSpan(TextAppearanceSpan(CtripPayInit.application, R.style.pay_text_48_000000), payStr.length, resultStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return  amountString!!
    }

    fun setSelectCardWithCouponsInfo(data: PaywayWithCouponsInfo){
        // A null couponInfos keeps the old list, yet the coupon selection still resets to that
        // list's first entry.
        selectCard = data.selectCard
        setCoupons(data.couponInfos)
        selectCoupon = initSelectCoupon(couponList)
    }

    private fun setCoupons(couponList: ArrayList<QRCouponInfoModel>?) {
        if (couponList != null)
            this.couponList = couponList
    }

    /**
     * Accepts any coupon, or null, without checking it against couponList.
     */
    fun setSelectCoupon(coupon: QRCouponInfoModel?){
        this.selectCoupon = coupon
    }
}
