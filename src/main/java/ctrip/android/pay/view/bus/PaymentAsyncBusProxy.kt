/*
 * Handles the bus call registered as payment/scanCodePay. It reads a URL and a source from the
 * variadic parameters, gives the shared scan entrance a loading processor, and starts scan-to-pay
 * with the caller's listener. It then logs two trace events, whether or not a scan started.
 */
package ctrip.android.pay.view.bus

import android.content.Context
import android.util.Base64
import android.util.Pair

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.bus.BusObject
import ctrip.android.pay.foundation.annotation.BusMethod
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.qrcode.scan.ScanQRCodeEntrance
import ctrip.android.pay.qrcode.scan.view.CtripPayQRScanLoading
import ctrip.android.pay.qrcode.scan.view.LoadingProcessor

object PaymentAsyncBusProxy {

    /**
     * 扫码支付
     */
    @JvmStatic
    @BusMethod(uri = "payment/scanCodePay")
    fun scanCodePay(context: Context?, listener: BusObject.AsyncCallResultListener?, vararg params: Any) {
        // When ASMUtils.getInterface yields a handler for this key and index 1, the whole call is
        // handed to its accessFunc and nothing below runs, not even the trace logging.
        if (ASMUtils.getInterface("fe701eaba4cf94a458f9f660fb2af9b3", 1) != null) {
            ASMUtils.getInterface("fe701eaba4cf94a458f9f660fb2af9b3", 1).accessFunc(1, arrayOf(context, listener, params), null)
            return
        }
        var url = ""
        var source = ""
        if (context != null && params.size >= 2) {
            // params[0] is the URL and params[1] the source, and any non-String value becomes an
            // empty string, so ("abc", 5) scans "abc" with source "".
            url = params[0] as? String ?: ""
            source = params[1] as? String ?: ""
            if (url.isNotBlank()) {
                var manager: FragmentManager? = null
                if (context is FragmentActivity) {
                    manager = context.supportFragmentManager
                }
                // The manager stays null unless the context is a FragmentActivity, and init runs
                // before the scan so the loading processor is already set.
                ScanQRCodeEntrance.instance.init(CtripPayQRScanLoading.newInstance(manager) as LoadingProcessor)
                ScanQRCodeEntrance.instance.scanQRCode2Pay(context, listener, url, source)
            }
        }
        PayLogTraceUtil.logTrace("128177", Pair.create("url",url))
        PayLogTraceUtil.logTrace("o_pay_call_scanCodePay", Pair.create("context", context?.javaClass?.simpleName ?: "null"),
                Pair.create("resultListener", if (listener == null) "null" else "not null"),
                Pair.create("url", Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP)),
                Pair.create("source", source))
    }

}
