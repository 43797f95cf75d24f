/*
 * Runs the scan-payment web page in ScanPayWebView and intercepts navigation. URLs starting with
 * the UnionPay pay-gateway prefix are handed to ScanPayer.startPay. URLs carrying redirectUrl= go
 * to ScanPayer.getAuth, and the URL it returns is loaded in the same web view. A successful
 * payment finishes the hosting activity, and a failed one steps the web view back one page.
 */
package ctrip.android.pay.qrcode.scan.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Pair

import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.qrcode.scan.ScanPayer
import ctrip.android.pay.qrcode.scan.view.ViewModelCallBacker
import ctrip.android.view.h5.view.H5Fragment

class ScanPayH5Fragment : H5Fragment {

    constructor()

    @SuppressLint("ValidFragment")
    constructor(arguments: Bundle?) : super(arguments)

    override fun addWebView() {
        super.addWebView()
        // Runs after super.addWebView(), so the view the superclass created is replaced and the
        // pull layout shows the ScanPayWebView instead.
        mWebView = context?.let { ScanPayWebView(it, null) }
        historyPullLayout.setContentView(mWebView)
    }

    //重载判断是否需要在h5内部处理链接
    override fun shouldOverrideUrlLoadingForSubClass(url: String?): Boolean {
        // The superclass decision wins: if it already claims the URL, neither the pay nor the auth
        // branch runs.
        var isNeedStartActivity = super.shouldOverrideUrlLoadingForSubClass(url)
        if (isNeedStartActivity) return isNeedStartActivity

        if(url?.startsWith("https://qr.95516.com/qrcGtwWeb-web/api/pay?") == true){
            //银联支付链接，拉起支付
            startPay(url)
            isNeedStartActivity = true
        }

        // Checked independently of the pay branch, so a pay URL that also contains redirectUrl=
        // starts both payment and authorization.
        if (url?.contains("redirectUrl=") == true){
            //需要授权的链接，获取授权后加载返回的链接
            startAuth(url)
            isNeedStartActivity = true

        }
        return isNeedStartActivity
    }


    private fun startAuth(url: String){
        ScanPayer.getAuth(url, object : ViewModelCallBacker<String> {
            override fun onReturnData(data: String) {
                PayLogTraceUtil.logTrace("o_pay_custom_web_view_load_url", Pair("load_url", data))
                // The authorized URL replaces the current page in this fragment's web view rather
                // than opening a new container.
                mWebView.loadUrl(data)
            }
        })
    }

    private fun startPay(url: String){
        ScanPayer.startPay(activity, url, object: ScanPayer.ScanPayCallback{
            override fun successCallback(sback: String) {
                activity?.finish()
            }

            override fun paymentFailed() {
                mWebView.goBack()
            }

        })

    }

}
