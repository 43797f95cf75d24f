/*
 * Turns a ThirdPaymentVO into the request bean used to submit a third-party payment. makeRequest
 * is the single entry point. isUnifiedParams picks make311Request, which fills a
 * UnifiedPaymentSubmitSearchRequest, or make310Request, which fills a PaymentSubmitSearchRequest
 * with more order, routing and restriction fields. Both builders copy fields straight from the one
 * view model given to the constructor. They share buildThirdPartyInfoModel for the third-party
 * channel block, so each call returns a fresh request that mirrors the model's state at that
 * moment.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel
import ctrip.android.pay.foundation.server.model.ScenarioInformationModel
import ctrip.android.pay.foundation.server.model.WhitePaymentWayEntityModel
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchRequest
import ctrip.android.pay.foundation.server.service.UnifiedPaymentSubmitSearchRequest
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.business.CtripBusinessBean
import ctrip.business.handle.PriceType
import ctrip.foundation.util.StringUtil

class ThirdPaySubmitServiceOperator constructor(paymentVO : ThirdPaymentVO) {

    private val mPaymentVO = paymentVO

    /**
     * The declared return type is the common base, so callers get either subclass depending only
     * on isUnifiedParams.
     */
    fun makeRequest() : CtripBusinessBean {
        return if (mPaymentVO.isUnifiedParams) {
            make311Request()
        } else {
            make310Request()
        }
    }



    private fun make311Request() : UnifiedPaymentSubmitSearchRequest {
        val request : UnifiedPaymentSubmitSearchRequest =
                UnifiedPaymentSubmitSearchRequest()
        request.requestId = mPaymentVO.requestId
        request.foreignCardCharge = mPaymentVO.foreignCardCharge
        request.payEType = mPaymentVO.payEType
        request.orderId = mPaymentVO.orderId

        // Third Type Info List
        request.thirdPartyInfoModel = buildThirdPartyInfoModel()
        // User Auth List
        mPaymentVO.authInfo?.let{request.userAuthInfoList.add(it)}
        // Risk Verify Code
        mPaymentVO.riskControl?.let{request.riskVerifyCode = it.subtypeInfo.verifyCodeFromInput}
        // The unified request carries payToken next to a top-level orderId, with no nested order
        // model.
        request.payToken = mPaymentVO.payToken

        // Only this builder attaches client info, while make310Request sets serviceVersion and
        // platform instead.
        request.clientInfoModel = PaymentSubmitServiceOperator.buildClientInfo()
        return request
    }


    private fun make310Request() : PaymentSubmitSearchRequest {
        val request: PaymentSubmitSearchRequest =
                PaymentSubmitSearchRequest()

        // Routing fields are copied one for one from the view model, with no defaults applied when
        // they are unset.
        request.serviceVersion = RequestUtils.getServiceVersion()
        request.platform = 2
        request.requestID = mPaymentVO.requestId
        request.operateType = mPaymentVO.operateType
        request.businessEType = mPaymentVO.busType
        request.useEType = mPaymentVO.useEType
        request.subUseEType = mPaymentVO.subUseEType
        request.subPayType = mPaymentVO.subPayType
        request.foreignCardCharge = mPaymentVO.foreignCardCharge
        request.payEType = mPaymentVO.payEType

        // The order id, description, currency and amount go into the nested order model here,
        // whereas the unified request holds only orderId at its top level.
        request.orderInfoModel.orderIDExtend = mPaymentVO.orderId
        request.orderInfoModel.orderDesc = mPaymentVO.orderDesc
        request.orderInfoModel.currency = mPaymentVO.currency
        request.orderInfoModel.orderAmount = PriceType(mPaymentVO.orderAmount)

        // Third Type Info List
        request.thirdPartyInfoModel = buildThirdPartyInfoModel()
        // User Auth List
        if (mPaymentVO.myAccountinfo != null) {
            // A my-account model takes precedence, and when it is present authInfo is not added at
            // all, unlike make311Request, which adds authInfo whenever it is non-null.
            request.myAccoutInfoModel = mPaymentVO.myAccountinfo
        } else if (mPaymentVO.authInfo != null) {
            request.userAuthInfoList.add(mPaymentVO.authInfo)
        }
        // Risk Verify Code
        mPaymentVO.riskControl?.let{request.riskVerifyCode = it.subtypeInfo.verifyCodeFromInput}
        // Payment Way ID
        val whitePaymentWayId = mPaymentVO.thirdInfo.paymentWayId
        // A null or empty payment way id leaves the white list untouched, and otherwise exactly
        // one entry is added for that way.
        if (!StringUtil.emptyOrNull(whitePaymentWayId)) {
            var whitePaymentModel = WhitePaymentWayEntityModel()
            whitePaymentModel.whitePaymentWayID = whitePaymentWayId
            request.payRestrictModel.whitePaymentWayIDList.add(whitePaymentModel)
        }
        // A new scenario model replaces any existing one, so category must be set after this
        // assignment, as the next line does.
        request.scenarioInfoModel = ScenarioInformationModel()
        request.scenarioInfoModel.category = mPaymentVO.category

        request.payToken = mPaymentVO.payToken
        return request
    }

    /**
     * When thirdInfo is null, the model is returned with only its defaults, so both requests still
     * get a non-null third-party block.
     */
    private fun buildThirdPartyInfoModel() : PayThirdPartyInformationModel {
        val thirdInfo = PayThirdPartyInformationModel()
        mPaymentVO.thirdInfo?.let {
            thirdInfo.paymentWayID = it.paymentWayId
            thirdInfo.brandId = it.brandId
            thirdInfo.brandType = it.brandType
            thirdInfo.channelId = it.channelId
            thirdInfo.thirdTypeID = it.thirdTypeId
            thirdInfo.thirdSubTypeID = it.thirdSubTypeId
            thirdInfo.thirdTypeCode = it.thirdTypeCode
            // 请求参数还是使用订单金额
            thirdInfo.thirdAmount = PriceType(mPaymentVO.orderAmount)
            thirdInfo.extendJson = mPaymentVO.extendJson
            thirdInfo.chargeMode = it.chargeMode
        }
        return thirdInfo
    }
}
