/*
 * Gives payment code one set of logging entry points. Each turns a trace name, plus a JSON object,
 * a LogTraceViewModel or key/value pairs, into a call on CtripActionLogUtil or on the payLogTrace,
 * payLogCode and payLogPage helpers. The view-model overloads replace null with a default
 * LogTraceViewModel and send the order id and business type as strings next to the request id. The
 * pair overloads copy their arguments into a fresh HashMap before logging. Each method first asks
 * ASMUtils for a handler under a shared key with its own index from 1 to 9; when one exists, it
 * forwards its arguments there and returns without logging.
 */
package ctrip.android.pay.foundation.ubt

import android.util.Pair

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.ubt.CtripActionLogUtil

import org.json.JSONObject

object PayLogTraceUtil {

    @JvmStatic
    fun logTrace(traceName: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 1) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 1).accessFunc(1, arrayOf(traceName), null)
            return
        }
        // An empty map makes the event carry only its name.
        CtripActionLogUtil.logTrace(traceName, HashMap<String, Any>())
    }

    /**
     * A null jsonObject logs an empty string. Otherwise the object's toString() text is sent as
     * one string, so {"code":1} arrives as that literal text.
     */
    fun logTrace(traceName: String, jsonObject: JSONObject?) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 2) != null) {
            // The @JvmStatic overloads pass null as the receiver to accessFunc, while this one
            // passes the object itself.
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 2).accessFunc(2, arrayOf(traceName, jsonObject), this)
            return
        }
        var errorMessage = ""
        jsonObject?.apply {
            errorMessage = toString()
        }
        CtripActionLogUtil.logTrace(traceName, errorMessage)
    }

    fun logTrace(viewModel: LogTraceViewModel?, traceName: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 3) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 3).accessFunc(3, arrayOf(viewModel, traceName), this)
            return
        }
        // Example: a null viewModel becomes LogTraceViewModel(), so payLogTrace receives "0", ""
        // and the NULL business type value as a string.
        var viewModelLocal = viewModel
        if (viewModelLocal == null) {
            viewModelLocal = LogTraceViewModel()
        }
        payLogTrace(traceName, viewModelLocal.mOrderID.toString()
                , viewModelLocal.mRequestID, viewModelLocal.mBuzTypeEnum.toString())
    }

    fun logTrace(viewModel: LogTraceViewModel?, traceName: String, error: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 4) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 4).accessFunc(4, arrayOf(viewModel, traceName, error), this)
            return
        }
        var viewModelLocal = viewModel
        if (viewModelLocal == null) {
            viewModelLocal = LogTraceViewModel()
        }
        // Same as the two-argument form, with error appended as the last argument to payLogTrace.
        payLogTrace(traceName, viewModelLocal.mOrderID.toString()
                , viewModelLocal.mRequestID, viewModelLocal.mBuzTypeEnum.toString(), error)
    }

    @JvmStatic
    fun logCode(viewModel: LogTraceViewModel?, traceName: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 5) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 5).accessFunc(5, arrayOf(viewModel, traceName), null)
            return
        }
        var viewModelLocal = viewModel
        if (viewModelLocal == null) {
            viewModelLocal = LogTraceViewModel()
        }
        // Uses the same three fields and null default as logTrace, routed to payLogCode.
        payLogCode(traceName, viewModelLocal.mOrderID.toString()
                , viewModelLocal.mRequestID, viewModelLocal.mBuzTypeEnum.toString())
    }

    @JvmStatic
    fun logPage(viewModel: LogTraceViewModel?, traceName: String) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 6) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 6).accessFunc(6, arrayOf(viewModel, traceName), null)
            return
        }
        var viewModelLocal = viewModel
        if (viewModelLocal == null) {
            viewModelLocal = LogTraceViewModel()
        }
        // Same fields and null default, routed to payLogPage.
        payLogPage(traceName, viewModelLocal.mOrderID.toString()
                , viewModelLocal.mRequestID, viewModelLocal.mBuzTypeEnum.toString())
    }

    @JvmStatic
    fun logPage(code: String, vararg params: Pair<String, String>) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 7) != null) {
            // params goes to the handler as a single array element and is not spread.
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 7).accessFunc(7, arrayOf(code, params), null)
            return
        }
        val map = HashMap<String, Any>()
        // With no pairs the map stays empty and the event is still logged.
        if (params.isNotEmpty()) {
            params.forEach {
                // A repeated key keeps the value of its last pair: ("a","1") then ("a","2") leaves
                // a=2.
                map[it.first] = it.second ?: ""
            }
        }
        CtripActionLogUtil.logPage(code, map)
    }

    @JvmStatic
    fun logTrace(code: String, vararg params: Pair<String, *>) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 8) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 8).accessFunc(8, arrayOf(code, params), null)
            return
        }
        val map = HashMap<String, Any>()
        if (params.isNotEmpty()) {
            params.forEach {
                map[it.first] = it.second ?: ""
            }
        }
        CtripActionLogUtil.logTrace(code, map)
    }

    @JvmStatic
    fun logCode(code: String, vararg params: Pair<String, String>) {
        if (ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 9) != null) {
            ASMUtils.getInterface("55aae1b648d625ccbeead1d1323a1303", 9).accessFunc(9, arrayOf(code, params), null)
            return
        }
        val map = HashMap<String, Any>()
        if (params.isNotEmpty()) {
            params.forEach {
                map[it.first] = it.second ?: ""
            }
        }
        // Builds the map the same way as logPage but sends it through CtripActionLogUtil.logCode.
        CtripActionLogUtil.logCode(code, map)
    }

}
