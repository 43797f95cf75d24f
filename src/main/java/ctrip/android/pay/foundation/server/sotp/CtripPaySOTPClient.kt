/*
 * Sends SOTP business requests for payment code and turns each response into typed success or
 * failure calls on PaySOTPCallback. sendSOTPRequest logs the request, then goes either through the
 * mock server (test environment with baffle on) or straight to SOTPClient. Both paths end in
 * handleResponseFromServer, which logs the outcome and dispatches to the sub-thread and/or
 * main-thread callback, while callback decides success or failure for each one. Request and
 * response dumps are written only outside production.
 */
package ctrip.android.pay.foundation.server.sotp

import com.alibaba.fastjson.JSON
import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.mock.MockServer
import ctrip.android.pay.foundation.mock.PayMockConfig
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.foundation.util.WriteToFileLog
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

object CtripPaySOTPClient {
    /**
     * Prefix of every file log line written here; the dump helpers append "=", so lines read like
     * "SOTP_LOG_TAG |=<service code>-Request:<json>".
     */
    private const val SOTP_LOG_TAG = "SOTP_LOG_TAG |"

    /**
     * Returns whatever the chosen client call returns, or an empty string when the catch below
     * runs; t, when given, is the expected response bean class and turns on the type check in
     * callback.
     */
    fun <T : CtripBusinessBean> sendSOTPRequest(
        requestEntity: BusinessRequestEntity,
        mainThreadCallback: PaySOTPCallback<T>?,
        subThreadCallback: PaySOTPCallback<T>? = null,
        t: Class<T>? = null
    ): String = try {
        wirteRequestToSdCard(requestEntity)
        if (Env.isTestEnv() && PayMockConfig.USE_BAFFLE) {
            // 未选中 Mock 数据时改走真实请求
            MockServer.MockServerImp.getInstance<T>().mockServer(requestEntity, t, object : SOTPClient.SOTPCallback {
                override fun onResponse(entity: BusinessResponseEntity?, e: SOTPClient.SOTPError?) {
                    // Mock server answered NOT_SELECTED (3100002); the early return skips
                    // handleResponseFromServer, so callers see only the real response and never
                    // this mock error as well.
                    if (e != null && e.errorCode == PaymentSOPTCode.NOT_SELECTED.errorCode) {
                        SOTPClient.getInstance()
                            .sendSOTPRequest(requestEntity, sotpCallback(mainThreadCallback, subThreadCallback, t))
                        return
                    }
                    handleResponseFromServer(entity, e, mainThreadCallback, subThreadCallback, t)
                }
            })
        } else {
            SOTPClient.getInstance().sendSOTPRequest(
                requestEntity,
                sotpCallback(mainThreadCallback, subThreadCallback, t)
            )
        }
    } catch (throwable: Throwable) {
        // On failure the caller gets an empty string after file, exception and trace logging, and
        // no callback is invoked.
        payFileWritePaymentLog(SOTP_LOG_TAG + throwable.message)
        PayLogUtil.logException(throwable, null)
        CtripActionLogUtil.logTrace("o_pay_sotp_error", "error ${throwable.message}")
        ""
    }

    private fun <T : CtripBusinessBean> sotpCallback(
        mainThreadCallback: PaySOTPCallback<T>?,
        subThreadCallback: PaySOTPCallback<T>?,
        t: Class<T>? = null
    ) = object : SOTPClient.SOTPCallback {
        override fun onResponse(responseEntity: BusinessResponseEntity?, error: SOTPClient.SOTPError?) {
            handleResponseFromServer(responseEntity, error, mainThreadCallback, subThreadCallback, t)
        }
    }

    private fun <T : CtripBusinessBean> handleResponseFromServer(
        responseEntity: BusinessResponseEntity?,
        error: SOTPClient.SOTPError?,
        mainThreadCallback: PaySOTPCallback<T>?,
        subThreadCallback: PaySOTPCallback<T>?,
        t: Class<T>? = null
    ) {
        val responseBean = responseEntity?.responseBean
        // realServiceCode is read null-safely and concatenated, so with no bean the log starts
        // with "null, 服务结果是: ".
        var logInfo = responseBean?.realServiceCode + ", 服务结果是: "
        val needType = t
        // This text only records the outcome, e.g. no error, a bean present and t null gives
        // "<code>, 服务结果是: succeed without cost"; the actual success or failure choice is made
        // again in callback.
        logInfo = if (error == null && responseBean != null) {
            if (needType != null && needType.isInstance(responseBean)) {
                "${logInfo}succeed"
            } else {
                if (needType == null) {
                    "${logInfo}succeed without cost"
                } else {
                    "${logInfo}cost type error,origin type:${responseBean.javaClass}except type : $needType"
                }
            }
        } else {
            "${logInfo}failed errorCode:${error?.errorCode} errorInfo:${error?.errorInfo}"
        }
        if (!Env.isProductEnv()) {
            payFileWritePaymentLog(SOTP_LOG_TAG + logInfo)
            wirteResponseToSdCard(responseEntity)
        }
        CtripActionLogUtil.logTrace("o_pay_sotp_onResponse", logInfo)
        try {
            // Without a sub-thread callback, the main callback runs directly on whatever thread
            // delivered the response; no switch to the UI thread happens on this path.
            if (subThreadCallback == null) {
                if (mainThreadCallback != null) {
                    CtripActionLogUtil.logTrace("o_pay_sotp_maincallback1", "")
                    // The as? T cast cannot check against T because T is erased, so the real type
                    // check is t.isInstance inside callback.
                    callback(mainThreadCallback, responseEntity?.responseBean as? T, error, t)
                }
            } else {
                // With a sub-thread callback the order is fixed: the sub callback runs on an IO
                // thread first, then the main callback is posted to the UI thread, so main-thread
                // code runs after the sub-thread work.
                ThreadUtils.runOnIOThread {
                    CtripActionLogUtil.logTrace("o_pay_sotp_subcallback", "")
                    callback(subThreadCallback, responseEntity?.responseBean as? T, error, t)
                    val callback = mainThreadCallback
                    if (callback != null) {
                        ThreadUtils.runOnUiThread {
                            CtripActionLogUtil.logTrace("o_pay_sotp_maincallback", "")
                            callback(callback, responseEntity?.responseBean as? T, error, t)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            PayLogUtil.logExceptionWithTag(throwable, "o_pay_sotp_callback_error")
            // Only exceptions thrown before the thread hops reach here; the main callback is then
            // told of failure with the original error, which may be null.
            mainThreadCallback?.onFailed(error)
        }
    }

    /**
     * Picks one outcome per callback: an error or a missing bean fails (onFailed may then get a
     * null error), no expected class succeeds unchecked, a matching class succeeds, and a mismatch
     * fails with INVALID_TYPE_COST and a message ending "(3100001)". Exceptions thrown by the
     * callback itself are logged and swallowed.
     */
    private fun <T : CtripBusinessBean> callback(
        callback: PaySOTPCallback<T>,
        response: T?,
        error: SOTPClient.SOTPError?,
        t: Class<T>?
    ) {
        try {
            if (error != null || response == null) {
                callback.onFailed(error)
            } else if (t == null) {
                callback.onSucceed(response)
            } else if (t.isInstance(response)) {
                callback.onSucceed(response)
            } else {
                callback.onFailed(
                    SOTPClient.SOTPError(
                        PaymentSOPTCode.INVALID_TYPE_COST.errorCode,
                        "网络不给力，请重试(${PaymentSOPTCode.INVALID_TYPE_COST.errorCode})"
                    )
                )
            }
        } catch (throwable: Throwable) {
            PayLogUtil.logExceptionWithTag(throwable, "o_pay_sotp_onResponse_ERROR")
        }
    }

    /**
     * Outside production, logs the request bean as fastjson text through a WriteToFileLog whose
     * getContent builds the line.
     */
    fun wirteRequestToSdCard(requestEntity: BusinessRequestEntity?) {
        if (!Env.isProductEnv() && requestEntity != null) {
            val realServiceCode = requestEntity.requestBean.realServiceCode
            if (requestEntity.requestBean != null) {
                payFileWritePaymentLog(object : WriteToFileLog {
                    override fun getContent(): String {
                        return SOTP_LOG_TAG + "=" + realServiceCode + "-Request:" + JSON.toJSONString(
                            requestEntity.requestBean
                        )
                    }
                })
            }
        }
    }
    
    /**
     * Same dump for the response; when responseBean is null, the service code prints as null.
     */
    fun wirteResponseToSdCard(responsety: BusinessResponseEntity?) {
        if (!Env.isProductEnv()) {
            val realServiceCode = responsety?.responseBean?.realServiceCode
            if (responsety != null) {
                payFileWritePaymentLog(object : WriteToFileLog {
                    override fun getContent(): String {
                        return SOTP_LOG_TAG + "=" + realServiceCode + "-Response:" + JSON.toJSONString(responsety.responseBean)
                    }
                })
            }
        }
    }
}
