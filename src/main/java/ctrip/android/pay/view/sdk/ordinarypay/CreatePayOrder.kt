/*
 * Builds the ordinary-pay order request by wrapping another ICreatePayOrder and adding to it. Each
 * override takes the section object that the wrapped instance returns and overwrites fields on it
 * with values from the PaymentCacheBean that the same instance supplies. getPayOrderInfo calls the
 * header, payment type, order, restriction, merchant and extend builders in turn, puts their
 * results into one PayOrderInfo and serializes it with fastjson. The section builders assert that
 * the cache bean is non-null, and only getPayOrderInfo checks this before calling them.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import com.alibaba.fastjson.JSON
import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.auth.model.AccountInfo
import ctrip.android.pay.business.initpay.ICreatePayOrder
import ctrip.android.pay.business.initpay.model.InvoiceInfo
import ctrip.android.pay.business.initpay.model.MerchantInfo
import ctrip.android.pay.business.initpay.model.OrderInfo
import ctrip.android.pay.business.initpay.model.PayExtend
import ctrip.android.pay.business.initpay.model.PayOrderInfo
import ctrip.android.pay.business.initpay.model.PayRestrict
import ctrip.android.pay.business.initpay.model.PaymentType
import ctrip.android.pay.business.initpay.model.RequestHeader
import ctrip.android.pay.foundation.util.formatF2Y
import ctrip.android.pay.sender.cachebean.PaymentCacheBean

/**
 * getCacheBean and getRequestHeader pass straight through, so this wrapper can stand wherever the
 * wrapped ICreatePayOrder is expected.
 */
class CreatePayOrder(private val createPayOrder: ICreatePayOrder<PaymentCacheBean>) :
    ICreatePayOrder<PaymentCacheBean> {


    /**
     * 获取PayOrderInfo 的JSON串
     */
    fun getPayOrderInfo(): String {
        // When ASMUtils returns a handler for index 1 of this key, the result of its accessFunc
        // replaces the whole method body. Indexes 2 to 8 below do the same for the other methods.
        if (ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 1) != null) { return ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 1).accessFunc(1, arrayOf<Any>(), this) as String }
        // A null cache bean makes the method return an empty string instead of JSON, which also
        // keeps the builders below from reaching their !! assertions.
        if (createPayOrder.getCacheBean() != null) {
            val payOrderInfoModel = PayOrderInfo()
            // The header comes straight from the wrapped instance, while the other sections go
            // through this class's overrides so that the cache values are applied.
            payOrderInfoModel.header = createPayOrder.getRequestHeader()
            payOrderInfoModel.paymentType = getPaymentType()
            payOrderInfoModel.order = getOrderInfo()
            payOrderInfoModel.payRestrict = getPayRestrict()
            payOrderInfoModel.merchant = getMerchant()
            payOrderInfoModel.payExtend = getPayExtend()
            // With fastjson's default settings, fields left null by the builders are left out of
            // the string.
            return JSON.toJSONString(payOrderInfoModel)
        }
        return ""
    }

    /**
     * 获取payInfo 里order 信息
     */
    override fun getOrderInfo(): OrderInfo {
        if (ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 2) != null) { return ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 2).accessFunc(2, arrayOf<Any>(), this) as OrderInfo }
        // also changes and returns the same OrderInfo object that the wrapped instance built, so
        // any field not overwritten here keeps the wrapped value.
        return createPayOrder.getOrderInfo().also {
            it.externalNo = createPayOrder.getCacheBean()!!.orderInfoModel.externalNOForGroup
            it.exchangeRate = createPayOrder.getCacheBean()!!.exchange
            // The boolean is sent as a string: true becomes "1" and false becomes "0".
            it.autoApplyBill = if (createPayOrder.getCacheBean()!!.orderInfoModel.isAutoApplyBill) "1" else "0"
            it.payDeadLine = createPayOrder.getCacheBean()!!.lastPayForTime
            it.orderAvailableTime =
                    createPayOrder.getCacheBean()!!.availableTime
        }
    }

    /**
     * 获取payInfo里 payType 信息
     */
    override fun getPaymentType(): PaymentType {
        if (ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 3) != null) { return ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 3).accessFunc(3, arrayOf<Any>(), this) as PaymentType }
        return createPayOrder.getPaymentType().also {
            it.payType = OrdinaryPayUtil.getPayType(createPayOrder.getCacheBean()!!)
            // payee is subPayType plus one, so a subPayType of 0 is sent as payee 1.
            it.payee = createPayOrder.getCacheBean()!!.subPayType + 1
            it.paySourceType = createPayOrder.getCacheBean()!!.pageTypeBusiness
            // autoPay is true only when the cached value is exactly 1; 0 or any other number gives
            // false.
            it.autoPay = createPayOrder.getCacheBean()!!.autoPay == 1
        }
    }

    /**
     * 获取payInfo里 商户信息
     */
    override fun getMerchant(): MerchantInfo {
        if (ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 4) != null) { return ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 4).accessFunc(4, arrayOf<Any>(), this) as MerchantInfo }
        return createPayOrder.getMerchant().also {
            // recallUrl is always replaced, even when the wrapped instance already set one.
            it.recallUrl =
                    createPayOrder.getCacheBean()!!.orderInfoModel.recallTypeForPay

        }
    }

    /**
     * 获取payInfo里 payRestrict 信息
     */
    override fun getPayRestrict(): PayRestrict {
        if (ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 5) != null) { return ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 5).accessFunc(5, arrayOf<Any>(), this) as PayRestrict }
        return createPayOrder.getPayRestrict().also {
            // Without a restriction model, the wrapped instance's payWayTypes and subPayWayTypes
            // stay as they are; with one, both are replaced by the lists converted through toLong.
            if (createPayOrder.getCacheBean()!!.payRestrictModel != null) {
                it.payWayTypes = createPayOrder.getCacheBean()!!.payRestrictModel.payTypeList.toLong()
                it.subPayWayTypes = createPayOrder.getCacheBean()!!.payRestrictModel.subTypeList.toLong()
            }
            // Because these use ?., all three fields become null when createPayOrderTemp is null,
            // which replaces any value from the wrapped instance.
            it.whitePayWays = createPayOrder.getCacheBean()!!.createPayOrderTemp?.whitePayWays
            it.blackPayWays = createPayOrder.getCacheBean()!!.createPayOrderTemp?.blackPayWays
            it.cardNumSegments = createPayOrder.getCacheBean()!!.createPayOrderTemp?.cardNumSegments
        }
    }

    /**
     * 获取payInfo里 payExtend 信息
     */
    override fun getPayExtend(): PayExtend {
        if (ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 6) != null) { return ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 6).accessFunc(6, arrayOf<Any>(), this) as PayExtend }
        return createPayOrder.getPayExtend().also {
            // A new InvoiceInfo is built on every call and replaces any invoiceInfo that the
            // wrapped instance set.
            val invoiceInfo = InvoiceInfo()
            invoiceInfo.needInvoice = createPayOrder.getCacheBean()!!.isNeedInvoice
            invoiceInfo.invoiceDeliveryFee =
                    formatF2Y(createPayOrder.getCacheBean()!!.invoiceDeliveryFee.priceValue)
            invoiceInfo.includeInTotalPrice = createPayOrder.getCacheBean()!!.includeInTotalPrice
            it.invoiceInfo = invoiceInfo
            // travelerList is copied only when it is non-null and non-empty, so an empty list
            // leaves the wrapped instance's value in place.
            if (createPayOrder.getCacheBean()!!.createPayOrderTemp.travelerList != null &&
                createPayOrder.getCacheBean()!!.createPayOrderTemp.travelerList.isNotEmpty()
            ) {
                it.travelerList = createPayOrder.getCacheBean()!!.createPayOrderTemp.travelerList
            }
            // With no myAccountInfo in the cache, myAccountinfo keeps whatever the wrapped
            // instance set.
            if (createPayOrder.getCacheBean()!!.myAccountInfo != null) {
                val accountInfo = AccountInfo()
                accountInfo.name = createPayOrder.getCacheBean()!!.myAccountInfo.name
                accountInfo.idCardNumber = createPayOrder.getCacheBean()!!.myAccountInfo.idNum
                accountInfo.idCardType = createPayOrder.getCacheBean()!!.myAccountInfo.idType
                it.myAccountinfo = accountInfo
            }
            it.activityKey = createPayOrder.getCacheBean()!!.activityKey
            it.activityMaxCount = createPayOrder.getCacheBean()!!.maxActivityCount
            // stageCount is sent in its string form; for example, 3 becomes "3".
            it.loanPayStageCount = createPayOrder.getCacheBean()!!.stageCount.toString()
            it.loanPayBusType = createPayOrder.getCacheBean()!!.qunarExtendInfo
            it.cashReceiverRanch = createPayOrder.getCacheBean()!!.cashOfReceiveBranch
            it.cashReceiveSite = createPayOrder.getCacheBean()!!.cashOfReceiveSite
            // disableDiscount is true only when restrictBit is exactly 1. Both discount fields
            // keep their wrapped values when there is no restriction model.
            if (createPayOrder.getCacheBean()!!.payRestrictModel != null) {
                it.disableDiscount =
                        createPayOrder.getCacheBean()!!.payRestrictModel.restrictBit == 1
                it.supportedDiscountIds =
                        createPayOrder.getCacheBean()!!.payRestrictModel.discountIDList
            }
            it.goodstag = createPayOrder.getCacheBean()!!.goodstag
            it.couponId =
                    createPayOrder.getCacheBean()!!.couponID
            it.lastGuranteeDay = createPayOrder.getCacheBean()!!.createPayOrderTemp.lastGuranteeDay
            // Uses the same "1" / "0" encoding as autoApplyBill.
            it.isIntegralGurantee = if (createPayOrder.getCacheBean()!!.isIntegralGuarantee) "1" else "0"
            it.integralGuranteeAmount = formatF2Y(createPayOrder.getCacheBean()!!.integralGuaranteeAmount)
            it.paySort = createPayOrder.getCacheBean()!!.paySort
            it.attach = createPayOrder.getCacheBean()!!.attach
            it.participateDiscAmount = formatF2Y(createPayOrder.getCacheBean()!!.participateDiscAmount)
        }
    }

    /**
     * Returns the wrapped instance's bean unchanged, and it may be null.
     */
    override fun getCacheBean(): PaymentCacheBean? {
        if (ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 7) != null) { return ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 7).accessFunc(7, arrayOf<Any>(), this) as PaymentCacheBean? }
        return createPayOrder.getCacheBean()
    }

    override fun getRequestHeader(): RequestHeader {
        if (ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 8) != null) { return ASMUtils.getInterface("c4174edf4a16125bbcef314b4f4b7f8f", 8).accessFunc(8, arrayOf<Any>(), this) as RequestHeader }
        return createPayOrder.getRequestHeader()
    }
}
