/*
 * Reads an order description given as JSON text and checks its required fields one at a time,
 * stopping at the first one that fails. checkArgs must return true before initCacheBean is called,
 * because initCacheBean reads payOrderJson with a non-null assertion. Each failure goes through
 * paramError, which logs the fields parsed so far and shows a numbered error toast.
 */
package ctrip.android.pay.business.initpay

import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.utils.PayCheckUtil
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.foundation.util.getStringFromJson

import org.json.JSONException
import org.json.JSONObject

class PayTask {

    var payOrderJson: JSONObject? = null
    var requestId: String = ""
    var orderId: Long = 0
    var merchantId: String = ""
    var payToken: String = ""

    // 检查Json
    fun checkArgs(payOrderInfo: String?): Boolean {

        // Null or blank input returns false with no log entry and no toast.
        if (payOrderInfo.isNullOrBlank()) return false

        try {
            payOrderJson = JSONObject(payOrderInfo!!)
            requestId = payOrderJson!!.getStringFromJson("requestId")
            // A missing orderId becomes 0, and that value is never rejected.
            orderId = payOrderJson!!.optLong("orderId", 0)
            merchantId = payOrderJson!!.getStringFromJson("merchantId")
        } catch (e: JSONException) {
            paramError("jsonParserError", "1")
            return false
        }

        if (requestId.isEmpty()) {
            paramError("requestIdNull", "2")
            return false
        }



        if (merchantId.isEmpty()) {
            paramError("merchantIdNull", "4")
            return false
        }
        // payToken is read only after requestId and merchantId have passed, so its log entry
        // includes both of them.
        try {
            payToken = payOrderJson!!.getStringFromJson("payToken")
        } catch (e: JSONException) {
            paramError("jsonParserError1", "1")
            return false
        }

        if (payToken.isEmpty()) {
            paramError("payTokenNull", "5")
            return false
        }

        return true
    }


    fun paramError(postfixName: String, errorToast: String) {
        // The log uses the current field values, so a parse failure reports the values left from
        // earlier.
        PayCheckUtil.logTracePayOrdinary(postfixName, requestId, orderId.toString(), merchantId)
        PayCheckUtil.paramErrorToast(errorToast)
    }

    private fun getPayOrderCommModel(): PayOrderCommModel {
        val payOrderCommModel = PayOrderCommModel()
        payOrderCommModel.requestId = requestId
        payOrderCommModel.orderId = orderId
        payOrderCommModel.merchantId = merchantId
        payOrderCommModel.payToken = payToken
        return payOrderCommModel
    }

    fun initCacheBean(cacheBean: PayBaseCacheBean) {
        cacheBean.requestID = requestId
        // If orderInfoModel is null, this step is skipped.
        cacheBean.orderInfoModel?.payOrderCommModel = getPayOrderCommModel()
        // 创建返回数据
        cacheBean.payResultModel = PayResultModel(orderId, 0, 0, "", payOrderJson!!.getStringFromJson("extData"))

        cacheBean.orderInfoModel?.orderID = this.orderId

    }



}
