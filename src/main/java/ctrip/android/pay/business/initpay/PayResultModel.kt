/*
 * Holds the outcome of a payment for one order and writes it out as JSON, adding the optional keys
 * only when they carry a value.
 */
package ctrip.android.pay.business.initpay

import ctrip.business.ViewModel

import org.json.JSONException
import org.json.JSONObject

data class PayResultModel(val orderId: Long,
                          var payType: Int = 0,
                          var errorCode: Int = 0,
                          var errorMessage: String?,
                          var extData: String?) : ViewModel() {


    // 控制统一将数据输出
    fun getJsonObject(resultStatus: Int): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("resultStatus", resultStatus)
            jsonObject.put("orderId", orderId)
            // A payType of 0 counts as unset, so the key is left out.
            if (payType != 0) {
                jsonObject.put("payType", payType)
            }
            // The errorCode is written only for statuses other than 0 and 1. For example,
            // resultStatus 2 adds it, but 1 does not.
            if (resultStatus != 0 && resultStatus != 1) {
                jsonObject.put("errorCode", errorCode)
            }
            // Only null or zero-length text is skipped, so a string of spaces is still written.
            if (!(errorMessage == null || errorMessage!!.isEmpty())) {
                jsonObject.put("errorMessage", errorMessage)
            }
            if (!(extData == null || extData!!.isEmpty())) {
                jsonObject.put("extData", extData)
            }
        } catch (ignored: JSONException) {
        }

        // If a put call fails, the keys added before it are kept, and the object is returned
        // without them being removed.
        return jsonObject
    }


}
