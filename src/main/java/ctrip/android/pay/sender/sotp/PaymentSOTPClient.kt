/*
 * Builds and sends the payment module's SOTP service requests. Each public method fills a request
 * bean from a PaymentCacheBean, a view model or plain arguments, then configures an SOTPCreator
 * with the bean, callbacks, optional loading UI and usually a cancelOtherSession tag, and finishes
 * with create().send(). Every method, and every anonymous callback method, first asks
 * ASMUtils.getInterface for a handler under a fixed hash and its own index; if one exists, the
 * arguments go there and the local body is skipped. Sub-thread callbacks write response data into
 * the shared cache bean, route model or payment VO, while main-thread callbacks turn result codes
 * into calls on the caller's PaySOTPCallback. The trailing overloads only fill in default
 * arguments and delegate to the fullest signature.
 */
package ctrip.android.pay.sender.sotp

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Base64

import androidx.fragment.app.FragmentManager

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.android.basebusiness.sotp.models.SenderResultModel
import ctrip.android.location.CTLocationUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.business.bankcard.utils.CardDataStorageUtil
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum
import ctrip.android.pay.foundation.server.model.BillInformationModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.TouchPayInfoWalletModel
import ctrip.android.pay.foundation.server.model.UsedCardSecondCardInfoModel
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenRequest
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenResponse
import ctrip.android.pay.foundation.server.service.IsNewRefundInforSearchRequest
import ctrip.android.pay.foundation.server.service.IsNewRefundInforSearchResponse
import ctrip.android.pay.foundation.server.service.ModifyAccountRequest
import ctrip.android.pay.foundation.server.service.ModifyAccountResponse
import ctrip.android.pay.foundation.server.service.PayListSearchResponse
import ctrip.android.pay.foundation.server.service.PayServiceMapRequest
import ctrip.android.pay.foundation.server.service.PayServiceMapResponse
import ctrip.android.pay.foundation.server.service.PaymentNoticeRequest
import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse
import ctrip.android.pay.foundation.server.service.PaymentRateQueryResponse
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoRequest
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse
import ctrip.android.pay.foundation.server.service.QueryPointResponse
import ctrip.android.pay.foundation.server.service.QuerySubPayInfoResponse
import ctrip.android.pay.foundation.server.service.RefundInforSearchRequest
import ctrip.android.pay.foundation.server.service.RefundInforSearchResponse
import ctrip.android.pay.foundation.server.service.SendVerifyCodeRequest
import ctrip.android.pay.foundation.server.service.SendVerifyCodeResponse
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.service.SignContractBankPayRequest
import ctrip.android.pay.foundation.server.service.SignContractBankPayResponse
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest
import ctrip.android.pay.foundation.server.service.UnifiedPaymentQueryPayResultRequest
import ctrip.android.pay.foundation.server.service.UnifiedPaymentRateQueryRequest
import ctrip.android.pay.foundation.server.service.UnifiedQueryOrderExtendRequest
import ctrip.android.pay.foundation.server.service.UnifiedQueryOrderExtendResponse
import ctrip.android.pay.foundation.server.service.UnifiedQueryPointRequest
import ctrip.android.pay.foundation.server.service.UnifiedQuerySubPayInfoRequest
import ctrip.android.pay.foundation.server.service.UnifiedShowUserInfoServiceRequest
import ctrip.android.pay.foundation.server.service.UnifiedUpmpVerifyRequest
import ctrip.android.pay.foundation.server.service.UnifiedUsedCardSecondRequest
import ctrip.android.pay.foundation.server.service.UpmpVerifyResponse
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.text.CharsSplitter
import ctrip.android.pay.foundation.util.PayNetUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.server.model.CreditCardModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.model.VerifyUnionPayModel
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.android.pay.view.sdk.ordinarypay.PaymentSubmitServiceOperator
import ctrip.android.pay.view.sdk.ordinarypay.ThirdPaySubmitServiceOperator
import ctrip.android.pay.view.utils.sortDiscountList
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.viewmodel.CardBinData
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.NoPayWayViewModel
import ctrip.android.pay.view.viewmodel.ThirdRiskControlModel
import ctrip.android.view.h5.plugin.H5PipeCachebean
import ctrip.business.comm.SOTPClient
import ctrip.business.handle.PriceType
import ctrip.business.util.ListUtil
import ctrip.foundation.FoundationContextHolder

import java.text.DecimalFormat

import kotlin.jvm.JvmStatic

/**
 * 处理所有发起Sotp请求的Sender
 */
object PaymentSOTPClient {

    /**
     * Wraps the value returned by a creator's send() in a new SenderResultModel as its token.
     * sendGetH5PayServiceMap and sendQuerySubPayInfo use it so their callers get the token back.
     */
    private fun createSenderResult(token: String?): SenderResultModel {

        // Handler check used by every method in this object: each method has its own index (1 to
        // 33 under this hash, none reused), and each anonymous callback object uses its own hash
        // with index 1 for onSucceed and 2 for onFailed. When a handler exists, its accessFunc
        // result is returned in place of the local result. A new method therefore needs an unused
        // index.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 1) != null) {
            return  ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 1).accessFunc(1, arrayOf<Any?>(token), this) as SenderResultModel;
        }
        val result = SenderResultModel()
        result.token = token

        return result
    }

    /**
     * 获取支付通知信息
     * @param cacheBean 业务参数封装类
     * @param viewModel cacheBean为空时使用
     */
    fun sendGetPaymentNoticeInfo(cacheBean: PaymentCacheBean?, callback: PaySOTPCallback<PaymentNoticeResponse>, viewModel: NoPayWayViewModel? = null) {


        // Asks for payment notice information. The request always carries the current service
        // version and platform 2. The order identity is copied from cacheBean when it is non-null,
        // and otherwise from viewModel. If both are null, businessEType, orderid and requestID
        // stay at the request's defaults, but the request is still sent.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 2) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 2).accessFunc(2, arrayOf<Any?>(cacheBean, callback, viewModel), this);
            return;
        }

        val paymentNoticeRequest = PaymentNoticeRequest()
        paymentNoticeRequest.serviceVersion = RequestUtils.getServiceVersion()
        paymentNoticeRequest.platform = 2
        // cacheBean wins whenever both sources are given; viewModel is read only when cacheBean is
        // null.
        if(cacheBean != null ) {
            paymentNoticeRequest.businessEType = cacheBean.busType
            paymentNoticeRequest.orderid = cacheBean.orderInfoModel.orderID
            paymentNoticeRequest.requestID = cacheBean.requestID
        }else if(viewModel != null){
            paymentNoticeRequest.businessEType = viewModel.buzTypeEnum
            paymentNoticeRequest.orderid = viewModel.orderId
            paymentNoticeRequest.requestID = viewModel.requestId
        }

        // PaymentNoticeInfoCallback receives both possible sources plus the caller's callback and
        // runs on the main thread. This request sets no loading dialog and no cancelOtherSession
        // tag.
        SOTPCreator.getInstance(PaymentNoticeResponse::class.java)
                .setRequestBean(paymentNoticeRequest)
                .setMainThreadCallBack(PaymentNoticeInfoCallback(cacheBean, viewModel, callback))
                .create().send()
    }

    /**
     * H5请求服务
     */
    fun sendGetH5PayServiceMap(h5PipeCachebean: H5PipeCachebean, serviceCode: String, pipeType: Int, requestHead: String, requestBody: String, callback: SOTPClient.SOTPCallback): SenderResultModel {

        // Forwards an H5 page's raw request head and body under the caller's serviceCode, through
        // one of two pipes chosen by pipeType. The returned SenderResultModel carries the send
        // token. The handler array is typed Any rather than Any?, which matches these parameters
        // all being non-null.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 3) != null) {
            return  ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 3).accessFunc(3, arrayOf<Any>(
                    h5PipeCachebean, serviceCode, pipeType, requestHead, requestBody, callback), this) as SenderResultModel;
        }


        val payServiceMapRequest = PayServiceMapRequest()
        // Only pipeType 100 selects pipe 702; every other value, including 0 and negatives,
        // selects 701.
        val sotpPipeId = if (pipeType == 100) {
            702
        } else {
            701
        }

        // The trace event name embeds the chosen pipe; for example, pipeType 100 logs
        // "o_pay_get_sotppipe702".
        payLogTrace("o_pay_get_sotppipe" + sotpPipeId, "", "", "", "", "")

        // This is string concatenation, not arithmetic: pipe 701 gives realServiceCode "31000701"
        // and pipe 702 gives "31000702". The caller's serviceCode travels separately in
        // serviceCode.
        payServiceMapRequest.realServiceCode = "31000" + sotpPipeId
        payServiceMapRequest.serviceCode = serviceCode
        payServiceMapRequest.head = requestHead
        payServiceMapRequest.body = requestBody

        // SendGetH5PayServiceMapCallBack gets the pipe id, the H5 pipe cache bean and the caller's
        // raw SOTPCallback on the main thread. The send token is wrapped by createSenderResult.
        return createSenderResult(
                SOTPCreator.getInstance(PayServiceMapResponse::class.java)
                        .setRequestBean(payServiceMapRequest)
                        .setMainThreadCallBack(SendGetH5PayServiceMapCallBack(sotpPipeId, h5PipeCachebean, callback))
                        .create().send()
        )
    }

    /**
     * 查询子支付信息
     */
    fun sendQuerySubPayInfo(payCacheBean: PaymentCacheBean, businessType: Int, orderSubmitPaymentModel: OrderSubmitPaymentModel, operationType: Int): SenderResultModel {

        // Queries sub-payment information for the current order. The local body puts only the pay
        // token from the cache bean's order info into the request. The response is processed on a
        // worker-thread callback, QuerySubPayInfoCallback, built from operationType and the cache
        // bean. Any earlier session tagged "sendQuerySubPayInfo" is passed to cancelOtherSession.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 4) != null) {
            return  ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 4).accessFunc(4, arrayOf<Any>(
                    payCacheBean, businessType, orderSubmitPaymentModel, operationType), this) as SenderResultModel;
        }


        val querySubPayInfoRequest = UnifiedQuerySubPayInfoRequest()
        querySubPayInfoRequest.payToken = payCacheBean.orderInfoModel.payOrderCommModel.payToken

        return createSenderResult(
                SOTPCreator.getInstance(QuerySubPayInfoResponse::class.java)
                    .setRequestBean(querySubPayInfoRequest)
                    .setSubThreadCallBack(QuerySubPayInfoCallback(operationType, payCacheBean))
                    .cancelOtherSession("sendQuerySubPayInfo")
                    .create().send()
        )
    }

    /**
     * 获取退款信息
     * @param billNOList 以逗号分隔的单号
     */
    fun sendGetRefundInfo(supportFragmentManager: FragmentManager, orderID: Long, businessType: Int, externalNO: String,
                          billNOList: String, mainThreadCallBack: PaySOTPCallback<RefundInforSearchResponse>) {


        // Searches refund information for one order and a comma-separated list of bill numbers.
        // The request shows the default loading dialog with the shared default loading text, and
        // the caller's callback receives the raw response on the main thread.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 5) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 5).accessFunc(5, arrayOf<Any>(
                    supportFragmentManager, orderID, businessType, externalNO, billNOList, mainThreadCallBack), this);
            return;
        }

        val refundInforSearchRequest = RefundInforSearchRequest()
        refundInforSearchRequest.serviceVersion = RequestUtils.getServiceVersion()
        refundInforSearchRequest.platform = 2
        refundInforSearchRequest.businessEType = businessType
        refundInforSearchRequest.orderID = orderID
        refundInforSearchRequest.externalNo = externalNO
        // A fresh empty bill list is created before the split, so the list is always present even
        // when billNOList yields no entries.
        refundInforSearchRequest.billList = ArrayList<BillInformationModel>()

        // Split on commas, then trailing empty pieces are dropped. For example, "1001,1002,"
        // becomes ["1001","1002"], an empty string becomes an empty array, and "1001,,1002" keeps
        // an empty middle entry because only trailing empties are removed.
        val arr = billNOList.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Each piece becomes one BillInformationModel, added in input order; for example,
        // "1001,1002" produces two bills with billNo 1001 and then 1002.
        if (arr.isNotEmpty()) {
            var i = 0
            while (i < arr.size) {
                val billInformationModel = BillInformationModel()
                billInformationModel.billNo = arr[i]
                refundInforSearchRequest.billList.add(billInformationModel)
                i++
            }
        }

        // The loading dialog uses the given fragment manager, and the tag "sendGetRefundInfo" is
        // handed to cancelOtherSession.
        SOTPCreator.getInstance(RefundInforSearchResponse::class.java)
                .setRequestBean(refundInforSearchRequest)
                .setLoadingText(getString(R.string.pay_loading_default_text))
                .setShowDefaultLoading(supportFragmentManager)
                .setMainThreadCallBack(mainThreadCallBack)
                .cancelOtherSession("sendGetRefundInfo")
                .create().send()
    }

    /**
     * 获取退款信息
     */
    fun sendISNewRefundInfo(supportFragmentManager: FragmentManager, mainThreadCallBack: PaySOTPCallback<IsNewRefundInforSearchResponse>) {


        // Sends an IsNewRefundInforSearchRequest that carries only the service version. It uses
        // the same default loading text, dialog and main-thread callback pattern as
        // sendGetRefundInfo, under its own cancel tag.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 6) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 6).accessFunc(6, arrayOf<Any>(supportFragmentManager, mainThreadCallBack), this);
            return;
        }

        val refundInforSearchRequest = IsNewRefundInforSearchRequest()
        refundInforSearchRequest.serviceVersion = RequestUtils.getServiceVersion()

        SOTPCreator.getInstance(IsNewRefundInforSearchResponse::class.java)
                .setRequestBean(refundInforSearchRequest)
                .setLoadingText(getString(R.string.pay_loading_default_text))
                .setShowDefaultLoading(supportFragmentManager)
                .setMainThreadCallBack(mainThreadCallBack)
                .cancelOtherSession("sendISNewRefundInfo")
                .create().send()
    }

    /**
     * 查询可用积分和可用积分信息
     */
    fun requestPointInfo(request: UnifiedQueryPointRequest, resultCallback: PaySOTPCallback<QueryPointResponse>?, loadingProgressListener: LoadingProgressListener? = null,payOrderInfoViewModel:PayOrderInfoViewModel?, businessEType: Int?) {
        // Sends a point query request that the caller has already built.
        // RequestPointInfoDecoration wraps resultCallback together with the order view model, the
        // request and the business type, and runs on the main thread. loadingProgressListener has
        // a default, but non-default parameters follow it, so Kotlin callers must use named
        // arguments to leave it out.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 7) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 7).accessFunc(7, arrayOf<Any?>(
                    request, resultCallback, loadingProgressListener, payOrderInfoViewModel, businessEType), this);
            return;
        }
        SOTPCreator.getInstance(QueryPointResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(RequestPointInfoDecoration(payOrderInfoViewModel, request, businessEType, resultCallback))
                .setLoadingProgressListener(loadingProgressListener)
                .create().send()
    }


    /**
     * 获取faceToken
     */
    fun sendGetFaceTokenInfo(orderID: Long, requestID: String, businessType: Int,
                             mainThreadCallBack: PaySOTPCallback<GetFinFaceTokenResponse>, supportFragmentManager: FragmentManager? = null) {


        // Requests a face token for an order. The request carries service version, platform 2,
        // business type, request id and order id. supportFragmentManager defaults to null and is
        // passed straight to setShowDefaultLoading.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 8) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 8).accessFunc(8, arrayOf<Any?>(
                    orderID, requestID, businessType, mainThreadCallBack, supportFragmentManager), this);
            return;
        }

        // The field names on this request type differ from the others (bustype, orderid), so
        // copying code from neighbouring senders needs care.
        val facefaceTokenInforRequest = GetFinFaceTokenRequest()
        facefaceTokenInforRequest.serviceVersion = RequestUtils.getServiceVersion()
        facefaceTokenInforRequest.platform = 2
        facefaceTokenInforRequest.bustype = businessType
        facefaceTokenInforRequest.requestID = requestID
        facefaceTokenInforRequest.orderid = orderID

        SOTPCreator.getInstance(GetFinFaceTokenResponse::class.java)
                .setRequestBean(facefaceTokenInforRequest)
                .setMainThreadCallBack(mainThreadCallBack)
                .setShowDefaultLoading(supportFragmentManager)
                .cancelOtherSession("sendGetFaceTokenInfo")
                .create().send()
    }


    /**
     * 获取用户
     */

    fun getPayShowUserInfo(cacheBean: PaymentCacheBean, supportFragmentManager: FragmentManager?,
                           mainThreadCallBack: PaySOTPCallback<ShowUserInfoServiceResponse>) {

        // Fetches user information for the pay page. The request is built from the cache bean's
        // request id, order id, pay token, the currentUserInfoSaveFlag as category, card info id,
        // Alipay UID and auth code.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 9) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 9).accessFunc(9, arrayOf<Any?>(cacheBean, supportFragmentManager, mainThreadCallBack), this);
            return;
        }
        val showUserInfoServiceRequest = UnifiedShowUserInfoServiceRequest()
        showUserInfoServiceRequest.requestId = cacheBean.requestID

        showUserInfoServiceRequest.orderId = cacheBean.orderInfoModel.orderID

        showUserInfoServiceRequest.payToken = cacheBean.orderInfoModel.payOrderCommModel.payToken
        showUserInfoServiceRequest.category = cacheBean.currentUserInfoSaveFlag

        showUserInfoServiceRequest.sCardInfoID = cacheBean.cardInfoId
        showUserInfoServiceRequest.aliPayUID = cacheBean.aliPayUID
        showUserInfoServiceRequest.authCode = cacheBean.authCode

        // errorCode and errorMessage are cleared before sending, so after this call they hold only
        // what this request's callbacks write, not values left by an earlier request.
        cacheBean.errorCode = 0
        cacheBean.errorMessage = ""
        payLogTrace("o_pay_get_payShowUserInfo", "" + cacheBean.orderInfoModel.orderID, "" + cacheBean.requestID, "" + cacheBean.busType, "", "")

        // Two callbacks are set. PayShowUserInfoCallBack holds the cache bean and runs as the
        // sub-thread callback, while the caller's callback is the main-thread one. The loading
        // dialog appears only through the given fragment manager.
        SOTPCreator.getInstance(ShowUserInfoServiceResponse::class.java)
                .setRequestBean(showUserInfoServiceRequest)
                .setSubThreadCallBack(PayShowUserInfoCallBack(cacheBean))
                .setShowDefaultLoading(supportFragmentManager)
                .setMainThreadCallBack(mainThreadCallBack)
                .cancelOtherSession("getPayShowUserInfo")
                .create().send()
    }

    /**
     * 银行外卡汇率计算
     */
    fun sendQueryRateInfo(supportFragmentManager: FragmentManager?, paymentCacheBean: PaymentCacheBean, loadingText: String,
                          mainThreadCallBack: PaySOTPCallback<PaymentRateQueryResponse>, loadingProgressListener: LoadingProgressListener? = null) {


        // Asks the server for the foreign-card exchange rate of the selected credit card. The card
        // amount starts from the gift-card page's still-to-pay value and may be reduced by points.
        // The card identity is raw data for a new card, or the stored card id otherwise, and
        // holder, ID, phone and CVV data come from the card view page model.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 10) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 10).accessFunc(10, arrayOf<Any?>(
                    supportFragmentManager, paymentCacheBean, loadingText, mainThreadCallBack, loadingProgressListener), this);
            return;
        }

        val paymentRateQueryRequest = UnifiedPaymentRateQueryRequest()
        paymentRateQueryRequest.payToken = paymentCacheBean.orderInfoModel.payOrderCommModel.payToken
        // The card amount begins as the amount still owed after gift cards, in the same priceValue
        // units.
        paymentRateQueryRequest.cardAmout.priceValue = paymentCacheBean.giftCardViewPageModel.stillNeedToPay.priceValue

        // Points are only considered when a card is selected, it has point info, and bit value 4
        // of pointStatus is set. For example, pointStatus 6 (binary 110) passes because 6 and 4
        // equals 4, while 3 (binary 011) does not.
        if (null != paymentCacheBean.cardViewPageModel.selectCreditCard && null != paymentCacheBean.cardViewPageModel.selectCreditCard.pointInfo && (paymentCacheBean.cardViewPageModel.selectCreditCard.pointInfo.pointStatus and 4) == 4) {
            val pointInfoViewModel = paymentCacheBean.cardViewPageModel.selectCreditCard.pointInfo
            // The subtraction also needs a positive usedPointAmount, pointSupported, and non-null
            // pointData. For example, a still-to-pay value of 10000 with 1500 points used sends
            // 8500.
            if (paymentCacheBean.usedPointAmount > 0 && pointInfoViewModel.pointSupported && pointInfoViewModel.pointData != null) {
                paymentRateQueryRequest.cardAmout.priceValue = paymentRateQueryRequest.cardAmout.priceValue - paymentCacheBean.usedPointAmount
            }
        }


        // From here on selectCreditCard is read without a null check, so the method requires a
        // selected card. A new card sends its raw number and expiry date, while a saved card sends
        // only its card info id.
        if (paymentCacheBean.cardViewPageModel.isNewCard) {
            paymentRateQueryRequest.cardNumber = paymentCacheBean.cardViewPageModel.selectCreditCard.cardNum
            paymentRateQueryRequest.expireDate = paymentCacheBean.cardViewPageModel.selectCreditCard.expireDate
        } else {
            paymentRateQueryRequest.sCardInfoId = paymentCacheBean.cardViewPageModel.selectCreditCard.cardInfoId
            paymentRateQueryRequest.sCardInfoId = paymentCacheBean.cardViewPageModel.selectCreditCard.cardInfoId.toString()
        }

        paymentRateQueryRequest.currency = paymentCacheBean.orderInfoModel.mainCurrency
        paymentRateQueryRequest.orderID = paymentCacheBean.orderInfoModel.orderID


        paymentRateQueryRequest.foreignCardCharge = paymentCacheBean.foreignCardCharge
        paymentRateQueryRequest.requestId = paymentCacheBean.orderInfoModel.payOrderCommModel.requestId
        // Brand id, brand type and channel id all come from the selected card's pay-way view
        // model.
        paymentRateQueryRequest.brandId = paymentCacheBean.cardViewPageModel.selectCreditCard.payWayViewModel.brandID
        paymentRateQueryRequest.brandType = paymentCacheBean.cardViewPageModel.selectCreditCard.payWayViewModel.brandType
        paymentRateQueryRequest.channelId = paymentCacheBean.cardViewPageModel.selectCreditCard.payWayViewModel.channelID
        paymentRateQueryRequest.cardHolder = paymentCacheBean.cardViewPageModel.cardHolderName
        // ID card type and number are copied only when an idCard is present; otherwise those
        // request fields keep their defaults.
        if (paymentCacheBean.cardViewPageModel != null && paymentCacheBean.cardViewPageModel.idCard != null) {
            paymentRateQueryRequest.iDCardType = paymentCacheBean.cardViewPageModel.idCard.iDCardType
            paymentRateQueryRequest.iDCardNumber = paymentCacheBean.cardViewPageModel.idCard.iDCardNo
        }
        paymentRateQueryRequest.mobilephone = paymentCacheBean.cardViewPageModel.selectCreditCard.phoneNO
        paymentRateQueryRequest.cVV2 = paymentCacheBean.cardViewPageModel.cvvNo

        // The main-thread callback, the loading dialog with the caller's text, an optional
        // progress listener, and the tag "sendQueryRateInfo" complete the request.
        SOTPCreator.getInstance(PaymentRateQueryResponse::class.java)
                .setRequestBean(paymentRateQueryRequest)
                .setMainThreadCallBack(mainThreadCallBack)
                .setShowDefaultLoading(supportFragmentManager)
                .setLoadingText(loadingText)
                .setLoadingProgressListener(loadingProgressListener)
                .cancelOtherSession("sendQueryRateInfo")
                .create().send()
    }

    /**
     * Builds the card-info part of a used-card second request. It sets the card id, the ID card
     * type and the flag bits, then takes cardStatusMap from the first list entry whose cardInfoId
     * equals cardInfoId. If nothing matches, cardStatusMap keeps its default; if the list has
     * duplicates, only the first match is used.
     */
    private fun getCardInfoModel(cardInfoId: String = "", iDCardType: String?, creditCardList: ArrayList<CreditCardViewItemModel>, flag: Int): UsedCardSecondCardInfoModel {

        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 11) != null) {
            return  ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 11).accessFunc(11, arrayOf<Any?>(cardInfoId, iDCardType, creditCardList, flag), this) as UsedCardSecondCardInfoModel;
        }

        val usedCardSecondRequest = UsedCardSecondCardInfoModel()
        usedCardSecondRequest.sCardInfoId = cardInfoId
        usedCardSecondRequest.iDCardType = iDCardType
        usedCardSecondRequest.flag = flag

        for (model in creditCardList) {
            if (model.cardInfoId == cardInfoId) {
                usedCardSecondRequest.cardStatusMap = model.cardStatusBitMap
                break
            }
        }

        return usedCardSecondRequest
    }

    /**
     * Re-queries a used card through PayBusinessSOTPClient.sendUsedCardSecondRequestService. That
     * call gets the order view model, the card-info model from getCardInfoModel, the caller's
     * callback, and a second callback that rewrites bankListOfUsed from the response. The caller's
     * callback is passed on unchanged, so this method does no result-code mapping of its own.
     */
    @JvmStatic
    fun sendUsedCardSecondRequest(cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel,
                                  iDCardType: String?, isReplaceInList: Boolean, keepPointData: Boolean,
                                  mainCallback: PaySOTPCallback<UsedCardSecondResponse>?, loadingText: String, loadingFragmentManager: FragmentManager? = null, isEDC: Boolean = false ,discountCacheModel: DiscountCacheModel? = null) {

        // Because this function is @JvmStatic, its handler call passes null as the receiver
        // instead of this, and so do the other static senders below.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 12) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 12).accessFunc(12, arrayOf<Any?>(
                    cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, mainCallback, loadingText, loadingFragmentManager, isEDC, discountCacheModel), null);
            return;
        }

        // Returns silently, without calling any callback, when the route model or its used-card
        // list is missing.
        if (null == cardSecondRouteModel) {
            return
        }

        if (null == cardSecondRouteModel.bankListOfUsed) {
            return
        }

        // Flag bits: 1 means keepPointData and 2 means isEDC. For example, keepPointData true with
        // isEDC true gives 3, keepPointData false with isEDC true gives 2, and both false gives 0.
        var flag = if (keepPointData) 1 else 0
        if (isEDC) {
            flag = flag or 2
        }

        PayBusinessSOTPClient.sendUsedCardSecondRequestService(cardSecondRouteModel.payOrderInfoViewModel,
                getCardInfoModel(cardModel.cardInfoId, iDCardType,
                        cardSecondRouteModel.bankListOfUsed!!,
                        flag),
                mainCallback, object: PaySOTPCallback<UsedCardSecondResponse> {
            // Applies the response to bankListOfUsed. The card that was sent is located with
            // indexOf, which relies on CreditCardViewItemModel equality.
            override fun onSucceed(response: UsedCardSecondResponse) {

                if (ASMUtils.getInterface("bfafde009860676deba4da4521db29e2", 1) != null) {
                     ASMUtils.getInterface("bfafde009860676deba4da4521db29e2", 1).accessFunc(1, arrayOf<Any>(response), this);
                    return;
                }

                val index = cardSecondRouteModel.bankListOfUsed!!.indexOf(cardModel)
                if (index != -1) {
                    // The response cards are converted into view items against the order's main
                    // amount, and the first converted card becomes the replacement.
                    val cardModelList = PaymentDBUtil.getCardInfoListForUsedCard(response.creditCardList, false, cardSecondRouteModel.payOrderInfoViewModel?.mainOrderAmount)
                    //默认使用第一个卡
                    val selectCardModel = cardModelList[0]
                    // Keeps the earliest card id in the chain. If the list entry already has a
                    // non-blank origCardInfoId, it is carried over; otherwise the entry's current
                    // cardInfoId becomes the new card's origin. For example, entry id "A" with a
                    // blank origin gives "A", while an entry whose origin is "X" gives "X".
                    selectCardModel.origCardInfoId = if (cardSecondRouteModel.bankListOfUsed!![index].origCardInfoId.isNullOrBlank()) {
                        cardSecondRouteModel.bankListOfUsed!![index].cardInfoId
                    } else {
                        cardSecondRouteModel.bankListOfUsed!![index].origCardInfoId
                    }
                    // When keepPointData is false, the old card's point data and switch state
                    // replace the response's point info. When it is true, the point info from the
                    // response is kept.
                    if (!keepPointData) {
                        selectCardModel.pointInfo.pointData = cardModel.pointInfo.pointData
                        selectCardModel.pointInfo.switchChecked = cardModel.pointInfo.switchChecked
                    }
                    // With isReplaceInList, the list slot is overwritten with the new model.
                    // Otherwise the old entry stays, its origin is set to its own id, and the new
                    // model becomes the page's selected card.
                    if (isReplaceInList) {
                        cardSecondRouteModel.bankListOfUsed!!.set(index, selectCardModel)
                    } else {
                        cardSecondRouteModel.bankListOfUsed!!.get(index).origCardInfoId = cardSecondRouteModel.bankListOfUsed!!.get(index).cardInfoId
                        cardSecondRouteModel.cardViewPageModel?.selectCreditCard = selectCardModel
                    }
                    // Discount keys always come from the card that was sent, whichever branch ran
                    // above.
                    selectCardModel.supportedDiscountKeys = cardModel.supportedDiscountKeys
                } else {
                    // If the sent card is no longer in the list, the response is applied only when
                    // keepPointData is true; otherwise it is ignored.
                    if (keepPointData) {
                        val cardModelList = PaymentDBUtil.getCardInfoListForUsedCard(response.creditCardList, false, cardSecondRouteModel.payOrderInfoViewModel?.mainOrderAmount)
                        //默认使用第一个卡
                        val selectCardModel = cardModelList[0]
                        selectCardModel.origCardInfoId = if (cardModel.origCardInfoId.isNullOrBlank()) {
                            cardModel.cardInfoId
                        } else {
                            cardModel.origCardInfoId
                        }
                        // A list entry equal to the new model is replaced in place. When there is
                        // none, the new card is inserted at the front, and the first point rule
                        // whose brandId equals the card's bindID gets the card's id added at
                        // position 0 of its sCardInfoIds.
                        val replaceIndex = cardSecondRouteModel.bankListOfUsed!!.indexOf(selectCardModel)
                        if (replaceIndex >= 0) {
                            cardSecondRouteModel.bankListOfUsed!![replaceIndex] = selectCardModel
                        } else {
                            cardSecondRouteModel.bankListOfUsed!!.add(0,selectCardModel)
                            val pointRuleModel = discountCacheModel?.pointZoneModel?.pointRulesList?.firstOrNull { it.brandId == selectCardModel.bindID }
                            pointRuleModel?.apply {
                                sCardInfoIds = CharsSplitter(sCardInfoIds).append(0,selectCardModel.cardInfoId).toString()
                            }
                        }
                        selectCardModel.supportedDiscountKeys = cardModel.supportedDiscountKeys
                    }
                }

            }

            // A failed request leaves bankListOfUsed and the selected card unchanged; failure
            // reporting is up to the caller's callback, which is passed separately.
            override fun onFailed(error: SOTPClient.SOTPError?) {

                if (ASMUtils.getInterface("bfafde009860676deba4da4521db29e2", 2) != null) {
                     ASMUtils.getInterface("bfafde009860676deba4da4521db29e2", 2).accessFunc(2, arrayOf<Any?>(error), this);
                    return;
                }

            }
        }, loadingText, loadingFragmentManager)

    }


    /**
     * Same list-rewriting behaviour as sendUsedCardSecondRequest, but this method builds and sends
     * its own UnifiedUsedCardSecondRequest. The list update runs in the sub-thread callback, while
     * a main-thread wrapper turns resultCode into success or failure for the caller.
     */
    @JvmStatic
    fun sendUsedCardSecondRequest1(cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel,
                                   iDCardType: String?, isReplaceInList: Boolean, keepPointData: Boolean,
                                   callback: PaySOTPCallback<UsedCardSecondResponse>?, loadingText: String, loadingFragmentManager: FragmentManager? = null, isEDC: Boolean = false ,discountCacheModel: DiscountCacheModel? = null) {

        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 16) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 16).accessFunc(16, arrayOf<Any?>(
                    cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, loadingFragmentManager, isEDC, discountCacheModel), null);
            return;
        }

        // As in the other variant, a missing route model or list ends the call without any
        // callback.
        if (null == cardSecondRouteModel) {
            return
        }

        if (null == cardSecondRouteModel.bankListOfUsed) {
            return
        }

        // Request id and pay token come from the order view model's common model. orderId falls
        // back to 0 when the view model is null.
        val request = UnifiedUsedCardSecondRequest().apply {
            requestId = cardSecondRouteModel.payOrderInfoViewModel?.payOrderCommModel?.requestId
            orderId = cardSecondRouteModel.payOrderInfoViewModel?.orderID ?: 0
            payToken = cardSecondRouteModel.payOrderInfoViewModel?.payOrderCommModel?.payToken
            // The flag uses the same bits as the other variant: 1 for keepPointData and 2 for
            // isEDC.
            var flag = if (keepPointData) 1 else 0
            if (isEDC) {
                flag = flag or 2
            }
            cardInfoModel = getCardInfoModel(cardModel.cardInfoId, iDCardType,
                    cardSecondRouteModel.bankListOfUsed!!,
                    flag)
        }


        // Set as the sub-thread callback further down; it edits bankListOfUsed and the selected
        // card.
        val callbackResult = object: PaySOTPCallback<UsedCardSecondResponse> {
            override fun onSucceed(response: UsedCardSecondResponse) {

                if (ASMUtils.getInterface("6179b0d68dd1c0c29fb8039dc05a6bbd", 1) != null) {
                     ASMUtils.getInterface("6179b0d68dd1c0c29fb8039dc05a6bbd", 1).accessFunc(1, arrayOf<Any>(response), this);
                    return;
                }

                // A non-zero resultCode leaves the list untouched; mainCallback reports that case
                // to the caller on its own.
                if (response.resultCode != 0) return

                // On success, setNeedStoreData(false) is called before any list change.
                CardDataStorageUtil.setNeedStoreData(false)

                val index = cardSecondRouteModel.bankListOfUsed!!.indexOf(cardModel)
                if (index != -1) {
                    val cardModelList = PaymentDBUtil.getCardInfoListForUsedCard(response.creditCardList, false, cardSecondRouteModel.payOrderInfoViewModel?.mainOrderAmount)
                    //默认使用第一个卡
                    val selectCardModel = cardModelList[0]
                    selectCardModel.origCardInfoId = if (cardSecondRouteModel.bankListOfUsed!![index].origCardInfoId.isNullOrBlank()) {
                        cardSecondRouteModel.bankListOfUsed!![index].cardInfoId
                    } else {
                        cardSecondRouteModel.bankListOfUsed!![index].origCardInfoId
                    }
                    if (!keepPointData) {
                        selectCardModel.pointInfo.pointData = cardModel.pointInfo.pointData
                        selectCardModel.pointInfo.switchChecked = cardModel.pointInfo.switchChecked
                    }
                    if (isReplaceInList) {
                        cardSecondRouteModel.bankListOfUsed!![index] = selectCardModel
                    } else {
                        cardSecondRouteModel.bankListOfUsed!![index].origCardInfoId = cardSecondRouteModel.bankListOfUsed!![index].cardInfoId
                        cardSecondRouteModel.cardViewPageModel?.selectCreditCard = selectCardModel
                    }
                    selectCardModel.supportedDiscountKeys = cardModel.supportedDiscountKeys
                } else {
                    if (keepPointData) {
                        val cardModelList = PaymentDBUtil.getCardInfoListForUsedCard(response.creditCardList, false, cardSecondRouteModel.payOrderInfoViewModel?.mainOrderAmount)
                        //默认使用第一个卡
                        val selectCardModel = cardModelList[0]
                        selectCardModel.origCardInfoId = if (cardModel.origCardInfoId.isNullOrBlank()) {
                            cardModel.cardInfoId
                        } else {
                            cardModel.origCardInfoId
                        }
                        val replaceIndex = cardSecondRouteModel.bankListOfUsed!!.indexOf(selectCardModel)
                        if (replaceIndex >= 0) {
                            cardSecondRouteModel.bankListOfUsed!![replaceIndex] = selectCardModel
                        } else {
                            cardSecondRouteModel.bankListOfUsed!!.add(0,selectCardModel)
                            val pointRuleModel = (discountCacheModel?.pointZoneModel?.pointRulesList)?.firstOrNull { it.brandId == selectCardModel.bindID }
                            pointRuleModel?.apply {
                                // Unlike the other variant, the card id is converted with
                                // toString() before it is added to the point rule's sCardInfoIds.
                                sCardInfoIds = CharsSplitter(sCardInfoIds).append(0,selectCardModel.cardInfoId.toString()).toString()
                            }
                        }
                        selectCardModel.supportedDiscountKeys = cardModel.supportedDiscountKeys
                    }
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {

                if (ASMUtils.getInterface("6179b0d68dd1c0c29fb8039dc05a6bbd", 2) != null) {
                     ASMUtils.getInterface("6179b0d68dd1c0c29fb8039dc05a6bbd", 2).accessFunc(2, arrayOf<Any?>(error), this);
                    return;
                }
            }
        }

        // Main-thread wrapper. resultCode 0 calls the caller's onSucceed; any other value calls
        // onFailed with an SOTPError carrying that code and resultMessage, so resultCode 5 becomes
        // SOTPError(5, message). Transport errors are passed through as they are. A null callback
        // makes all of this a no-op.
        val mainCallback = object : PaySOTPCallback<UsedCardSecondResponse> {

            override fun onSucceed(response: UsedCardSecondResponse) {

                if (ASMUtils.getInterface("71f7cb48f3bf214945b0ff2a75bca790", 1) != null) {
                     ASMUtils.getInterface("71f7cb48f3bf214945b0ff2a75bca790", 1).accessFunc(1, arrayOf<Any>(response), this);
                    return;
                }

                if (response.resultCode == 0) {
                    callback?.onSucceed(response)
                }else{
                    callback?.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {

                if (ASMUtils.getInterface("71f7cb48f3bf214945b0ff2a75bca790", 2) != null) {
                     ASMUtils.getInterface("71f7cb48f3bf214945b0ff2a75bca790", 2).accessFunc(2, arrayOf<Any?>(error), this);
                    return;
                }

                callback?.onFailed(error)
            }


        }

        // The cancel tag is "sendUsedCardSecondRequest", not this method's own name. The loading
        // dialog appears only when a fragment manager is given.
        SOTPCreator.getInstance(UsedCardSecondResponse::class.java)
                .setRequestBean(request).setSubThreadCallBack(callbackResult)
                .setMainThreadCallBack(mainCallback)
                .cancelOtherSession("sendUsedCardSecondRequest")
                .setShowDefaultLoading(loadingFragmentManager).setLoadingText(loadingText)
                .create().send()

    }

    /**
     * Queries the result of a submitted payment. The request is built from the cache bean's
     * request id, order id, bill number and pay token, and requirePolling is 1 only when polling
     * is true. The callback writes errorCode, and for third-party payments also mThirdPayResult,
     * into the cache bean before reporting to the caller.
     */
    @JvmStatic
    fun sendQueryPayResult(cacheBean: PaymentCacheBean, timeout: Int, isThirdPay: Boolean,
                           callback: PaySOTPCallback<PaymentQueryPayResultResponse>?, loadingFragmentManager: FragmentManager? = null,polling:Boolean = false) {

        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 20) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 20).accessFunc(20, arrayOf<Any?>(
                    cacheBean, timeout, isThirdPay, callback, loadingFragmentManager, polling), null);
            return;
        }

        val request = UnifiedPaymentQueryPayResultRequest().apply {
            requestId = cacheBean.requestID
            orderId = cacheBean.orderInfoModel.orderID
            billNo = cacheBean.orderSubmitPaymentModel.billNO
            payToken = cacheBean.orderInfoModel.payOrderCommModel.payToken
            requirePolling = if(polling) 1 else 0
        }

        val sotpCallback = object : PaySOTPCallback<PaymentQueryPayResultResponse> {
            override fun onSucceed(response: PaymentQueryPayResultResponse) {

                if (ASMUtils.getInterface("d34fb1915b420e411bb6441b0c6bb4e5", 1) != null) {
                     ASMUtils.getInterface("d34fb1915b420e411bb6441b0c6bb4e5", 1).accessFunc(1, arrayOf<Any>(response), this);
                    return;
                }

                // result 0 means success. errorCode always receives the raw result. For
                // third-party payments, mThirdPayResult becomes 0 on success and 1 for results 1
                // or 2; any other non-zero result leaves it unchanged.
                if (response.result == 0) {
                    if (isThirdPay) {
                        cacheBean.mThirdPayResult = 0
                    }
                    cacheBean.errorCode = response.result
                    callback?.onSucceed(response)
                } else {
                    if ((response.result == 1 || response.result == 2) && isThirdPay) {
                        cacheBean.mThirdPayResult = 1
                    }
                    cacheBean.errorCode = response.result
                    // A business failure calls onFailed(null), unlike a transport failure, which
                    // passes its SOTPError on. Callers can use this to tell the two apart.
                    callback?.onFailed(null)
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {

                if (ASMUtils.getInterface("d34fb1915b420e411bb6441b0c6bb4e5", 2) != null) {
                     ASMUtils.getInterface("d34fb1915b420e411bb6441b0c6bb4e5", 2).accessFunc(2, arrayOf<Any?>(error), this);
                    return;
                }

                callback?.onFailed(error)
            }

        }
        val creator = SOTPCreator.getInstance(PaymentQueryPayResultResponse::class.java)
                .setRequestBean(request).setMainThreadCallBack(sotpCallback)
                .cancelOtherSession("sendQueryPayResult")
                .setShowDefaultLoading(loadingFragmentManager)
        // Only a positive timeout overrides the creator's default; 0 or a negative value leaves it
        // unchanged.
        if (timeout > 0) {
            creator.setTimeoutInterval(timeout)
        }
        creator.create().send()
    }

    /**
     * 查询订单支付结果
     * @param paymentVO : 第三方支付参数
     */
    @JvmStatic
    fun sendQueryPayResult(paymentVO: ThirdPaymentVO?, callback: PaySOTPCallback<PaymentQueryPayResultResponse>?) {

        // Queries a payment result for a third-party payment described by a ThirdPaymentVO. A null
        // VO returns without any callback. The outcome is written to paymentVO.resultCode: 0 on
        // success and 1 for results 1 or 2, with other codes left unchanged. There is no loading
        // dialog and no timeout, and the cancel tag is shared with the cache-bean variant.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 23) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 23).accessFunc(23, arrayOf<Any?>(paymentVO, callback), null);
            return;
        }

        if (null == paymentVO) return

        val request = UnifiedPaymentQueryPayResultRequest().apply {
            payToken = paymentVO.payToken
            requestId = paymentVO.requestId
            orderId = paymentVO.orderId
            billNo = paymentVO.billNo

        }

        val sotpCallback = object : PaySOTPCallback<PaymentQueryPayResultResponse> {
            override fun onSucceed(response: PaymentQueryPayResultResponse) {

                if (ASMUtils.getInterface("04d857a6051c590765152768050f2ddf", 1) != null) {
                     ASMUtils.getInterface("04d857a6051c590765152768050f2ddf", 1).accessFunc(1, arrayOf<Any>(response), this);
                    return;
                }

                if (response.result == 0) {
                    paymentVO.resultCode = 0
                    callback?.onSucceed(response)
                } else {
                    if ((response.result == 1 || response.result == 2)) {
                        paymentVO.resultCode = 1
                    }
                    // As in the cache-bean variant, a business failure reaches the caller as
                    // onFailed(null), and a transport failure passes its error on.
                    callback?.onFailed(null)
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {

                if (ASMUtils.getInterface("04d857a6051c590765152768050f2ddf", 2) != null) {
                     ASMUtils.getInterface("04d857a6051c590765152768050f2ddf", 2).accessFunc(2, arrayOf<Any?>(error), this);
                    return;
                }

                callback?.onFailed(error)
            }

        }
        SOTPCreator.getInstance(PaymentQueryPayResultResponse::class.java)
                .setRequestBean(request).setMainThreadCallBack(sotpCallback)
                .cancelOtherSession("sendQueryPayResult")
                .create().send()
    }

    /**
     * 第三方类型的校验
     */
    fun verifyThirdUnionPay(requestModel: VerifyUnionPayModel?, callback: PaySOTPCallback<UpmpVerifyResponse>?, loadingFragmentManager: FragmentManager?) {


        // Verifies a third-party UnionPay result. A null model returns with no callback. Otherwise
        // the pay token, order id, reference number, sign and data are copied into a
        // UnifiedUpmpVerifyRequest, and VerifyThirdUnionPayCallback, built from the model and the
        // caller's callback, runs on the main thread.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 24) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 24).accessFunc(24, arrayOf<Any?>(requestModel, callback, loadingFragmentManager), this);
            return;
        }

        if (requestModel == null) return

        val request = UnifiedUpmpVerifyRequest().apply {
            payToken = requestModel.payToken
            orderId = requestModel.orderid
            referenceNo = requestModel.referenceNo
            sign = requestModel.sign
            data = requestModel.data
        }

        SOTPCreator.getInstance(UpmpVerifyResponse::class.java)
                .setRequestBean(request).setMainThreadCallBack(VerifyThirdUnionPayCallback(requestModel, callback))
                .cancelOtherSession("verifyThirdUnionPay")
                .setShowDefaultLoading(loadingFragmentManager)
                .create().send()
    }

    /**
     * 获取验证码
     */
    fun sendVerifyCode(phone: String, callback: PaySOTPCallback<SendVerifyCodeResponse>) {


        // Sends a verification code request. reservedType, requestFlag, platform and
        // verifyCodeType are fixed values. The service version is rewritten as a decimal string,
        // the location is added only if a cached coordinate exists, and the phone is sent
        // Base64-encoded.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 25) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 25).accessFunc(25, arrayOf<Any>(phone, callback), this);
            return;
        }

        val sendVerifyCodeRequest = SendVerifyCodeRequest()
        sendVerifyCodeRequest.reservedType = 1
        sendVerifyCodeRequest.requestFlag = 0
        sendVerifyCodeRequest.platform = 2
        sendVerifyCodeRequest.verifyCodeType = 25

        // The service version is divided by 100 and formatted with two decimals; for example, 810
        // becomes "8.10" and 5 becomes "0.05". modifyAccount and signContractBankPay use the same
        // formatting.
        val mDecimalFormat = DecimalFormat("#0.00")
        val result = mDecimalFormat.format(RequestUtils.getServiceVersion().toDouble() / 100)
        sendVerifyCodeRequest.serviceVersion = "" + result

        // Only a cached coordinate is used. If there is none, latitude and longitude stay unset
        // and no new location lookup is started.
        val coordinate2D = CTLocationUtil.getCachedCoordinate()

        if (coordinate2D != null) {
            sendVerifyCodeRequest.latitude = "" + coordinate2D.latitude.toString()
            sendVerifyCodeRequest.longitude = "" + coordinate2D.longitude.toString()
        }

        // An empty phone leaves reservedValue unset. Otherwise the phone's UTF-8 bytes are encoded
        // with Base64.DEFAULT, whose output ends in a newline and wraps long input.
        if (!TextUtils.isEmpty(phone)) {
            sendVerifyCodeRequest.reservedValue = Base64.encodeToString(phone.toByteArray(), Base64.DEFAULT)
        }
        SOTPCreator.getInstance(SendVerifyCodeResponse::class.java)
                .setRequestBean(sendVerifyCodeRequest)
                .setMainThreadCallBack(callback)
                .cancelOtherSession("sendVerifyCode")
                .create().send()
    }

    /**
     *  支付信息校验
     */
    @JvmStatic
    fun sendVerifyPaymentInfo(context: Context?, cacheBean: PaymentCacheBean?, useType: BasicUseTypeEnum,
                        orderSubmitModel: OrderSubmitPaymentModel?,  pageTypeBusiness: Int,
                        callback: PaySOTPCallback<PaymentSubmitSearchResponse>?, loadingFragmentManager: FragmentManager?, loadingText: String?, timeout: Int = 0) {

        // Submits payment information through PaymentSubmitServiceOperator. A sub-thread callback
        // lets the operator handle success or failure, and a main-thread callback turns the result
        // code into the caller's success or failure. The last parameter is a timeout that applies
        // only in the test environment.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 26) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 26).accessFunc(26, arrayOf<Any?>(
                    context, cacheBean, useType, orderSubmitModel, pageTypeBusiness, callback, loadingFragmentManager, loadingText, timeout), null);
            return;
        }

        // A null cache bean or order submit model ends the call with no callback.
        if(cacheBean == null || orderSubmitModel == null) return
        // The time is taken before the request is built and sent, so the time later given to
        // handlePaymentSubmitSucceed covers the full round trip.
        val requestTime = System.currentTimeMillis()
        val operator = PaymentSubmitServiceOperator(orderSubmitModel, cacheBean)

        // Error code, error message and notifyOptType are reset, so the operator's handlers start
        // from clean state on this cache bean.
        cacheBean.errorCode = 0
        cacheBean.errorMessage = ""
        cacheBean.notifyOptType = 0

        // The extra 310-request values are set only when the cache bean is not using unified
        // params.
        if(!cacheBean.isUnifiedParams) {
            operator.set310RequestDiffValues(context, pageTypeBusiness, useType)
        }

        // If makeSubmitPayRequest returns null, the apply block is skipped, so nothing is sent and
        // no callback runs.
        operator.makeSubmitPayRequest()?.apply {
            val creator = SOTPCreator.getInstance(PaymentSubmitSearchResponse::class.java)
                    .setRequestBean(this)
                    .setMainThreadCallBack(object: PaySOTPCallback<PaymentSubmitSearchResponse>{
                        override fun onSucceed(response: PaymentSubmitSearchResponse) {

                            if (ASMUtils.getInterface("0207f878becf829c909f8d5dc8d2d027", 1) != null) {
                                 ASMUtils.getInterface("0207f878becf829c909f8d5dc8d2d027", 1).accessFunc(1, arrayOf<Any>(response), this);
                                return;
                            }

                            // Results 0 and 12 both count as success. Any other result is reported
                            // as SOTPError code -1 with the server's message; for example, result
                            // 5 reaches the caller as SOTPError(-1, resultMessage).
                            if (response.result == 0 || response.result == 12) {
                                callback?.onSucceed(response)
                            } else {
                                callback?.onFailed(SOTPClient.SOTPError(-1, response.resultMessage))
                            }
                        }

                        override fun onFailed(error: SOTPClient.SOTPError?) {

                            if (ASMUtils.getInterface("0207f878becf829c909f8d5dc8d2d027", 2) != null) {
                                 ASMUtils.getInterface("0207f878becf829c909f8d5dc8d2d027", 2).accessFunc(2, arrayOf<Any?>(error), this);
                                return;
                            }

                            callback?.onFailed(error)
                        }

                    })
                        .setSubThreadCallBack(object : PaySOTPCallback<PaymentSubmitSearchResponse>{
                            override fun onSucceed(response: PaymentSubmitSearchResponse) {

                                if (ASMUtils.getInterface("66aef0001eafb56797cc3efea2f435eb", 1) != null) {
                                     ASMUtils.getInterface("66aef0001eafb56797cc3efea2f435eb", 1).accessFunc(1, arrayOf<Any>(response), this);
                                    return;
                                }

                                // The operator receives the response together with requestTime and
                                // updates its own state on the worker thread.
                                operator.handlePaymentSubmitSucceed(response, requestTime)
                            }

                            override fun onFailed(error: SOTPClient.SOTPError?) {

                                if (ASMUtils.getInterface("66aef0001eafb56797cc3efea2f435eb", 2) != null) {
                                     ASMUtils.getInterface("66aef0001eafb56797cc3efea2f435eb", 2).accessFunc(2, arrayOf<Any?>(error), this);
                                    return;
                                }

                                // On a transport failure, the operator also gets the error on the
                                // worker thread, separate from the main-thread report to the
                                // caller.
                                operator.handlePaymentSubmitFailure(error)
                            }
                        })
                    .cancelOtherSession("sendVerifyPaymentInfo")
                    .setShowDefaultLoading(loadingFragmentManager)
                    .setLoadingText(loadingText?: "")
            // 超时时间只在测试环境生效
            if (timeout > 0 && Env.isTestEnv()) {
                // A positive timeout is honoured only when Env.isTestEnv() is true; in other
                // environments the creator default always applies.
                creator.setTimeoutInterval(timeout)
            }
            creator.create().send()
        }


    }

    /**
     * 第三方支付情况下 submit 请求
     */
    @JvmStatic
    fun requestPaySubmit(paymentVO: ThirdPaymentVO, callback: PaySOTPCallback<PaymentSubmitSearchResponse>?) {

        // Submits a third-party payment built by ThirdPaySubmitServiceOperator. The sub-thread
        // callback records the outcome on paymentVO: result code, bill number, and either
        // third-party launch info or risk-control data. The main-thread callback then maps results
        // 0 and 12 to success, as sendVerifyPaymentInfo does. No loading dialog is shown.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 28) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 28).accessFunc(28, arrayOf<Any?>(paymentVO, callback), null);
            return;
        }

        ThirdPaySubmitServiceOperator(paymentVO).makeRequest().apply {
            SOTPCreator.getInstance(PaymentSubmitSearchResponse::class.java)
                    .setRequestBean(this)
                    .setSubThreadCallBack(object: PaySOTPCallback<PaymentSubmitSearchResponse>{
                        override fun onSucceed(response: PaymentSubmitSearchResponse) {


                            if (ASMUtils.getInterface("4b3f4946f6ab240b0ca2812536766dc0", 1) != null) {
                                 ASMUtils.getInterface("4b3f4946f6ab240b0ca2812536766dc0", 1).accessFunc(1, arrayOf<Any>(response), this);
                                return;
                            }

                            // resultCode and billNo are copied from every response, whatever the
                            // result code.
                            paymentVO.resultCode = response.result
                            paymentVO.billNo = response.billNo
                            // On results 0 or 12, thirdInfo's sigurature goes into payUrl and its
                            // type into aliPaySubChannel when thirdPartyInfoModel is present, and
                            // any earlier riskControl is cleared.
                            if (response.result == 0 || response.result == 12) {
                                //第三方外部信息封装
                                val thirdInfo =response.thirdPartyInfoModel
                                if(thirdInfo != null){
                                    paymentVO.thirdInfo.payUrl = thirdInfo.sigurature
                                    paymentVO.thirdInfo.aliPaySubChannel = thirdInfo.type
                                }
                                paymentVO.riskControl = null
                            }else if(response.result == 16||response.result == 17){
                                val riskControlModel = ThirdRiskControlModel()
                                //风控需要的东西
                                riskControlModel.requestInfo.riskCode = response.riskCode
                                riskControlModel.requestInfo.phoneNumber = response.sendPhone
                                riskControlModel.requestInfo.showPhoneNumber = response.sendPhone
                                riskControlModel.requestInfo.amount = PriceType(paymentVO.orderAmount)
                                riskControlModel.requestInfo.orderID = paymentVO.orderId
                                riskControlModel.requestInfo.payType = paymentVO.payDealType
                                riskControlModel.requestInfo.buzTypeEnum = paymentVO.busType

                                paymentVO.riskControl = riskControlModel
                            }
                        }

                        override fun onFailed(error: SOTPClient.SOTPError?) {

                            if (ASMUtils.getInterface("4b3f4946f6ab240b0ca2812536766dc0", 2) != null) {
                                 ASMUtils.getInterface("4b3f4946f6ab240b0ca2812536766dc0", 2).accessFunc(2, arrayOf<Any?>(error), this);
                                return;
                            }

                            // A transport failure is recorded as resultCode 1 before the
                            // main-thread callback reports the error.
                            paymentVO.resultCode = 1
                        }

                    })
                    .setMainThreadCallBack(object : PaySOTPCallback<PaymentSubmitSearchResponse>{
                        override fun onSucceed(response: PaymentSubmitSearchResponse) {

                            if (ASMUtils.getInterface("505d022f49fe8079167ca16a9d1d34de", 1) != null) {
                                 ASMUtils.getInterface("505d022f49fe8079167ca16a9d1d34de", 1).accessFunc(1, arrayOf<Any>(response), this);
                                return;
                            }

                            // Results 0 and 12 are success; anything else reaches the caller as
                            // SOTPError(-1, resultMessage).
                            if (response.result == 0 || response.result == 12) {
                                callback?.onSucceed(response)
                            } else {
                                callback?.onFailed(SOTPClient.SOTPError(-1, response.resultMessage))
                            }
                        }

                        override fun onFailed(error: SOTPClient.SOTPError?) {

                            if (ASMUtils.getInterface("505d022f49fe8079167ca16a9d1d34de", 2) != null) {
                                 ASMUtils.getInterface("505d022f49fe8079167ca16a9d1d34de", 2).accessFunc(2, arrayOf<Any?>(error), this);
                                return;
                            }

                            callback?.onFailed(error)
                        }
                    })
                    .cancelOtherSession("requestPaySubmit")
                    .create().send()
        }
    }

    /**
     * 获取支付信息
     */
    fun sendGetPayOrderInfo(supportFragmentManager: FragmentManager?, paymentCacheBean: PaymentCacheBean?,
                            activity: Activity, mainThreadCallBack: PaySOTPCallback<PayListSearchResponse>) {

        // Loads the pay list for the current order. A missing fragment manager or cache bean
        // returns without a callback. The request carries statistics, ids, pay token, client info
        // and optional device info. Only a sub-thread callback is set, and it receives the
        // caller's main-thread callback, the start time and the activity.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 29) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 29).accessFunc(29, arrayOf<Any?>(
                    supportFragmentManager, paymentCacheBean, activity, mainThreadCallBack), this);
            return;
        }

        if (null == supportFragmentManager || null == paymentCacheBean) return

        // The start time is handed to SendGetPayOrderInfoCallBack.
        val time = System.currentTimeMillis()

        payLogTrace("o_pay_sendGetPayOrderInfo", "" + paymentCacheBean!!.orderInfoModel.orderID,
                "" + paymentCacheBean.requestID, "" + paymentCacheBean.busType, "", "")

        val request = UnifiedPayListSearchRequest().apply {
            // Appends "4=" plus the network description to forStatistics; a description D adds
            // "4=D" after whatever the field already held.
            forStatistics += "4=" + PayNetUtil.getNetWorkDes(FoundationContextHolder.context)
            requestId = paymentCacheBean.orderInfoModel.payOrderCommModel.requestId
            orderId = paymentCacheBean.orderInfoModel.payOrderCommModel.orderId
            payToken = paymentCacheBean.orderInfoModel.payOrderCommModel.payToken
            // Client info is built from the cache bean's stage count by a static helper on
            // PaymentSubmitServiceOperator.
            clientInfoModel = PaymentSubmitServiceOperator.buildClientInfo(paymentCacheBean.stageCount)

        }

        // Device info is attached only when the cache bean has a device-infos model, and keyGUID
        // is copied onto it only when that model holds a device information object.
        if (paymentCacheBean!!.ctripPaymentDeviceInfosModel != null) {
            request.deviceInfoModel = paymentCacheBean.ctripPaymentDeviceInfosModel.mPayDeviceInformationModel
            if (null != request.deviceInfoModel) {
                request.deviceInfoModel.keyGUID = paymentCacheBean.ctripPaymentDeviceInfosModel.mKeyGUID
            }
        }

        // The cancel tag is "sendGetPayOrderInfo", and the loading dialog uses the default loading
        // text.
        SOTPCreator.getInstance(PayListSearchResponse::class.java)
                .setRequestBean(request).setSubThreadCallBack(SendGetPayOrderInfoCallBack(paymentCacheBean, time, mainThreadCallBack, activity))
                .setShowDefaultLoading(supportFragmentManager)
                .setLoadingText(getString(R.string.pay_loading_default_text))
                .cancelOtherSession("sendGetPayOrderInfo")
                .create().send()
    }


    /**
     * 获取卡信息
     */
    @JvmStatic
    fun sendGetCardInfo(cacheBean: PaymentCacheBean?, cardBinData: CardBinData?,
                        loadingFragmentManager: FragmentManager?, loadingText: String?,
                        callback: PaySOTPCallback<QueryCardInfoByCardNoResponse>?, isSecondRoute:Boolean = false, skipStoreData:Boolean = false) {

        // Looks up card-bin information for a typed card number. The request is built from the
        // cache bean and cardBinData. The sub-thread callback stores the result, card list,
        // messages, discounts and point data into both objects, and the caller's callback, or a
        // null-object placeholder, runs on the main thread.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 30) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 30).accessFunc(30, arrayOf<Any?>(
                    cacheBean, cardBinData, loadingFragmentManager, loadingText, callback, isSecondRoute, skipStoreData), null);
            return;
        }

        // A null cache bean or cardBinData returns without sending or calling back.
        if (cacheBean == null || cardBinData == null) return

        val request = QueryCardInfoByCardNoRequest().apply {
            payToken = cacheBean!!.orderInfoModel?.payOrderCommModel?.payToken
            orderId = cacheBean!!.orderInfoModel.orderID
            cardNumber = cardBinData.cardNum
            iDCardType = cardBinData.iDCardType
            requestId = cacheBean!!.requestID
            // The card amount is the main order amount minus the travel money used without service
            // fee; for example, 50000 minus 12000 sends 38000.
            cardAmount.priceValue = cacheBean!!.orderInfoModel.mainOrderAmount.priceValue - cacheBean!!.giftCardViewPageModel.travelMoneyOfUsedWithoutServiceFee
            // Second-route lookups set flag 2; otherwise flag keeps its default.
            if(isSecondRoute){
                flag = 2
            }
        }

        payLogTrace("o_pay_1301_insurance_cbu", "" + cacheBean!!.orderInfoModel.orderID, "" + cacheBean!!.requestID, "" + cacheBean!!.busType)

        // The discount chosen for this card, if any, is sent with the lookup.
        if(cardBinData.discountSubModel != null){
            request.sDiscountInfoModel = cardBinData.discountSubModel
        }

        val cardCallback = object : PaySOTPCallback<QueryCardInfoByCardNoResponse> {
            override fun onSucceed(response: QueryCardInfoByCardNoResponse) {

                if (ASMUtils.getInterface("25300636f891c21ad56df846d8c6ef00", 1) != null) {
                     ASMUtils.getInterface("25300636f891c21ad56df846d8c6ef00", 1).accessFunc(1, arrayOf<Any>(response), this);
                    return;
                }

                // setNeedStoreData(false) is called only when the caller asked to skip storing
                // data.
                if(skipStoreData){
                    CardDataStorageUtil.setNeedStoreData(false)
                }

                val cardInfo = response
                cacheBean.cardBinResult = cardInfo.result
                // The bin card list is created if missing or cleared if present. It is then
                // replaced by the response's list only when that list is non-empty, so an empty
                // response leaves an empty list.
                if (cacheBean.cardBinCreditCardList == null) {
                    cacheBean.cardBinCreditCardList = ArrayList<CreditCardModel>()
                } else {
                    cacheBean.cardBinCreditCardList.clear()
                }

                if (cardInfo.creditCardList.size > 0) {
                    cacheBean.cardBinCreditCardList = cardInfo.creditCardList
                }

                // The message list is cloned with ListUtil.cloneList.
                cacheBean.cardBinMessageList = ListUtil.cloneList(cardInfo.resultMessageList)
                cacheBean.cardBinResult = cardInfo.result
                cacheBean.ctripQuickPayAgreementTitle = cardInfo.ctripQuickPayAgreementTitle

                // cardBinData gets a sorted clone of the response discounts, while the cache
                // bean's discountInfoList is merged with them through PaymentUtil.unionList.
                val responseList: ArrayList<PDiscountInformationModel> = ListUtil.cloneList(cardInfo.pDiscountInfoList)
                cardBinData.discountModels = sortDiscountList(responseList)

                cacheBean.discountInfoList =  PaymentUtil.unionList(cacheBean.discountInfoList, cardInfo.pDiscountInfoList) as ArrayList<PDiscountInformationModel>

                // Results 33 and 34 remove the chosen discount from the discount cache. This path
                // asserts that cardBinData.discountSubModel is non-null, so these codes expect a
                // discount to have been sent.
                if (cardInfo.result == 33 || cardInfo.result == 34) {
                    if (null != cacheBean.discountCacheModel) {
                        DiscountUtils.removeDiscount(cacheBean.discountCacheModel, cardBinData.discountSubModel!!.discountKey)
                    }
                }

                //积分相关
                cardBinData.pointAlert = cardInfo.pointText
                // The point alert text and point query model are stored on cardBinData for the
                // card page to read.
                cardBinData.pointModel = cardInfo.pointQueryInfoModel

                //埋点
                payLogTrace("o_pay_1301_success_response", "" + cacheBean.orderInfoModel.orderID, "" + cacheBean.requestID, "" + cacheBean.busType)


            }

            // A transport failure sets cardBinResult to 1, and the other cached bin fields keep
            // their previous values.
            override fun onFailed(error: SOTPClient.SOTPError?) {

                if (ASMUtils.getInterface("25300636f891c21ad56df846d8c6ef00", 2) != null) {
                     ASMUtils.getInterface("25300636f891c21ad56df846d8c6ef00", 2).accessFunc(2, arrayOf<Any?>(error), this);
                    return;
                }

                cacheBean.cardBinResult = 1
                payLogTrace("o_pay_1301_fail_response", "" + cacheBean.orderInfoModel.orderID, "" + cacheBean.requestID, "" + cacheBean.busType)
            }

        }
        // A null caller callback is replaced by the placeholder from PaySOTPCallback.NULL, so the
        // creator always gets a main-thread callback.
        SOTPCreator.getInstance(QueryCardInfoByCardNoResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(callback?:PaySOTPCallback.NULL<QueryCardInfoByCardNoResponse>().getNULL())
                .setSubThreadCallBack(cardCallback)
                .cancelOtherSession("sendGetCardInfo")
                .setShowDefaultLoading(loadingFragmentManager)
                .setLoadingText(loadingText?: "")
                .create().send()

    }

    /**
     * 订单扩展信息
     */

    fun sendGetOrderExtend(payOrderCommModel: PayOrderCommModel?,paymentCacheBean:PaymentCacheBean?, callback: PaySOTPCallback<UnifiedQueryOrderExtendResponse>) {
        // Loads order extension data for the given common order model. A null model or cache bean
        // returns without a callback. SendGetOrderExtendCallBack receives the caller's callback
        // and the cache bean and runs as the sub-thread callback.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 31) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 31).accessFunc(31, arrayOf<Any?>(payOrderCommModel, paymentCacheBean, callback), this);
            return;
        }
        if (null == payOrderCommModel || null == paymentCacheBean) {
            return
        }

        SOTPCreator.getInstance(UnifiedQueryOrderExtendResponse::class.java)
                .setRequestBean(UnifiedQueryOrderExtendRequest().apply {
                    requestId = payOrderCommModel.requestId
                    orderId = payOrderCommModel.orderId
                    payToken = payOrderCommModel.payToken
                }).setSubThreadCallBack(SendGetOrderExtendCallBack(callback,paymentCacheBean))
                .cancelOtherSession("sendGetOrderExtend")
                .create().send()
    }

    /**
     * 修改账户信息
     */
    fun modifyAccount(password: String?, verCode: String?, phone: String?, mainThreadCallBack: PaySOTPCallback<ModifyAccountResponse>) {

        // Changes account details. requestType and platform are fixed values. The password and
        // phone are Base64-encoded only when non-empty, the verification code is sent unencoded,
        // and the service version and cached location are prepared as in sendVerifyCode.
        // ModifyAccountSubThreadCallBack runs on the worker thread before the caller's main-thread
        // callback.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 32) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 32).accessFunc(32, arrayOf<Any?>(
                    password, verCode, phone, mainThreadCallBack), this);
            return;
        }

        val modifyAccountRequest = ModifyAccountRequest()
        modifyAccountRequest.requestType = 25
        modifyAccountRequest.platform = 2
        if (!TextUtils.isEmpty(password)) {
            // Uses Base64.DEFAULT like sendVerifyCode, so the encoded text ends in a newline.
            modifyAccountRequest.paymentPassword = Base64.encodeToString(password?.toByteArray(), Base64.DEFAULT)
        }

        val mDecimalFormat = DecimalFormat("#0.00")
        val result = mDecimalFormat.format(RequestUtils.getServiceVersion().toDouble() / 100)
        modifyAccountRequest.serviceVersion = "" + result

        val coordinate2D = CTLocationUtil.getCachedCoordinate()
        if (coordinate2D != null) {
            modifyAccountRequest.latitude = "" + coordinate2D.latitude
            modifyAccountRequest.longitude = "" + coordinate2D.longitude
        }

        if (!TextUtils.isEmpty(phone)) {
            // The new phone goes into newInfo; an empty or null phone leaves that field unset.
            modifyAccountRequest.newInfo = Base64.encodeToString(phone?.toByteArray(), Base64.DEFAULT)
        }

        modifyAccountRequest.newVerCode = verCode

        SOTPCreator.getInstance(ModifyAccountResponse::class.java)
                .setRequestBean(modifyAccountRequest)
                .setSubThreadCallBack(ModifyAccountSubThreadCallBack())
                .setMainThreadCallBack(mainThreadCallBack)
                .cancelOtherSession("modifyAccount")
                .create().send()
    }

    /**
     * 签约银行卡支付
     */
    fun signContractBankPay(password: String?, orderid: String?, infoWalletModel: TouchPayInfoWalletModel?, mainThreadCallBack: PaySOTPCallback<SignContractBankPayResponse>) {

        // Signs a bank card for contract payment. requestType, platform and source are fixed
        // values. The password is Base64-encoded when non-empty, and the service version and
        // cached location are handled as in sendVerifyCode. The caller's callback is wrapped in
        // SignContractBankPayCallback.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 33) != null) {
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 33).accessFunc(33, arrayOf<Any?>(
                    password, orderid, infoWalletModel, mainThreadCallBack), this);
            return;
        }

        payLogTrace("o_pay_send_signContractBankPay_request", "", "", "", "", "")
        val signContractBankPayRequest = SignContractBankPayRequest()
        signContractBankPayRequest.requestType = 2
        signContractBankPayRequest.platform = 2
        signContractBankPayRequest.source = 2
        signContractBankPayRequest.orderId = orderid

        if (!TextUtils.isEmpty(password)) {
            signContractBankPayRequest.paymentPassword = Base64.encodeToString(password!!.toByteArray(), Base64.DEFAULT)
        }

        val mDecimalFormat = DecimalFormat("#0.00")
        val result = mDecimalFormat.format(RequestUtils.getServiceVersion().toDouble() / 100)
        signContractBankPayRequest.serviceVersion = "" + result

        val coordinate2D = CTLocationUtil.getCachedCoordinate()
        if (coordinate2D != null) {
            signContractBankPayRequest.latitude = "" + coordinate2D.latitude.toString()
            signContractBankPayRequest.longitude = "" + coordinate2D.longitude.toString()
        }

        // The touch-pay wallet model is attached only when one is given.
        if (infoWalletModel != null) {
            signContractBankPayRequest.touchPayInfoModel = infoWalletModel
        }

        SOTPCreator.getInstance(SignContractBankPayResponse::class.java)
                .setRequestBean(signContractBankPayRequest)
                .setMainThreadCallBack(SignContractBankPayCallback(mainThreadCallBack))
                .cancelOtherSession("signContractBankPay")
                .create().send()
    }

    @JvmStatic
    @JvmOverloads
    fun sendQueryPayResult(bean: PaymentCacheBean, timeoutInteval: Int, isThirdPay: Boolean,
                                     callback: PaySOTPCallback<PaymentQueryPayResultResponse>?) {

        // Handler index 22; otherwise delegates with no fragment manager and polling off.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 22) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 22).accessFunc(22, arrayOf<Any?>(bean, timeoutInteval, isThirdPay, callback), null);
            return;
        }

        sendQueryPayResult(bean, timeoutInteval, isThirdPay, callback, null, false)
    }

    @JvmStatic
    @JvmOverloads
    fun sendQueryPayResult(bean: PaymentCacheBean, timeoutInteval: Int, isThirdPay: Boolean,
                           callback: PaySOTPCallback<PaymentQueryPayResultResponse>?, manager: FragmentManager?) {
        // Handler index 21; otherwise delegates with the given fragment manager and polling off.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 21) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 21).accessFunc(21, arrayOf<Any?>(bean, timeoutInteval, isThirdPay, callback, manager), null);
            return;
        }

        sendQueryPayResult(bean, timeoutInteval, isThirdPay, callback, manager, false)
    }

    @JvmStatic
    fun sendUsedCardSecondRequest(cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel, iDCardType: String?, isReplaceInList: Boolean, keepPointData: Boolean, callback: PaySOTPCallback<UsedCardSecondResponse>?, loadingText: String) {
        // Java callers cannot use Kotlin default arguments on the full signature, which has no
        // @JvmOverloads. This overload and the next two therefore supply the missing trailing
        // values (null manager, false isEDC, null discount cache) and delegate.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 15) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 15).accessFunc(15, arrayOf<Any?>(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText), null);
            return;
        }

        sendUsedCardSecondRequest(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, null, false, null)
    }

    @JvmStatic
    fun sendUsedCardSecondRequest(cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel, iDCardType: String?, isReplaceInList: Boolean, keepPointData: Boolean, callback: PaySOTPCallback<UsedCardSecondResponse>?, loadingText: String, manager: FragmentManager?) {


        // Delegates with the given manager, isEDC false and no discount cache.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 14) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 14).accessFunc(14, arrayOf<Any?>(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, manager), null);
            return;
        }

        sendUsedCardSecondRequest(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, manager, false, null)

    }

    @JvmStatic
    fun sendUsedCardSecondRequest(cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel, iDCardType: String?, isReplaceInList: Boolean, keepPointData: Boolean, callback: PaySOTPCallback<UsedCardSecondResponse>?, loadingText: String, manager: FragmentManager?, isEDC: Boolean) {


        // Delegates with the given manager and isEDC, and no discount cache model. Without a
        // discount cache, a newly inserted card never updates any point rule.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 13) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 13).accessFunc(13, arrayOf<Any?>(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, manager, isEDC), null);
            return;
        }

        sendUsedCardSecondRequest(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, manager, isEDC, null)

    }

    @JvmStatic
    fun sendUsedCardSecondRequest1(cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel, iDCardType: String?, isReplaceInList: Boolean, keepPointData: Boolean, callback: PaySOTPCallback<UsedCardSecondResponse>?, loadingText: String) {


        // Same default-filling pattern for sendUsedCardSecondRequest1: no manager, isEDC false, no
        // discount cache.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 19) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 19).accessFunc(19, arrayOf<Any?>(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText), null);
            return;
        }

        sendUsedCardSecondRequest1(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, null, false, null)

    }

    @JvmStatic
    fun sendUsedCardSecondRequest1(cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel, iDCardType: String?, isReplaceInList: Boolean, keepPointData: Boolean, callback: PaySOTPCallback<UsedCardSecondResponse>?, loadingText: String, manager: FragmentManager?) {


        // Delegates with the given manager, isEDC false and no discount cache.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 18) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 18).accessFunc(18, arrayOf<Any?>(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, manager), null);
            return;
        }

        sendUsedCardSecondRequest1(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, manager, false, null)

    }

    @JvmStatic
    fun sendUsedCardSecondRequest1(cardSecondRouteModel: CardSecondRouteModel?, cardModel: CreditCardViewItemModel, iDCardType: String?, isReplaceInList: Boolean, keepPointData: Boolean, callback: PaySOTPCallback<UsedCardSecondResponse>?, loadingText: String, manager: FragmentManager?, isEDC: Boolean) {


        // Delegates with the given manager and isEDC, and no discount cache model.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 17) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 17).accessFunc(17, arrayOf<Any?>(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, manager, isEDC), null);
            return;
        }

        sendUsedCardSecondRequest1(cardSecondRouteModel, cardModel, iDCardType, isReplaceInList, keepPointData, callback, loadingText, manager, isEDC, null)

    }

    @JvmStatic
    fun sendVerifyPaymentInfo(context: Context?, cacheBean: PaymentCacheBean?, useType: BasicUseTypeEnum, orderSubmitModel: OrderSubmitPaymentModel?, pageTypeBusiness: Int, callback: PaySOTPCallback<PaymentSubmitSearchResponse>?, loadingFragmentManager: FragmentManager?, loadingText: String?) {


        // Delegates with timeout 0, so the creator's default timeout applies in every environment.
        if (ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 27) != null) {
            
             ASMUtils.getInterface("3820bf2b66ad03664b0e7b53ec02d966", 27).accessFunc(27, arrayOf<Any?>(context, cacheBean, useType, orderSubmitModel, pageTypeBusiness, callback, loadingFragmentManager, loadingText), null);
            return;
        }

        sendVerifyPaymentInfo(context, cacheBean, useType, orderSubmitModel, pageTypeBusiness, callback, loadingFragmentManager, loadingText, 0)

    }

}
