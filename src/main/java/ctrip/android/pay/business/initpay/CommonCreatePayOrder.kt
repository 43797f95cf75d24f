/*
 * Turns a payment cache bean into the parts of a create-order request. Header, order, merchant and
 * extension data are read from the bean, while payment type and restrictions stay as new default
 * objects. Every builder except getCacheBean uses bean!!, so it throws if the bean is null.
 */
package ctrip.android.pay.business.initpay

import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.initpay.model.MerchantInfo
import ctrip.android.pay.business.initpay.model.OrderInfo
import ctrip.android.pay.business.initpay.model.PayExtend
import ctrip.android.pay.business.initpay.model.PayRestrict
import ctrip.android.pay.business.initpay.model.PaymentType
import ctrip.android.pay.business.initpay.model.ProductInfo
import ctrip.android.pay.business.initpay.model.RequestHeader
import ctrip.android.pay.foundation.util.formatF2Y

/**
 * getCacheBean is the only member that tolerates a null bean and returns it as given.
 */
class CommonCreatePayOrder<T : PayBaseCacheBean>(private val bean:T?):ICreatePayOrder<T> {

    override fun getCacheBean()  = bean

    override fun getRequestHeader(): RequestHeader {
        return RequestHeader().apply {
            requestId = bean!!.requestID
        }
    }

    override fun getPaymentType(): PaymentType {
        return PaymentType()
    }

    override fun getOrderInfo(): OrderInfo {
        return OrderInfo().apply {
            orderId = bean!!.orderInfoModel.orderID.toString()
            // The main order amount is passed through formatF2Y before it is sent, and the
            // insurance amounts below go through the same conversion.
            orderAmount = formatF2Y(bean.orderInfoModel.mainOrderAmount.priceValue)
            orderCurrency = bean.orderInfoModel.mainCurrency
            orderTitle = bean.orderInfoModel.orderDesc
        }
    }

    override fun getPayRestrict(): PayRestrict {
        return PayRestrict()
    }

    override fun getMerchant(): MerchantInfo {
      return MerchantInfo().apply {
            busType = bean!!.busType.toString()
            merchantId = bean.orderInfoModel.payOrderCommModel.merchantId
            notifyUrl = bean.paymentNotifyUrl
        }
    }

    override fun getPayExtend(): PayExtend {
        return PayExtend().apply {
            // productList is assigned only when insuranceInfos is non-null and has at least one
            // entry. Otherwise the extension keeps its default.
            bean!!.insuranceInfos?.let {
                if (it.isNotEmpty()) {
                    val productList = arrayListOf<ProductInfo>()
                    bean.insuranceInfos.forEach {
                        val productInfo = ProductInfo()
                        // Null insurance entries are skipped, so three entries with one null give
                        // a list of two products.
                        it?.also {
                            productInfo.amount =  formatF2Y(it.amount)
                            productInfo.currency =it.currency
                            productInfo.provider = it.provider.toString()
                            productList.add(productInfo)
                        }
                    }
                    this.productList = productList
                }
            }       
        }
    }

}
