/*
 * Delays work until the device reports a network, polling on a background thread, and sends HTTP
 * requests through that wait. When online, doUntilNetworkAvailable runs the work at once. When
 * offline, it schedules a self-rescheduling check that repeats every delay until the network
 * returns or retries run out, and then runs the work anyway if doWorkFinally is set.
 * sendHTTPRequestUntilResponse refuses requests after a long background period, then wraps the
 * send in that wait.
 */
package ctrip.android.service.utils

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPException
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

object NetworkWrapper {

    private const val defaultNetworkAvailableRetryCount = 10
    private const val defaultNetworkAvailableRetryDelay = 3000L
    /**
     * 180 seconds in milliseconds, the default background limit after which requests are refused.
     */
    private const val appBackgroundTime = 180 * 1000L

    @JvmOverloads
    fun doUntilNetworkAvailable(
            work: Runnable,
            retryCount: Int = defaultNetworkAvailableRetryCount,
            delayTimeMillis: Long = defaultNetworkAvailableRetryDelay,
            doWorkFinally: Boolean = true,
            logTag: String = "NetworkWrapper"
    ) {
        if (NetworkStateUtil.checkNetworkState()) {
            work.run()
            return
        }
        // The first offline check waits one delay; the anonymous runnable reschedules itself, so
        // retryIndex persists across attempts.
        ThreadUtils.runOnBackgroundThread(object : Runnable {
            var retryIndex = 0
            override fun run() {
                // A retryCount of -1 retries forever without counting. With the defaults, checks
                // run at 3 s, 6 s and so on; at 33 s retryIndex reaches 11, which is more than 10,
                // so retrying stops.
                if (retryCount != -1) {
                    retryIndex++
                }
                if (NetworkStateUtil.checkNetworkState()) work.run()
                else {
                    // When retries are exhausted and doWorkFinally is false, the work is dropped
                    // with no further call.
                    if (retryCount == -1 || retryIndex <= retryCount) {
                        if (LogUtil.toastLgEnable()) {
                            LogUtil.e(
                                    "NetworkWrapper",
                                    "$logTag " + "无网络，等待重试，重试次数:$retryIndex"
                            )
                        }
                        ThreadUtils.runOnBackgroundThread(this, delayTimeMillis)
                    } else if (doWorkFinally) work.run()

                }
            }
        }, delayTimeMillis)
    }

    /**
     *
     * 发起请求，若遇到无网络，每隔3s再次发起请求、10次自动报错
     * @param request CTHTTPRequest<M>
     * @param callback CTHTTPCallback<M>
     * @param neverSendWhenBackgroundTime Long，后台180s之后就不再发起服务
     * @param delayTimeMillis Long，每次发起服务延迟时间
     */
    @JvmOverloads
    fun <M : Any> sendHTTPRequestUntilResponse(
            request: CTHTTPRequest<M>,
            callback: CTHTTPCallback<M>,
            doWorkFinally: Boolean = true,
            neverSendWhenBackgroundTime: Long = appBackgroundTime,
            delayTimeMillis: Long = defaultNetworkAvailableRetryDelay
    ) {
        // A positive background timestamp older than the limit fails the request at once with code
        // -120. For example, with the 180000 ms default, a stamp from 200000 ms ago is rejected.
        if (FoundationContextHolder.getAppOnBackgroundTime() > 0 &&
                System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime() > neverSendWhenBackgroundTime
        ) {
            if (LogUtil.toastLgEnable()) {
                LogUtil.e(
                        "NetworkWrapper",
                        "退出后台超过" +
                                (
                                        System.currentTimeMillis() -
                                                FoundationContextHolder.getAppOnBackgroundTime()) + ",服务不发送"
                )
            }

            val error = CTHTTPError<CTHTTPRequest<M>>()
            error.exception = CTHTTPException(-120, "sendHTTPRequestUntilResponse background exception",
                    IllegalArgumentException("background exception"))
            callback.onError(error)
            return
        }
        // The network is checked again here because the wait may end with the device still
        // offline; the callback then gets code -100 instead of no answer.
        val runnable = Runnable {
            if (NetworkStateUtil.checkNetworkState()) {
                CTHTTPClient.getInstance().sendRequest(request, callback)
            } else {
                // 无网络时也需要响应回调
                val error = CTHTTPError<CTHTTPRequest<M>>()
                error.exception = CTHTTPException(-100, "sendHTTPRequestUntilResponse no network",
                        IllegalArgumentException("no network exception"))
                callback.onError(error)
            }
        }
        // Retry count stays at the default 10 for every caller; the request URL is used as the log
        // tag.
        doUntilNetworkAvailable(runnable, defaultNetworkAvailableRetryCount, delayTimeMillis, doWorkFinally, request.url)
    }
}
