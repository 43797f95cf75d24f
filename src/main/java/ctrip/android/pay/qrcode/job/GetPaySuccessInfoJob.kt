/*
 * Hands the payment-success info held in QRData back to the H5 page that asked for it. doJob
 * writes the stored string to the payment log file, the debug log and a trace. It then parses the
 * string as JSON and returns it to the listener through H5Helper. Text that cannot be parsed is
 * sent back as an empty object.
 */
package ctrip.android.pay.qrcode.job

import android.app.Activity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.util.H5Helper
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.qrcode.util.QRData
import ctrip.android.pay.view.hybrid.job.AbstractJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.LogUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * 获取支付成功信息并回传给H5的job
 */
class GetPaySuccessInfoJob : AbstractJob {
    constructor(h5Fragment: H5Fragment) : super(h5Fragment) {}
    constructor(activity: Activity) : super(activity) {}

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener) {
        // If ASMUtils yields a handler for this key and index 1, the call and its arguments go to
        // that handler and the logic below does not run.
        if (ASMUtils.getInterface("e7c352cafdeb9ae1a01ba77712981f31",1)!=null) {
            ASMUtils.getInterface("e7c352cafdeb9ae1a01ba77712981f31",1).accessFunc(1, arrayOf(inJsonObj, listener),
                    this)
            return
        }

        // The raw string is recorded in all three places before parsing, so a malformed value
        // still shows up in the logs.
        payFileWritePaymentLog("QRCODE_TAG GetPaySuccess " + QRData.paySuccessInfo)
        LogUtil.d("GetPaySuccess", QRData.paySuccessInfo)
        CtripActionLogUtil.logTrace("o_pay_qrcode_get_successInfo",QRData.paySuccessInfo)
        // If the stored info is empty or not valid JSON, the stack trace is printed and H5
        // receives an empty result.
        try {
            H5Helper.callBackToH5(JSONObject(QRData.paySuccessInfo), listener)
        } catch (e: JSONException) {
            e.printStackTrace()
            H5Helper.callBackToH5(JSONObject(), listener)
        }

    }
}
