/*
 * Bridges React Native payment calls. It converts between ReadableMap or WritableNativeMap and
 * JSONObject, shows a busy-system toast that carries an error code, and invokes a JS callback with
 * an optional converted result.
 */
package ctrip.android.pay.foundation.util

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.crn.utils.ReactNativeJson

import org.json.JSONObject

fun parseMapToJson(map: ReadableMap?): JSONObject? {
    return if (map == null) {
        null
    } else ReactNativeJson.convertMapToJson(map)
}

fun showErrorInfo(errorCode: String?) {
    // A null or blank code shows nothing. Code 12 produces a toast ending in (P12).
    if (errorCode == null || errorCode.isBlank()) {
        return
    }
    CommonUtil.showToast("系统繁忙，请稍后重试(P$errorCode)")
}

fun showErrorInfo(errorCode: Int?) {
    showErrorInfo(errorCode?.toString())
}

fun invokeCallback(callback: Callback?, map: WritableNativeMap?, resultObj: JSONObject?) {
    callback?.let {
        if (resultObj != null) {
            // The second argument is null when conversion throws, because getResultInfo swallows
            // the exception.
            it.invoke(map, getResultInfo(resultObj))
        } else {
            it.invoke(map)
        }
    }
}

fun getResultInfo(resultObj: JSONObject): WritableNativeMap? {
    var map: WritableNativeMap? = null
    try {
        map = ReactNativeJson.convertJsonToMap(resultObj)
    } catch (e: Exception) {
    }
    return map
}
