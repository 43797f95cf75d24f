/*
 * Builds and sends the QR-code payment requests over SOTP (send an SMS code, generate or
 * regenerate a code, poll for the pay result, stop a code), each through the same SOTPCreator
 * builder chain. Every method copies caller model fields, platform 2 and the current service
 * version into a request bean. It then registers a callback through setSubThreadCallBack that
 * writes traces and fills a caller-owned result model, and one through setMainThreadCallBack that
 * reports to the caller. Except for the SMS call, the main callback turns a non-success result
 * code into onFailed. Generate responses can replace the shared QRCodeDataHolder.sTouchPayInfo,
 * and polling sends whatever QRData.scanCodeList holds at call time.
 */
package ctrip.android.pay.qrcode.service

import android.util.Pair
import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSON
import ctrip.android.location.CTLocationUtil
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.server.model.BasicCoordinateModel
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeRequest
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeResponse
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeRequest
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeResponse
import ctrip.android.pay.foundation.server.service.SendVerificationCodeRequest
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.service.UnionPayQRCodeOperateRequest
import ctrip.android.pay.foundation.server.service.UnionPayQRCodeOperateResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.text.CharsSplitter
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.PayServerResult
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel
import ctrip.android.pay.qrcode.model.viewmodel.PayTypeInfoModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeOperateResultModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.QueryQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.QueryQRResultModel
import ctrip.android.pay.qrcode.model.viewmodel.SwitchInfo
import ctrip.android.pay.qrcode.util.QRData
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.android.basebusiness.env.Env
import kotlin.jvm.JvmStatic

object QRCodeSOTPClient {

    /**
     * 发送短信验证码
     */
    fun sendSmsService(
        category: PaymentCardTypeCategoryEnum,
        cardInfoId: String,
        result: PayServerResult?,
        callback: PaySOTPCallback<SendVerificationCodeResponse>?,
        loadingManager: FragmentManager? = null,
        orderID: String = "309310"
    ) {
        CtripActionLogUtil.logTrace("o_pay_1601_sender", "")
        val request = SendVerificationCodeRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.businessEType = 810
        // orderID falls back to its fixed default when the caller omits it.
        request.orderId = orderID
        request.seniorType = 8
        request.cardTypeCategory = category
        request.sendMsgCardInfoModel.sCardInfoId = cardInfoId

        // Copies result and message into the optional result holder for any success response,
        // without checking the code. A failure leaves the holder untouched and only writes trace
        // and log entries.
        val subCallback = object : PaySOTPCallback<SendVerificationCodeResponse> {
            override fun onSucceed(response: SendVerificationCodeResponse) {
                // The payment log file is written only outside the production environment; traces
                // are sent in every environment.
                if (!Env.isProductEnv()) {
                    payFileWritePaymentLog("31001601，服务结果是：bussinessSuccess")
                }
                result?.result = response.result
                result?.reulstMessage = response.resultMessage
                CtripActionLogUtil.logTrace("o_pay_1601_success", "rc=${response.result}")
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                payLogTrace("o_pay_1601_fail")
                error?.let {
                    if (!Env.isProductEnv()) {
                        payFileWritePaymentLog("31001601，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" + it.errorInfo)
                    }
                }
            }
        }
        // The caller's callback is registered directly as the main callback, so it gets every
        // response unchanged, whatever response.result is, and must check the code itself. A null
        // callback is replaced by the instance from PaySOTPCallback.NULL. loadingManager defaults
        // to null.
        val sotpBuilder = SOTPCreator.getInstance(SendVerificationCodeResponse::class.java)
            .setRequestBean(request)
            .setSubThreadCallBack(subCallback)
            .setMainThreadCallBack(callback ?: PaySOTPCallback.NULL<SendVerificationCodeResponse>().getNULL())
            .cancelOtherSession("sendSmsService")
            .setShowDefaultLoading(loadingManager)
        sotpBuilder.create().send()
    }

    /**
     * 发送申请、重新申请二维码
     */
    @JvmStatic
    fun sendGenerateQRCode(
        requestModel: GenerateQRRequestModel,
        generateQrResponseModel: GenerateQRResponseModel,
        callback: PaySOTPCallback<GenerateUnionPayQRCodeResponse>?,
        loadingManager: FragmentManager?,
        loadingText: String? = null
    ) {
        val request = GenerateUnionPayQRCodeRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.requestId = requestModel.requestId
        request.cardRecordID = requestModel.cardRecordID
        request.optType = requestModel.optType
        request.passPortModel = requestModel.passportInformationModel
        // Coordinates are sent only when a cached geo address exists; with no cache the bean's
        // coordinateItemList is left as it is.
        val address = CTLocationUtil.getCachedGeoAddress()
        if (address != null) {
            if (request.coordinateItemList == null) {
                // Created lazily because the add below needs a list to write into.
                request.coordinateItemList = java.util.ArrayList<BasicCoordinateModel>()
            }
            val model = BasicCoordinateModel()
            // Latitude and longitude go out as decimal strings; for example, 31.2 becomes "31.2".
            model.latitude = address.latitude.toString()
            model.longitude = address.longitude.toString()
            // Cleared before adding, so the request always carries exactly one coordinate, even if
            // the bean already held entries.
            request.coordinateItemList.clear()
            request.coordinateItemList.add(model)
        }
        // Fills generateQrResponseModel for every success response, including non-zero result
        // codes, so the caller can read resultCode, status and message after a business failure.
        val subCallback = object : PaySOTPCallback<GenerateUnionPayQRCodeResponse> {
            override fun onSucceed(response: GenerateUnionPayQRCodeResponse) {
                if (response.resultCode == 0) {
                    CtripActionLogUtil.logTrace("o_pay_309_success", "rc=${response.resultCode}")
                } else {
                    CtripActionLogUtil.logTrace("o_pay_309_fail", "rc=${response.resultCode}")
                }
                // The scan code id and QR string are copied before the handler runs. The handler
                // does not touch these two fields.
                generateQrResponseModel.scanCodeId = response.scanCodeId
                generateQrResponseModel.qrcode = response.qRCode
                generateQRCodeResponseHandler(generateQrResponseModel, response)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                CtripActionLogUtil.logTrace("o_pay_309_fail", "errorCode=${error?.errorCode}")
            }
        }
        // Only resultCode 0 reaches the caller's onSucceed. Any other code becomes an SOTPError
        // built from the code and message, so the caller's onFailed sees both transport and
        // business failures.
        val mainCallback = object : PaySOTPCallback<GenerateUnionPayQRCodeResponse> {
            override fun onSucceed(response: GenerateUnionPayQRCodeResponse) {
                if (response.resultCode == 0) {
                    callback?.onSucceed(response)
                } else {
                    callback?.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }
        val sotpBuilder = SOTPCreator.getInstance(GenerateUnionPayQRCodeResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(mainCallback)
            .setSubThreadCallBack(subCallback)
            .cancelOtherSession("sendGenerateQRCode")
            .setShowDefaultLoading(loadingManager)
            .setLoadingText(loadingText ?: "")
        sotpBuilder.create().send()
    }

    /**
     * Moves the rest of the generate response into the caller's model: result fields, switch info,
     * pay-type info and shared touch-pay data.
     */
    private fun generateQRCodeResponseHandler(
        generateQrResponseModel: GenerateQRResponseModel,
        response: GenerateUnionPayQRCodeResponse
    ) {
        generateQrResponseModel.resultCode = response.resultCode
        generateQrResponseModel.status = response.status
        generateQrResponseModel.resultMsg = response.resultMessage
        generateQrResponseModel.discountTip = response.discountTip

        // Switch info is parsed only while the model has none. A model reused for a regenerate
        // keeps its first parsed value, and later responses' switchInfo strings are ignored.
        if (generateQrResponseModel.switchInfo == null) {
            var switchInfo: SwitchInfo? = null
            try {
                // A null or blank string skips parsing and leaves switchInfo null.
                if (!response.switchInfo.isNullOrBlank()) {
                    switchInfo = JSON.parseObject(response.switchInfo, SwitchInfo::class.java)
                }
            } catch (e:Exception){
                // A malformed JSON string is traced with its exception message, and switchInfo
                // stays null rather than failing the response handling.
                PayLogTraceUtil.logTrace("o_pay_qrcode_switchInfo_parse_error", Pair.create<String, String>("exception", e.message))
            }
            generateQrResponseModel.switchInfo = switchInfo
        }

        val payTypeInfoModel = PayTypeInfoModel()
        payTypeInfoModel.defaultCardRecordID = response.defaultCardRecordID
        payTypeInfoModel.bankIconUrl = response.bankIcoUrl
        payTypeInfoModel.bankCardList = response.bankCardList
        val merchantIcons = ArrayList<String>()
        // Each piece from CharsSplitter becomes a full icon path under bankIconUrl. For example,
        // bankIconUrl "B/" and a piece "a.png" give "B/qrcodeicos/a.png". bankIconUrl is
        // concatenated as is, so it must end with its own separator.
        CharsSplitter(response.merchantIcos).iterator().forEach {
            merchantIcons.add("${payTypeInfoModel.bankIconUrl}qrcodeicos/$it")
        }
        payTypeInfoModel.merchantIcons = merchantIcons
        // A missing card list becomes an empty list, so readers of payTypeInfoModel need no null
        // check on bankCardList.
        if (payTypeInfoModel.bankCardList == null) {
            payTypeInfoModel.bankCardList = ArrayList()
        }
        // A new PayTypeInfoModel replaces the old one on every response. Nothing from earlier
        // responses carries over.
        generateQrResponseModel.payTypeInfoModel = payTypeInfoModel
        // The shared holder is overwritten only when the response carries touch-pay info;
        // otherwise the previous value remains.
        if (response.touchPayInfoModel != null) {
            QRCodeDataHolder.sTouchPayInfo = response.touchPayInfoModel
        }
    }

    /**
     * 查询二维码支付结果（轮询）
     */
    fun queryQRPayResult(
        requestModel: QueryQRRequestModel,
        queryResultModel: QueryQRResultModel,
        callback: PaySOTPCallback<QueryUnionPayQRCodeResponse>?,
        loadingManager: FragmentManager?,
        loadingText: String? = null){
        CtripActionLogUtil.logTrace("o_pay_310_sender", "")
        val request = QueryUnionPayQRCodeRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.requestId = requestModel.requestId
        // The scan codes come from the shared QRData rather than from requestModel, so they must
        // be stored there before polling starts.
        request.scanCodeList = QRData.scanCodeList
        request.optType = requestModel.optType
        request.vCode = requestModel.vcode
        request.passPortModel = requestModel.passportInformationModel

        // Always copies result code, message, card id and pay detail. The polling interval, risk
        // type and touch-pay info are copied only when the code is not 12.
        val subCallback = object : PaySOTPCallback<QueryUnionPayQRCodeResponse> {
            override fun onSucceed(response: QueryUnionPayQRCodeResponse) {
                queryResultModel.resultCode = response.resultCode
                queryResultModel.resultMsg = response.resultMessage
                queryResultModel.cardInfoId = response.cardInfoId
                queryResultModel.payDetail = response.payDetail
                val resultCode = response.resultCode
                // The query treats result code 12 as success; every other code counts as not yet
                // successful.
                if (resultCode == 12) {
                    payLogTrace("o_pay_310_success")
                    CtripActionLogUtil.logTrace("o_pay_310_success", "rc=${resultCode}")
                } else {
                    CtripActionLogUtil.logTrace("o_pay_310_fail", "rc=${resultCode}")
                    // On code 12 these three fields keep whatever values earlier polls left, so
                    // code that reads them must check resultCode first.
                    queryResultModel.pollingInterval = response.pollingInterval
                    queryResultModel.riskType = response.riskType
                    queryResultModel.touchPayInfoModel = response.touchPayInfoModel
                }
            }

            // A transport failure leaves queryResultModel unchanged; the caller learns of it only
            // through the main callback's onFailed.
            override fun onFailed(error: SOTPClient.SOTPError?) {}
        }
        val mainCallback = object : PaySOTPCallback<QueryUnionPayQRCodeResponse> {
            override fun onSucceed(response: QueryUnionPayQRCodeResponse) {
                // Mirrors the code-12 rule: any other code, including one that only means keep
                // polling, reaches the caller as onFailed with that code. The caller tells the
                // cases apart by error code or by queryResultModel.
                if (response.resultCode == 12) {
                    callback?.onSucceed(response)
                }else {
                    callback?.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }
        val sotpBuilder = SOTPCreator.getInstance(QueryUnionPayQRCodeResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(mainCallback)
            .setSubThreadCallBack(subCallback)
            .cancelOtherSession("queryQRPayResult")
            .setShowDefaultLoading(loadingManager)
            .setLoadingText(loadingText?:"")
        sotpBuilder.create().send()
    }

    /**
     * 关闭二维码
     */
    fun sendStopQRCodeService(
        qrCodeRequestModel: QRCodeRequestModel,
        result: QRCodeOperateResultModel,
        callback: PaySOTPCallback<UnionPayQRCodeOperateResponse>?,
        loadingManager: FragmentManager?,
        loadingText: String? = null){
        // The same request type carries optType and vCode, so one method serves any operation the
        // caller's optType names, not only stopping.
        val request = UnionPayQRCodeOperateRequest()
        request.platform = 2
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.optType = qrCodeRequestModel.optType
        request.requestId = qrCodeRequestModel.requestId
        request.passPortModel = qrCodeRequestModel.passportInformationModel
        request.cardInfoId = qrCodeRequestModel.cardInfoId
        request.vCode = qrCodeRequestModel.vCode

        // Writes code, message and subCode into result for every success response, so subCode can
        // be read even when resultCode is non-zero.
        val subCallback = object : PaySOTPCallback<UnionPayQRCodeOperateResponse> {
            override fun onSucceed(response: UnionPayQRCodeOperateResponse) {
                result.result = response.resultCode
                result.reulstMessage = response.resultMessage
                result.subCode = response.subCode
                val resultCode = response.resultCode
                if (resultCode == 0) {
                    CtripActionLogUtil.logTrace("o_pay_311_success", "rc=${resultCode}")
                } else {
                    payLogTrace("o_pay_311_fail")
                    CtripActionLogUtil.logTrace("o_pay_311_fail", "rc=${resultCode}")
                }
            }

            // Transport failures leave result untouched and are traced with the SOTP error code,
            // which is null when no error object is passed.
            override fun onFailed(error: SOTPClient.SOTPError?) {
                payLogTrace("o_pay_311_fail")
                CtripActionLogUtil.logTrace("o_pay_311_fail", "errorCode=${error?.errorCode}")
            }
        }
        val mainCallback = object : PaySOTPCallback<UnionPayQRCodeOperateResponse> {
            override fun onSucceed(response: UnionPayQRCodeOperateResponse) {
                // Here result code 0 is success, as in generate. A non-zero code is wrapped into
                // an SOTPError for the caller's onFailed.
                if (response.resultCode == 0) {
                    callback?.onSucceed(response)
                }else {
                    callback?.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                callback?.onFailed(error)
            }
        }
        val sotpBuilder = SOTPCreator.getInstance(UnionPayQRCodeOperateResponse::class.java)
            .setRequestBean(request)
            .setMainThreadCallBack(mainCallback)
            .setSubThreadCallBack(subCallback)
            .cancelOtherSession("sendStopQRCodeService")
            .setShowDefaultLoading(loadingManager)
            .setLoadingText(loadingText?:"")
        sotpBuilder.create().send()
    }
}
