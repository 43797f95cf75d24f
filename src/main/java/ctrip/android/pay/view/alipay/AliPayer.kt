/*
 * Runs an Alipay SDK payment off the main thread and returns the outcome to the caller through a
 * Handler. The message has what set to ALIPAY_INDEX and obj set to the payV2 result map, or null
 * if the call threw.
 */
package ctrip.android.pay.view.alipay

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.util.Pair

import com.alipay.sdk.app.PayTask

import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

class AliPayer private constructor() {

    companion object {
        const val ALIPAY_INDEX = 1
        val INSTANCE = AliPayer()
        val instance: AliPayer
            get() = INSTANCE
    }

    /**
     * 支付宝支付，结果通过 handler 回传
     *
     * @param context
     * @param orderInfo 支付宝相关信息
     */
    fun pay(context: Activity, orderInfo: String, handler: Handler) {
        // payV2 blocks until the payment finishes, so the whole task runs on an IO thread. The
        // handler's looper decides which thread receives the result.
        ThreadUtils.runOnIOThread(Runnable {
            val alipay = PayTask(context)
            PayLogTraceUtil.logTrace("o_pay_alipay_will_start_pay", Pair.create("alipay_version", alipay.version))

            var result: Map<String, String>? = null
            try {
                result = alipay.payV2(orderInfo, true)
            } catch (ex: Throwable) {
                PayLogUtil.logException(ex, null)
                PayLogTraceUtil.logTrace("o_pay_alipay_error", Pair.create("alipay_version", alipay.version))
            } finally {
                val msg = Message()
                msg.what = ALIPAY_INDEX
                msg.obj = result
                handler.sendMessage(msg)
            }
        })
    }

}
