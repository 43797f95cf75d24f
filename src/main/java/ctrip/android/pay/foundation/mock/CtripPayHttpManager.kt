/*
 * Fetches a canned response for a business request from a mock endpoint over HTTP GET and turns
 * the outcome into a BusinessResponseEntity. startHttpJob checks connectivity, takes a client from
 * the httpClient getter, registers a listener that writes state, error code and message into one
 * entity, then starts the client. Each method first asks ASMUtils for a replacement and, if one is
 * returned, uses it instead of running its own body.
 */
package ctrip.android.pay.foundation.mock

import com.miderel.patchdispatcher.ASMUtils

import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity
import ctrip.business.ServerExceptionDefine
import ctrip.foundation.util.NetworkStateUtil

object CtripPayHttpManager {
    /**
     * Builds a new CtripPayHttpUrlConnection on every read unless ASMUtils supplies a client, so
     * no connection state carries over between jobs.
     */
    private val httpClient: CtripPayHttpClient
        private get() {
            if (ASMUtils.getInterface("02f9ad2a2a697954316031bea4bfb099", 1) != null) {
                return ASMUtils.getInterface("02f9ad2a2a697954316031bea4bfb099", 1).accessFunc(1, arrayOf(), this) as CtripPayHttpClient
            }
            return CtripPayHttpUrlConnection()
        }

    fun startHttpJob(businessEntity: BusinessRequestEntity?, responseBean: Class<*>?): BusinessResponseEntity {
        if (ASMUtils.getInterface("02f9ad2a2a697954316031bea4bfb099", 2) != null) {
            return ASMUtils.getInterface("02f9ad2a2a697954316031bea4bfb099", 2).accessFunc(2, arrayOf(businessEntity, responseBean), this) as BusinessResponseEntity
        }
        val instance = BusinessResponseEntity.getInstance()
        // With no network no request is made, and the entity comes back with state "1" and error
        // 90001.
        if (!NetworkStateUtil.checkNetworkState()) {
            instance.responseState = "1"
            instance.errorCode = 90001
            instance.errorInfo = ServerExceptionDefine.getExceptionMsg(90001)
            return instance
        }
        val httpClient = httpClient
        var httpResultListener = object : HttpResultListener {
            override fun onResult(status: Int, result: String?) {
                if (ASMUtils.getInterface("59157062eb6ceaf80be29bfde0112b0e", 1) != null) {
                    ASMUtils.getInterface("59157062eb6ceaf80be29bfde0112b0e", 1).accessFunc(1, arrayOf(status, result), this)
                    return
                }
                // Success counts only if fillResponseEntity produced a responseBean; a successful
                // reply without one is marked as an unsupported service instead.
                if (status == CtripPayHttpClient.Companion.SUCCESS) {
                    CtripPayDataWrapper.fillResponseEntity(instance, result, responseBean)
                    if (instance.responseBean == null) {
                        buildResponseEntityNoBaffle(instance)
                    } else {
                        instance.responseState = "0"
                        instance.errorCode = 0
                        instance.errorInfo = ""
                    }
                } else if (status == CtripPayHttpClient.Companion.FAIL) {
                    instance.responseState = "1"
                    instance.errorCode = 90004
                    instance.errorInfo = "挡板失败请重试"
                } else {
                    buildResponseEntityNoBaffle(instance)
                }
            }
        }
        // A missing request or service code puts an empty code into the mock URL; 5000 is handed
        // to the client as its timeout.
        httpClient.setHttpGetParam(PayMockConfig.buildBaffleURl(businessEntity?.requestBean?.realServiceCode ?: ""), 5000, httpResultListener)
        httpClient.startHttpJob()
        // The returned entity is the same object the listener writes into, so its fields hold the
        // result only once the listener has run.
        return instance
    }

    /**
     * Marks an entity as unsupported by the mock server with BAFFLE_NOT_SELECTED and code 90004,
     * which MockServer turns into a NOT_SELECTED error. A null entity is left unchanged.
     */
    fun buildResponseEntityNoBaffle(responseEntity: BusinessResponseEntity?) {
        if (ASMUtils.getInterface("02f9ad2a2a697954316031bea4bfb099", 3) != null) {
            ASMUtils.getInterface("02f9ad2a2a697954316031bea4bfb099", 3).accessFunc(3, arrayOf(responseEntity), this)
            return
        }
        if (responseEntity != null) {
            responseEntity.responseState = PayMockConfig.BAFFLE_NOT_SELECTED
            responseEntity.errorCode = 90004
            responseEntity.errorInfo = "此服务挡板服务器上不支持"
        }
    }
}
