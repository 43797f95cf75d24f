/*
 * Opens the native scan-to-pay screen when a hybrid page runs this job. doJob builds an explicit
 * intent for ScanPayActivity, copies the cardId from the incoming JSON into it, and starts it from
 * the job's activity. Any exception is logged under a fixed tag and not thrown to the caller. The
 * local body never calls the listener.
 */
package ctrip.android.pay.qrcode.scan.job

import android.app.Activity
import android.content.Intent

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.qrcode.scan.view.ScanPayActivity
import ctrip.android.pay.view.hybrid.job.AbstractJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment

import org.json.JSONObject

class ScanPaymentWalletCallback : AbstractJob {
    /**
     * Starts as an empty string and is read and written only through the dispatch check; doJob
     * does not use it.
     */
    var requestId: String? = ""
        get() {
            // Each member first asks ASMUtils.getInterface for a handler under this class's key
            // and the member's index. If a handler is returned, its accessFunc does the work and
            // the local body is skipped.
            return if (ASMUtils.getInterface("0026601f0ecc76ec597bd82d209b8e6b", 1) != null) ASMUtils.getInterface("0026601f0ecc76ec597bd82d209b8e6b", 1).accessFunc(1, arrayOf(), this) as String? else field
        }
        set(value) {
            if (ASMUtils.getInterface("0026601f0ecc76ec597bd82d209b8e6b", 2) != null) { ASMUtils.getInterface("0026601f0ecc76ec597bd82d209b8e6b", 2).accessFunc(2, arrayOf(value), this); return}
            field = value
        }

    constructor(h5Fragment: H5Fragment) : super(h5Fragment)

    constructor(activity: Activity) : super(activity)

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener) {
        if (ASMUtils.getInterface("0026601f0ecc76ec597bd82d209b8e6b", 3) != null) { ASMUtils.getInterface("0026601f0ecc76ec597bd82d209b8e6b", 3).accessFunc(3, arrayOf(inJsonObj, listener), this); return}
        try {
            val intent = Intent()
            intent.setClass(activity, ScanPayActivity::class.java)
            // If ScanPayActivity is already in the task, CLEAR_TOP removes the activities above it
            // and SINGLE_TOP hands the intent to that existing instance instead of creating a new
            // one.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // getString throws JSONException when "cardId" is absent, so the catch below logs it
            // and the activity is not started. A null inJsonObj puts a null extra instead.
            intent.putExtra("cardId", inJsonObj?.getString("cardId"))
            activity.startActivity(intent)
        } catch (t: Throwable) {
            PayLogUtil.logExceptionWithTag(t, "o_pay_exception_ScanPayActivity_error")
        }
    }
}
