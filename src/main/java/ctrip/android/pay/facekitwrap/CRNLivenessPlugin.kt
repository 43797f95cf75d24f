/*
 * Exposes a Liveness plugin to React Native whose startLiveNess method starts the liveness flow
 * and returns its result to the JS callback. The ReadableMap is converted to JSON on a new
 * background thread. PayLiveNessRunnable is then posted to the UI thread, where it hands the JSON
 * string and a result listener to startLivenessFromWrap.
 */
package ctrip.android.pay.facekitwrap

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap

import ctrip.android.bus.BusObject
import ctrip.android.reactnative.manager.CRNPluginManager
import ctrip.android.reactnative.plugins.CRNPlugin
import ctrip.android.reactnative.plugins.CRNPluginMethod
import ctrip.crn.utils.ReactNativeJson
import ctrip.foundation.util.threadUtils.UiHandler

import org.json.JSONObject

class CRNLivenessPlugin : CRNPlugin {

    private inner class PayLiveNessRunnable(val activity: FragmentActivity, internal var function: String,
                                            internal var livenessJson: JSONObject, internal var callback: Callback) : Runnable {
        override fun run() {
            val asyncCallResultListener = BusObject.AsyncCallResultListener { name, os ->
                if (null != os && os.isNotEmpty()) {
                    val result = os[0] as String
                    val jsonResult = JSONObject(result)
                    this.callback.invoke(CRNPluginManager.buildSuccessMap(this.function), ReactNativeJson.convertJsonToMap(jsonResult))
                }
            }
            activity.startLivenessFromWrap(asyncCallResultListener, livenessJson.toString())
        }
    }

    override fun getPluginName(): String {
        return "Liveness"
    }

    @CRNPluginMethod("startLiveNess")
    fun startLiveNess(activity: Activity, function: String, readableMap: ReadableMap?, callback: Callback) {
        object : Thread() {
            override fun run() {
                super.run()
                val livenessObj = readableMap?.let { ReactNativeJson.convertMapToJson(it) }

                // A null readableMap gives no JSON, so nothing is posted and the callback is never
                // invoked.
                livenessObj?.let {
                    UiHandler.post(PayLiveNessRunnable(activity as FragmentActivity, function, it, callback))
                }
            }
        }.start()
    }

}
