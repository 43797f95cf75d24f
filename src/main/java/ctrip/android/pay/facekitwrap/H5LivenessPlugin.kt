/*
 * Lets H5 pages start the liveness flow through a JavaScript interface and returns the result to
 * the page.
 */
package ctrip.android.pay.facekitwrap

import android.webkit.JavascriptInterface

import ctrip.android.bus.BusObject
import ctrip.android.view.h5.plugin.H5Plugin
import ctrip.android.view.h5.plugin.H5URLCommand
import ctrip.android.view.h5.view.H5Fragment

class H5LivenessPlugin(h5Fragment: H5Fragment) : H5Plugin(h5Fragment) {

    val TAG = "Liveness_a"

    /**
     * 包装自动人脸identify  LiveNess
     * @param param
     */
    @JavascriptInterface
    fun startLiveNess(param: String) {
        // Stored on the plugin as the most recent command; the result listener reads the callback
        // tag from the command it was started with.
        this.urlCommand = H5URLCommand(param)
        startLiveNessWithCmd(urlCommand)
    }

    fun startLiveNessWithCmd(cmd: H5URLCommand) {
        // The command's argument dictionary is passed on as a JSON string, and the result goes
        // back under this same command's callbackTagName.
        val json = cmd.argumentsDict
        val asyncCallResultListener = object : BusObject.AsyncCallResultListener {
            override fun asyncCallResult(s: String?, os: Array<Any?>?) {
                // Only a non-empty result is sent back, and its first element is cast to String.
                if (null != os && os.isNotEmpty()) {
                    val result = os[0] as String
                    backToLiveness(cmd.callbackTagName, result)

                }

            }

        }
        activity.startLivenessFromWrap(asyncCallResultListener, json.toString())
    }


    private fun backToLiveness(tagName: String, result: String) {
        // Exceptions from the H5 callback are printed and dropped, so a failed delivery does not
        // propagate to the listener's caller.
        try {
            super.callBackToH5(tagName, result)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }
}
