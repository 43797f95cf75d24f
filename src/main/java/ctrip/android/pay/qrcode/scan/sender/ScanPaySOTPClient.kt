/*
 * Sends five kinds of SOTP requests for scan-to-pay: the QR-code domain list, the payment-method
 * list, a coupon query for one selected card, the payment submission, and an auth code for a URL.
 * Each public method first asks ASMUtils for an interface under its own key and index. If one
 * exists, the method hands over its arguments and returns. Otherwise it fills a request bean from
 * its arguments and from GlobalDataStore, builds a sub-thread callback that logs traces, and sends
 * the request through SOTPCreator. Only the payment-list success path writes shared state, storing
 * a LogTraceViewModel in GlobalDataStore.
 */
package ctrip.android.pay.qrcode.scan.sender

import androidx.fragment.app.FragmentManager

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.service.GetQRCodeDomainRequest
import ctrip.android.pay.foundation.server.service.GetQRCodeDomainResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.qrcode.scan.sender.service.GetAutherCodeRequest
import ctrip.android.pay.qrcode.scan.sender.service.GetAutherCodeResponse
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeCouponRequest
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeCouponResponse
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListRequest
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeSubmitRequest
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeSubmitResponse
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayInfo
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayRequest
import ctrip.android.pay.qrcode.scan.viewmodel.SubmitInfo
import ctrip.business.comm.SOTPClient.SOTPError
import ctrip.business.ubt.CtripActionLogUtil

import java.util.ArrayList

/**
 * Holds no fields of its own. Every method reads GlobalDataStore and RequestUtils at call time, so
 * each request carries whatever those hold at that moment.
 */
object ScanPaySOTPClient {

    //获取二维码域名列表
    fun requestDomainList(
            subThreadCallbackProxy: PaySOTPCallback<GetQRCodeDomainResponse>?,
            loadingManager: FragmentManager? = null,
            loadingText: String? = null
    ) {
        // When ASMUtils returns an interface for this key and index 1, accessFunc gets the same
        // index and all three arguments, and nothing below runs: no request is built or sent. The
        // same pattern opens every method and every callback in this object, each with its own key
        // and index.
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 1) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 1).accessFunc(
                    1,
                    arrayOf<Any?>(
                            subThreadCallbackProxy,
                            loadingManager,
                            loadingText
                    ),
                    this
            )
            return
        }
        // Unlike the other requests, this one sets no source, URL or device data, only platform
        // and service version.
        val request = GetQRCodeDomainRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()

        // This is the only callback for this request, since no main-thread callback is set. The
        // caller hears back only through subThreadCallbackProxy, and a null proxy means the
        // outcome is only logged.
        val subThreadCallback: PaySOTPCallback<GetQRCodeDomainResponse> =
                object : PaySOTPCallback<GetQRCodeDomainResponse> {
                    override fun onSucceed(response: GetQRCodeDomainResponse) {
                        if (ASMUtils.getInterface("673cb8b6cfd3b6dd4adbe1e32fc80c1c", 1) != null) {
                            ASMUtils.getInterface(
                                    "673cb8b6cfd3b6dd4adbe1e32fc80c1c",
                                    1
                            ).accessFunc(1, arrayOf<Any>(response), this)
                            return
                        }
                        // A delivered response still counts as a failure unless result is 0. For
                        // example, result 3 logs o_pay_4402_fail with "rc=3" and reaches the
                        // proxy's onFailed as an SOTPError built from 3 and resultMessage.
                        if (response.result == 0) {
                            //此时为理论上成功
                            CtripActionLogUtil.logTrace(
                                    "o_pay_4402_success",
                                    "rc=" + response.result
                            )
                            // Only this branch calls the proxy's onSucceed, so a proxy never sees
                            // a domain response whose result is non-zero.
                            subThreadCallbackProxy?.onSucceed(response)
                        } else {
                            // 获取域名失败
                            CtripActionLogUtil.logTrace(
                                    "o_pay_4402_fail",
                                    "rc=" + response.result
                            )
                            subThreadCallbackProxy?.onFailed(
                                    SOTPError(
                                            response.result,
                                            response.resultMessage
                                    )
                            )
                        }
                    }

                    // This path handles errors that arrive without a response. It traces with no
                    // result code and passes the error, which may be null, to the proxy unchanged.
                    override fun onFailed(error: SOTPError?) {
                        if (ASMUtils.getInterface("673cb8b6cfd3b6dd4adbe1e32fc80c1c", 2) != null) {
                            ASMUtils.getInterface("673cb8b6cfd3b6dd4adbe1e32fc80c1c", 2)
                                    .accessFunc(2, arrayOf<Any?>(error), this)
                            return
                        }
                        // 获取域名失败
                        payLogTrace("o_pay_4402_fail")

                        subThreadCallbackProxy?.onFailed(error)
                    }
                }

        // Each method passes its own name to cancelOtherSession, so every request type in this
        // object uses a distinct key.
        val sr = SOTPCreator.getInstance(GetQRCodeDomainResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(subThreadCallback)
                .cancelOtherSession("requestDomainList")
                .setShowDefaultLoading(loadingManager)
                .setLoadingText(if (loadingText == null) "" else loadingText)
                .create()
        sr.send()
    }

    //获取支付方式列表
    fun getPaymentInfo(
            loadingManager: FragmentManager?,
            requestData: ScanPayRequest,
            callback: PaySOTPCallback<QRCodePayListResponse>
    ) {
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 2) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 2).accessFunc(
                    2,
                    arrayOf<Any?>(
                            loadingManager,
                            requestData,
                            callback
                    ),
                    this
            )
            return
        }
        // The sender trace is written before the request is built, so it records every call that
        // was not handed to ASMUtils.
        CtripActionLogUtil.logTrace("o_pay_31000320_sender", "")
        val request = QRCodePayListRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        // Source and device info come from GlobalDataStore, while the URL and card record ID come
        // from requestData.
        request.source = GlobalDataStore.source
        request.url = requestData.requestURL
        request.cardRecordID = requestData.cardRecordID
        request.deviceInfoModel = GlobalDataStore.deviceInfo

        // This callback is set alongside the caller's callback, which goes in as the main-thread
        // callback. This one only logs and records the order for later traces.
        val subThreadCallback: PaySOTPCallback<QRCodePayListResponse> =
                object : PaySOTPCallback<QRCodePayListResponse> {
                    override fun onSucceed(response: QRCodePayListResponse) {
                        if (ASMUtils.getInterface("47f4de887ae7408bf08ed639414a9432", 1) != null) {
                            ASMUtils.getInterface(
                                    "47f4de887ae7408bf08ed639414a9432",
                                    1
                            ).accessFunc(1, arrayOf<Any>(response), this)
                            return
                        }
                        // The success note is written to the payment file log only outside the
                        // production environment. The same check guards every file-log call in
                        // this object.
                        if (!Env.isProductEnv()) {
                            payFileWritePaymentLog("31000320，服务结果是：bussinessSuccess")
                        }
                        // Starts at 0 so that an unreadable order ID still yields a
                        // LogTraceViewModel. For example, "12345" gives 12345L, while "12a" throws
                        // NumberFormatException, which is caught and printed, leaving 0.
                        var ordId = 0L
                        try {
                            // Any Throwable from reading or converting the order ID is caught
                            // here, so a bad ID cannot stop the trace model from being stored.
                            val orderId: String = response.orderInfoModel.orderID
                            ordId = orderId.toLong()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        // Overwrites the shared trace model on every successful payment-list
                        // response, pairing the parsed order ID with the response's request ID and
                        // a fixed 0.
                        GlobalDataStore.logTraceViewModel = LogTraceViewModel(
                                ordId,
                                response.orderInfoModel.requestID,
                                0
                        )
                        CtripActionLogUtil.logTrace(
                                "o_pay_31000320_success",
                                "rc=" + response.resultCode
                        )
                    }

                    // Logs the failure trace. The detailed error info goes to the file log only
                    // when error is non-null and the environment is not production.
                    override fun onFailed(error: SOTPError?) {
                        if (ASMUtils.getInterface("47f4de887ae7408bf08ed639414a9432", 2) != null) {
                            ASMUtils.getInterface("47f4de887ae7408bf08ed639414a9432", 2)
                                    .accessFunc(2, arrayOf<Any?>(error), this)
                            return
                        }
                        payLogTrace("o_pay_0320_fail")
                        if (error != null && !Env.isProductEnv()) {
                            payFileWritePaymentLog(
                                    "31000320，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" +
                                            error.errorInfo
                            )
                        }
                    }
                }

        // Both callbacks are set on the same creator: the logging one as sub-thread callback and
        // the caller's as main-thread callback.
        val sr = SOTPCreator.getInstance(QRCodePayListResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(subThreadCallback)
                .setMainThreadCallBack(callback)
                .cancelOtherSession("getPaymentInfo")
                .setShowDefaultLoading(loadingManager)
                .create()
        sr.send()
    }


    //获取支付Coupon
    fun getPaywayCoupon(
            loadingManager: FragmentManager?,
            paywayInfo: PaywayInfo,
            callback: PaySOTPCallback<QRCodeCouponResponse>
    ) {
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 3) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 3).accessFunc(
                    3,
                    arrayOf<Any?>(
                            loadingManager,
                            paywayInfo,
                            callback
                    ),
                    this
            )
            return
        }
        // Written before any request field is set, like the sender traces of the other methods.
        CtripActionLogUtil.logTrace("o_pay_31000322_sender", "")
        val request = QRCodeCouponRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.source = GlobalDataStore.source
        request.url = paywayInfo.requestURL
        // The bank card list always holds exactly one entry, the card selected in paywayInfo.
        request.bankCardList = ArrayList()
        request.bankCardList.add(paywayInfo.selectCard)
        // This callback only logs outcomes. The caller's callback is set below as the main-thread
        // callback.
        val subThreadCallback: PaySOTPCallback<QRCodeCouponResponse> =
                object : PaySOTPCallback<QRCodeCouponResponse> {
                    override fun onSucceed(response: QRCodeCouponResponse) {
                        if (ASMUtils.getInterface("e7374f5420743e04dcb192b0cfa2a5f7", 1) != null) {
                            ASMUtils.getInterface(
                                    "e7374f5420743e04dcb192b0cfa2a5f7",
                                    1
                            ).accessFunc(1, arrayOf<Any>(response), this)
                            return
                        }
                        if (!Env.isProductEnv()) {
                            payFileWritePaymentLog("31000322，服务结果是：bussinessSuccess")
                        }
                        CtripActionLogUtil.logTrace(
                                "o_pay_31000322_success",
                                "rc=" + response.resultCode
                        )
                    }

                    override fun onFailed(error: SOTPError?) {
                        if (ASMUtils.getInterface("e7374f5420743e04dcb192b0cfa2a5f7", 2) != null) {
                            ASMUtils.getInterface("e7374f5420743e04dcb192b0cfa2a5f7", 2)
                                    .accessFunc(2, arrayOf<Any?>(error), this)
                            return
                        }
                        payLogTrace("o_pay_0322_fail")
                        if (error != null && !Env.isProductEnv()) {
                            payFileWritePaymentLog(
                                    "31000322，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" +
                                            error.errorInfo
                            )
                        }
                    }
                }


        // The method name getPaywayCoupon serves as the cancelOtherSession key. Loading follows
        // the given loadingManager, and no loading text is set.
        val sr = SOTPCreator.getInstance(QRCodeCouponResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(subThreadCallback)
                .setMainThreadCallBack(callback)
                .cancelOtherSession("getPaywayCoupon")
                .setShowDefaultLoading(loadingManager)
                .create()
        sr.send()
    }


    //提交支付方式
    fun submitPayment(
            loadingManager: FragmentManager?,
            submitInfo: SubmitInfo?,
            callback: PaySOTPCallback<QRCodeSubmitResponse>
    ) {
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 4) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 4).accessFunc(
                    4,
                    arrayOf<Any?>(
                            loadingManager,
                            submitInfo,
                            callback
                    ),
                    this
            )
            return
        }
        // The sender trace is written before the null check. A null submitInfo therefore still
        // logs it, then returns without sending a request and without calling callback.
        CtripActionLogUtil.logTrace("o_pay_31000321_sender", "")
        if (submitInfo == null) return

        val request = QRCodeSubmitRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.source = GlobalDataStore.source
        request.url = submitInfo.requestURL

        // Passport data, reference ID and rvCode are copied straight from submitInfo with no
        // checks.
        request.passPortModel = submitInfo.passPortModel

        // As with the coupon query, exactly one card is sent: the one selected in submitInfo.
        request.bankCardList = ArrayList()
        request.bankCardList.add(submitInfo.selectCard)

        // The coupon list starts empty and gets the selected coupon only when one is set, so a
        // payment without a coupon sends an empty list, not null.
        request.couponList = ArrayList()
        submitInfo.selectCoupon?.let { request.couponList.add(it) }

        request.refId = submitInfo.refId
        request.rvCode = submitInfo.rvCode

        // Like the other callbacks in this object, this one only writes traces and file logs. The
        // caller's callback is set as the main-thread callback below.
        val subThreadCallback: PaySOTPCallback<QRCodeSubmitResponse> =
                object : PaySOTPCallback<QRCodeSubmitResponse> {
                    override fun onSucceed(response: QRCodeSubmitResponse) {
                        if (ASMUtils.getInterface("483d4bc9e852a07f4731997d68d9ac33", 1) != null) {
                            ASMUtils.getInterface(
                                    "483d4bc9e852a07f4731997d68d9ac33",
                                    1
                            ).accessFunc(1, arrayOf<Any>(response), this)
                            return
                        }
                        if (!Env.isProductEnv()) {
                            payFileWritePaymentLog("31000321，服务结果是：bussinessSuccess")
                        }
                        CtripActionLogUtil.logTrace(
                                "o_pay_31000321_success",
                                "rc=" + response.resultCode
                        )
                    }

                    override fun onFailed(error: SOTPError?) {
                        if (ASMUtils.getInterface("483d4bc9e852a07f4731997d68d9ac33", 2) != null) {
                            ASMUtils.getInterface("483d4bc9e852a07f4731997d68d9ac33", 2)
                                    .accessFunc(2, arrayOf<Any?>(error), this)
                            return
                        }
                        payLogTrace("o_pay_0321_fail")
                        if (error != null && !Env.isProductEnv()) {
                            payFileWritePaymentLog(
                                    "31000321，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" +
                                            error.errorInfo
                            )
                        }
                    }
                }

        // Uses the same session pattern as the other methods, with submitPayment as the
        // cancelOtherSession key.
        val sr = SOTPCreator.getInstance(QRCodeSubmitResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(subThreadCallback)
                .setMainThreadCallBack(callback)
                .cancelOtherSession("submitPayment")
                .setShowDefaultLoading(loadingManager)
                .create()
        sr.send()
    }

    /**
     * 交易码获取支付二维码
     */
    fun getAuthCode(
            url: String,
            callback: PaySOTPCallback<GetAutherCodeResponse>
    ) {
        // The argument array is typed Any rather than Any? here, matching the two non-null
        // parameters.
        if (ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 5) != null) {
            ASMUtils.getInterface("d140e973e1e416da3340e4b595e5cd4d", 5).accessFunc(
                    5,
                    arrayOf<Any>(
                            url,
                            callback
                    ),
                    this
            )
            return
        }
        // Only platform, service version and the given URL are set. No GlobalDataStore value is
        // read for this request.
        CtripActionLogUtil.logTrace("o_pay_31001502_sender", "")
        val request = GetAutherCodeRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.url = url

        val subThreadCallback: PaySOTPCallback<GetAutherCodeResponse> =
                object : PaySOTPCallback<GetAutherCodeResponse> {
                    override fun onSucceed(response: GetAutherCodeResponse) {
                        if (ASMUtils.getInterface("4a3e8e23ee7e2e1e3f29e64dcdf6e94f", 1) != null) {
                            ASMUtils.getInterface(
                                    "4a3e8e23ee7e2e1e3f29e64dcdf6e94f",
                                    1
                            ).accessFunc(1, arrayOf<Any>(response), this)
                            return
                        }
                        if (!Env.isProductEnv()) {
                            payFileWritePaymentLog("31001502，服务结果是：bussinessSuccess")
                        }
                        // This response reports result rather than resultCode, so the trace reads
                        // response.result. Unlike the domain-list request, no value of result is
                        // treated as a failure here.
                        CtripActionLogUtil.logTrace(
                                "o_pay_31001502_success",
                                "rc=" + response.result
                        )
                    }

                    override fun onFailed(error: SOTPError?) {
                        if (ASMUtils.getInterface("4a3e8e23ee7e2e1e3f29e64dcdf6e94f", 2) != null) {
                            ASMUtils.getInterface("4a3e8e23ee7e2e1e3f29e64dcdf6e94f", 2)
                                    .accessFunc(2, arrayOf<Any?>(error), this)
                            return
                        }
                        // The trace name and file-log text follow the same pattern as the other
                        // failure handlers.
                        payLogTrace("o_pay_1502_fail")
                        if (error != null && !Env.isProductEnv()) {
                            payFileWritePaymentLog(
                                    "31001502，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" +
                                            error.errorInfo
                            )
                        }
                    }
                }

        // This method takes no FragmentManager and never calls setShowDefaultLoading or
        // setLoadingText; it only sets the bean, both callbacks and the getAuthCode session key.
        val sr = SOTPCreator.getInstance(GetAutherCodeResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(subThreadCallback)
                .setMainThreadCallBack(callback)
                .cancelOtherSession("getAuthCode")
                .create()
        sr.send()
    }

}
