/*
 * Assembles a third-party payment order description from a ThirdPaymentVO and serializes it to
 * JSON with fastjson. build fills a fresh PayOrderInfo with a request header, payment type, order
 * details, a white-list restriction and merchant info. It reads only the stored view object and
 * the current user ID, so each call returns a new string built from the values held at that
 * moment.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import com.alibaba.fastjson.JSON

import ctrip.android.pay.business.initpay.model.MerchantInfo
import ctrip.android.pay.business.initpay.model.OrderInfo
import ctrip.android.pay.business.initpay.model.PayOrderInfo
import ctrip.android.pay.business.initpay.model.PayRestrict
import ctrip.android.pay.business.initpay.model.PaymentType
import ctrip.android.pay.business.initpay.model.RequestHeader
import ctrip.android.pay.foundation.util.formatF2Y
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.business.login.User

/**
 * @ClassName: ThirdPayOrderInfoBuilder
 * @JavaClassName: ThirdPayOrderInfoBuilder
 * @Description: 下单支付信息构造
 */
public class ThirdPayOrderInfoBuilder(private val mPaymentVO: ThirdPaymentVO) {
    fun build(): String {

       val payOrderInfo = PayOrderInfo()
       val requestHeader = RequestHeader()
        requestHeader.requestId = mPaymentVO.requestId
        // The user ID is read when build runs, not when the builder is created.
        requestHeader.uid = User.getUserID()
        payOrderInfo.header = requestHeader

        val paymentType = PaymentType()
        paymentType.payType = mPaymentVO.payDealType
        paymentType.payee = mPaymentVO.payee
        payOrderInfo.paymentType = paymentType

        val orderInfo = OrderInfo()
        // The order ID and business type are sent as strings; order 123 becomes "123".
        orderInfo.orderId =  mPaymentVO.orderId.toString()
        orderInfo.orderAmount = formatF2Y(mPaymentVO.orderAmount) // 金额由分转为元
        orderInfo.orderCurrency = mPaymentVO.currency
        orderInfo.orderTitle = mPaymentVO.orderDesc
        payOrderInfo.order = orderInfo

        // 设置限制信息
        val payRestrict = PayRestrict()
        // The third party's payment way ID becomes the white list of allowed pay ways.
        payRestrict.whitePayWays = mPaymentVO.thirdInfo.paymentWayId
        payOrderInfo.payRestrict = payRestrict

        val merchantInfo = MerchantInfo()
        merchantInfo.busType = mPaymentVO.busType.toString()
        payOrderInfo.merchant = merchantInfo

        return JSON.toJSONString(payOrderInfo)
    }


}
