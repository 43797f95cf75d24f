/*
 * Starts Alipay withholding signing by opening the given URL with an ACTION_VIEW intent. Later,
 * callback2Caller answers the H5 caller with resultCode 0. Both methods hand off to a handler from
 * ASMUtils.getInterface when one exists.
 */
package ctrip.android.pay.business.business.sign

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.H5Helper

import org.json.JSONException
import org.json.JSONObject

class AlipayWithholding(aid: WithholdingAid) : AbsPayWithholding(aid) {

    override fun openWithholding(activity: Activity?, url: String?, source: Int?): Boolean {
        if (ASMUtils.getInterface("df4fa6dced53ebfa8de8dfbc50f88535", 1) != null) {
            return ASMUtils.getInterface("df4fa6dced53ebfa8de8dfbc50f88535", 1)
                .accessFunc(1, arrayOf<Any?>(activity, url, source), this) as Boolean
        }
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // With a null activity nothing is launched, yet doLater still runs and the method
            // returns true.
            activity?.startActivity(intent)
            aid.doLater(source)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // The trace is logged only when the launch attempt did not throw.
        PayLogTraceUtil.logTrace("127689")
        return true
    }

    override fun callback2Caller() {
        if (ASMUtils.getInterface("df4fa6dced53ebfa8de8dfbc50f88535", 2) != null) {
            ASMUtils.getInterface("df4fa6dced53ebfa8de8dfbc50f88535", 2)
                .accessFunc(2, arrayOf<Any?>(), this)
            return
        }
        // Skipped entirely when no listener is set or recycle has cleared it.
        resultListener?.let {
            val jsonObject = JSONObject().apply {
                try {
                    // The key here is resultCode, while both WeChat flows send payResultCode.
                    put("resultCode", 0)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            H5Helper.callBackToH5(jsonObject, it)
        }
    }
}
