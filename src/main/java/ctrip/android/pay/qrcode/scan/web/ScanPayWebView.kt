/*
 * Web view used for the scan-pay page; after the base setup it replaces the whole user-agent
 * string with a fixed UnionPay/Ctrip value.
 */
package ctrip.android.pay.qrcode.scan.web

import android.content.Context
import android.util.AttributeSet

import ctrip.android.view.h5.view.H5WebView

//用来展示扫码需要的WebView
class ScanPayWebView(context: Context, attributeSet: AttributeSet?) : H5WebView(context, attributeSet) {

    override fun setupWebView(obj: Any?, webView: H5WebView?, listener: IWebViewEventListener?) {
        super.setupWebView(obj, webView, listener)
        settings.userAgentString = "UnionPay/1.0 Ctrip"
    }

}
