/*
 * Bridges the order-extend SOTP reply to a caller callback that is always invoked on the UI
 * thread. On resultCode 0 the order extension is first parsed into the shared PaymentCacheBean,
 * then success is posted. Other result codes post onFailed(null), and transport failures are
 * logged and passed on unchanged.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.pay.foundation.server.service.UnifiedQueryOrderExtendResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.sdk.ordinarypay.PayInfoParser
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.threadUtils.ThreadUtils

class SendGetOrderExtendCallBack(private val callback: PaySOTPCallback<UnifiedQueryOrderExtendResponse>, private val bean: PaymentCacheBean) : PaySOTPCallback<UnifiedQueryOrderExtendResponse> {
    override fun onSucceed(response: UnifiedQueryOrderExtendResponse) {
        if (response.resultCode == 0) {
            // Parsing runs on the calling thread before the UI post, so the bean is already
            // updated when callback.onSucceed runs.
            PayInfoParser.orderExtendParser(bean, response.orderExtend)
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    callback.onSucceed(response)
                }
            })
        } else {
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    callback.onFailed(null)
                }
            })
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        // There is no production check here, so this line is written in every environment; a null
        // error prints errorCode=null and errorInfo=null.
        payFileWritePaymentLog("31100103 failed:errorCode=${error?.errorCode}  errorInfo=${error?.errorInfo}")
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                callback.onFailed(error)
            }
        })
    }

}
