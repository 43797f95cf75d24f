/*
 * Drives a ride-progress screen through its view contract: it sends HTTP requests to poll ride
 * progress, cancel the order and fetch a disinfection tip, and it also opens a claim web page and
 * reports a final status back to the caller. Fetch and cancel results are packed into a Message
 * whose Bundle holds the response as a JSON string, and EasyRideHandler hands them to the view on
 * the handler's thread. The presenter registers itself with the view on construction, and
 * unSubscribe drops any result messages still queued. Disinfection-tip requests share one failure
 * counter that stops further requests after three failures in a row.
 */
package com.ctrip.ct.ride.presenter

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.common.RouterService
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.model.crn.CorpMobileRN
import com.ctrip.ct.model.handler.NativeStorage
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.model.DisinfectionTipBean
import com.ctrip.ct.ui.fragment.WebViewComponent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.imkit.utils.LogUtil
import java.lang.ref.WeakReference
import java.util.Calendar
import org.json.JSONException

class EasyRidePresenter(private val view: EasyRideContract.View) : EasyRideContract.Presenter {

    /**
     * Created in init with the no-argument Handler constructor, so it is bound to the Looper of
     * the thread that builds the presenter; HTTP callbacks post fetch and cancel results here.
     */
    private val handler: Handler

    /**
     * Counts disinfection-tip failures in a row: each empty, malformed or negative response or
     * error adds one, and a shown tip resets it to 0. After three failures the count is 3, and
     * every later getDisinfectionTip call returns at once.
     */
    private var disinfectionTipRequestFailCount = 0

    /**
     * Holds the presenter only through a WeakReference, so a queued message does not keep it
     * alive; if it has been collected, the message is ignored.
     */
    private class EasyRideHandler(instance: EasyRidePresenter) : Handler() {

        private val mPresenter: WeakReference<EasyRidePresenter> = WeakReference(instance)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mPresenter.get()?.let { presenter ->
                val data = msg.data
                when (msg.what) {
                    // A fetch message without the loadByInit flag is treated as false; a message
                    // without a "response" string is dropped.
                    MESSAGE_FETCH -> data?.getString("response")?.let {
                        presenter.view.handleFetchResponse(it, data.getBoolean("loadByInit", false))
                    }
                    MESSAGE_CANCEL -> data?.getString("response")?.let {
                        presenter.view.handleCancelResponse(it)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The view gets the presenter before the handler is assigned, then the handler is bound to the
     * current thread.
     */
    init {
        view.setPresenter(this)
        handler = EasyRideHandler(this)
    }

    override fun subscribe() {

    }

    /**
     * 请求接单后流程
     */
    override fun requestRideProcessData(dataHelper: CorpRideDataHelper, loadByInit: Boolean) {
        // The status is logged before validation, so it is recorded even when the request is not
        // sent.
        sendLogTrace("131282", String.format("当前订单状态：%s", dataHelper.status))

        // A missing URL or missing params only logs and returns; loadProcessFailed is not called
        // on these paths.
        if (TextUtils.isEmpty(dataHelper.fetchUrl)) {
            sendLogTrace("131286", "无法执行轮询请求，缺少fetchUrl")
            return
        }

        if (TextUtils.isEmpty(dataHelper.fetchParams)) {
            sendLogTrace("131286", "无法执行轮询请求，缺少fetchData")
            return
        }

        try {
            val type = object : TypeToken<Map<String, String>>() {

            }.type
            // fetchParams must be a JSON object whose values are strings. "Platform" is always set
            // to "native" and replaces any value of that key, so {"OrderId":"1"} is sent as
            // {"OrderId":"1","Platform":"native"}.
            val map: MutableMap<String, String> = Gson().fromJson<MutableMap<String, String>>(dataHelper.fetchParams, type)
            map["Platform"] = "native"

            CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(
                    dataHelper.fetchUrl, map), object : CTHTTPCallback<JSONObject> {
                override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                    // A non-200 status, a null body or an empty JSON object counts as failure; the
                    // view is told directly from the callback, not through the handler.
                    if (response.statusCode != 200 || response.responseBean == null
                            || response.responseBean.isEmpty()) {
                        sendLogTrace("131289", response)
                        view.loadProcessFailed(loadByInit)
                        return
                    }
                    // The loadByInit flag travels with the response so the handler can pass both
                    // to handleFetchResponse.
                    val bundle = Bundle()
                    bundle.putString("response", response.responseBean.toJSONString())
                    bundle.putBoolean("loadByInit", loadByInit)
                    val message = Message()
                    message.data = bundle
                    message.what = MESSAGE_FETCH
                    handler.sendMessage(message)
                }

                override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {
                    sendLogTrace("131289", error)
                    view.loadProcessFailed(loadByInit)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            sendLogTrace("131286", "无法执行轮询请求，解析fetchData失败:" + e.message)
        }
    }

    override fun cancelOrder(dataHelper: CorpRideDataHelper, check: Boolean) {
        // Parsing and sending run on a new thread, and any exception there is only printed.
        val thread = Thread(Runnable {
            try {
                val type = object : TypeToken<Map<String, String>>() {

                }.type
                val map: MutableMap<String, String> = Gson().fromJson<MutableMap<String, String>>(dataHelper.cancelParams, type)
                // "Check" is sent as "1" when check is true and "0" otherwise, and it replaces any
                // key of that name in cancelParams.
                map["Check"] = if (check) "1" else "0"

                CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(
                        dataHelper.cancelUrl, map).method(CTHTTPRequest.HTTPMethod.POST),
                        object : CTHTTPCallback<JSONObject> {
                            override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                                // Only a 200 response with a non-empty body reaches the view.
                                // Other responses are ignored, and errors only write their
                                // exception message to the log.
                                if (response.statusCode == 200 && response?.responseBean != null
                                        && !response.responseBean.isEmpty()) {
                                    val message = Message()
                                    val bundle = Bundle()
                                    bundle.putString("response", response.responseBean.toJSONString())
                                    message.data = bundle
                                    message.what = MESSAGE_CANCEL
                                    handler.sendMessage(message)
                                }
                            }

                            override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {
                                error?.let {
                                    error.exception?.message?.let {
                                        LogUtil.e(it)
                                    }
                                }
                            }

                        })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        thread.start()
    }

    override fun getDisinfectionTip(dataHelper: CorpRideDataHelper) {
        // Stops after three failures in a row; see disinfectionTipRequestFailCount.
        if (disinfectionTipRequestFailCount >= 3) {
            return
        }

        // The body wraps the order number, language and product type under "params" and names the
        // service and operation at the top level.
        val params = org.json.JSONObject()
        try {
            val wrapperParams = org.json.JSONObject()
            wrapperParams.put("OrderId", dataHelper.orderNumber)
            wrapperParams.put("Language", "zh-cn")
            wrapperParams.put("ProductType", 6)
            params.put("params", wrapperParams)
            params.put("operation", "getDisinfectionTip")
            params.put("serviceName", "CorpCarCommonService")

            // Quote characters are stripped from the stored token, so a stored value of "abc" in
            // quotes is sent as abc; without a stored token the key is left out.
            val token = NativeStorage.getValueFromStorage("token")
            if (token != null) {
                params.put("token", token.replace("\"", ""))
            }

            params.put("sToken", "")
            params.put("language", "chs")

            // "GE" carries the current time in milliseconds.
            params.put("GE", Calendar.getInstance().timeInMillis)

            params.put("pu", "0.00000001")
        } catch (e: JSONException) {
            e.printStackTrace()

        }

        val url = HttpUtils.apiToAbsLocationWithoutDir("restapi/restapi")
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, params),
                object : CTHTTPCallback<JSONObject> {
                    override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                        // The body is logged before any checks, even when it is empty.
                        sendLogTrace("131281", response.responseBean)

                        if (TextUtils.isEmpty(response?.responseBean?.toJSONString())) {
                            disinfectionTipRequestFailCount++
                            return
                        }

                        try {
                            val resString = response?.responseBean?.toJSONString()
                            val resultJson = org.json.JSONObject(resString)
                            // A body without a "Response" object, with an empty one, with one that
                            // does not parse into DisinfectionTipBean, or with isResult false each
                            // adds one failure.
                            if (resultJson.has("Response")) {
                                val jsonRes = resultJson.optJSONObject("Response")
                                if (jsonRes == null || jsonRes.length() == 0) {
                                    disinfectionTipRequestFailCount++
                                    return
                                }

                                val info = JsonUtils.fromJson(jsonRes.toString(), DisinfectionTipBean::class.java)
                                if (info == null || !info.isResult) {
                                    disinfectionTipRequestFailCount++
                                    return
                                }

                                // Success resets the counter, so later failures get three more
                                // tries.
                                disinfectionTipRequestFailCount = 0

                                view.showDisinfectionTipDialog(info)
                            } else {
                                disinfectionTipRequestFailCount++
                            }
                        } catch (e: JSONException) {
                            disinfectionTipRequestFailCount++
                            e.printStackTrace()
                        }
                    }

                    override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {
                        val message = error?.exception?.message
                        sendLogTrace("131280", message)
                        disinfectionTipRequestFailCount++
                    }
                })
    }

    override fun goH5Claim(dataHelper: CorpRideDataHelper, location: String) {
        // Returns without opening anything when there is no home location.
        CorpEngine.homeLocation() ?: return
        var coth5Url = StringBuilder().apply {
            append(CorpEngine.homeLocation().scheme)
            append("://")
            append(CorpEngine.homeLocation().host)
            append(CorpEngine.homeLocation().path)
        }.toString()
        // The length > 1 check keeps a lone "/" unchanged.
        if (!TextUtils.isEmpty(coth5Url) && coth5Url.length > 1 &&
                coth5Url[coth5Url.length - 1] == '/') {
            coth5Url = coth5Url.substring(0, coth5Url.length - 1)
        }
        // Order number and status are always sent as query parameters.
        val builder = Uri.parse("$coth5Url/dy_3_Car/H5Claim/H5Claim").
                buildUpon().
                appendQueryParameter("orderNumber", dataHelper.orderNumber).
                appendQueryParameter("orderStatus", dataHelper.status.toString())
        // Status 3 also adds the map type, the user location and notBoardedKey.
        if (dataHelper.status == 3) {// 待上车状态
            builder.appendQueryParameter("mapType", "1")
                    .appendQueryParameter("userLocation", location)
                    .appendQueryParameter("notBoardedKey", dataHelper.notBoardedKey)
        }

        // The page is opened first, and the built URL is logged afterwards.
        RouterService.startWebViewActivity(builder.build().toString())
        val arguments = HashMap<String, Any>()
        arguments["url"] = builder
        sendLogTrace("131297", arguments)
    }

    override fun finishOrder(activity: Activity?, dataHelper: CorpRideDataHelper, status: Int, obj: org.json.JSONObject) {
        // For a CRN caller, the status is put into the caller's obj, changing it, and the event
        // named by progressOut is sent with it.
        if (dataHelper.isFromCRN) {
            try {
                obj.put("status", status)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            CorpMobileRN.sendEventToCRN(dataHelper.progressOut, obj)
        } else {
            // Otherwise a JavaScript call is built from progressOut: progressOut "cb", status 2
            // and an empty obj produce cb(2,{}). It runs in the current web view of the
            // navigator's web view activity.
            val webViewActivity = CorpActivityNavigator.getInstance().webViewActivity
            ((webViewActivity.currentWebView as WebViewComponent))
                    .executeJS(dataHelper!!.progressOut + "(" + status + "," + obj.toString() + ")", null)
        }

        // The activity is finished only after the caller has been notified on either path.
        CorpActivityNavigator.getInstance().finishActivity(activity)
        sendLogTrace("131278", HashMap<String, Any>().apply{
            put("tag", status)
            put("data", obj)
        })
    }

    override fun unSubscribe() {
        // The null token removes every pending fetch and cancel message, so no queued result
        // reaches the view after this call.
        handler.removeCallbacksAndMessages(null)
    }

    private fun sendLogTrace(codeName: String, message: Any?) {
        CtripActionLogUtil.logTrace(codeName, message)
    }

    companion object {
        /**
         * Message.what codes that EasyRideHandler uses to choose between the fetch and cancel view
         * callbacks.
         */
        private val MESSAGE_FETCH = 1

        private val MESSAGE_CANCEL = 2
    }


}
