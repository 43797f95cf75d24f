/*
 * Takes a third-party payment request coming from React Native and returns its outcome to the JS
 * callback. thirdPay turns the ReadableMap into JSON text and passes it to
 * PaymentBusProxy.buildThirdPay with a ThirdPayCRNCallBack that holds the JS callback and function
 * name. onResult later parses the result string, builds a success or failure map from the status,
 * and sends both through invokeCallback. Every method first asks ASMUtils.getInterface for a
 * handler under its key and index, and if it gets one it hands the call to accessFunc and skips
 * its own body.
 */
package ctrip.android.pay.plugin

import android.app.Activity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.foundation.util.invokeCallback
import ctrip.android.pay.view.bus.PaymentBusProxy
import ctrip.android.reactnative.manager.CRNPluginManager
import ctrip.business.pay.ThirdPayResultCallback
import ctrip.crn.utils.ReactNativeJson
import org.json.JSONException
import org.json.JSONObject

class CRNThridPayPlugin {

    fun thirdPay(activity: Activity, function: String, param: ReadableMap?, callback: Callback) {
        // A handler for index 1 receives all four arguments in order. The local body does not run
        // after it.
        if (ASMUtils.getInterface("7f3caa3bf8fc57e420cfceeca72eeb97", 1) != null) {//代表开启
            ASMUtils.getInterface("7f3caa3bf8fc57e420cfceeca72eeb97", 1).accessFunc(1, arrayOf<Any?>(activity, function, param, callback), this)
            return
        }
        // With a null param the call is only traced, and the JS callback is not invoked on this
        // path.
        if (param == null) {
            PayLogTraceUtil.logTrace("o_pay_call_third_pay_via_crn_param_null")
            return
        } else {
            PayLogTraceUtil.logTrace("o_pay_call_third_pay_via_crn")
        }
        // The function name goes into the result callback, so every map sent back to JS carries
        // it.
        PaymentBusProxy.buildThirdPay(
                activity,
                ReactNativeJson.convertMapToJson(param).toString(),
                ThirdPayCRNCallBack(callback, function)
        )
    }


    /*
 * ThirdPayResultCallback 回调
 */
    class ThirdPayCRNCallBack(private val callback: Callback, private val functionName: String) : ThirdPayResultCallback {

        fun getCallback(): Callback {
            if (ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 2) != null) {//代表开启
                return ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 2).accessFunc(2, arrayOf<Any?>(), this) as Callback
            }
            return callback
        }

        fun getFunctionName(): String {
            if (ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 3) != null) {//代表开启
                return ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 3).accessFunc(3, arrayOf<Any?>(), this) as String
            }
            return functionName
        }

        override fun onResult(status: Int, result: String?) {
            if (ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 1) != null) {//代表开启
                ASMUtils.getInterface("a13667357a5acfcb39e5576c1b10cf42", 1).accessFunc(1, arrayOf<Any?>(status, result), this)
                return
            }
            // resultJson stays null when result is null or is not valid JSON. A parse error is
            // logged and printed, but the callback is still invoked.
            var resultJson: JSONObject? = null
            try {
                if (result != null) resultJson = JSONObject(result)
            } catch (e: JSONException) {
                PayLogTraceUtil.logTrace("o_pay_call_third_pay_via_crn_param_json_error")
                PayLogUtil.logException(e, null)
                e.printStackTrace()
            }

            val writableMap: WritableNativeMap
            // Status 0 gives a success map. Status 1 gives a failure and status 2 a cancel. Any
            // other value, such as -1, falls to the generic error text. Failure maps carry the raw
            // status.
            when (status) {
            //支付成功
                0 -> writableMap = CRNPluginManager.buildSuccessMap(functionName)
            //支付失败
                1 -> writableMap = CRNPluginManager.buildFailedMap(status, functionName, "third pay failed")
            //支付取消
                2 -> writableMap = CRNPluginManager.buildFailedMap(status, functionName, "third pay canceled")
            //未知错误
                else -> writableMap = CRNPluginManager.buildFailedMap(status, functionName, "third pay status error")
            }
            // This uses the constructor field callback directly, not getCallback().
            invokeCallback(callback, writableMap, resultJson)
        }
    }
}
