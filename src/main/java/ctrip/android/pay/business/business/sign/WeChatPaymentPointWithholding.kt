/*
 * Opens WeChat's payment point authorization with WXOpenBusinessView when the installed WeChat
 * reports a high enough API level. Otherwise it tells the caller through callback. After trying
 * the request it schedules the aid's follow-up with doLater and logs a trace. Later,
 * callback2Caller answers the H5 page with payResultCode 1. Each member first defers to a handler
 * from ASMUtils.getInterface (indices 1 to 3).
 */
package ctrip.android.pay.business.business.sign

import android.app.Activity

import com.miderel.patchdispatcher.ASMUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView

import ctrip.android.pay.business.listener.OnResultByNumber
import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.H5Helper

import org.json.JSONException
import org.json.JSONObject

class WeChatPaymentPointWithholding(aid: WithholdingAid, callback: OnResultByNumber) :
    AbsPayWithholding(aid) {

    /**
     * Supplied at construction. It is used only on the unsupported-version path, where it receives
     * 1.
     */
    val callback: OnResultByNumber = callback
        get() {
            if (ASMUtils.getInterface("a270cc7c9d4802c3a040d6542ef2d10e", 3) != null) {
                return ASMUtils.getInterface("a270cc7c9d4802c3a040d6542ef2d10e", 3)
                    .accessFunc(3, arrayOf<Any?>(), this) as OnResultByNumber
            }
            return field
        }

    override fun openWithholding(activity: Activity?, url: String?, source: Int?): Boolean {
        if (ASMUtils.getInterface("a270cc7c9d4802c3a040d6542ef2d10e", 1) != null) {
            return ASMUtils.getInterface("a270cc7c9d4802c3a040d6542ef2d10e", 1)
                .accessFunc(1, arrayOf<Any?>(activity, url, source), this) as Boolean
        }
        // In the version test below, the elvis operator binds tighter than >=. A missing WeChat
        // API therefore counts as -1 and takes the else branch, just like any level below the
        // threshold.
        val iwxapi = ThirdPay.getInstance().getWeChatAPI()
        // minimum WeChat API level that supports the payment point business view
        return if (iwxapi?.wxAppSupportAPI
                ?: -1 >= 620824064) {
            val req = WXOpenBusinessView.Req().apply {
                businessType = "wxpayScoreEnable"
                // The whole URL is passed unchanged as the query.
                query = url
                extInfo = "{\"miniProgramType\": 0}"
            }
            // This is false if the API is missing or the send fails, but doLater and the trace run
            // either way.
            val success = iwxapi?.sendReq(req) ?: false
            aid.doLater(source)
            PayLogTraceUtil.logTrace("127688")
            success
        } else {
            // The method then returns true, so a true result alone does not mean a request was
            // sent.
            callback.onResult(1)
            true
        }
    }

    override fun callback2Caller() {
        if (ASMUtils.getInterface("a270cc7c9d4802c3a040d6542ef2d10e", 2) != null) {
            ASMUtils.getInterface("a270cc7c9d4802c3a040d6542ef2d10e", 2)
                .accessFunc(2, arrayOf<Any?>(), this)
            return
        }
        // Does nothing when no listener is set.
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
