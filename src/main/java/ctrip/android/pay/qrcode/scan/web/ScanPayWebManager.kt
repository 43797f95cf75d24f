/*
 * Launches the scan-pay web container for a given URL. It first records the caller's source in
 * GlobalDataStore, then starts ScanPayH5Container with the URL and display extras.
 */
package ctrip.android.pay.qrcode.scan.web

import android.content.Context
import android.content.Intent

import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.foundation.util.StringUtil

object ScanPayWebManager {

    /**
     * 加载url
     * @param paymentURL
     * @param source 这个点可能是一个source，有用户自己传入
     * @return true—— 加载成功
     */
    fun loadURL(context: Context?, paymentURL: String, source: String): Boolean {

        // Returns false without changing the stored source when there is no context or no URL.
        if (context == null || StringUtil.emptyOrNull(paymentURL)) {
            return false
        }

        //设置source
        GlobalDataStore.source = source


        val intent = Intent(CtripPayInit.getApplication(), ScanPayH5Container::class.java)
        // NEW_TASK lets startActivity succeed even when the context passed in is not an activity.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("load url", paymentURL)
        intent.putExtra("show_loading", true)
        intent.putExtra("page name", "ScanPayWebView")
        intent.putExtra("hide nav bar flag", false)
        intent.putExtra("LOADING_TIPS", "")
        context.startActivity(intent)


        return true
    }
}
