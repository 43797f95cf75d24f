/*
 * A Handler on the main looper that passes each incoming Message itself, not its obj, to the
 * interpolator's handleResponse, printing and swallowing any exception thrown.
 */
package ctrip.android.pay.view.interpolator

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * handler形式返回支付结果
 */
internal class ThirdPayHandler(private val interpolatorValue: ThirdPayInterpolator) : Handler(Looper.getMainLooper()) {

    fun getInterpolator():ThirdPayInterpolator{
        return interpolatorValue
    }

    override fun handleMessage(msg: Message) {
        try {
            interpolatorValue.handleResponse(msg)
            super.handleMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
