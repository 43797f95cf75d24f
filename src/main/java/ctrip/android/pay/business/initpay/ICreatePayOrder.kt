package ctrip.android.pay.business.initpay

import ctrip.android.pay.business.initpay.model.MerchantInfo
import ctrip.android.pay.business.initpay.model.OrderInfo
import ctrip.android.pay.business.initpay.model.PayExtend
import ctrip.android.pay.business.initpay.model.PayRestrict
import ctrip.android.pay.business.initpay.model.PaymentType
import ctrip.android.pay.business.initpay.model.RequestHeader

/**
 * Supplies the parts of the pay order JSON from a cache bean.
 */
interface ICreatePayOrder<T> {
    fun getCacheBean(): T?
    fun getRequestHeader(): RequestHeader
    fun getPaymentType(): PaymentType
    fun getOrderInfo(): OrderInfo
    fun getPayRestrict(): PayRestrict
    fun getMerchant(): MerchantInfo
    fun getPayExtend(): PayExtend
}
