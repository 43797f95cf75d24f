/*
 * Starts a liveness face check through Bus under "liveness/start" and turns its asynchronous JSON
 * reply into one outcome for the view. callLiveness builds the request from the order, request and
 * business-type values in logModel, plus realSource when it is non-null. resultListener parses the
 * reply, writes a trace log and then tells payFaceView of success with a token or of failure or
 * cancel, or shows a toast on returnCode "-1". Each accessor and method first asks ASMUtils for a
 * handler at its own index; when one exists, the call goes to accessFunc and the local body is
 * skipped.
 */
package ctrip.android.pay.business.risk.verify.face

import android.content.Context

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.bus.Bus
import ctrip.android.bus.BusObject
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.payGetBasicData
import ctrip.business.ubt.CtripActionLogUtil

import org.json.JSONObject

/**
 * 活体人脸控制器
 */
class PayFaceAuthPresenter(logModel: LogTraceViewModel, payFaceView: IPayFaceAuthView) {

    /**
     * Only sent with the request when non-null, so it must be set through setPayRealSource before
     * callLiveness to take effect.
     */
    var realSource: String? = null
        get() {
            return if (ASMUtils.getInterface("3f50abbe069858a3c678cd42bb46c718", 1) != null) {
                ASMUtils.getInterface(
                    "3f50abbe069858a3c678cd42bb46c718",
                    1
                ).accessFunc(1, arrayOf(), this) as String?
            } else field
        }
        set(value) {
            if (ASMUtils.getInterface("3f50abbe069858a3c678cd42bb46c718", 2) != null) {
                ASMUtils.getInterface(
                    "3f50abbe069858a3c678cd42bb46c718",
                    2
                ).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }

    var resultListener: BusObject.AsyncCallResultListener = object :
        BusObject.AsyncCallResultListener {
        // Reads only os[0] as the reply text; a null or empty os returns without logging or
        // notifying the view.
        override fun asyncCallResult(s: String?, os: Array<Any?>?) {
            if (ASMUtils.getInterface("88f63215719cdb8da64a4a3f4a500f9e", 1) != null) {
                ASMUtils.getInterface("88f63215719cdb8da64a4a3f4a500f9e", 1)
                    .accessFunc(1, arrayOf(s, os), this)
                return
            }
            if (os != null && os.isNotEmpty()) {
                val result = os[0] as String
                //取消或者超时的状态
                var isFailure = true
                //token
                var returnToken = ""

                // Parsed outside the try, so text that is not JSON throws out of this callback
                // before any log or view call.
                val jsonResp = JSONObject(result)
                //返回码为-1,程序异常
                val returnCode = jsonResp.optString("returnCode", "")
                // If "data" is absent, optString gives "" and JSONObject("") throws; the catch
                // leaves isFailure true, so the view gets faceAuthFailedOrCancel(false). Example:
                // token "abc", data "{\"result\":true}" and returnCode "000000" lead to
                // faceAuthSuccess("abc").
                try {
                    returnToken = jsonResp.optString("token", "")
                    //取消或者超时的状态
                    isFailure = !JSONObject(jsonResp.optString("data", "")).optBoolean("result", false)
                } catch (e: Exception) {
                }

                // Logging happens before the branch, so every non-empty reply is traced, including
                // "-1" replies.
                val mapLog = payGetBasicData(
                    this@PayFaceAuthPresenter.logModel.mOrderID.toString(),
                    this@PayFaceAuthPresenter.logModel.mRequestID,
                    this@PayFaceAuthPresenter.logModel.mBuzTypeEnum.toString()
                )
                mapLog["result"] = result
                CtripActionLogUtil.logTrace("o_pay_face_result", mapLog)
                // On "-1" only a toast appears and the view is not notified; a "000000" code whose
                // data result is false still counts as failure or cancel.
                if ("-1" == returnCode) {
                    CommonUtil.showToast("网络不给力请重试")
                } else if (!isFailure && "000000" == returnCode) {
                    //人脸验证成功，传输token
                    this@PayFaceAuthPresenter.payFaceView.faceAuthSuccess(returnToken)
                } else {
                    //取消或者失败
                    this@PayFaceAuthPresenter.payFaceView.faceAuthFailedOrCancel(false)
                }
            }
        }
    }
        set(value) {
            if (ASMUtils.getInterface("3f50abbe069858a3c678cd42bb46c718", 4) != null) {
                ASMUtils.getInterface(
                    "3f50abbe069858a3c678cd42bb46c718",
                    4
                ).accessFunc(4, arrayOf(value), this)
                return
            }
            field = value
        }
        get() {
            return if (ASMUtils.getInterface("3f50abbe069858a3c678cd42bb46c718", 3) != null) {
                ASMUtils.getInterface(
                    "3f50abbe069858a3c678cd42bb46c718",
                    3
                ).accessFunc(3, arrayOf(), this) as BusObject.AsyncCallResultListener
            } else field
        }

    /**
     * 调用拍摄接口
     */
    fun callLiveness() {
        // Dispatch index 5; when a handler exists, no request is built or sent.
        if (ASMUtils.getInterface("3f50abbe069858a3c678cd42bb46c718", 5) != null) {
            ASMUtils.getInterface("3f50abbe069858a3c678cd42bb46c718", 5).accessFunc(5, arrayOf(), this)
            return
        }
        val jsonParams = JSONObject()
        jsonParams.put("orderID", logModel.mOrderID)
        jsonParams.put("requestID", logModel.mRequestID)
        jsonParams.put("businessType", logModel.mBuzTypeEnum)
        // realSource is read through its getter, which can itself be redirected at index 1.
        if (realSource != null) {
            jsonParams.put("realSource", realSource)
        }
        // The activity from the view is the Bus context, and the reply comes back later through
        // resultListener rather than as a return value.
        Bus.asyncCallData(
            payFaceView.getActivity() as Context,
            "liveness/start",
            resultListener,
            jsonParams.toString()
        )
    }

    /**
     * 设置来源可以国际卡拍照使用
     */
    fun setPayRealSource(source: String?) {
        if (ASMUtils.getInterface("3f50abbe069858a3c678cd42bb46c718", 6) != null) {
            ASMUtils.getInterface(
                "3f50abbe069858a3c678cd42bb46c718",
                6
            ).accessFunc(6, arrayOf(source), this)
            return
        }
        this.realSource = source
    }

    /**
     * Fixed at construction; resultListener reads it through the outer instance for the trace log
     * fields.
     */
    val logModel: LogTraceViewModel = logModel
        get() {
            return if (ASMUtils.getInterface("3f50abbe069858a3c678cd42bb46c718", 7) != null) {
                ASMUtils.getInterface(
                    "3f50abbe069858a3c678cd42bb46c718",
                    7
                ).accessFunc(7, arrayOf(), this) as LogTraceViewModel
            } else field
        }
    /**
     * Receives every outcome from resultListener and also supplies the activity used for the Bus
     * call.
     */
    val payFaceView: IPayFaceAuthView = payFaceView
        get() {
            return if (ASMUtils.getInterface("3f50abbe069858a3c678cd42bb46c718", 8) != null) {
                ASMUtils.getInterface(
                    "3f50abbe069858a3c678cd42bb46c718",
                    8
                ).accessFunc(8, arrayOf(), this) as IPayFaceAuthView
            } else field
        }
}
