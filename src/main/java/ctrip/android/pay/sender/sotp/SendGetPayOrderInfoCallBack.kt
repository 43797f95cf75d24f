/*
 * Handles the pay-list search reply: it traces the time since startTime, parses the reply into the
 * shared PaymentCacheBean through PayInfoServiceSucceeed and PayInfoParser, and posts the outcome
 * to the caller on the UI thread. A zero resultCode can still end in onFailed, depending on the
 * parse. A non-zero code is reported as an SOTPError built from the response's code and message.
 */
package ctrip.android.pay.sender.sotp

import android.app.Activity

import ctrip.android.pay.foundation.server.service.PayListSearchResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payLogTraceTimeCost
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.sdk.ordinarypay.PayInfoParser
import ctrip.android.pay.view.sdk.ordinarypay.PayInfoServiceSucceeed
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.threadUtils.ThreadUtils

class SendGetPayOrderInfoCallBack(private val bean: PaymentCacheBean,
                                  private val startTime: Long,
                                  private val callback: PaySOTPCallback<PayListSearchResponse>,
                                  activity: Activity) : PaySOTPCallback<PayListSearchResponse> {
    /**
     * This value is exposed as a public property, unlike the other constructor values, and is used
     * only when serviceSucceeed is called.
     */
    val activity: Activity = activity

    override fun onSucceed(response: PayListSearchResponse) {
        // The cost is the current clock minus startTime in milliseconds, e.g. a start 1500 ms
        // earlier traces "1500"; onFailed traces the same measure under its own key.
        payLogTraceTimeCost("o_pay_timecost_31100102_succeed", bean.orderInfoModel.orderID.toString(), "" + bean.requestID, bean.busType.toString(), (System.currentTimeMillis() - startTime).toString())
        if (response.resultCode == 0) {
            var serviceSucceeed : PayInfoServiceSucceeed = PayInfoServiceSucceeed(bean)
            val succeedResponse = serviceSucceeed.getPaymentListSearchResponse(response)
            // If getPaymentListSearchResponse returns a value and payOrderInfoParser returns true
            // for its payOrderInfo, the caller gets error code -2 with the server message instead
            // of success. A null value or a false from the parser leads to serviceSucceeed and
            // then onSucceed.
            if (succeedResponse != null && PayInfoParser.payOrderInfoParser(bean, succeedResponse.payOrderInfo)) {
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        callback.onFailed(SOTPClient.SOTPError(-2, response.resultMessage))
                    }
                })
            } else {
                // serviceSucceeed runs on the calling thread before the UI post, so it has
                // finished by the time callback.onSucceed runs.
                serviceSucceeed.serviceSucceeed(response, activity)
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        callback.onSucceed(response)
                    }
                })
            }
        } else {
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    // 请求失败
                    callback.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
                }
            })
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        payLogTraceTimeCost("o_pay_timecost_31100102_failed", bean.orderInfoModel.orderID.toString(), "" + bean.requestID, bean.busType.toString(), (System.currentTimeMillis() - startTime).toString())
        // Transport errors reach the caller unchanged, also on the UI thread.
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                callback.onFailed(error)
            }
        })
    }
}
