/*
 * Takes the bind id, info id and password from the H5 request and reopens CtripOrdinaryPayActivity
 * with them as intent extras. Missing keys arrive as empty strings. Blank ids are only traced.
 * Without a host activity, nothing is launched.
 */
package ctrip.android.pay.view.hybrid.job

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.util.Pair

import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.android.view.h5.plugin.H5BusinessJob

import org.json.JSONException
import org.json.JSONObject

class HandlePointAfterBindingCardJob(activity : Activity?) : AbstractJob(activity) {

    companion object {
        const val POINT_PARAMS_BIND_ID = "point_params_bind_id" // 绑卡bindId
        const val POINT_PARAMS_INFO_ID = "point_params_info_id" // 绑卡infoId
        const val POINT_PARAMS_PWD = "point_params_pwd" // 数字密码
    }

    /**
     * The listener is never called, so the H5 page gets no result back from this job.
     */
    override fun doJob(inJsonObj: JSONObject, listener: H5BusinessJob.BusinessResultListener) {
        var bindId = ""
        var infoId = ""
        var pwd = ""
        try {
            bindId = inJsonObj.optString("bindid")
            infoId = inJsonObj.optString("infoid")
            pwd = inJsonObj.optString("pwd", "")
        }catch (e : JSONException){
            PayLogTraceUtil.logTrace("o_pay_point_bind_card_params_parse_failure",
                    Pair.create("exception", Base64.encodeToString((e.message ?: "").toByteArray(), Base64.NO_WRAP)))
        }
        // Copying to a local lets the null check smart-cast. Without an activity, the job traces
        // and ends before building the intent.
        val hostActivity = activity
        if (hostActivity == null) {
            PayLogTraceUtil.logTrace("o_pay_point_h5Container_is_null")
            return
        }
        val intent = Intent(hostActivity, CtripOrdinaryPayActivity::class.java)
        // Combined with SINGLE_TOP, an existing pay activity in the task is brought forward and
        // receives these extras through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // 清空栈中其他的页面
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) // 复用栈顶页面
        intent.putExtra(POINT_PARAMS_BIND_ID, bindId)
        intent.putExtra(POINT_PARAMS_INFO_ID, infoId)
        intent.putExtra(POINT_PARAMS_PWD, pwd)
        hostActivity.startActivity(intent)
        // Blank ids are checked only after the launch, so they are still passed on as empty
        // extras.
        if (bindId.isNullOrBlank())
            PayLogTraceUtil.logTrace("o_pay_point_bind_id_is_null_or_blank")
        if (infoId.isNullOrBlank())
            PayLogTraceUtil.logTrace("o_pay_point_info_id_is_null_or_blank")

    }
}
