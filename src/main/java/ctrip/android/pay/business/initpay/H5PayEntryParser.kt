/*
 * Reads payment parameters from a hybrid page URL. inParser takes the query after "#index?", pulls
 * out five named values with getParam_SplitUrl, and returns them as a JSON object paired with a
 * trace map built by getLogTraceMap.
 */
package ctrip.android.pay.business.initpay

import android.text.TextUtils
import android.util.Pair
import ctrip.android.pay.foundation.util.getErrorInfoFromThrowable
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.StringUtil
import org.json.JSONException
import org.json.JSONObject

object H5PayEntryParser {

    private var H5_INDEX = "#index?"

    fun inParser(param : String?): Pair<JSONObject, HashMap<String, String>>? {
        if (TextUtils.isEmpty(param)) {
            return null
        }
        // Without the marker, the whole string is used as the query. For
        // "a#index?requestId=1&orderId=2&merchantId=3", the query becomes
        // "requestId=1&orderId=2&merchantId=3".
        val mNeedPayUrl = if (param!!.contains(H5_INDEX)) {
            param.substring(param.indexOf(H5_INDEX) + H5_INDEX.length)
        }else{
            param
        }
        val requestId = getParam_SplitUrl(mNeedPayUrl, "requestId")
        val orderId = getParam_SplitUrl(mNeedPayUrl, "orderId")
        val merchantId = getParam_SplitUrl(mNeedPayUrl, "merchantId")
        val payToken = getParam_SplitUrl(mNeedPayUrl, "payToken")
        val extData = getParam_SplitUrl(mNeedPayUrl, "extData")
        return try {
            val payParamJson = JSONObject()
            // These four keys are always put, with an empty string when a value is missing.
            // extData is added only when it is non-empty.
            payParamJson.put("requestId", requestId)
            payParamJson.put("orderId", orderId)
            payParamJson.put("merchantId", merchantId)
            payParamJson.put("payToken", payToken)
            if (!TextUtils.isEmpty(extData)) {
                payParamJson.put("extData", extData)
            }
            Pair.create(payParamJson, getLogTraceMap(orderId, requestId, merchantId))
        }catch (e: JSONException){
            payFileWritePaymentLog("HYBRID_LOG_TAG | excuteOrdinaryPay Exception--" + getErrorInfoFromThrowable(e))
            CtripActionLogUtil.logTrace("o_pay_hybrid_excuteOrdinaryPay_exception",e.message)
            null
        }
    }

    fun getLogTraceMap(orderId:String?,requestId:String?,merchantId:String?): HashMap<String, String> {
        // Null ids become empty strings, so the map always holds all three keys.
        val traceHashMap = HashMap<String,String>()
        traceHashMap.apply {
            put("orderId",orderId?:"")
            put("requestId",requestId?:"")
            put("merchantId",merchantId?:"")
        }
        return traceHashMap

    }

    fun getParam_SplitUrl(paramString: String, key: String): String {
        var value = ""
        // Trailing empty pieces from a final "&" are dropped before counting.
        val requestParams = paramString.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Only queries with more than two pieces are searched. "orderId=9&merchantId=3" has two
        // pieces, so it returns "" for any key.
        if (requestParams.size > 2) {
            for (requestParam in requestParams) {
                // The first piece that starts with the key wins. That piece is passed to
                // StringUtil.getSplitTextWithinPosition with "=" and position 1.
                if (requestParam.startsWith(key)) {
                    value = StringUtil.getSplitTextWithinPosition(requestParam, "=", 1)
                    break
                }
            }
        }
        return value

    }
}
