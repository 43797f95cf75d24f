/*
 * Builds payment service requests and sends them through SOTPCreator. Each public method copies
 * fields from caller models into a request bean, attaches callbacks, an optional loading UI and a
 * cancel-session tag, then calls create().send(). Three methods pick a legacy request type when
 * the pay token is null or empty and a Unified type otherwise; only the legacy beans set
 * serviceVersion and platform. Results reach the caller through a main-thread callback, often
 * wrapped so that a nonzero resultCode becomes onFailed, or through sub-thread callbacks that are
 * given caller-owned models such as StageInfoModel, PayServerResult or AuthViewModel. The object
 * has no fields, so these models are the only data the calls share.
 */
package ctrip.android.pay.business.server

import android.os.Handler
import android.util.Base64

import androidx.fragment.app.FragmentManager

import ctrip.android.pay.business.auth.model.AuthViewModel
import ctrip.android.pay.business.bankcard.utils.CardDataStorageUtil
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.model.PayAccountInfoModel
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.increment.HandleIncrementData
import ctrip.android.pay.business.increment.IncrementDataCallback
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.task.impl.savecard.SaveNewCardViewModel
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade
import ctrip.android.pay.business.viewmodel.PayFingerGuideOpenModel
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel
import ctrip.android.pay.business.viewmodel.StageInfoModel
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.UsedCardSecondCardInfoModel
import ctrip.android.pay.foundation.server.service.BankDataSearchRequest
import ctrip.android.pay.foundation.server.service.BankDataSearchResponse
import ctrip.android.pay.foundation.server.service.CallBankPhoneRequest
import ctrip.android.pay.foundation.server.service.CallBankPhoneResponse
import ctrip.android.pay.foundation.server.service.CheckVerificationCodeRequest
import ctrip.android.pay.foundation.server.service.CheckVerificationCodeResponse
import ctrip.android.pay.foundation.server.service.CommonGetAliInfoRequest
import ctrip.android.pay.foundation.server.service.CommonGetAliInfoResponse
import ctrip.android.pay.foundation.server.service.CommonQueryStageRequest
import ctrip.android.pay.foundation.server.service.CommonSaveUserInfoRequest
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyRequest
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse
import ctrip.android.pay.foundation.server.service.ExtendDataSearchRequest
import ctrip.android.pay.foundation.server.service.ExtendDataSearchResponse
import ctrip.android.pay.foundation.server.service.GetAccountInfoRequest
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse
import ctrip.android.pay.foundation.server.service.GetAliInfoStrServiceRequest
import ctrip.android.pay.foundation.server.service.GetAliInfoStrServiceResponse
import ctrip.android.pay.foundation.server.service.QueryAgreementInfoResponse
import ctrip.android.pay.foundation.server.service.SaveUsedCardResponse
import ctrip.android.pay.foundation.server.service.SaveUserInfoServiceRequest
import ctrip.android.pay.foundation.server.service.SaveUserInfoServiceResponse
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceRequest
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse
import ctrip.android.pay.foundation.server.service.UnifiedCheckVerificationCodeRequest
import ctrip.android.pay.foundation.server.service.UnifiedGetAccountInfoRequest
import ctrip.android.pay.foundation.server.service.UnifiedGetAliInfoStrServiceRequest
import ctrip.android.pay.foundation.server.service.UnifiedQueryAgreementInfoRequest
import ctrip.android.pay.foundation.server.service.UnifiedSaveUsedCardRequest
import ctrip.android.pay.foundation.server.service.UnifiedSaveUserInfoServiceRequest
import ctrip.android.pay.foundation.server.service.UnifiedShowUserInfoServiceRequest
import ctrip.android.pay.foundation.server.service.UnifiedStageInfoQueryServiceRequest
import ctrip.android.pay.foundation.server.service.UnifiedUsedCardSecondRequest
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.service.WalletTouchPaySetRequest
import ctrip.android.pay.foundation.server.service.WalletTouchPaySetResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.viewmodel.PayServerResult
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient
import ctrip.business.util.ListUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.RSAUtil
import ctrip.foundation.util.StringUtil

import java.io.IOException

object PayBusinessSOTPClient {

    /**
     * Requests account info for the current order. The pay token comes from payOrderCommonModel,
     * so a null model sends a null payToken. mainThreadCallBack defaults to the NULL callback
     * instance, which lets callers that only need the sub-thread processing omit it.
     */
    fun sendGetAccountInfo(logTraceViewModel: LogTraceViewModel?,
                           ctripPaymentDeviceInfosModel: CtripPaymentDeviceInfosModel?,
                           payAccountInfoModel: PayAccountInfoModel?,
                           isQueryHavePwd: Boolean,
                           mainThreadCallBack: PaySOTPCallback<GetAccountInfoResponse> = PaySOTPCallback.NULL<GetAccountInfoResponse>().NULL,
                           supportFragmentManager: FragmentManager? = null,
                           payOrderCommonModel: PayOrderCommModel?) {

        // Nothing is sent and no callback fires when either model is missing, so a caller waiting
        // on mainThreadCallBack never hears back in this case.
        if (logTraceViewModel == null || payAccountInfoModel == null) {
            return
        }


        PayLogTraceUtil.logTrace(logTraceViewModel, "o_pay_sendGetAccountInfo_31001501")
        val request = UnifiedGetAccountInfoRequest()
        request.orderId = logTraceViewModel.mOrderID
        request.requestId = logTraceViewModel.mRequestID
        request.payToken = payOrderCommonModel?.payToken


        // With no device info model, deviceInfoModel and keyGUID keep whatever defaults the
        // request bean has.
        ctripPaymentDeviceInfosModel?.apply {
            request.deviceInfoModel = this.mPayDeviceInformationModel.clone()
            request.keyGUID = this.mKeyGUID
        }

        // Flags are ORed into opBitMap rather than assigned, so bits already set are kept.
        // Starting from 0 with both conditions true, the result is 2 | 4 = 6; with only the
        // fingerprint condition true, it is 4.
        if (isQueryHavePwd) {
            request.opBitMap = request.opBitMap or 2
        }
        if (payAccountInfoModel.isNativeSupportFinger) {
            request.opBitMap = request.opBitMap or 4
        }

        // The sub-thread callback is built with the request itself, the account model and the log
        // model, so it can work with what was sent as well as the reply.
        val callBack = SendGetAccountInfoCallBack(request, payAccountInfoModel, logTraceViewModel)

        // The cancel tag "sendGetAccountInfo" is the same one that sendGetAccountInfoForFastPay
        // uses.
        SOTPCreator.getInstance(GetAccountInfoResponse::class.java)
            .setRequestBean(request)
            .setShowDefaultLoading(supportFragmentManager)
            .setMainThreadCallBack(mainThreadCallBack)
            .setSubThreadCallBack(callBack)
            .cancelOtherSession("sendGetAccountInfo")
            .create()
            .send()
    }

    /**
     * Sends a GetAccountInfoRequest that the caller has fully built. Unlike sendGetAccountInfo, it
     * does no null check, writes no log trace and attaches no sub-thread callback. The loading
     * dialog uses the given non-null FragmentManager.
     */
    @JvmStatic
    fun fetchRealNameInfo(request: GetAccountInfoRequest,
                          callback: PaySOTPCallback<GetAccountInfoResponse>,
                          supportFragmentManager: FragmentManager) {

        SOTPCreator.getInstance(GetAccountInfoResponse::class.java)
            .setRequestBean(request)
            .setShowDefaultLoading(supportFragmentManager)
            .setMainThreadCallBack(callback)
            .cancelOtherSession("fetchRealNameInfo")
            .create()
            .send()
    }

    /**
     * Follows the same flow as sendGetAccountInfo, but takes payToken directly instead of reading
     * it from a PayOrderCommModel, and processes the reply with
     * SendGetAccountInfoForFastPayCallBack.
     */
    fun sendGetAccountInfoForFastPay(logTraceViewModel: LogTraceViewModel?,
                                     payToken: String?,
                                     ctripPaymentDeviceInfosModel: CtripPaymentDeviceInfosModel?,
                                     payAccountInfoModel: PayAccountInfoModel?,
                                     isQueryHavePwd: Boolean,
                                     mainThreadCallBack: PaySOTPCallback<GetAccountInfoResponse> = PaySOTPCallback.NULL<GetAccountInfoResponse>().NULL,
                                     supportFragmentManager: FragmentManager? = null) {
        // Same silent early return as sendGetAccountInfo: no request and no callback when either
        // model is null.
        if (logTraceViewModel == null || payAccountInfoModel == null) {
            return
        }

        PayLogTraceUtil.logTrace(logTraceViewModel, "o_pay_sendGetAccountInfo_31001501")
        val request = UnifiedGetAccountInfoRequest()

        request.payToken = payToken
        request.orderId = logTraceViewModel.mOrderID
        request.requestId = logTraceViewModel.mRequestID

        ctripPaymentDeviceInfosModel?.apply {
            request.deviceInfoModel = this.mPayDeviceInformationModel.clone()
            request.keyGUID = this.mKeyGUID
        }

        // Same flag rule as sendGetAccountInfo: 2 for the password query and 4 for native
        // fingerprint support, combined with OR.
        if (isQueryHavePwd) {
            request.opBitMap = request.opBitMap or 2
        }
        if (payAccountInfoModel.isNativeSupportFinger) {
            request.opBitMap = request.opBitMap or 4
        }

        val callBack = SendGetAccountInfoForFastPayCallBack(request, payAccountInfoModel, logTraceViewModel)

        // This sends under the "sendGetAccountInfo" tag, which it shares with the non-fast-pay
        // variant.
        SOTPCreator.getInstance(GetAccountInfoResponse::class.java)
            .setRequestBean(request)
            .setShowDefaultLoading(supportFragmentManager)
            .setMainThreadCallBack(mainThreadCallBack)
            .setSubThreadCallBack(callBack)
            .cancelOtherSession("sendGetAccountInfo")
            .create()
            .send()
    }

    /**
     * Fetches incremental extend data only when the server reports a newer version. For example,
     * local 5 and server 7 sends a request with dataVersion "5", while local 7 and server 7, or
     * local 8 and server 7, returns at once without calling callback.
     */
    fun sendGeExtendDataSearch(serverVersion: Int,
                               localVersion: Int,
                               callback: IncrementDataCallback?) {
        // 本地版本大于等于服务端版本,不需要请求
        if (localVersion >= serverVersion) {
            return
        }
        // serviceVersion, dataType, platform and language are fixed literals here and do not come
        // from RequestUtils.
        val request = ExtendDataSearchRequest()
        request.serviceVersion = 0
        request.dataVersion = localVersion.toString()
        request.dataType = 14
        request.platform = 2
        request.language = 514

        // Both the caller's callback, which may be null, and serverVersion go to the sub-thread
        // callback, so the handler knows which version the fetched data belongs to.
        val callBack = SendGeExtendDataSearchCallBack(callback, serverVersion)
        // This request registers no main-thread callback and no loading UI, and it is the only one
        // in this object built with create(true).
        SOTPCreator.getInstance(ExtendDataSearchResponse::class.java)
            .setRequestBean(request)
            .setSubThreadCallBack(callBack)
            .cancelOtherSession("sendGeExtendDataSearch")
            .create(true)
            .send()
    }

    /**
     * Queries stage info. stageInfoModel is given to the sub-thread callback, and
     * mainThreadCallBack defaults to the NULL instance. When isFastPay is true, only requestId,
     * payToken, payBalance, orderId and status are sent; calType, coupons, abTestInfo, stageCount
     * and changeTerm stay unset.
     */
    fun sendQueryStageInfo(stageRequest: CommonQueryStageRequest,
                           stageInfoModel: StageInfoModel,
                           mainThreadCallBack: PaySOTPCallback<StageInfoQueryServiceResponse> = PaySOTPCallback.NULL<StageInfoQueryServiceResponse>().NULL,
                           supportFragmentManager: FragmentManager? = null,
                           loadingText: String = "",
                           abTestInfo: String?,
                           status: Int,
                           isFastPay: Boolean = false
    ) {
        val request = UnifiedStageInfoQueryServiceRequest()

        request.requestId = stageRequest.requestID
        request.payToken = stageRequest.payToken
        request.payBalance = stageRequest.payBalance
        request.orderId = stageRequest.orderID
        request.status = status

        if (!isFastPay) {
            request.calType = stageRequest.calType
            request.couponInfoList = stageRequest.couponInfoList
            request.abTestInfo = abTestInfo
            // Negative stage counts are clamped to 0. For example, -1 sends 0 and 3 sends 3.
            if (stageRequest.stageCount >= 0)
                request.stageCount = stageRequest.stageCount
            else
                request.stageCount = 0

            // Only "TERM" and "COUPON" carry the caller's changeTerm. "NORMAL", any other value
            // and a null calType all send an empty changeTerm.
            when (stageRequest.calType) {
                "NORMAL" -> request.changeTerm = ""
                "TERM" -> request.changeTerm = stageRequest.changeTerm
                "COUPON" -> request.changeTerm = stageRequest.changeTerm
                else -> request.changeTerm = ""
            }
        }

        // The callback gets the original stageRequest and the isFastPay flag, so it can tell which
        // fields were actually sent.
        val callBack = PayBusinessSOTPClientSendQueryStageInfoCallback(stageInfoModel, stageRequest, isFastPay)
        SOTPCreator.getInstance(StageInfoQueryServiceResponse::class.java)
            .setRequestBean(request)
            .setLoadingText(loadingText)
            .setShowDefaultLoading(supportFragmentManager)
            .setMainThreadCallBack(mainThreadCallBack)
            .setSubThreadCallBack(callBack)
            .cancelOtherSession("sendQueryStageInfo")
            .create()
            .send()
    }

    /**
     * Saves user identity info. The request type depends on whether saveRequest.payToken is empty,
     * and the reply goes only to mainThreadCallBack, which defaults to the NULL instance.
     */
    fun saveUserInfo(saveRequest: CommonSaveUserInfoRequest,
                     mainThreadCallBack: PaySOTPCallback<SaveUserInfoServiceResponse> = PaySOTPCallback.NULL<SaveUserInfoServiceResponse>().NULL,
                     supportFragmentManager: FragmentManager? = null,
                     loadingProgressListener: LoadingProgressListener? = null
                     ) {
        // 无token时使用非统一请求
        val request: CtripBusinessBean = if (StringUtil.emptyOrNull(saveRequest.payToken)) {
            // This is the legacy branch, used when the token is null or empty. It alone sets
            // serviceVersion and platform, and it names its id fields requestID and orderID rather
            // than requestId and orderId.
            SaveUserInfoServiceRequest().apply {
                this.serviceVersion = RequestUtils.getServiceVersion()
                this.platform = 2
                this.requestID = saveRequest.requestID
                this.orderID = saveRequest.orderID
                this.category = saveRequest.category
                this.sCardInfoID = saveRequest.cardInfoID.toString()
                this.aliPayUID = saveRequest.aliPayUID
                this.authCode = saveRequest.authCode
                this.userName = saveRequest.userName
                this.iDType = saveRequest.idType
                this.iDNum = saveRequest.idNumber
                this.payToken = saveRequest.payToken
                this.iDNumLast4 = saveRequest.last4Num
            }
        } else {
            (UnifiedSaveUserInfoServiceRequest()).apply {
                // The Unified bean gets the same identity fields as the legacy one, without
                // serviceVersion or platform.
                this.requestId = saveRequest.requestID
                this.orderId = saveRequest.orderID
                this.category = saveRequest.category
                this.sCardInfoID = saveRequest.cardInfoID.toString()
                this.aliPayUID = saveRequest.aliPayUID
                this.authCode = saveRequest.authCode
                this.userName = saveRequest.userName
                this.iDType = saveRequest.idType
                this.iDNum = saveRequest.idNumber
                this.payToken = saveRequest.payToken
                this.iDNumLast4 = saveRequest.last4Num
            }
        }

        // Both the default loading and loadingProgressListener are set here. verifyRiskCtrlCode,
        // by contrast, sets only one of the two.
        SOTPCreator.getInstance(SaveUserInfoServiceResponse::class.java)
                .setRequestBean(request)
                .setShowDefaultLoading(supportFragmentManager)
                .setMainThreadCallBack(mainThreadCallBack)
                .setLoadingProgressListener(loadingProgressListener)
                .cancelOtherSession("saveUserInfo")
                .create()
                .send()
    }

    /**
     * 请求支付宝实名信息
     */
    fun requestAlipayRealNameInfo(requestModel: CommonGetAliInfoRequest,
                                  responseModel: CommonGetAliInfoResponse,
                                  fManager: FragmentManager? = null,
                                  resultCallback: PaySOTPCallback<GetAliInfoStrServiceResponse>?) {


        // The bean type is decided by the token: an empty or null token selects
        // GetAliInfoStrServiceRequest, and any other token selects the Unified request.
        val request: CtripBusinessBean?
        if (StringUtil.emptyOrNull(requestModel.payToken)) {
            // In this branch payToken is copied even though it is null or empty, because that is
            // the condition that chose the branch.
            request = GetAliInfoStrServiceRequest().apply {
                this.platform = 2
                this.serviceVersion = RequestUtils.getServiceVersion()
                this.requestID = requestModel.requestID
                this.orderID = requestModel.orderID
                this.payToken = requestModel.payToken

            }
        } else {
            request = UnifiedGetAliInfoStrServiceRequest().apply {
                this.requestId = requestModel.requestID
                this.orderId = requestModel.orderID
                this.payToken = requestModel.payToken
            }
        }

        // resultCallback is not registered with the creator directly. It is reached only through
        // this wrapper, which is also given responseModel.
        val callback = RequestAlipayRealNameInfoCallback(responseModel, resultCallback)

        SOTPCreator.getInstance(GetAliInfoStrServiceResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(callback)
                .setShowDefaultLoading(fManager)
                .cancelOtherSession("requestAlipayRealNameInfo")
                .create()
                .send()
    }

    /**
     * 校验验证码
     */
    fun verifyRiskCtrlCode(verifyCode: String, requestInfo: RiskSubmitRequestInfo?,
                           seniorType: Int,
                           resultCallback: PaySOTPCallback<CheckVerificationCodeResponse>?,
                           loadingListener: LoadingProgressListener?,
                           fManager: FragmentManager? = null) {

        // Builds the legacy verification request. If requestInfo is null, the nullable fields go
        // out as null, while orderID falls back to "" and businessEType to 0.
        val request = CheckVerificationCodeRequest().apply {
            this.serviceVersion = RequestUtils.getServiceVersion()
            this.platform = 2
            this.payToken = requestInfo?.payToken
            this.verificationCode = verifyCode
            this.seniorType = seniorType
            this.sCardInfoId = requestInfo?.msgCardInformationModel?.sCardInfoId
            this.phoneNum = requestInfo?.phoneNumber
            this.riskCode = requestInfo?.riskCode
            this.vChainToken = requestInfo?.vChainToken
            // orderID is sent as text, for example 123 becomes "123"; a missing order id becomes
            // "".
            this.orderID = requestInfo?.orderID?.toString() ?: ""
            this.businessEType = requestInfo?.buzTypeEnum ?: 0
        }

        // Delegates to the overload that takes a CtripBusinessBean, so both variants share the
        // same callback wrapping and loading logic.
        verifyRiskCtrlCode(request, resultCallback, loadingListener, fManager)
    }

    /**
     * 校验验证码
     */
    fun verifyRiskCtrlCodeV2(verifyCode: String, requestInfo: RiskSubmitRequestInfo?,
                           seniorType: Int,
                           resultCallback: PaySOTPCallback<CheckVerificationCodeResponse>?,
                           loadingListener: LoadingProgressListener?,
                           fManager: FragmentManager? = null) {
        // The Unified variant sends requestId but leaves out orderID, vChainToken and
        // businessEType, and sets neither serviceVersion nor platform.
        val request = UnifiedCheckVerificationCodeRequest().apply {
            this.requestId = requestInfo?.requestID
            this.payToken = requestInfo?.payToken
            this.seniorType = seniorType
            this.verificationCode = verifyCode
            this.sCardInfoId = requestInfo?.msgCardInformationModel?.sCardInfoId
            this.phoneNum = requestInfo?.phoneNumber
            this.riskCode = requestInfo?.riskCode
        }

        verifyRiskCtrlCode(request, resultCallback, loadingListener, fManager)
    }

    /**
     * Shared sender for both verification request types. The loading text is fixed, and the cancel
     * tag "verifyRiskCtrlCode" is the same for both.
     */
    fun verifyRiskCtrlCode(
            request: CtripBusinessBean,
            resultCallback: PaySOTPCallback<CheckVerificationCodeResponse>?,
            loadingListener: LoadingProgressListener?,
            fManager: FragmentManager? = null
    ) {
        // resultCallback is wrapped instead of registered directly, and it may be null.
        val callback = PayBusinessSOTPClientVerifyRiskCtrlCodeCallback(resultCallback)
        val creator = SOTPCreator.getInstance(CheckVerificationCodeResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(callback)
                .cancelOtherSession("verifyRiskCtrlCode")
                .setLoadingText("验证中")

        // The UI is either/or: a non-null loadingListener gets the progress events and the default
        // loading is skipped; only when it is null is the default loading shown on fManager.
        loadingListener?.run { creator.setLoadingProgressListener(this) }
        if (loadingListener == null) creator.setShowDefaultLoading(fManager)
        creator.create().send()
    }

    /**
     * 请求短信验证码
     */
    @JvmStatic
    fun requestSmsCode(request: CtripBusinessBean?,
                       serviceResultModel: PhoneVerifyCodeResultModel?,
                       callback: PaySOTPCallback<SendVerificationCodeResponse>?) {

        // Returns without sending and without calling callback when the request or the result
        // model is null.
        if (request == null || serviceResultModel == null) return

        val newCallback = object : PaySOTPCallback<SendVerificationCodeResponse> {
            override fun onSucceed(response: SendVerificationCodeResponse) {
                // The result fields are copied into the caller's model before callback runs, so
                // the callback can read them from serviceResultModel.
                serviceResultModel.result = response.result
                serviceResultModel.referenceID = response.referenceID
                serviceResultModel.reulstMessage = response.resultMessage

                // The discount list goes through ListUtil.cloneList and then sortDiscountList.
                // Sorting sets discountLevel on the models that end up in
                // serviceResultModel.discounts.
                val list = ListUtil.cloneList(response.pDiscountInfoList)
                serviceResultModel.discounts = PayBusinessSOTPClient.sortDiscountList(list)

                callback?.onSucceed(response)
            }

            // Failures pass straight through and leave serviceResultModel unchanged.
            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }

        SOTPCreator.getInstance(SendVerificationCodeResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(newCallback)
                .cancelOtherSession("requestSmsCode")
                .create()
                .send()
    }

    /**
     * 通过银行简码获取银行服务电话
     */
    @JvmStatic
    fun requestBankPhone(bankCode: String? = "", callback: PaySOTPCallback<CallBankPhoneResponse>?) {
        // bankCode defaults to "", but a caller can still pass null explicitly because the
        // parameter is nullable.
        val request = CallBankPhoneRequest()
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.platform = 2
        request.bankcode = bankCode

       // The wrapper forwards success and failure unchanged. With a null callback, both results
       // are dropped.
       val newCallback = object : PaySOTPCallback<CallBankPhoneResponse> {
            override fun onSucceed(response: CallBankPhoneResponse) {
                callback?.onSucceed(response)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }

        SOTPCreator.getInstance(CallBankPhoneResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(newCallback)
                .cancelOtherSession("requestBankPhone")
                .create()
                .send()
    }

    /**
     * 按照返回的优惠等级和servicevalue进行排序
     */
    fun sortDiscountList(discountInfoList: ArrayList<PDiscountInformationModel>):
            ArrayList<PDiscountInformationModel>{
        // Returns a new list and leaves the order of discountInfoList unchanged. However, every
        // model whose discountLevel is 0 is changed in place to Int.MAX_VALUE, so level 0 sorts
        // last.
        return ArrayList(discountInfoList.map { info ->
            if (info.discountLevel == 0) {
                info.discountLevel = Int.MAX_VALUE
            }
            // Sorting is by discountLevel, then serviceVluse, both ascending. For example, levels
            // [2, 0, 1] become 1, 2, MAX_VALUE; two entries of level 1 with serviceVluse 5 and 3
            // come out as 3, then 5.
            info }.sortedWith(compareBy<PDiscountInformationModel>({ it.discountLevel }, { it.serviceVluse })))
    }

    /**
     * Verifies a travel ticket payment password. The password is set on the request exactly as
     * given, and the reply goes to both a sub-thread callback and mainThreadCallBack.
     */
    fun sendVerifyTravelTicket(paymentPassword: String,
                               supportFragmentManager: FragmentManager?,
                               mainThreadCallBack: PaySOTPCallback<CustomerTicketVerifyResponse>,
                               loadingText: String) {
        val request = CustomerTicketVerifyRequest().also {
            it.serviceVersion = RequestUtils.getServiceVersion()
            it.platform = 2
            it.paymentPassword = paymentPassword
        }

        // Only the event name is logged here; every other trace field is empty.
        payLogTrace("o_pay_sendVerifyTravelTicket", "", "", "", "", "")

        // The sub-thread callback takes no arguments, so any model updates it makes are not tied
        // to caller objects passed here.
        val callBack = PayBusinessSOTPClientSendVerifyTravelTicketCallback()

        SOTPCreator.getInstance(CustomerTicketVerifyResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(callBack)
                .setShowDefaultLoading(supportFragmentManager)
                .setMainThreadCallBack(mainThreadCallBack)
                .setLoadingText(loadingText)
                .cancelOtherSession("sendVerifyTravelTicket")
                .create()
                .send()
    }

    /**
     * 协议付
     */
    fun queryAgreementInfo(busType: Int, orderId: Long,
                           agreementType: Int,
                           agreementID: String,
                           payToken: String = "",
                           payServerResult: PayServerResult,
                           supportFragmentManager: FragmentManager?,
                           mainThreadCallBack: PaySOTPCallback<QueryAgreementInfoResponse>,
                           loadingText: String,
                           loadingListener: LoadingProgressListener?) {
        // busType is used only in this log line and is not sent with the request.
        payLogTrace("o_pay_send_queryAgreementInfo_request", orderId.toString(), "", busType.toString(), "", "")
        // orderID is assigned the Long directly. payToken defaults to "" when the caller omits it.
        val request = UnifiedQueryAgreementInfoRequest().also {
            it.payToken = payToken
            it.orderID = orderId
            it.agreementType = agreementType
            it.agreementID = agreementID
        }

        // payServerResult is handed to the sub-thread callback, which is where the reply meets the
        // caller's result model.
        val callBack = QueryAgreementInfoSubThreadCallBack(payServerResult)

        // Both the default loading on supportFragmentManager and loadingListener are registered,
        // and either may be null.
        SOTPCreator.getInstance(QueryAgreementInfoResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(callBack)
                .setShowDefaultLoading(supportFragmentManager)
                .setMainThreadCallBack(mainThreadCallBack)
                .setLoadingText(loadingText)
                .setLoadingProgressListener(loadingListener)
                .cancelOtherSession("queryAgreementInfo")
                .create()
                .send()
    }

    /**
     * Fetches user info for display. The bean type is chosen from the cacheBean payToken, the
     * error fields on cacheBean are reset, and the same cacheBean is given to the sub-thread
     * callback.
     */
    fun getPayShowUserInfo(cacheBean: AuthViewModel,
                           supportFragmentManager: FragmentManager?,
                           mainThreadCallBack: PaySOTPCallback<ShowUserInfoServiceResponse>) {
        // An empty or null payToken selects the legacy ShowUserInfoServiceRequest, which adds
        // platform and serviceVersion; otherwise the Unified request is sent.
        val request: CtripBusinessBean?
        if (StringUtil.emptyOrNull(cacheBean.payToken)) {
            request = (ShowUserInfoServiceRequest()).apply {
                this.platform = 2
                this.serviceVersion = RequestUtils.getServiceVersion()
                this.requestID = cacheBean.requestID
                this.orderID = cacheBean.orderID
                this.category = cacheBean.currentUserInfoSaveFlag
                this.sCardInfoID = cacheBean.cardInfoID
                this.aliPayUID = cacheBean.aliPayUID
                this.authCode = cacheBean.authCode
                this.payToken = cacheBean.payToken
            }
        } else {
            request= (UnifiedShowUserInfoServiceRequest()).apply {
                this.requestId = cacheBean.requestID
                this.orderId = cacheBean.orderID
                this.payToken = cacheBean.payToken
                this.category = cacheBean.currentUserInfoSaveFlag
                this.sCardInfoID = cacheBean.cardInfoID
                this.aliPayUID = cacheBean.aliPayUID
                this.authCode = cacheBean.authCode
            }
        }

        //重置错误信息
        cacheBean.errorCode = 0
        // The reset happens before sending, so error values left on the shared cacheBean by an
        // earlier call do not stay there while this request is in flight.
        cacheBean.errorAuthMessage = ""

        // Order id, request id and busType are logged as strings; the remaining trace fields are
        // empty.
        payLogTrace("o_pay_get_payShowUserInfo", cacheBean.orderID.toString() + "", cacheBean.requestID.toString() + "", cacheBean.busType.toString() + "", "", "")

        //请求
        val callBack = GetPayShowUserInfoCallBack(cacheBean)

        // The loading dialog is shown only when supportFragmentManager is not null.
        SOTPCreator.getInstance(ShowUserInfoServiceResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(callBack)
                .setShowDefaultLoading(supportFragmentManager)
                .setMainThreadCallBack(mainThreadCallBack)
                .cancelOtherSession("getPayShowUserInfo")
                .create()
                .send()
    }

    /**
     * 发送打开指纹信息
     * @param  fingerModel   数据model
     */
    @JvmStatic
    @JvmOverloads
    fun sendFingerGuideOpen(fingerModel: PayFingerGuideOpenModel,
                            callback: PaySOTPCallback<WalletTouchPaySetResponse>?,
                            loadingFragmentManager: FragmentManager?, loadingText: String? = "") {

        // Sends the fingerprint setup request. @JvmOverloads gives Java callers an overload
        // without loadingText, which then defaults to "".
        val request: CtripBusinessBean = WalletTouchPaySetRequest().apply {
            this.platform = 2
            // serviceVersion is converted to text for this bean, unlike the other requests here.
            this.serviceVersion = RequestUtils.getServiceVersion().toString() + ""
            this.merchantID = "CTRP"
            this.deviceModel = fingerModel.payDeviceInformationModel.deviceModel
            this.wifiMAC = fingerModel.payDeviceInformationModel.wiFiMac
            this.deviceIMEI = fingerModel.payDeviceInformationModel.iMEI
            this.vendorid = ""
            this.requestType = fingerModel.requestType
            //密码非空时做Base64编码
            if (!StringUtil.emptyOrNull(fingerModel.paymentPassword)) {
                // The password is Base64-encoded only when it is non-empty; a null or empty
                // password is sent as "".
                this.paymentPassword = Base64.encodeToString(fingerModel.paymentPassword.toByteArray(),
                        Base64.DEFAULT)
            } else {
                this.paymentPassword = ""
            }

        }

        // Off the main thread, this stores the returned keyGUID, deviceGUID and publicKey. It
        // writes them only when all three are non-empty and the public key passes RSAUtil
        // validation.
        val subCallBack = object: PaySOTPCallback<WalletTouchPaySetResponse> {
            override fun onSucceed(response: WalletTouchPaySetResponse) {
                val keyGUID = response.keyGUID
                val deviceGUID = response.deviceGUID
                val publicKey = response.publicKey
                //是否写入文件
                var canCreateFile = true
                if (StringUtil.emptyOrNull(keyGUID) || StringUtil.emptyOrNull(deviceGUID) || StringUtil.emptyOrNull(publicKey)) {
                    canCreateFile = false
                }
                try {
                    // Any exception thrown while validating the key counts as an invalid key, so
                    // nothing is written.
                    if (!RSAUtil.isPublicKeyValid(publicKey)) {
                        canCreateFile = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    canCreateFile = false
                }
                // The fingerprint ids are refreshed only after the write succeeds, because an
                // IOException from the write skips updateFingerprintIds.
                if (canCreateFile) {
                    try {
                        FingerSecurityUtil.writeFinegerSecurityInfoToSdcard(publicKey, keyGUID, deviceGUID)
                        FingerprintFacade.updateFingerprintIds()
                    } catch (e: IOException) {
                        // A storage error is only logged; the main-thread callback still reports
                        // by resultCode.
                        LogUtil.e("save  FingerInfo error------")
                    }

                }
            }

            // Transport failures are not handled on this thread; the main-thread wrapper forwards
            // them to callback.
            override fun onFailed(error: SOTPClient.SOTPError?) {

            }
        }

        val mainThreadCallBack = object : PaySOTPCallback<WalletTouchPaySetResponse> {
            override fun onSucceed(response: WalletTouchPaySetResponse) {
                // A resultCode of 0 counts as success. Any other code is turned into an SOTPError
                // that carries the server's code and message. For example, resultCode 5 reaches
                // callback.onFailed with code 5.
                if (response.resultCode == 0) {
                    callback?.onSucceed(response)
                }
                else {
                    callback?.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }

        // A null loadingText is passed on as "".
        SOTPCreator.getInstance(WalletTouchPaySetResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(mainThreadCallBack)
                .setSubThreadCallBack(subCallBack)
                .setLoadingText(if (loadingText == null){""} else {loadingText})
                .setShowDefaultLoading(loadingFragmentManager)
                .cancelOtherSession("sendFingerGuideOpen")
                .create()
                .send()

    }

    /**
     * Asks for bank data newer than the locally stored version. The request carries no cancel tag,
     * loading UI or main-thread callback, so the reply reaches only the sub-thread callback with
     * the handler, which may be null.
     */
    fun sendGetBankDataSearch(handler: Handler?) {
        //设置请求信息
        val tVersion = StringUtil.toInt(PaymentDBUtil.getTableVersionByKey(PaymentDBUtil.KEY_DEBITCARD_VERSION_NAME))
        // dataVersion is the table version read from PaymentDBUtil under the debit-card key and
        // converted with StringUtil.toInt.
        val tSearchRequest = BankDataSearchRequest()
        tSearchRequest.dataVersion = tVersion
        tSearchRequest.dataType = 11
        tSearchRequest.platform = 2
        tSearchRequest.serviceVersion = HandleIncrementData.getServiceVersionForBankData()

        // The callback receives the request as well as the handler, so it knows which dataVersion
        // was asked for.
        val callBack = PayBusinessSOTPClientSendGetBankDataSearchCallback(handler, tSearchRequest)

        SOTPCreator.getInstance(BankDataSearchResponse::class.java)
                .setRequestBean(tSearchRequest)
                .setSubThreadCallBack(callBack)
                .create()
                .send()
    }

    /**
     * Saves a used card. With a null saveModel, requestId, payToken, brandId and channelId go out
     * as null, and sCardInfoID as "".
     */
    fun saveNewCard(saveModel: SaveNewCardViewModel?,
                    resultCallback: PaySOTPCallback<SaveUsedCardResponse>?) {

        val request = UnifiedSaveUsedCardRequest().apply {
            this.requestId = saveModel?.getRequestId()
            this.payToken = saveModel?.getPayToken()
            this.brandId = saveModel?.getBrandID()
            this.channelId = saveModel?.getChannelID()
            // The elvis operator keeps sCardInfoID non-null even when the model or its card id is
            // missing.
            this.sCardInfoID = saveModel?.getCardInfoID() ?: ""
        }

        // SaveNewCardDecorator wraps resultCallback, which may be null, and is the only callback
        // registered for this request.
        val decorator = SaveNewCardDecorator(resultCallback)

        SOTPCreator.getInstance(SaveUsedCardResponse::class.java)
                .setRequestBean(request)
                .setMainThreadCallBack(decorator)
                .cancelOtherSession("saveNewCard")
                .create()
                .send()
    }

    @JvmStatic
    @JvmOverloads
    fun sendUsedCardSecondRequestService(payOrderInfoViewModel: PayOrderInfoViewModel?,
                                  cardInfoModel: UsedCardSecondCardInfoModel?,
                                  mainCallback: PaySOTPCallback<UsedCardSecondResponse>?, subSuccessCallback: PaySOTPCallback<UsedCardSecondResponse>?,
                                  loadingText: String, loadingFragmentManager: FragmentManager? = null) {
        if (payOrderInfoViewModel == null || cardInfoModel == null) return

        val request = UnifiedUsedCardSecondRequest()
        // requestId and payToken come from payOrderCommModel and are null when that model is null,
        // while orderId is read from the view model itself.
        request.requestId = payOrderInfoViewModel.payOrderCommModel?.requestId
        request.orderId = payOrderInfoViewModel.orderID
        request.payToken = payOrderInfoViewModel.payOrderCommModel?.payToken
        request.cardInfoModel = cardInfoModel

        // Off the main thread, this acts only on resultCode 0. It clears the need-store flag in
        // CardDataStorageUtil and then notifies subSuccessCallback; any other code does nothing
        // here.
        val subCallBack = object : PaySOTPCallback<UsedCardSecondResponse> {
            override fun onSucceed(response: UsedCardSecondResponse) {
                if (response.resultCode != 0) {
                    return
                }
                CardDataStorageUtil.setNeedStoreData(false)
                subSuccessCallback?.onSucceed(response)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {

            }
        }
        // On the main thread, resultCode 0 goes to mainCallback.onSucceed. Any other code, for
        // example 3, becomes onFailed with an SOTPError built from code 3 and the server message.
        val mainSuccessCallBack = object :PaySOTPCallback<UsedCardSecondResponse>{
            override fun onSucceed(response: UsedCardSecondResponse) {
                if (response.resultCode == 0) {
                    mainCallback?.onSucceed(response)
                } else {
                    mainCallback?.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                mainCallback?.onFailed(error)
            }
        }

        // The cancel tag "sendUsedCardSecondRequest" differs from the method name, and any other
        // call that uses the same tag shares it.
        SOTPCreator.getInstance(UsedCardSecondResponse::class.java)
                .setRequestBean(request)
                .setSubThreadCallBack(subCallBack)
                .setMainThreadCallBack(mainSuccessCallBack)
                .cancelOtherSession("sendUsedCardSecondRequest")
                .setShowDefaultLoading(loadingFragmentManager)
                .setLoadingText(loadingText)
                .create()
                .send()
    }
}
