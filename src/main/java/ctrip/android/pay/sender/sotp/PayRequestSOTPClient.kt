/*
 * Builds payment-list search requests, sends them over SOTP and passes each outcome to a caller's
 * callback on the UI thread. sendGetPayInfo fills a PayListSearchRequest from a PaymentCacheBean
 * through getPayListSearchRequest. On success it writes the returned pay token and order info back
 * into that same cache bean before notifying the caller. requestPaymentInfo and
 * requestUnifiedPaymentInfo build their requests from a ThirdPaymentVO and share one response
 * handler, getPayListSearchResponseCallBack, which records result fields on the VO. Every request
 * registers a sub-thread callback, so each outcome is reposted to mainThreadCallBack through
 * ThreadUtils.runOnUiThread, and each send passes its own tag to cancelOtherSession.
 */
package ctrip.android.pay.sender.sotp

import android.app.Activity
import android.text.TextUtils

import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.initpay.CommonCreatePayOrder
import ctrip.android.pay.business.initpay.ICreatePayOrder
import ctrip.android.pay.business.utils.PayBusinessUtil
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.model.ScenarioInformationModel
import ctrip.android.pay.foundation.server.model.WhitePaymentWayEntityModel
import ctrip.android.pay.foundation.server.service.PayListSearchRequest
import ctrip.android.pay.foundation.server.service.PayListSearchResponse
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.foundation.util.PayNetUtil
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.isMemberLogin
import ctrip.android.pay.foundation.util.isWXpayInstalled
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.util.payLogTraceTimeCost
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import ctrip.android.pay.view.sdk.ordinarypay.CreatePayOrder
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil
import ctrip.android.pay.view.sdk.ordinarypay.PayInfoServiceSucceeed
import ctrip.android.pay.view.sdk.ordinarypay.ThirdPayOrderInfoBuilder
import ctrip.business.comm.SOTPClient
import ctrip.business.handle.PriceType
import ctrip.business.util.WeChatUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.DateUtil
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * 支付列表请求Senders
 */
object PayRequestSOTPClient {
    /**
     * 获取paylistinfo
     * @param supportFragmentManager FragmentManager?
     * @param paymentCacheBean PaymentCacheBean
     * @param activity Activity
     * @param mainThreadCallBack PaySOTPCallback<PayListSearchResponse>
     */
    fun sendGetPayInfo(
        supportFragmentManager: FragmentManager?,
        paymentCacheBean: PaymentCacheBean?,
        activity: Activity,
        mainThreadCallBack: PaySOTPCallback<PayListSearchResponse>
    ) {
        // Both arguments must be non-null. If either is null the method returns without sending
        // anything and without calling mainThreadCallBack, so the caller gets neither success nor
        // failure.
        if (supportFragmentManager != null && paymentCacheBean != null) {
            // The start time is captured once so that both callback branches can log the elapsed
            // milliseconds in their time-cost traces.
            val currTime = System.currentTimeMillis()
            payLogTrace(
                "o_pay_get_paylistinfo",
                "${paymentCacheBean.orderInfoModel.orderID}",
                "${paymentCacheBean.requestID}",
                "${paymentCacheBean.busType}", "", ""
            )
            // This object is registered as the sub-thread callback, so its bodies run off the main
            // thread. Every path in it ends by posting to mainThreadCallBack on the UI thread.
            val callBack = object : PaySOTPCallback<PayListSearchResponse> {
                override fun onSucceed(response: PayListSearchResponse) {
                    payLogTraceTimeCost(
                        "o_pay_timecost_31000102_succeed",
                        "${paymentCacheBean.orderInfoModel.orderID}",
                        "${paymentCacheBean.requestID}",
                        "${paymentCacheBean.busType}",
                        "${System.currentTimeMillis() - currTime}"
                    )
                    // A delivered response with a non-zero resultCode is turned into a failure
                    // that carries the server's code and message. In that case the cache bean is
                    // left untouched.
                    if (response.resultCode != 0) {
                        ThreadUtils.runOnUiThread { mainThreadCallBack.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage)) }
                        return
                    }

                    // The pay token and order info are copied into the cache bean only when a
                    // parsed payment list response is available. serviceSucceeed below still runs
                    // with the raw response either way.
                    val payInfoServiceSucceeed = PayInfoServiceSucceeed(paymentCacheBean)
                    val paymentListSearchResponse = payInfoServiceSucceeed.getPaymentListSearchResponse(response)
                    if (paymentListSearchResponse != null) {
                        paymentCacheBean.orderInfoModel.payOrderCommModel.payToken = paymentListSearchResponse.payToken
                        PayInfoServiceSucceeed.assignOrderInfoValue(paymentCacheBean.orderInfoModel, paymentListSearchResponse.payOrderInfo)
                    }

                    // The caller's onSucceed is posted only after serviceSucceeed has returned on
                    // this callback thread.
                    payInfoServiceSucceeed.serviceSucceeed(response, activity)
                    ThreadUtils.runOnUiThread { mainThreadCallBack.onSucceed(response) }

                }

                // There is no retry. The elapsed time is logged under the failed tag, and the
                // error, which may be null, is passed on unchanged.
                override fun onFailed(error: SOTPClient.SOTPError?) {
                    payLogTraceTimeCost(
                        "o_pay_timecost_31000102_failed",
                        "${paymentCacheBean.orderInfoModel.orderID}",
                        "${paymentCacheBean.requestID}",
                        "${paymentCacheBean.busType}",
                        "${System.currentTimeMillis() - currTime}"
                    )
                    ThreadUtils.runOnUiThread { mainThreadCallBack.onFailed(error) }
                }
            }

            // setShowDefaultLoading needs the FragmentManager, which is why the null check above
            // requires it. Neither of the other two senders in this object sets a loading fragment
            // manager.
            SOTPCreator.getInstance<PayListSearchResponse>(PayListSearchResponse::class.java)
                .setRequestBean(getPayListSearchRequest(paymentCacheBean))
                .setSubThreadCallBack(callBack)
                .setShowDefaultLoading(supportFragmentManager)
                .setLoadingText(getString(R.string.pay_loading_default_text))
                .cancelOtherSession("sendGetPayInfo")
                .create()
                .send()
        }
    }

    /**
     * 获取payListSearchRequest
     * @param paymentCacheBean PaymentCacheBean
     * @return PayListSearchRequest
     */
    private fun getPayListSearchRequest(paymentCacheBean: PaymentCacheBean): PayListSearchRequest {
        // Copies fields of the cache bean into a fresh request and returns it; apart from the two
        // traces it has no effect outside the request.
        val request = PayListSearchRequest()
        request.serviceVersion = RequestUtils.getServiceVersion()
        // Both request builders in this object fix platform at 2.
        request.platform = 2
        // Appends "4=" followed by the network description to whatever forStatistics already
        // holds. It does not replace the existing value.
        request.forStatistics = "${request.forStatistics}4=${PayNetUtil.getNetWorkDes(FoundationContextHolder.context)}"
        request.payListReqPayInfoModel.requestID = paymentCacheBean.requestID
        request.payListReqPayInfoModel.payType = OrdinaryPayUtil.getPayType(paymentCacheBean)
        // payee is subPayType shifted up by one; for example, subPayType 0 is sent as payee 1.
        request.payListReqPayInfoModel.payee = paymentCacheBean.subPayType + 1
        // payBitMap is written only when subUseEType is 1, so it then carries 1. Any other value
        // leaves the request's default in place.
        if (paymentCacheBean.subUseEType == 1) {
            request.payListReqPayInfoModel.payBitMap = paymentCacheBean.subUseEType
        }

        // 白名单
        request.payRestrictModel = paymentCacheBean.payRestrictModel
        // sENameList is replaced with the pay ways that the union-pay worker reports for the
        // application context.
        request.payRestrictModel.sENameList = UnionPayWorker.iUnionPayWorker.getAllSupportPayWays(FoundationContextHolder.context)

        request.orderInfoModel.businessEType = paymentCacheBean.busType
        request.orderInfoModel.orderID = paymentCacheBean.orderInfoModel.orderID
        request.orderInfoModel.orderDesc = paymentCacheBean.orderInfoModel.orderDesc
        request.orderInfoModel.currency = paymentCacheBean.orderInfoModel.mainCurrency
        // The main order amount is sent as a new PriceType built from its priceValue.
        request.orderInfoModel.orderAmount = PriceType(paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue)

        request.invoiceInfoModel.needInvoice = paymentCacheBean.isNeedInvoice
        request.invoiceInfoModel.invoiceDeliveryFee = paymentCacheBean.invoiceDeliveryFee
        request.invoiceInfoModel.includeInTotalPrice = paymentCacheBean.includeInTotalPrice

        // userSourceType is 10 when the WeChat pay mark is present and 0 otherwise.
        if (WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Pay)) {
            request.sourceInfoModel.userSourceType = 10
        } else {
            request.sourceInfoModel.userSourceType = 0
        }

        request.extendInfoModel.paySort = paymentCacheBean.paySort

        // Device info and its key GUID are sent only when both the device-info holder and its
        // inner model are non-null. Otherwise the request keeps its own deviceInfoModel.
        if (paymentCacheBean.ctripPaymentDeviceInfosModel != null && paymentCacheBean.ctripPaymentDeviceInfosModel.mPayDeviceInformationModel != null) {
            request.deviceInfoModel = paymentCacheBean.ctripPaymentDeviceInfosModel.mPayDeviceInformationModel
            request.deviceInfoModel.keyGUID = paymentCacheBean.ctripPaymentDeviceInfosModel.mKeyGUID
        }

        // lastGuranteeDay is formatted through DateUtil into the string that is sent as
        // limitExpireDate.
        val limitExpireDate = DateUtil.getCalendarStrBySimpleDateFormat(paymentCacheBean.lastGuranteeDay, 6)
        request.extendInfoModel.limitExpireDate = limitExpireDate

        request.travelerInfoList = paymentCacheBean.travelerList
        // The extend bitmap is derived from the raw stageCount, before the clamping below, and
        // narrowed with toInt().
        request.extendInfoModel.extendBitMap = OrdinaryPayUtil.getExtendBitMap(paymentCacheBean.stageCount).toInt()

        // A negative stage count is sent as 0; for example, -1 becomes 0 and 3 stays 3.
        if (paymentCacheBean.stageCount >= 0) {
            request.stageCount = paymentCacheBean.stageCount
        } else {
            request.stageCount = 0
        }

        // qunarExtendInfo is copied only when it is non-empty, so an empty value never overwrites
        // the request default.
        if (!TextUtils.isEmpty(paymentCacheBean.qunarExtendInfo)) {
            request.qunarExtendInfo = paymentCacheBean.qunarExtendInfo
        }

        // 联合保险
        payLogTrace(
            "o_pay_102_insurance_bu", "${paymentCacheBean.orderInfoModel.orderID}",
            "${paymentCacheBean.requestID}",
            "${paymentCacheBean.busType}", if (CommonUtil.isListEmpty(paymentCacheBean.insuranceInfos)) "insuranceNull" else paymentCacheBean.insuranceInfos.toString(), ""
        )
        // Insurance entries are appended only when parsing yields a non-empty list. The traces
        // before and after log the raw input and whether the parsed list came out empty.
        val insurList = PayBusinessUtil.parseInsuranceInfo(paymentCacheBean.insuranceInfos)
        if (!CommonUtil.isListEmpty(insurList)) {
            request.insuranceInfoList.addAll(insurList)
        }
        payLogTrace(
            "o_pay_102_insurance_cbu", "${paymentCacheBean.orderInfoModel.orderID}",
            "${paymentCacheBean.requestID}",
            "${paymentCacheBean.busType}", if (CommonUtil.isListEmpty(insurList)) "insuranceNull" else "insuranceNotNull", ""
        )

        request.attach = paymentCacheBean.attach
        // myAccountInfo is copied only when it is non-null.
        if (paymentCacheBean.myAccountInfo != null) {
            request.myAccoutInfoModel = paymentCacheBean.myAccountInfo
        }
        // The cache bean is wrapped in CommonCreatePayOrder, and CreatePayOrder uses that to
        // produce the payOrderInfo.
        val createPayOrder: ICreatePayOrder<PaymentCacheBean> = CommonCreatePayOrder(paymentCacheBean)
        request.payOrderInfo = CreatePayOrder(createPayOrder).getPayOrderInfo()
        // userStatus is 0 for a logged-in member and 1 otherwise.
        request.userStatus = if (isMemberLogin()) 0 else 1
        request.orderInfoModel.participateDiscAmount = PriceType(paymentCacheBean.participateDiscAmount)
        return request
    }

    /**
     * 第三方快捷支付获取支付信息
     * @param mainThreadCallBack PaySOTPCallback<PayListSearchResponse>
     * @param paymentVO ThirdPaymentVO?
     */
    fun requestPaymentInfo(
        mainThreadCallBack: PaySOTPCallback<PayListSearchResponse>,
        paymentVO: ThirdPaymentVO?
    ) {
        // A null VO returns at once without sending and without calling mainThreadCallBack.
        if (paymentVO == null) {
            return
        }

        val requestBean = PayListSearchRequest()
        requestBean.serviceVersion = RequestUtils.getServiceVersion()
        requestBean.platform = 2
        requestBean.payListReqPayInfoModel.requestID = paymentVO.requestId
        requestBean.payListReqPayInfoModel.payType = paymentVO.payDealType
        requestBean.payListReqPayInfoModel.payee = paymentVO.payee
        requestBean.orderInfoModel.businessEType = paymentVO.busType
        requestBean.orderInfoModel.orderID = paymentVO.orderId
        requestBean.orderInfoModel.orderDesc = paymentVO.orderDesc
        requestBean.orderInfoModel.currency = paymentVO.currency
        requestBean.orderInfoModel.orderAmount = PriceType(paymentVO.orderAmount)

        // 已安装微信、未安装支付宝时分别置位
        if (isWXpayInstalled()) {
            // The OR keeps any bits already set. With WeChat installed and Alipay missing, a
            // starting value of 0 ends as 0x48000.
            requestBean.extendInfoModel.extendBitMap = 0x8000 or requestBean.extendInfoModel.extendBitMap
        }
        if (!PackageUtils.isAlipayLocalInstalled()) {
            requestBean.extendInfoModel.extendBitMap = 0x40000 or requestBean.extendInfoModel.extendBitMap
        }

        // 白名单
        val whitePaymentWayID = paymentVO.thirdInfo.paymentWayId
        // At most one whitelist entry is added, and only when paymentWayId is non-empty.
        if (!StringUtil.emptyOrNull(whitePaymentWayID)) {
            val paymentWayEntityModel = WhitePaymentWayEntityModel()
            paymentWayEntityModel.whitePaymentWayID = whitePaymentWayID
            requestBean.payRestrictModel.whitePaymentWayIDList.add(paymentWayEntityModel)
        }
        // The scenario model carries only the VO's category.
        val scenarioInformationModel = ScenarioInformationModel()
        scenarioInformationModel.category = paymentVO.category
        requestBean.scenarioInfoModel = scenarioInformationModel

        // Unlike sendGetPayInfo, no FragmentManager is given for the default loading view.
        requestBean.payOrderInfo = ThirdPayOrderInfoBuilder(paymentVO).build()
        SOTPCreator.getInstance<PayListSearchResponse>(PayListSearchResponse::class.java)
            .setRequestBean(requestBean)
            .setSubThreadCallBack(getPayListSearchResponseCallBack(paymentVO, mainThreadCallBack))
            .setLoadingText(getString(R.string.pay_loading_default_text))
            .cancelOtherSession("requestPaymentInfo")
            .create()
            .send()
    }

    /**
     * 通用第三方支付接口
     * @param mainThreadCallBack PaySOTPCallback<PayListSearchResponse>
     * @param paymentVO ThirdPaymentVO?
     */
    fun requestUnifiedPaymentInfo(
        mainThreadCallBack: PaySOTPCallback<PayListSearchResponse>,
        paymentVO: ThirdPaymentVO?
    ) {
        if (paymentVO == null) {
            return
        }

        // The unified request carries only the order id, the request id, the pay token and the
        // client bits below.
        val unifiedPayListSearchRequest = UnifiedPayListSearchRequest()
        unifiedPayListSearchRequest.orderId = paymentVO.orderId
        unifiedPayListSearchRequest.requestId = paymentVO.requestId
        unifiedPayListSearchRequest.payToken = paymentVO.payToken

        // The same two flags as in requestPaymentInfo are built as a Long starting from zero. For
        // example, with WeChat and Alipay both installed the value is 0x8000.
        var clientExtendBit = 0L
        if (isWXpayInstalled()) {
            clientExtendBit = 0x8000L or clientExtendBit
        }
        if (!PackageUtils.isAlipayLocalInstalled()) {
            clientExtendBit = 0x40000L or clientExtendBit
        }
        // The bits go into clientInfoModel.extendBitMap rather than extendInfoModel.
        unifiedPayListSearchRequest.clientInfoModel.extendBitMap = clientExtendBit

        SOTPCreator.getInstance<PayListSearchResponse>(PayListSearchResponse::class.java)
            .setRequestBean(unifiedPayListSearchRequest)
            .setSubThreadCallBack(getPayListSearchResponseCallBack(paymentVO, mainThreadCallBack))
            .setLoadingText(getString(R.string.pay_loading_default_text))
            .cancelOtherSession("requestUnifiedPaymentInfo")
            .create()
            .send()
    }

    /**
     * 第三方快捷支付和通用第三方支付共用同一个响应
     * 2个接口回调逻辑相同，这里抽出来
     * @param paymentVO ThirdPaymentVO
     * @param mainThreadCallBack PaySOTPCallback<PayListSearchResponse>
     * @return PaySOTPCallback<PayListSearchResponse>
     */
    private fun getPayListSearchResponseCallBack(
        paymentVO: ThirdPaymentVO,
        mainThreadCallBack: PaySOTPCallback<PayListSearchResponse>
    ) =
        object : PaySOTPCallback<PayListSearchResponse> {
            // resultCode is set to 1 before any check. The non-zero result branch and the non-101
            // branch do not overwrite it, so the VO keeps 1 on those failures.
            override fun onSucceed(response: PayListSearchResponse) {
                paymentVO.resultCode = 1

                //返回没成功
                if (response.resultCode != 0) {
                    ThreadUtils.runOnUiThread { mainThreadCallBack.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage)) }
                    return
                }
                //101服务。
                if (!TextUtils.isEmpty(response.mappingServiceCode) && "31000101" == response.mappingServiceCode) {
                    val responseInfoModel = response.responseInfo101Model
                    // result is copied first and is replaced with -1 below if the third-party list
                    // does not hold exactly one entry.
                    paymentVO.resultCode = responseInfoModel.result
                    paymentVO.foreignCardCharge = responseInfoModel.foreignCardCharge
                    paymentVO.payEType = responseInfoModel.payEType
                    paymentVO.isUnifiedParams = responseInfoModel.isUnified
                    // The pay token is replaced only by a non-empty value, so a token the VO
                    // already holds survives an empty reply.
                    if (!StringUtil.emptyOrNull(responseInfoModel.payToken)) {
                        paymentVO.payToken = responseInfoModel.payToken
                    }
                    // Exactly one third-party entry is required. A null, empty or multi-entry list
                    // sets resultCode to -1 and still calls onSucceed, so callers must check
                    // paymentVO.resultCode.
                    if (responseInfoModel.thirdPartyList != null && responseInfoModel.thirdPartyList.size == 1) {
                        paymentVO.thirdInfo.brandId = responseInfoModel.thirdPartyList[0].brandId
                        paymentVO.thirdInfo.brandType = responseInfoModel.thirdPartyList[0].brandType
                        paymentVO.thirdInfo.channelId = responseInfoModel.thirdPartyList[0].channelId
                        paymentVO.thirdInfo.paymentWayId = responseInfoModel.thirdPartyList[0].paymentWayID
                        paymentVO.thirdInfo.thirdTypeCode = responseInfoModel.thirdPartyList[0].thirdTypeCode
                        paymentVO.thirdInfo.thirdTypeId = responseInfoModel.thirdPartyList[0].thirdTypeID
                        paymentVO.thirdInfo.chargeMode = responseInfoModel.thirdPartyList[0].chargeMode
                    } else {
                        paymentVO.resultCode = -1
                    }
                    // onSucceed is posted after all the VO fields above are written, so the caller
                    // reads them in their final state.
                    ThreadUtils.runOnUiThread { mainThreadCallBack.onSucceed(response) }
                } else {
                    ThreadUtils.runOnUiThread { mainThreadCallBack.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage)) }
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                // resultCode takes the error's code, or 1 when the error is null, before the error
                // is passed on unchanged.
                paymentVO.resultCode = error?.errorCode ?: 1
                ThreadUtils.runOnUiThread { mainThreadCallBack.onFailed(error) }
            }
        }
}
