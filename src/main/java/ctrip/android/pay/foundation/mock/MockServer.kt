/*
 * Serves a business request from the mock server asynchronously and delivers the outcome through
 * an SOTPCallback. mockServer returns an empty string at once, runs
 * CtripPayHttpManager.startHttpJob on a background thread, turns an unsupported-service result
 * into an SOTPError, and posts the callback to the UI thread. getInstance is the only way to
 * construct MockServerImp and creates a new instance on each call.
 */
package ctrip.android.pay.foundation.mock

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.sotp.PaymentSOPTCode
import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient.SOTPCallback
import ctrip.business.comm.SOTPClient.SOTPError
import ctrip.foundation.util.threadUtils.ThreadUtils

interface MockServer<T : CtripBusinessBean?> {
    fun mockServer(requestEntity: BusinessRequestEntity?, businessBeanClass: Class<T>?, callBack: SOTPCallback): String

    class MockServerImp<T : CtripBusinessBean?> private constructor() : MockServer<T> {
        /**
         * Without an ASMUtils replacement the returned string is empty, and the actual response
         * arrives later through callBack.
         */
        override fun mockServer(requestEntity: BusinessRequestEntity?, businessBeanClass: Class<T>?, callBack: SOTPCallback): String {
            if (ASMUtils.getInterface("f22d3c553a0cb1b5a18f59774c2b2052", 1) != null) {
                return ASMUtils.getInterface("f22d3c553a0cb1b5a18f59774c2b2052", 1).accessFunc(1, arrayOf(requestEntity, businessBeanClass, callBack), this) as String
            }
            ThreadUtils.runOnBackgroundThread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("cdb55071bce4a12d912c457b464c5dab", 1) != null) {
                        ASMUtils.getInterface("cdb55071bce4a12d912c457b464c5dab", 1).accessFunc(1, arrayOf(), this)
                        return
                    }
                    // startHttpJob runs on this background thread, not on the caller's thread.
                    var responseEntity: BusinessResponseEntity? = CtripPayHttpManager.startHttpJob(requestEntity, businessBeanClass)
                    var error: SOTPError? = null
                    // For an unsupported service the callback gets a null entity and a
                    // NOT_SELECTED error; every other outcome, network and mock failures included,
                    // passes the entity with a null error.
                    if (PayMockConfig.BAFFLE_NOT_SELECTED == responseEntity?.getResponseState()) {
                        error = SOTPError(PaymentSOPTCode.NOT_SELECTED.errorCode, PayMockConfig.BAFFLE_NOT_SELECTED)
                        responseEntity = null
                    }
                    // Copied into vals so the UI runnable captures the values as they stand here.
                    val finalResponseEntity = responseEntity
                    val finalError = error
                    ThreadUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            if (ASMUtils.getInterface("05b5ff344cbfb53bf6c150360b4b8b62", 1) != null) {
                                ASMUtils.getInterface("05b5ff344cbfb53bf6c150360b4b8b62", 1).accessFunc(1, arrayOf(), this)
                                return
                            }
                            // callBack is invoked once per mockServer call, on the UI thread.
                            callBack.onResponse(finalResponseEntity, finalError)
                        }
                    })
                }
            })
            return ""
        }

        companion object {
            fun <T : CtripBusinessBean?> getInstance(): MockServer<T> {
                if (ASMUtils.getInterface("2361d9efcaa93a70246f2a7205239c66", 1) != null) {
                    return ASMUtils.getInterface("2361d9efcaa93a70246f2a7205239c66", 1).accessFunc(1, arrayOf(), this) as MockServer<T>
                }
                return MockServerImp<T>()
            }
        }
    }
}
