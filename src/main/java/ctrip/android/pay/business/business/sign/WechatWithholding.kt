/*
 * Starts WeChat withholding signing. It turns the URL's query string into a map and sends that map
 * in a WXOpenBusinessWebview request, using the appid parameter to choose the WeChat API instance.
 * After sending, it schedules the aid's follow-up with doLater and logs a trace. Later,
 * callback2Caller answers the H5 page with payResultCode 1. Both methods defer to a handler from
 * ASMUtils.getInterface when one exists.
 */
package ctrip.android.pay.business.business.sign

import android.app.Activity

import com.miderel.patchdispatcher.ASMUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview

import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.H5Helper

import java.net.URLDecoder
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class WechatWithholding(aid: WithholdingAid) : AbsPayWithholding(aid) {

    override fun openWithholding(activity: Activity?, url: String?, source: Int?): Boolean {
        if (ASMUtils.getInterface("71e7a16a1618bdf3776ab273ff191b4a", 1) != null) {
            return ASMUtils.getInterface("71e7a16a1618bdf3776ab273ff191b4a", 1)
                .accessFunc(1, arrayOf<Any?>(activity, url, source), this) as Boolean
        }
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        val queryInfoMap = HashMap<String, String>()
        val paramList = url?.subSequence(url.indexOf("?") + 1, url.length)?.split("&")
        var weChatAppKey = ""
        if (paramList != null) {
            for (param in paramList) {
                // Pairs with no '=' or with a leading '=' (an empty key) are dropped. A value may
                // itself contain '=', because only the first one splits the pair.
                if (param.indexOf("=") > 0) {
                    // Values are URL-decoded as UTF-8, so the example gives appid→abc and x→"1 2".
                    // A repeated key keeps its last value, and a malformed percent escape makes
                    // URLDecoder throw.
                    queryInfoMap[param.subSequence(
                        0, param.indexOf("=")
                    ).toString()] = URLDecoder.decode(param.subSequence(
                        param.indexOf("=") + 1, param.length
                    ).toString(), "UTF-8")
                    // appid is kept in the map and also chooses the API instance. If it is absent,
                    // the key stays the empty string.
                    if (param.subSequence(0, param.indexOf("=")).toString() == "appid") {
                        weChatAppKey = URLDecoder.decode(param.subSequence(
                            param.indexOf("=") + 1, param.length
                        ).toString(), "UTF-8")
                    }
                }
            }
            req.queryInfo = queryInfoMap
            val weChatAPI = ThirdPay.getInstance().getWeChatAPI(weChatAppKey)
            // True is returned whatever sendReq does, including when no API instance exists, and
            // doLater still runs.
            weChatAPI?.sendReq(req)
            aid.doLater(source)
            PayLogTraceUtil.logTrace("127687")
            return true
        }
        // Only a null URL reaches this line, without sending anything or calling doLater.
        return false
    }

    override fun callback2Caller() {
        if (ASMUtils.getInterface("71e7a16a1618bdf3776ab273ff191b4a", 2) != null) {
            ASMUtils.getInterface("71e7a16a1618bdf3776ab273ff191b4a", 2)
                .accessFunc(2, arrayOf<Any?>(), this)
            return
        }
        resultListener?.let {
            val jsonObject = JSONObject().apply {
                try {
                    put("payResultCode", 1)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            H5Helper.callBackToH5(jsonObject, it)
        }
    }
}
