/*
 * Launches QRCodeActivity for an H5 request that carries a requestId. doJob stores the request's
 * requestId in the property. A blank id is rejected with a toast and a trace; otherwise doJob
 * calls startQRPay. startQRPay opens the activity from the current foreground activity, with the
 * id as REQUEST_ID.
 */
package ctrip.android.pay.qrcode.job

import android.app.Activity
import android.content.Intent

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.qrcode.activity.QRCodeActivity
import ctrip.android.pay.view.hybrid.job.AbstractJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.FoundationContextHolder

import org.json.JSONException
import org.json.JSONObject

/**
 * 启动二维码
 */
class StartQRCodeJob : AbstractJob {
    /**
     * Holds the request id between doJob and startQRPay. Reads and writes pass through the same
     * ASMUtils check as the methods.
     */
    var requestId: String? = ""
        get() {
            if (ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7",1)!=null) {
                return ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7",1).accessFunc(1, arrayOf<Any>(), this) as String?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7",2)!=null) {
                ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7",2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }

    constructor(h5Fragment: H5Fragment) : super(h5Fragment) {}

    constructor(activity: Activity) : super(activity) {}

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener) {
        if (ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7",3)!=null) {
            ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7",3).accessFunc(3, arrayOf(inJsonObj, listener),
                    this)
            return
        }

        try {
            // A null request makes this null and a missing key makes it empty; the blank check
            // below catches both.
            requestId = inJsonObj?.optString("requestId", "")
        } catch (e: JSONException) {
            e.printStackTrace()
            CtripActionLogUtil.logTrace("o_pay_qrcode_requestid_error", e.message)
        }
        if (requestId.isNullOrBlank()) {
            // For example, a requestId of two spaces counts as blank and ends here, so no activity
            // is opened and the listener is never called.
            CommonUtil.showToast("系统繁忙，请稍后重试" + "(-1)")
            CtripActionLogUtil.logTrace("o_pay_qrcode_requestid_null", "requestid is null")
            return
        }
        startQRPay()
    }

    private fun startQRPay() {
        if (ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7",4)!=null) {
            ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7",4).accessFunc(4, arrayOf<Any>(), this)
            return
        }

        // The current foreground activity is used rather than the job's own. CLEAR_TOP with
        // SINGLE_TOP lets an existing QRCodeActivity in the stack receive this intent instead of a
        // new instance being created.
        val activity = FoundationContextHolder.getCurrentActivity()
        val intent = Intent(activity, QRCodeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("REQUEST_ID", requestId)
        activity.startActivity(intent)
    }
}
