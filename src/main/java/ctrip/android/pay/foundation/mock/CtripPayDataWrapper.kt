/*
 * Turns a raw JSON response string into a typed bean on a BusinessResponseEntity, dropping the
 * head and ResponseStatus sections before mapping.
 */
package ctrip.android.pay.foundation.mock

import ctrip.business.BusinessResponseEntity
import ctrip.business.CtripBusinessBean
import ctrip.foundation.util.LogUtil
import org.json.JSONObject

object CtripPayDataWrapper {
    val HEAD_KEY = "head"
    val RESPONSE_STATUS_KEY = "ResponseStatus"


    /**
     * 对CtripBusinessBean处理
     */
    public fun fillResponseEntity(responseEntities: BusinessResponseEntity, jsonString: String?, responseClass: Class<*>?) {
        var rawJson: JSONObject?
        try {
            // A parse failure is logged and leaves rawJson null, so the entity is left untouched.
            rawJson = JSONObject(jsonString)
        } catch (e: Exception) {
            LogUtil.d("Raw response String: ${jsonString}")
            LogUtil.d("JSONException", e)
            rawJson = null
        }
        if (responseClass != null && rawJson != null) {
            responseEntities.setResponseBean(getResponseModel(rawJson, responseClass))
        }
    }

    /**
     * 创建相应的Response Model并装满数据
     * @param responseBody
     * @return
     */
    private fun getResponseModel(responseBody: JSONObject, responseModel: Class<*>): CtripBusinessBean {
        // Removes these keys from the caller's own object, not a copy, before mapping.
        responseBody.remove(HEAD_KEY)
        responseBody.remove(RESPONSE_STATUS_KEY)
        // The cast throws if the mapped result is not a CtripBusinessBean.
        return JsonUtil.jsonObject2Object(responseBody, responseModel) as CtripBusinessBean
    }
}
