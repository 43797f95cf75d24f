package ctrip.android.pay.qrcode.scan.verify

import ctrip.android.bus.BusObject
import ctrip.android.pay.facekitwrap.startLivenessFromWrap
import ctrip.android.pay.qrcode.scan.presenter.AbsScanPresenter
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.VerifyViewData
import org.json.JSONObject

/**
 * Verifies the payer of a scan-to-pay order with a liveness (face) check. The view gets the face
 * token on success (returnCode "0"), the liveness result code and message otherwise.
 */
class FaceVerify : AbsScanPresenter<VerifyViewData, String, MessageData>() {

    override fun startPresent(data: VerifyViewData): Boolean {
        val activity = mView?.contextActivity ?: return false
        val param = JSONObject()
        param.put("orderID", data.orderInfo.orderID.toLongOrNull() ?: 0L)
        param.put("requestID", data.orderInfo.requestID)
        param.put("source", GlobalDataStore.source)
        activity.startLivenessFromWrap(object : BusObject.AsyncCallResultListener {
            override fun asyncCallResult(tag: String?, vararg results: Any?) {
                val text = results.firstOrNull() as? String
                handleLivenessResult(if (text.isNullOrEmpty()) null else JSONObject(text))
            }
        }, param.toString())
        return true
    }

    private fun handleLivenessResult(result: JSONObject?) {
        val code = result?.optString("returnCode") ?: ""
        val token = result?.optJSONObject("data")?.optString("token") ?: ""
        if (code == "0" && token.isNotEmpty()) {
            mView?.handleResult(token)
        } else {
            mView?.handleError(MessageData(code.toIntOrNull(), result?.optString("returnMessage")))
        }
    }
}
