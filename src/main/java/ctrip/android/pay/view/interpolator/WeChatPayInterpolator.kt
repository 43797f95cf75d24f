/*
 * Launches a WeChat payment from the order's jump URL and turns WeChat's reply into a result code
 * for the listener. startPay2 parses the URL into PayReq fields and sends the request through the
 * WeChat API for that AppId. On success it registers this object in GlobalDataController under
 * ThirdPayInterpolator's class name, and handleResponse unregisters it when the reply arrives.
 * Both methods feed WeChatLogListener, which detects launches that never called back.
 */
package ctrip.android.pay.view.interpolator

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.data.GlobalDataController
import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.PullCtripXML
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil
import java.util.HashMap

/**
 * mRequestViewModel supplies the jump URL and the trace context used by every log in this class.
 */
class WeChatPayInterpolator(listener: ThirdPayResponseListener, private val mRequestViewModel: ThirdPayRequestViewModel,
                            isShowToast: Boolean) : ThirdPayInterpolator(listener,isShowToast) {

    override fun startPay2() {
        var weChatAPI: IWXAPI?
        val req = PayReq()
        val map = HashMap<String, String>()
        // When parsing yields null, nothing else runs: no trace, no request and no log check.
        val result = PullCtripXML.getValueMapl(mRequestViewModel.jumpUrl, map)
        if (result != null) {
            req.appId = result["AppId"]
            req.partnerId = result["PartnerId"]
            req.prepayId = result["PrepayId"]
            req.nonceStr = result["NonceStr"]
            req.timeStamp = result["TimeStamp"]
            req.packageValue = result["PackageValue"]
            req.sign = result["Sign"]
            // extData carries the same class name that is used as the GlobalDataController key.
            req.extData = ThirdPayInterpolator::class.java.name

            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_wxpay")

            // A missing or empty AppId becomes an empty string, so getWeChatAPI always gets a
            // non-null id.
            val appId = if (StringUtil.emptyOrNull(result["AppId"])) {
                ""
            } else {
                result["AppId"]!!
            }
            weChatAPI = ThirdPay.getInstance().getWeChatAPI(appId)
            // A null API makes codeResult null, which falls into the failure branch just as false
            // does.
            val codeResult = weChatAPI?.sendReq(req)
            if (codeResult == true) {
                GlobalDataController.putPayController(this, ThirdPayInterpolator::class.java.name)
            } else {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_wxpay_failed")
                // The toast appears only when getIsSholdToast() returns false.
                if (!this.getIsSholdToast()) {
                    CommonUtil.showToast("跳转失败，请重试");
                }
            }
            // Called after every send, whether or not it succeeded, so it judges the previous
            // launch and then starts tracking this one.
            WeChatLogListener.logDataIfShould()
        }
    }

    override fun handleResponse(resp: Any) {
        // Marks the pending launch as answered before anything else, so the next logDataIfShould
        // does not scan logcat.
        WeChatLogListener.successCallBack()
        GlobalDataController.removePayController(ThirdPayInterpolator::class.java.name)
        // The cast throws ClassCastException for a resp that is not a BaseResp.
        val errCode = (resp as BaseResp).errCode
        LogUtil.d("handleWxPay, errCode = $errCode")
        CtripActionLogUtil.logTrace("o_pay_wxpay_resp", "errCode=$errCode")
        // 0 gives onResult(0), -2 (user cancel in the WeChat SDK) gives 3, and every other code
        // gives 1. Codes outside -5..0 log a separate failed1 trace.
        when (errCode) {
            -5 -> {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_failed")
                listener?.onResult(1)
            }
            -4 -> {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_failed")
                listener?.onResult(1)
            }
            -3 -> {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_failed")
                listener?.onResult(1)
            }
            -2 -> {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_cancel")
                listener?.onResult(3)
            }
            -1 -> {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_failed")
                listener?.onResult(1)
            }
            0 -> {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_success")
                listener?.onResult(0)
            }
            else -> {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_wxpay_failed1")
                listener?.onResult(1)
            }
        }
    }
}
