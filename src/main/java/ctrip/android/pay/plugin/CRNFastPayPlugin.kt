/*
 * Bridges React Native payment calls to the native fast-pay flow and reports each outcome back
 * through the JS Callback. fastPay hands the parsed parameters straight to CtripPayTask and maps
 * the returned resultStatus in payCallback. The three rapidPay* entry points record a mode in
 * fastPayStatus. executeFastPay then converts the ReadableMap to JSON on a background thread and
 * posts a PayFastRunnable to the UI thread. That runnable verifies the JSON over the Bus, commits
 * a CtripPayProxy transaction with the operate code for its mode, and createPayFastCallback turns
 * the result code into a success or failure map for that mode.
 */
package ctrip.android.pay.plugin

import android.app.Activity
import android.text.TextUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import ctrip.android.bus.Bus
import ctrip.android.pay.business.initpay.IOnPayCallBack
import ctrip.android.pay.business.openapi.IPayCallback
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.util.invokeCallback
import ctrip.android.pay.foundation.util.parseMapToJson
import ctrip.android.pay.foundation.util.showErrorInfo
import ctrip.android.pay.openapi.CtripPayTask
import ctrip.android.reactnative.manager.CRNPluginManager
import ctrip.business.pay.bus.CtripPayProxy
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.threadUtils.UiHandler
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance holds one fastPayStatus, so the mode a call uses is whatever its rapidPay* entry
 * wrote just before executeFastPay reads it.
 */
class CRNFastPayPlugin {

    // 0: pay, 1: bind card, 2: check bind status
    private var fastPayStatus: Int = 0


    /**
     * Sets mode 0 and starts the asynchronous flow; the callback is invoked later from the pay
     * result, never before this returns.
     */
    fun rapidPay(activity: Activity, function: String, param: ReadableMap, callback: Callback) {
        this.fastPayStatus = 0
        executeFastPay(function, param, callback)
    }

    fun rapidPayBindCard(activity: Activity, function: String, param: ReadableMap, callback: Callback) {
        this.fastPayStatus = 1
        executeFastPay(function, param, callback)
    }

    fun rapidPayCheckBindStatus(activity: Activity, function: String, param: ReadableMap, callback: Callback) {
        this.fastPayStatus = 2
        executeFastPay(function, param, callback)
    }

    /**
     * Runs only when activity, param and callback are all non-null; otherwise it logs a trace and
     * the callback is never called. function may be null and is passed into the result maps as it
     * is.
     */
    fun fastPay(activity: Activity?, function: String?, param: ReadableMap?, callback: Callback?) {
        if (activity != null && param != null && callback != null) {
            CtripPayTask(activity).fastPay(parseMapToJson(param).toString(), payCallback(function, callback));
        } else {
            CtripActionLogUtil.logTrace("133488", "param is null")
        }
    }
    
    /**
     * Builds the listener for CtripPayTask.fastPay. It parses data as JSON and reads resultStatus:
     * -3 is reported as a cancel and 0 as success, while -1 and any other value become failure
     * code -1. The parsed JSON, or null if parsing failed, is passed along as extra data.
     */
    private fun payCallback(function: String?, callback: Callback?): IPayCallback {
        return object : IPayCallback {
            override fun onCallback(data: String) {
                // The raw string is logged before parsing, so even unparseable data is traced.
                CtripActionLogUtil.logTrace("o_pay_crn_to_fastpay_result_Status", data);
                var resultPro: JSONObject? = null
                // The -1 default sends unparseable data to the failure branch; for example, data
                // "abc" yields a failed map with code -1 and a null resultPro.
                var resultStatus = -1
                try {
                    resultPro = JSONObject(data);
                    resultStatus = resultPro.getInt("resultStatus");
                } catch (e: JSONException) {
                    e.printStackTrace();
                }
                try {
                    when(resultStatus) {
                        -3 -> {
                            val result = CRNPluginManager.buildFailedMap(-3, function, "pay fast cancel")
                            invokeCallback(callback, result, resultPro)

                        }
                        -1 -> {
                            val result = CRNPluginManager.buildFailedMap(-1, function, "pay fast failed")
                            invokeCallback(callback, result, resultPro)

                        }
                        0 -> {
                            val result = CRNPluginManager.buildSuccessMap(function)
                            invokeCallback(callback, result, resultPro)
                        }
                        else -> {
                            val result = CRNPluginManager.buildFailedMap(-1, function, "pay fast failed")
                            invokeCallback(callback, result, resultPro)
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Copies fastPayStatus into status before starting the thread, so the runnable keeps the mode
     * from call time even if a later rapidPay* call changes the field. JSON conversion runs off
     * the UI thread, while verification and commit are posted back to it through UiHandler. A null
     * param skips the post, and then the callback is never invoked.
     */
    private fun executeFastPay(function: String, param: ReadableMap?, callback: Callback) {
        val status = fastPayStatus
        object : Thread(){

            override fun run() {
                super.run()
                val fastPayJson = if (param != null) {
                    parseMapToJson(param)
                } else null
                if (fastPayJson != null) {
                    UiHandler.post(PayFastRunnable(function, fastPayJson, callback).apply { this.mode = status })
                }
            }
        }.start()
    }

    /**
     * Asks the payment module through Bus.callData for a validation message about the JSON, and a
     * null JSON gives null. PayFastRunnable treats a null or empty result as valid and any other
     * text as the error to show.
     */
    private fun verifyPayFastParams(fastJson: JSONObject?): String? {
        var result: String? = null
        if (fastJson != null) {
            result = Bus.callData(CtripPayInit.getApplication(), "payment/verifyFastPayParam", fastJson) as String
        }
        return result
    }

    /**
     * Builds a CtripPayProxy from the JSON string, operate code and caller, then commits it on the
     * current foreground activity. A null proxy does nothing, and a CtripPayException is printed
     * and swallowed, so the JS callback gets no reply in either case.
     */
    private fun excutePayFastTransaction(info: String?, operateCode: Int, caller: Int,
                                          onPayCallback: IOnPayCallBack?) {
        try {
            val proxy: CtripPayProxy? = CtripPayProxy.initFastPay(info, operateCode, caller,
                onPayCallback)
            proxy?.commit(FoundationContextHolder.getCurrentActivity())
        } catch (e: CtripPayException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a listener that reads the resultcode key and maps it according to mode. A code with
     * no matching branch in its mode sends nothing to JS. For example, mode 2 with resultcode 1
     * sends a failed map with CARD_NOT_BINDED and "have not bind".
     */
    private fun createPayFastCallback(fastPayJson: JSONObject?, function: String?,
                                      callback: Callback?, mode: Int): IOnPayCallBack {
        return object : IOnPayCallBack {
            override fun onResult(activity: Activity?, resultJsonString: String): Boolean {
                var resultJson: JSONObject? = null
                // Because of the 0 default, an unparseable result takes the success branch in mode
                // 0 and the BIND_CARD_SUCCESS or CARD_BINDED branch in modes 1 and 2.
                var resultCode = 0;
                try {
                    resultJson = JSONObject(resultJsonString)
                    resultCode = JSONObject(resultJsonString).getInt("resultcode")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The same codes mean different things per mode, so mode picks the branch. Mode 0
                // returns false; modes 1 and 2 return true.
                if (mode == 0) {
                    try {
                        when (resultCode) {
                            0 -> {
                                // fastPayJson is the verified JSON, never null when created from
                                // PayFastRunnable. resultJson is null if parsing failed.
                                val successJson = buildSuccessResultJson(fastPayJson!!, resultJson)
                                val result = CRNPluginManager.buildSuccessMap(function)
                                invokeCallback(callback, result, successJson)
                            }
                            1 -> {
                                val failJson = buildFailResultJson(resultCode)
                                val result = CRNPluginManager.buildFailedMap(1,
                                    function, "pay fast failed")
                                invokeCallback(callback, result, failJson)
                            }
                            2 -> {
                                val result = CRNPluginManager.buildFailedMap(2,
                                    function, "pay fast cancel")
                                invokeCallback(callback, result, null)
                            }
                            // nonsupport is 3, so code 3 in mode 0 is reported as unsupported;
                            // codes outside 0 to 3 reach no branch and the callback is not called.
                            nonsupport -> {
                                val result = CRNPluginManager.buildFailedMap(nonsupport,
                                    function, "pay fast nonsupport")
                                invokeCallback(callback, result, null)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (mode == 1) {
                    when(resultCode) {
                        // Both bind outcomes go through buildFailedMap with their own code and
                        // message, so JS tells them apart by code 0 or 1 and the message text.
                        BIND_CARD_SUCCESS -> {
                            invokeCallback(callback, CRNPluginManager.buildFailedMap(BIND_CARD_SUCCESS, function,
                                "bindcard success"), null)
                        }
                        BIND_CARD_FAILED -> {
                            val result = CRNPluginManager.buildFailedMap(BIND_CARD_FAILED, function,
                                "bindcard failed")
                            invokeCallback(callback, result, null)
                        }
                    }
                    return true
                } else if (mode == 2) {
                    when(resultCode) {
                        CARD_BINDED -> {
                            val result = CRNPluginManager.buildFailedMap(CARD_BINDED, function,
                                "have bind")
                            invokeCallback(callback, result, null)
                        }
                        CARD_NOT_BINDED -> {
                            val result = CRNPluginManager.buildFailedMap(CARD_NOT_BINDED, function,
                                "have not bind")
                            invokeCallback(callback, result, null)
                        }
                    }
                    return true
                }
                return false
            }
        }
    }

    /**
     * Merges the request with the result. orderID and billNo come from the result JSON: optLong
     * gives 0 and optString gives an empty string for absent keys, and both are null when
     * resultJsonInfo is null, which JSONObject.put treats as removing the key. externalNo,
     * payType, busType and price come from the request's extno, paytype, bustype and oamount.
     */
    private fun buildSuccessResultJson(inJsonObj: JSONObject,
                                       resultJsonInfo: JSONObject?): JSONObject {
        val json = JSONObject()
        json.put("orderID", resultJsonInfo?.optLong("orderid"))
        json.put("externalNo", inJsonObj.optString("extno"))
        json.put("billNo", resultJsonInfo?.optString("billNo"))
        json.put("payType", inJsonObj.optInt("paytype"))
        json.put("busType", inJsonObj.optInt("bustype"))
        json.put("price", inJsonObj.optString("oamount"))
        return json
    }

    /**
     * Wraps the code as errorCode; for example, resultCode 1 gives {"errorCode":1}. If put throws,
     * the object stays empty.
     */
    private fun buildFailResultJson(resultCode: Int): JSONObject {
        val json = JSONObject()
        try {
            json.put("errorCode", resultCode)
        } catch (e: Exception) {
        }
        return json
    }

    /**
     * Runs on the UI thread once executeFastPay posts it. mode is set through apply right after
     * construction and defaults to 0.
     */
    private inner class PayFastRunnable(
            internal var function: String,
            internal var fastPayJson: JSONObject,
            internal var callback: Callback
    ) : Runnable {
        internal var mode: Int = 0

        override fun run() {
            val errorInfo: String? = verifyPayFastParams(fastPayJson);

            if (TextUtils.isEmpty(errorInfo)) {
                // mode holds the fastPayStatus captured when rapidPay* was called. It selects the
                // operate code: 0 → 11003, 1 → 11002, 2 →
                // 11001, always with caller 3. Any other value does nothing and the JS callback is
                // never invoked.
                val back = createPayFastCallback(fastPayJson, function, callback, mode)
                if (mode == 0) {
                    excutePayFastTransaction(fastPayJson.toString(),
                        INPUT_PASSWORD_AND_COMMIT_PAY, 3, back)
                } else if (mode == 1) {
                    excutePayFastTransaction(fastPayJson.toString(),
                        GO_WALLET_AND_BIND_CARD, 3, back)
                } else if (mode == 2) {
                    excutePayFastTransaction(fastPayJson.toString(),
                        GET_BIND_CARD_STATUS, 3, back)
                }
            } else {
                // When verification returns a message, it is shown to the user and no transaction
                // starts; the JS callback is not invoked on this path.
                showErrorInfo(errorInfo)
            }
        }
    }

    /**
     * The 11001 to 11003 values are operate codes passed to CtripPayProxy.initFastPay. The small
     * values are result codes compared in createPayFastCallback, where CARD_BINDED and
     * BIND_CARD_SUCCESS both equal 0 and CARD_NOT_BINDED and BIND_CARD_FAILED both equal 1.
     */
    companion object {

        private const val CARD_BINDED = 0
        private const val CARD_NOT_BINDED = 1
        private const val GET_BIND_CARD_STATUS = 11001
        private const val GO_WALLET_AND_BIND_CARD = 11002
        private const val BIND_CARD_SUCCESS = 0
        private const val BIND_CARD_FAILED = 1
        private const val nonsupport = 3
        private const val INPUT_PASSWORD_AND_COMMIT_PAY = 11003
    }
}
