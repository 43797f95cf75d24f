/*
 * Turns the order model and the shared payment cache into the payment-submit request, then writes
 * the server's answer back into those same two objects. makeSubmitPayRequest picks one of two
 * request forms by the cache's isUnifiedParams flag. Each form is filled from the private build
 * helpers, which read the constructor's two nullable models and produce the order, ticket, card,
 * third-party, instalment, cash, guarantee, risk, wallet, touch-pay, location and insurance parts.
 * For the 310 form, set310RequestDiffValues must be called before makeSubmitPayRequest, because
 * that form reads the page type and use type it stores. After the call returns,
 * handlePaymentSubmitSucceed or handlePaymentSubmitFailure updates the cache: seqId, faceToken,
 * risk state, discounts, order id, pay result and several verification fields that the next
 * request or screen reads.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.content.Context
import android.text.TextUtils
import android.util.Pair

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.bus.Bus
import ctrip.android.location.CTLocationUtil
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.business.utils.PayBusinessUtil
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.business.viewmodel.PayResult
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum
import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum
import ctrip.android.pay.foundation.server.model.AddCardInformationModel
import ctrip.android.pay.foundation.server.model.BasicCoordinateModel
import ctrip.android.pay.foundation.server.model.BillAddressInformationModel
import ctrip.android.pay.foundation.server.model.CashInformationModel
import ctrip.android.pay.foundation.server.model.CheckCardInformationModel
import ctrip.android.pay.foundation.server.model.ClientInfoModel
import ctrip.android.pay.foundation.server.model.DCCInfoEntityModel
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWaySubInformationModel
import ctrip.android.pay.foundation.server.model.GuaranteeCommitInformationModel
import ctrip.android.pay.foundation.server.model.InsuranceInformationModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.PayCreditCardInformationModel
import ctrip.android.pay.foundation.server.model.PayOrderInformationModel
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel
import ctrip.android.pay.foundation.server.model.PayTicketInformationModel
import ctrip.android.pay.foundation.server.model.PayTravelTicketModel
import ctrip.android.pay.foundation.server.model.TouchPayInfoModel
import ctrip.android.pay.foundation.server.model.WalletPayInformationModel
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchRequest
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse
import ctrip.android.pay.foundation.server.service.UnifiedPaymentSubmitSearchRequest
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CreditCardUtil
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.util.payLogTraceTimeCost
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.utils.filterCoupons
import ctrip.android.pay.view.utils.sortDiscountList
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient
import ctrip.business.handle.PriceType
import ctrip.business.util.ListUtil
import ctrip.business.util.WeChatUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.CtripTime
import ctrip.foundation.util.StringUtil

import kotlin.jvm.JvmStatic

/**
 *
 * @ClassName: PaymentSubmitServiceOperator
 * @Description: 支付提交接口业务....
 */
class PaymentSubmitServiceOperator(private val mOrderSubmitModel: OrderSubmitPaymentModel?,
                                   private val mCacheBean: PaymentCacheBean?) {

    /**
     * This pair and the other paymentWayID strings below are compared with ignoreCase against the
     * chosen third-party way in buildStatistics. Either value of a pair counts as a match for the
     * same last-used pay type.
     */
    private val EB_MobileAlipay = "EB_MobileAlipay"//支付宝手机支付
    private val OGP_Alipay = "OGP_Alipay"//交易平台

    /**
     * A match on either value of this pair also makes buildThirdPayInfo copy the cache's goodstag
     * into extendJson.
     */
    private val WechatScanCode = "WechatScanCode"//微信扫码支付
    private val OGP_WechatScanCode = "OGP_WechatScanCode"//交易平台

    /**
     * The strings from here down are each matched against exactly one selectPayType value in
     * buildStatistics, again ignoring case.
     */
    private val BaiduWallet = "BDPAY"//百度钱包
    private val QQWallet = "QQPAY"//手机QQ钱包支付
    private val CCBMobile = "EB_CCB"//建设银行快e付
    private val SamsungPay = "SXPAY"//三星支付
    private val QuickPass = "QuickPass"
    private val MiPay = "MiPay"//小米支付
    private val HuaweiPay = "HuaweiPay"//华为支付


    /**
     * These three fields are written only by set310RequestDiffValues. Of them, only
     * mPageTypeBusiness and mUseType are read, and only by the 310 builder; the 311 builder
     * ignores all three.
     */
    private var mContext: Context? = null
    private var mPageTypeBusiness: Int? = null //订单支付环节
    private var mUseType: BasicUseTypeEnum? = null

    /**
     * Call this before makeSubmitPayRequest whenever the cache will select the 310 form. If it is
     * skipped, useEType goes out null and operateType falls back to Add. A second call overwrites
     * all three values.
     */
    fun set310RequestDiffValues(context: Context?, typeBusiness: Int?, useType: BasicUseTypeEnum?) {
        mContext = context
        mPageTypeBusiness = typeBusiness
        mUseType = useType
    }


    /**
     *
     * @Title makeSubmitPayRequest
     * @Description 构造支付提交请求体
     */
    fun makeSubmitPayRequest(): CtripBusinessBean? {
        // Without the cache there is no flag to choose a form and no data to fill it, so null
        // comes back and the caller has no request to send.
        if (mCacheBean == null) return null
        // isUnifiedParams true selects the 311 form; false, the default path, selects the 310
        // form.
        if (mCacheBean.isUnifiedParams) return make311SubmitPayRequest()
        return make310SubmitPayRequest()
    }

    /**
     *
     * @Title make310SubmitPayRequest
     * @Description 构造支付提交请求体（310）
     */
    private fun make310SubmitPayRequest(): CtripBusinessBean? {
        // Both models are dereferenced without checks further down, so either being null yields no
        // request rather than a partial one.
        if (mCacheBean == null || mOrderSubmitModel == null) return null
        val bean = PaymentSubmitSearchRequest()
        bean.setRealServiceCode("31000303")

        bean.serviceVersion = RequestUtils.getServiceVersion()
        bean.platform = 2
        bean.businessEType = mOrderSubmitModel.businessTypeEnum
        bean.useEType = mUseType
        bean.userSourceType = 0

        bean.subPayType = mCacheBean.subPayType
        bean.subUseEType = mCacheBean.subUseEType

        bean.oPAdapterBitMap = mOrderSubmitModel.opAdapterBitMap
        bean.userInfoSaveFlag = mCacheBean.userInfoSaveFlag

        // The safe calls make payToken null when the cache has no orderInfoModel or no
        // payOrderCommModel, rather than throwing.
        bean.payToken = mCacheBean.orderInfoModel?.payOrderCommModel?.payToken
        bean.requestID = mCacheBean.requestID
        bean.activityKey = mCacheBean.activityKey
        bean.lastPayForTime = mCacheBean.lastPayForTime
        bean.maxActivityCount = mCacheBean.maxActivityCount
        bean.payRestrictModel = mCacheBean.payRestrictModel
        bean.foreignCardCharge = mCacheBean.foreignCardCharge
        bean.orderLatestAvailableTime = mCacheBean.availableTime

        // seqId is cleared at the start of every response handling and restored only for results
        // 16 and 17. Only a resubmit that follows one of those results carries a non-empty seqID.
        bean.seqID = mCacheBean.seqId

        // 1：支付，2：更新
        when (mPageTypeBusiness) {
            1 -> bean.operateType = BasicOperateTypeEnum.Add
            2 -> bean.operateType = BasicOperateTypeEnum.Update
            else -> bean.operateType = BasicOperateTypeEnum.Add
        }

        // The order part carries the order id twice, as a truncated Int and as the full Long; see
        // buildOrderInfo.
        bean.orderInfoModel = buildOrderInfo()
        bean.payEType = PayUtil.buildPayETypeWithinOrderPaymentModel(mOrderSubmitModel)
        bean.travelTicketInfoModel = buildTicketInformationModel()

        // The card builder runs once, and its four results are spread over several fields.
        // first.first is the card model; first.second is needPassword, which later selects
        // touch-pay data; second.first means a foreign-card fee applies; second.second means the
        // password must be sent.
        val pairCreditCard = buildCreditCardInformationModel()
        val notUsePassPort = pairCreditCard.second.second//是否需要提交支付密码
        val needPayForeignPrice = pairCreditCard.second.first//是否有外卡手续费
        // The fee is copied from the order model only when the selected card reports a
        // foreign-card charge; otherwise foreignCardFee keeps the request's default value.
        if (needPayForeignPrice) {
            bean.foreignCardFee.priceValue = mOrderSubmitModel.foreignCardFee.priceValue
        }
        // Here the password is taken from the pay-verify passport model. This happens only when
        // the card needs a password and finger pay was not used for it.
        if (notUsePassPort) {
            bean.passPortModel.password = mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password
        }
        bean.creditCardInfoModel = pairCreditCard.first.first

        // faceToken is sent on every request. Both response handlers reset it to an empty string
        // after any failure, so a face token is never reused after a failed submit.
        bean.passPortModel.faceRegToken = mCacheBean.faceToken
        bean.forStatistics = buildStatistics()

        bean.thirdPartyInfoModel = buildThirdPayInfo()
        bean.fncExPayWayInfoList = buildFncExPayWayInfoList()
        bean.cashInfoList = buildCashInfoList()
        bean.guaranteeInfoList = buildGuaranteeInfoList()

        bean.riskVerifyCode = buildRiskVerificationCode()
        bean.walletPayInfoList = buildWalletInfo()
        bean.touchPayInfoModel = buildTouchPayInfo(pairCreditCard.first.second)

        // The list always holds exactly one coordinate item. It is empty of values when no cached
        // location exists.
        bean.coordinateItemList = buildLocationInfo()


        // buildInsuranceInfo returns null only when the cache is null or the parser yields null.
        // The list is appended to the request's own insuranceInfoList rather than replacing it.
        val insuranceInfoModelList = buildInsuranceInfo()
        if (insuranceInfoModelList != null) {
            bean.insuranceInfoList.addAll(insuranceInfoModelList)
        }
        bean.attach = mCacheBean.attach

        // Kotlin evaluates this as (opAdapterBitMap and 4) == 4. For example, 6 and 4 gives 4, so
        // the flag is set when the device also supports fingerprints; 3 and 4 gives 0, so the flag
        // is not set.
        if (mOrderSubmitModel.opAdapterBitMap and 4 == 4 && DeviceInfos.instance.isNativeSupportFinger()) {
            bean.streamControlBitmap = 1
        }
        // evaluateDiscount runs only when a discount was chosen. With no discount,
        // sDiscountInfoModel keeps the request's default.
        if (mOrderSubmitModel.discount != null) {
            bean.sDiscountInfoModel = PaymentUtil.evaluateDiscount(mOrderSubmitModel.discount)
        }
        if (mCacheBean.myAccountInfo != null) {
            bean.myAccoutInfoModel = mCacheBean.myAccountInfo
        }
        // The cache's bitmap is sent as its decimal string, for example 40 becomes "40".
        bean.oPBitMap = mCacheBean.opBitmap.toString()
        bean.verifySerialNo = mCacheBean.stageInfoModel.verifySerialNo
        // This logs event 130806 when a risk verify code is being sent without a seqID. The card
        // and instalment builders log the same event when they find their own code without its
        // reference id.
        if (!StringUtil.emptyOrNull(bean.riskVerifyCode) && StringUtil.emptyOrNull(bean.seqID)) {
            PayLogTraceUtil.logTrace("130806", Pair.create("type", "Risk"), Pair.create("requestID", mCacheBean.requestID), Pair.create("orderID", mOrderSubmitModel.orderInfoModel.orderID.toString()), Pair.create("busType", mCacheBean.busType.toString()))
        }
        return bean
    }

    /**
     *
     * @Title make311SubmitPayRequest
     * @Description 构造支付提交请求体（311，统一参数）
     */
    private fun make311SubmitPayRequest(): CtripBusinessBean? {
        if (mCacheBean == null || mOrderSubmitModel == null) return null
        // The unified form reuses the same build helpers but differs from the 310 form. It sets
        // orderId directly instead of a built order model, adds clientInfoModel, and sets no
        // insurance list, attach, account info, operate/use types or stream-control flag.
        val request = UnifiedPaymentSubmitSearchRequest()
        request.oPAdapterBitMap = mOrderSubmitModel.opAdapterBitMap
        request.userInfoSaveFlag = mCacheBean.userInfoSaveFlag
        request.payToken = mCacheBean.orderInfoModel?.payOrderCommModel?.payToken
        request.requestId = mCacheBean.requestID
        request.foreignCardCharge = mCacheBean.foreignCardCharge
        request.seqID = mCacheBean.seqId

        // When the order model has no orderInfoModel, the request carries 0 as its order id.
        request.orderId = mOrderSubmitModel.orderInfoModel?.orderID ?: 0L
        request.payEType = PayUtil.buildPayETypeWithinOrderPaymentModel(mOrderSubmitModel)
        request.travelTicketInfoModel = buildTicketInformationModel()

        // This is unpacked the same way as in the 310 builder: first.first is the card model,
        // first.second is needPassword, second.first is the foreign fee flag, and second.second is
        // the password flag.
        val pairCreditCard = buildCreditCardInformationModel()
        val notUsePassPort = pairCreditCard.second.second//是否需要提交支付密码
        val needPayForeignPrice = pairCreditCard.second.first//是否有外卡手续费

        if (needPayForeignPrice) {
            request.foreignCardFee.priceValue = mOrderSubmitModel.foreignCardFee.priceValue
        }
        if (notUsePassPort) {
            request.passPortModel.password = mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password
        }
        request.creditCardInfoModel = pairCreditCard.first.first

        request.passPortModel.faceRegToken = mCacheBean.faceToken
        request.forStatistics = buildStatistics()

        request.thirdPartyInfoModel = buildThirdPayInfo()
        request.fncExPayWayInfoList = buildFncExPayWayInfoList()
        request.cashInfoList = buildCashInfoList()
        request.guaranteeInfoList = buildGuaranteeInfoList()
        request.riskVerifyCode = buildRiskVerificationCode()
        request.walletPayInfoList = buildWalletInfo()
        request.touchPayInfoModel = buildTouchPayInfo(pairCreditCard.first.second)

        request.coordinateItemList = buildLocationInfo()
        // stageCount is forwarded from the cache into the companion's buildClientInfo, which
        // passes it on to the extend-bitmap calculation.
        request.clientInfoModel = buildClientInfo(mCacheBean.stageCount)


        // The discount is evaluated exactly as in the 310 path, and only when one was chosen.
        if (mOrderSubmitModel.discount != null) {
            request.sDiscountInfoModel = PaymentUtil.evaluateDiscount(mOrderSubmitModel.discount)
        }
        request.oPBitMap = mCacheBean.opBitmap.toString()
        request.verifySerialNo = mCacheBean.stageInfoModel.verifySerialNo
        // This uses the same 130806 trace as the 310 builder: a risk code present while seqID is
        // empty.
        if (!StringUtil.emptyOrNull(request.riskVerifyCode) && StringUtil.emptyOrNull(request.seqID)) {
            PayLogTraceUtil.logTrace("130806", Pair.create("type", "Risk"), Pair.create("requestID", mCacheBean.requestID), Pair.create("orderID", mOrderSubmitModel.orderInfoModel.orderID.toString()), Pair.create("busType", mCacheBean.busType.toString()))
        }
        return request
    }


    /**
     *
     * @Title buildOrderInfo
     * @Description 1.支付订单信息
     */
    private fun buildOrderInfo(): PayOrderInformationModel? {
        // A model is always returned, never null. If the order model or its orderInfoModel is
        // missing, only paymentNotify is filled and the rest stays at its defaults.
        val orderInfoModel = PayOrderInformationModel()
        if (mOrderSubmitModel != null) {
            val bean = mOrderSubmitModel.orderInfoModel
            if (bean != null) {
                // Only the exact string "RMB" is rewritten to "CNY"; every other currency,
                // including null, passes through unchanged.
                orderInfoModel.currency = if (bean.mainCurrency == "RMB") "CNY" else bean.mainCurrency
                orderInfoModel.orderAmount = bean.mainOrderAmount
                // toInt keeps only the low 32 bits of the Long. For example, 5000000000 becomes
                // 705032704, which is why orderIDExtend also carries the untouched value.
                orderInfoModel.orderID = bean.orderID.toInt()
                orderInfoModel.orderIDExtend = bean.orderID
                orderInfoModel.orderDesc = bean.orderDesc
                orderInfoModel.externalNo = bean.externalNOForGroup
                orderInfoModel.recallType = bean.recallTypeForPay
                orderInfoModel.autoApplyBill = bean.isAutoApplyBill
            }
        }
        orderInfoModel.paymentNotify = mCacheBean?.paymentNotifyUrl
        return orderInfoModel
    }

    /**
     *
     * @Title buildTicketInformationModel
     * @Description 2.旅游券信息
     */
    private fun buildTicketInformationModel(): PayTicketInformationModel? {
        var informationModel: PayTicketInformationModel? = null
        // A ticket part is built only when travel money is switched on and the used amount is
        // positive. Otherwise null is sent, and the gift-card list below is not examined at all.
        if ((mOrderSubmitModel != null && mOrderSubmitModel.isUseTravelMoney && mOrderSubmitModel.travelMoneyOfUsed.priceValue > 0)) {
            informationModel = PayTicketInformationModel()
            // The password and paymentWayID come from the order model, while the individual
            // tickets come from the cache's gift-card page model.
            informationModel.password = mOrderSubmitModel.travelMoneyOfPassword
            val invalidValue = PriceType()
            invalidValue.priceValue = mOrderSubmitModel.travelMoneyOfUsed.priceValue
            informationModel.ticketAmount = invalidValue
            informationModel.paymentWayID = mOrderSubmitModel.travelMoneyOfPaymentWayID

            //新礼品卡相关业务流程
            if (mCacheBean != null && mCacheBean.giftCardViewPageModel != null && mCacheBean.giftCardViewPageModel.travelTicketList != null && !mCacheBean.giftCardViewPageModel.travelTicketList.isEmpty()) {
                val list = ArrayList<PayTravelTicketModel>()
                for (viewModel in mCacheBean.giftCardViewPageModel.travelTicketList) {
                    // Tickets of type W are left out here. buildWalletInfo picks them up instead,
                    // so no selected ticket is sent in both places.
                    if (viewModel.mIsSelected && viewModel.mTicketType != TravelTicketTypeEnum.W) {//选中才放入
                        val travelTicketModel = PayTravelTicketModel()
                        // Each ticket takes its amount from orderPayAmount and its brand, channel
                        // and chargeMode from its own pay-way view model.
                        travelTicketModel.ticketEType = viewModel.mTicketType.changeToBasicEnum()
                        travelTicketModel.ticketID = viewModel.mTicketID
                        travelTicketModel.amount = viewModel.orderPayAmount
                        travelTicketModel.brandId = viewModel.mPayWayViewModel.brandID
                        travelTicketModel.brandType = viewModel.mPayWayViewModel.brandType
                        travelTicketModel.channelId = viewModel.mPayWayViewModel.channelID
                        travelTicketModel.chargeMode = viewModel.mPayWayViewModel.chargeMode
                        list.add(travelTicketModel)
                    }
                }
                // The list is assigned even when no ticket was selected, in which case an empty
                // list is sent.
                informationModel.travelTicketList = list
            }
        }
        return informationModel
    }

    /**
     *
     * @Title buildCreditCardInformationModel
     * @Description 3.使用信用卡信息 first.second 表示卡是否需要密码；second.first 表示是否有外卡手续费；second.second 表示是否需要提交支付密码
     */
    private fun buildCreditCardInformationModel(): Pair<Pair<PayCreditCardInformationModel?, Boolean>, Pair<Boolean, Boolean>> {
        // These three flags and the model start in their "nothing to send" state. They are
        // returned unchanged whenever no credit card is in use.
        var needPayForeignPrice = false
        var notUsePassPort = false
        var needPassword = false
        var informationModel: PayCreditCardInformationModel? = null
        // With either model missing, the method falls through to the degenerate return at the end.
        if (mOrderSubmitModel != null && mCacheBean != null) {
            // The card model is built only when credit card payment is switched on and a card is
            // selected. Otherwise the result is ((null, false), (false, false)).
            if (mOrderSubmitModel.isUseCreditCard && mOrderSubmitModel.cardViewPageModel?.selectCreditCard != null) {
                informationModel = PayCreditCardInformationModel()
                informationModel.paymentWayID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.paymentWayID

                // The fee amount itself is logged here, but it is copied into the request by the
                // callers through the second.first flag.
                if (mOrderSubmitModel.cardViewPageModel.selectCreditCard.isHaveForeignCardCharge) {
                    PayLogTraceUtil.logTrace("o_pay_card_is_foreign", Pair.create("foreignCardFee", mOrderSubmitModel.foreignCardFee.priceValue.toString()))
                    needPayForeignPrice = true
                }

                // A new card is always Add, whatever operateEnum holds.
                if (mOrderSubmitModel.cardViewPageModel.isNewCard) {
                    informationModel.operateType = BasicOperateTypeEnum.Add
                } else {
                    val operateEnum = mOrderSubmitModel.cardViewPageModel.operateEnum
                    // A null operateEnum, or a value outside the three groups, leaves operateType
                    // null. In that case none of the add, check or update models below is
                    // attached.
                    if (operateEnum != null)
                        when (operateEnum) {
                            PayCardOperateEnum.HAS_REALNAME, PayCardOperateEnum.ADD -> informationModel.operateType = (BasicOperateTypeEnum.Add)

                            PayCardOperateEnum.UPDATE, PayCardOperateEnum.UPDATEPHONE, PayCardOperateEnum.REBIND_CARD -> informationModel.operateType = (BasicOperateTypeEnum.Update)

                            PayCardOperateEnum.COMMON_CARD, PayCardOperateEnum.CHECK -> informationModel.operateType = (BasicOperateTypeEnum.Check)

                            else -> {
                            }
                        }
                }

                // At most one of these three models becomes non-null, chosen by operateType. All
                // three are assigned to the card model afterwards, so the unused ones are sent as
                // null.
                var addCardModel: AddCardInformationModel? = null
                var checkModel: CheckCardInformationModel? = null
                var updateModel: CheckCardInformationModel? = null
                val selectCreditCard = mOrderSubmitModel.cardViewPageModel.selectCreditCard
                // The expiry date is read once and shared by every branch that sends card details.
                val payCardReceiveData = selectCreditCard.expireDate

                if (informationModel.operateType != null) {
                    when (informationModel.operateType) {
                        // Add sends the full card number, the holder and the CVV. The ID card
                        // fields are filled only when an idCard exists, and the last-four-pay flag
                        // comes from saveAsUsedCard.
                        BasicOperateTypeEnum.Add -> {
                            addCardModel = AddCardInformationModel()
                            addCardModel.cardHolder = mOrderSubmitModel.cardViewPageModel.cardHolderName
                            addCardModel.cardNumber = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardNum
                            addCardModel.cardTypeID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeId
                            addCardModel.cardTypeMain = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeMain
                            addCardModel.cVV2 = mOrderSubmitModel.cardViewPageModel.cvvNo

                            addCardModel.expireDate = payCardReceiveData

                            if (mOrderSubmitModel.cardViewPageModel.idCard != null) {
                                addCardModel.iDCardNumber = mOrderSubmitModel.cardViewPageModel.idCard.iDCardNo
                                addCardModel.iDCardType = mOrderSubmitModel.cardViewPageModel.idCard.iDCardType
                            }
                            addCardModel.isLast4Pay = mOrderSubmitModel.cardViewPageModel.saveAsUsedCard
                            addCardModel.cardTypeCategory = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeCategory
                            addCardModel.verifyCode = mOrderSubmitModel.cardViewPageModel.verifyNo
                            addCardModel.referenceID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID
                            addCardModel.mobilephone = mOrderSubmitModel.cardViewPageModel.selectCreditCard.phoneNO

                        }
                        // This fills the same fields from the same sources as the Add branch.
                        BasicOperateTypeEnum.ReAdd -> {
                            addCardModel = AddCardInformationModel()
                            addCardModel.cardHolder = mOrderSubmitModel.cardViewPageModel.cardHolderName
                            addCardModel.cardNumber = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardNum
                            addCardModel.cardTypeID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeId
                            addCardModel.cardTypeMain = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeMain
                            addCardModel.cVV2 = mOrderSubmitModel.cardViewPageModel.cvvNo
                            addCardModel.expireDate = payCardReceiveData
                            if (mOrderSubmitModel.cardViewPageModel.idCard != null) {
                                addCardModel.iDCardNumber = mOrderSubmitModel.cardViewPageModel.idCard.iDCardNo
                                addCardModel.iDCardType = mOrderSubmitModel.cardViewPageModel.idCard.iDCardType
                            }
                            addCardModel.isLast4Pay = mOrderSubmitModel.cardViewPageModel.saveAsUsedCard
                            addCardModel.cardTypeCategory = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeCategory
                            addCardModel.verifyCode = mOrderSubmitModel.cardViewPageModel.verifyNo
                            addCardModel.referenceID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID
                            addCardModel.mobilephone = mOrderSubmitModel.cardViewPageModel.selectCreditCard.phoneNO
                        }

                        // Check sends the stored card value in cardNumFirstAndLast with an empty
                        // last4Code instead of a cardNumber. It also adds the card's cardInfoId
                        // and cardNoRefID so the existing card can be identified.
                        BasicOperateTypeEnum.Check -> {
                            checkModel = CheckCardInformationModel()
                            checkModel.cardTypeID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeId
                            checkModel.cardTypeMain = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeMain
                            checkModel.cVV2 = mOrderSubmitModel.cardViewPageModel.cvvNo
                            checkModel.expireDate = payCardReceiveData
                            checkModel.last4Code = ""
                            checkModel.cardNumFirstAndLast = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardNum
                            checkModel.cardTypeCategory = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeCategory
                            checkModel.verifyCode = mOrderSubmitModel.cardViewPageModel.verifyNo
                            checkModel.referenceID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID
                            checkModel.mobilephone = mOrderSubmitModel.cardViewPageModel.selectCreditCard.phoneNO
                            checkModel.sCardInfoId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardInfoId
                            if (mOrderSubmitModel.cardViewPageModel.idCard != null) {
                                checkModel.iDCardNumber = mOrderSubmitModel.cardViewPageModel.idCard.iDCardNo
                                checkModel.iDCardType = mOrderSubmitModel.cardViewPageModel.idCard.iDCardType
                            }
                            checkModel.cardHolder = mOrderSubmitModel.cardViewPageModel.cardHolderName
                            checkModel.cardNoRefID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.mCardNoRefID
                        }
                        // ReUpdate sends the value as cardNumber and sends no holder name or ID
                        // card fields, unlike Update.
                        BasicOperateTypeEnum.ReUpdate -> {
                            updateModel = CheckCardInformationModel()
                            updateModel.cardNumber = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardNum
                            updateModel.cardTypeID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeId
                            updateModel.cardTypeMain = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeMain
                            updateModel.cVV2 = mOrderSubmitModel.cardViewPageModel.cvvNo
                            updateModel.expireDate = payCardReceiveData
                            updateModel.cardTypeCategory = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeCategory
                            updateModel.verifyCode = mOrderSubmitModel.cardViewPageModel.verifyNo
                            updateModel.referenceID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID
                            updateModel.mobilephone = mOrderSubmitModel.cardViewPageModel.selectCreditCard.phoneNO
                            updateModel.sCardInfoId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardInfoId
                            updateModel.cardNoRefID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.mCardNoRefID
                        }
                        // Update fills the same fields as Check, but the result goes into
                        // updateCardInfoModel instead of checkCardInfoModel.
                        BasicOperateTypeEnum.Update -> {
                            updateModel = CheckCardInformationModel()
                            updateModel.cardTypeID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeId
                            updateModel.cardTypeMain = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeMain
                            updateModel.cVV2 = mOrderSubmitModel.cardViewPageModel.cvvNo
                            updateModel.expireDate = payCardReceiveData
                            updateModel.last4Code = ""
                            updateModel.cardNumFirstAndLast = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardNum
                            updateModel.cardTypeCategory = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardTypeCategory
                            updateModel.verifyCode = mOrderSubmitModel.cardViewPageModel.verifyNo
                            updateModel.referenceID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID
                            updateModel.mobilephone = mOrderSubmitModel.cardViewPageModel.selectCreditCard.phoneNO
                            updateModel.sCardInfoId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardInfoId
                            if (mOrderSubmitModel.cardViewPageModel.idCard != null) {
                                updateModel.iDCardNumber = mOrderSubmitModel.cardViewPageModel.idCard.iDCardNo
                                updateModel.iDCardType = mOrderSubmitModel.cardViewPageModel.idCard.iDCardType
                            }
                            updateModel.cardHolder = mOrderSubmitModel.cardViewPageModel.cardHolderName
                            updateModel.cardNoRefID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.mCardNoRefID
                        }
                        else -> {
                        }
                    }
                }

                // The card is charged what remains after travel money and wallet money. For
                // example, an order of 10000 with 2000 travel money and 500 wallet money leaves
                // 7500. The third-party, instalment and cash builders use the same subtraction.
                val invalidValue = PriceType()
                invalidValue.priceValue = mOrderSubmitModel.orderInfoModel.mainOrderAmount.priceValue - mOrderSubmitModel.travelMoneyOfUsed.priceValue - mOrderSubmitModel.walletMoneyOfUsed.priceValue

                //计算使用密码 汇率
                if (mCacheBean.paymentRateInfoModel.currencySelect == 1) {
                    informationModel.cardStatusMap = (mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardStatusBitMap or 16) and 28
                } else if (mCacheBean.paymentRateInfoModel.currencySelect == 2) {
                    informationModel.cardStatusMap = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardStatusBitMap and 12
                } else {
                    informationModel.cardStatusMap = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardStatusBitMap and 28
                }
                //判断是否需要密码
                needPassword = PayUtil.needPassword(mOrderSubmitModel.cardViewPageModel.selectCreditCard, mOrderSubmitModel.cardViewPageModel.operateEnum)
                if (needPassword) {
                    // After masking, the map is at most 28. Each value added here and below is a
                    // distinct power of two that is added at most once, so these sums give the
                    // same result as setting the bits with or.
                    informationModel.cardStatusMap = informationModel.cardStatusMap + 32768
                    if (!mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.useFingerPay) {
                        notUsePassPort = true//未使用指纹支付，需要提交密码
                    }
                }
                // The mask above removed these high bits, so they are copied back from the card's
                // original bitmap when set there. For example, an original bitmap with 131072 set
                // gets 131072 added to the masked value.
                if (mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardStatusBitMap and 131072 == 131072) {
                    informationModel.cardStatusMap = informationModel.cardStatusMap + 131072
                }
                if (mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardStatusBitMap and 262144 == 262144) {
                    informationModel.cardStatusMap = informationModel.cardStatusMap + 262144
                }
                if (mOrderSubmitModel.cardViewPageModel.selectCreditCard.isConfirmCharge) {
                    informationModel.cardStatusMap = informationModel.cardStatusMap + 33554432
                }
                // DCC currency, exchange rate and amount are attached only for cards that support
                // DCC. For other cards dCCInfoModel keeps its default.
                if (mOrderSubmitModel.cardViewPageModel.selectCreditCard.isSupportDCC) {
                    val dccInfoEntityModel = DCCInfoEntityModel()
                    dccInfoEntityModel.dCCCurrency = mOrderSubmitModel.cardViewPageModel.selectCreditCard.dccCurrency
                    dccInfoEntityModel.dCCExchange = mOrderSubmitModel.cardViewPageModel.selectCreditCard.dccExchange
                    dccInfoEntityModel.dCCAmount = mOrderSubmitModel.cardViewPageModel.selectCreditCard.dccAmount
                    informationModel.dCCInfoModel = dccInfoEntityModel
                }

                // cardAmount is the remainder computed above. The point deduction further down may
                // still lower it.
                informationModel.cardAmount = invalidValue
                informationModel.addCardInfoModel = addCardModel
                informationModel.checkCardInfoModel = checkModel
                informationModel.updateCardInfoModel = updateModel

                informationModel.paymentWayID = mOrderSubmitModel.cardViewPageModel.selectCreditCard.paymentWayID
                // brand and channel fields are filled only when the card has a pay-way view model.
                // Otherwise they keep their defaults.
                if (mOrderSubmitModel.cardViewPageModel.selectCreditCard.payWayViewModel != null) {
                    informationModel.brandId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.payWayViewModel.brandID
                    informationModel.brandType = mOrderSubmitModel.cardViewPageModel.selectCreditCard.payWayViewModel.brandType
                    informationModel.channelId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.payWayViewModel.channelID
                }
                informationModel.bindId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.bindID
                // A bill address model is always attached. Without a billAddress it carries only
                // the card bank and bank country.
                val billAddressInformationModel = BillAddressInformationModel()
                billAddressInformationModel.cardBankCountry = mOrderSubmitModel.cardViewPageModel.cardBankCountry
                billAddressInformationModel.cardBank = mOrderSubmitModel.cardViewPageModel.cardBank

                if (mOrderSubmitModel.cardViewPageModel.billAddress != null) {
                    billAddressInformationModel.contractPhoneNum = mOrderSubmitModel.cardViewPageModel.billAddress.contractPhoneNum
                    billAddressInformationModel.postNo = mOrderSubmitModel.cardViewPageModel.billAddress.postNo
                    billAddressInformationModel.email = mOrderSubmitModel.cardViewPageModel.billAddress.email
                    billAddressInformationModel.country = mOrderSubmitModel.cardViewPageModel.billAddress.country
                    billAddressInformationModel.province = mOrderSubmitModel.cardViewPageModel.billAddress.province
                    billAddressInformationModel.city = mOrderSubmitModel.cardViewPageModel.billAddress.city
                    billAddressInformationModel.address = mOrderSubmitModel.cardViewPageModel.billAddress.address
                    billAddressInformationModel.cardHolder = mOrderSubmitModel.cardViewPageModel.billAddress.cardHolder
                    // When a billAddress exists, its idCardModel is read without a null check, and
                    // the card type is sent as a string.
                    billAddressInformationModel.idCardType = mOrderSubmitModel.cardViewPageModel.billAddress.idCardModel.iDCardType.toString()
                    billAddressInformationModel.idCardNo = mOrderSubmitModel.cardViewPageModel.billAddress.idCardModel.iDCardNo
                }
                informationModel.newBillAddressModel = billAddressInformationModel

                if (mOrderSubmitModel.cardViewPageModel.selectCreditCard.payWayViewModel != null) {
                    informationModel.chargeMode = mOrderSubmitModel.cardViewPageModel.selectCreditCard.payWayViewModel.chargeMode
                }

                //给积分信息赋值
                val pointVM = mOrderSubmitModel.cardViewPageModel.selectCreditCard.pointInfo
                // All three conditions must hold: some points are used, the card supports points,
                // and point data exists. Otherwise the point model is left untouched and the card
                // amount keeps the full remainder.
                if (mOrderSubmitModel.usedPointAmount > 0 && pointVM.pointSupported && pointVM.pointData != null) {
                    informationModel.pointInfoModel.atLeastAmount = pointVM.pointData.atLeastAmount
                    informationModel.pointInfoModel.atMostAmount = pointVM.pointData.atMostAmount
                    informationModel.pointInfoModel.atMostPercent = pointVM.pointData.atMostPercent
                    informationModel.pointInfoModel.pointCountAmount = pointVM.pointData.pointCountAmount
                    informationModel.pointInfoModel.pointCountStep = pointVM.pointData.pointCountStep
                    informationModel.pointInfoModel.pointRuleId = pointVM.pointData.pointRuleId
                    informationModel.pointInfoModel.pointStatus = pointVM.pointStatus
                    // pointValue is the display string of the used point amount, not the raw
                    // number.
                    informationModel.pointInfoModel.pointValue = PriceType(mOrderSubmitModel.usedPointAmount).priceValueForDisplay
                    // 积分抵扣时从卡支付金额中扣除
                    if (pointVM.pointStatus and 4 == 4) {
                        // The deduction applies only when pointStatus has the 4 bit. For example,
                        // a card amount of 7500 with 1000 used points becomes 6500; with
                        // pointStatus 2, 2 and 4 is 0 and the amount stays 7500.
                        informationModel.cardAmount.priceValue = informationModel.cardAmount.priceValue - mOrderSubmitModel.usedPointAmount
                    }
                }
                // The bank code sent is the card's original bank code, the same value
                // buildStatistics compares when it matches the last-used card.
                informationModel.bankcode = mOrderSubmitModel.cardViewPageModel.selectCreditCard.getOriginalBankCode()
                // Event 130806 with type "Card" is logged when a verify number was typed but the
                // card has no referenceID.
                if (!StringUtil.emptyOrNull(mOrderSubmitModel.cardViewPageModel.verifyNo) && StringUtil.emptyOrNull(mOrderSubmitModel.cardViewPageModel.selectCreditCard.referenceID)) {
                    PayLogTraceUtil.logTrace("130806", Pair.create("type", "Card"), Pair.create("requestID", mCacheBean.requestID), Pair.create("orderID", mOrderSubmitModel.orderInfoModel.orderID.toString()), Pair.create("busType", mCacheBean.busType.toString()))
                }
            }
            // The nested pairs carry ((card model, needPassword), (needPayForeignPrice,
            // notUsePassPort)).
            return Pair.create(Pair.create(informationModel, needPassword), Pair.create(needPayForeignPrice, notUsePassPort))
        }
        // This is reached only when a model is null. Both request builders return before calling
        // this method in that case, so they never read this result, whose first element is null
        // rather than a pair.
        return Pair.create(null, Pair.create(false, false))
    }


    /**
     *
     * @Title buildStatistics
     * @Description statis信息
     */
    private fun buildStatistics(): String {
        // The result is a "|"-joined string. It always starts with a digit from 1 to 3 and may be
        // followed by "|4", "|5" or "|6", and then "|7".
        if (mCacheBean == null || mOrderSubmitModel == null) return ""
        var forStatistics = StringBuilder()
        var lastSelectedPayType = 3//3 - 无上次支付信息，1 - 与上次支付方式相同，2 - 与上次支付方式不同
        if (mCacheBean.lastPayInfoModel != null) {
            var isSelect = false
            // Each selectPayType value is checked against the matching current choice: a card
            // compare, a third-party ID match ignoring case, or a use flag. Any value not listed
            // leaves isSelect false, which the code below records as 2.
            when (mCacheBean.lastPayInfoModel.selectPayType) {
                2 -> { // 信用卡
                    // The last card counts as reselected only when both cardInfoId values are
                    // equal and CreditCardUtil.isSameBankCode accepts the two original bank codes.
                    // A missing card on either side gives no match.
                    if (mCacheBean.lastPayInfoModel.selectCardModel != null && mOrderSubmitModel.cardViewPageModel != null && mOrderSubmitModel.cardViewPageModel.selectCreditCard != null) {
                        val lastSelectCardInfoId = mCacheBean.lastPayInfoModel.selectCardModel.cardInfoId
                        val currentSelectCardInfoId = mOrderSubmitModel.cardViewPageModel.selectCreditCard.cardInfoId
                        val lastSelectBankCode = mCacheBean.lastPayInfoModel.selectCardModel.originalBankCode
                        val currentSelectBankCode = mOrderSubmitModel.cardViewPageModel.selectCreditCard.originalBankCode
                        if (lastSelectCardInfoId == currentSelectCardInfoId && CreditCardUtil.isSameBankCode(lastSelectBankCode, currentSelectBankCode)) {
                            isSelect = true
                        }
                    }
                }
                4 -> { // 支付宝
                    if (mOrderSubmitModel.isUseThirdPay) {
                        val selectPayWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                        // The third-party cases read thirdPayInfo.paymentWayID from the order
                        // model and match only while third-party pay is switched on.
                        isSelect = (EB_MobileAlipay.equals(selectPayWayID, true) || OGP_Alipay.equals(selectPayWayID, true))
                    }
                }
                8 -> { // 微信
                    if (mOrderSubmitModel.isUseThirdPay) {
                        val selectPayWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                        isSelect = (WechatScanCode.equals(selectPayWayID, true) || OGP_WechatScanCode.equals(selectPayWayID, true))
                    }
                }
                256 -> { // 百度钱包
                    if (mOrderSubmitModel.isUseThirdPay) {
                        val selectPayWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                        isSelect = BaiduWallet.equals(selectPayWayID, true)
                    }
                }
                1024 -> { // QQ钱包
                    if (mOrderSubmitModel.isUseThirdPay) {
                        val selectPayWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                        isSelect = QQWallet.equals(selectPayWayID, true)
                    }
                }
                2048 -> { // 三星支付
                    if (mOrderSubmitModel.isUseThirdPay) {
                        val selectPayWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                        isSelect = SamsungPay.equals(selectPayWayID, true)
                    }
                }
                8192 -> { // 建设银行
                    if (mOrderSubmitModel.isUseThirdPay) {
                        val selectPayWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                        isSelect = CCBMobile.equals(selectPayWayID, true)
                    }
                }
                32768 -> { // QuickPass
                    if (mOrderSubmitModel.isUseThirdPay) {
                        val selectPayWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                        isSelect = QuickPass.equals(selectPayWayID, true)
                    }
                }
                65536 -> { // 小米支付
                    if (mOrderSubmitModel.isUseThirdPay) {
                        val selectPayWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                        isSelect = MiPay.equals(selectPayWayID, true)
                    }
                }
                131072 -> { // 华为支付
                    if (mOrderSubmitModel.isUseThirdPay) {
                        val selectPayWayID = mOrderSubmitModel.thirdPayInfo.paymentWayID
                        isSelect = HuaweiPay.equals(selectPayWayID, true)
                    }
                }
                // These three cases compare no IDs; the current use flag alone decides the match.
                16 -> isSelect = mOrderSubmitModel.isUseCash
                512 -> isSelect = mOrderSubmitModel.isUseTakeSpend
                128 -> isSelect = mOrderSubmitModel.isUseIntegralGuarantee
            }
            // A recorded last payment always gives 1 or 2. Only a missing lastPayInfoModel leaves
            // 3.
            lastSelectedPayType = if (isSelect) 1 else 2
        }
        forStatistics.append(lastSelectedPayType);
        //一并把使用礼品卡用户的指纹支付操作上报
        if (mCacheBean.giftCardViewPageModel.travelMoneyOfUsedWithoutServiceFee > 0) {
            if (mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.hasOpenFingerPay) {
                if (mCacheBean.payUserVerifyInfoModel.giftCardUserVerifyModel.useFingerPay) {
                    forStatistics.append("|5")
                } else {
                    forStatistics.append("|4")
                }
            } else {
                forStatistics.append("|6")
            }
        }
        //判断是否使用微信小程序支付
        if (WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Pay)) {
            forStatistics.append("|7")
        }
        return forStatistics.toString()
    }


    /**
     *
     * @Title buildThirdPayInfo
     * @Description 4.使用第三方支付信息
     */
    private fun buildThirdPayInfo(): PayThirdPartyInformationModel? {
        // The result is null when either model is missing or third-party pay is not switched on.
        if (mCacheBean != null && mOrderSubmitModel != null) {
            var thirdPartyInformationModel: PayThirdPartyInformationModel? = null
            if (mOrderSubmitModel.isUseThirdPay) {
                thirdPartyInformationModel = PayThirdPartyInformationModel()
                // thirdTypeID is always 0 here. The pay way is identified by paymentWayID and
                // thirdSubTypeID instead.
                thirdPartyInformationModel.thirdTypeID = 0
                val invalidValue = PriceType()
                // The amount is the same remainder the card builder uses: order amount minus
                // travel money minus wallet money.
                invalidValue.priceValue = mOrderSubmitModel.orderInfoModel.mainOrderAmount.priceValue - mOrderSubmitModel.travelMoneyOfUsed.priceValue - mOrderSubmitModel.walletMoneyOfUsed.priceValue
                thirdPartyInformationModel.thirdAmount.priceValue = invalidValue.priceValue
                // The pay-way fields come from the cache's selectThirdPayViewModel, whereas
                // buildStatistics reads the order model's thirdPayInfo.
                thirdPartyInformationModel.paymentWayID = mCacheBean.selectThirdPayViewModel.infoModel.paymentWayID

                thirdPartyInformationModel.thirdSubTypeID = mCacheBean.selectThirdPayViewModel.thirdSubPayType
                thirdPartyInformationModel.brandId = mCacheBean.selectThirdPayViewModel.infoModel.brandId
                thirdPartyInformationModel.brandType = mCacheBean.selectThirdPayViewModel.infoModel.brandType
                thirdPartyInformationModel.channelId = mCacheBean.selectThirdPayViewModel.infoModel.channelId
                thirdPartyInformationModel.couponId = mCacheBean.couponID
                thirdPartyInformationModel.chargeMode = mCacheBean.selectThirdPayViewModel.infoModel.chargeMode

                // extendJson is set only for the scan-code pair and only when goodstag is
                // non-empty. For any other way it keeps its default.
                if (WechatScanCode.equals(thirdPartyInformationModel.paymentWayID, true) || OGP_WechatScanCode.equals(thirdPartyInformationModel.paymentWayID, true)) {
                    if (!StringUtil.emptyOrNull(mCacheBean.goodstag)) {
                        thirdPartyInformationModel.extendJson = mCacheBean.goodstag
                    }
                }
            }
            return thirdPartyInformationModel
        }
        return null
    }

    /**
     *
     * @Title buildFncExPayWayInfoList
     * @Description 5.使用鑫享宝信息
     */
    private fun buildFncExPayWayInfoList(): ArrayList<FinanceExtendPayWaySubInformationModel> {
        // The list is empty unless take-spend is switched on, and it never holds more than one
        // entry.
        val list = ArrayList<FinanceExtendPayWaySubInformationModel>()
        if (mOrderSubmitModel != null && mOrderSubmitModel.isUseTakeSpend) {
            val informationModel = FinanceExtendPayWaySubInformationModel()
            val invalidValue = PriceType()
            invalidValue.priceValue = mOrderSubmitModel.orderInfoModel.mainOrderAmount.priceValue - mOrderSubmitModel.travelMoneyOfUsed.priceValue - mOrderSubmitModel.walletMoneyOfUsed.priceValue
            // The brand, channel, balance and currency come from takeSpendStageViewPageModel. The
            // stage key, count, repayment amount and fee come from its selectStageInfoModel, which
            // must be set when take-spend is used.
            informationModel.brandId = mOrderSubmitModel.takeSpendStageViewPageModel.brandId
            informationModel.brandType = mOrderSubmitModel.takeSpendStageViewPageModel.brandType
            informationModel.channelId = mOrderSubmitModel.takeSpendStageViewPageModel.channelId
            informationModel.paymentWayID = mOrderSubmitModel.takeSpendStageViewPageModel.paymentWayID
            informationModel.canUsedBalance = PriceType(mOrderSubmitModel.takeSpendStageViewPageModel.canUsedBalance.priceValue)
            informationModel.payCurrency = mOrderSubmitModel.takeSpendStageViewPageModel.payCurrency
            // payAmount is the same remainder after travel and wallet money that the other pay-way
            // builders use.
            informationModel.payAmount = invalidValue
            informationModel.passWord = mOrderSubmitModel.takeSpendOfPassword
            informationModel.stageKey = mOrderSubmitModel.takeSpendStageViewPageModel.selectStageInfoModel.stageKey
            informationModel.stageCount = mOrderSubmitModel.takeSpendStageViewPageModel.selectStageInfoModel.stageCount
            informationModel.stageRepaymentAmount = mOrderSubmitModel.takeSpendStageViewPageModel.selectStageInfoModel.stageRepaymentAmount
            informationModel.stageFee = PriceType(mOrderSubmitModel.takeSpendStageViewPageModel.selectStageInfoModel.stageFee.priceValue)
            informationModel.repaymentCurrency = mOrderSubmitModel.takeSpendStageViewPageModel.selectStageInfoModel.repaymentCurrency
            informationModel.couponInfoList = mOrderSubmitModel.takeSpendStageViewPageModel.coupons
            informationModel.chargeMode = mOrderSubmitModel.takeSpendStageViewPageModel.chargeMode
            // The verification and contract fields come from the cache's stageInfoModel through
            // safe calls, so each is null when the cache or stage info is missing.
            // stageInfoModel's referenceID is sent as seqID.
            informationModel.verifyCode = mCacheBean?.stageInfoModel?.verifyCode
            informationModel.seqID = mCacheBean?.stageInfoModel?.referenceID
            informationModel.cid = mCacheBean?.stageInfoModel?.cid
            informationModel.contractMobile = mCacheBean?.stageInfoModel?.contractMobile
            informationModel.contractIdentityCode = mCacheBean?.stageInfoModel?.contractIdentityCode
            informationModel.contracUserName = mCacheBean?.stageInfoModel?.contracUserName
            informationModel.realSource = mCacheBean?.stageInfoModel?.realSource
            informationModel.pid = mCacheBean?.stageInfoModel?.pID

            list.add(informationModel)
            // Event 130806 with type "FNC" is logged when a verify code is present without its
            // seqID.
            if (!StringUtil.emptyOrNull(informationModel.verifyCode) && StringUtil.emptyOrNull(informationModel.seqID)) {
                PayLogTraceUtil.logTrace("130806", Pair.create("type", "FNC"), Pair.create("isCtrip", CtripPayInit.isCtripAPP.toString()), Pair.create("requestID", mCacheBean?.requestID), Pair.create("orderID", mOrderSubmitModel.orderInfoModel.orderID.toString()), Pair.create("busType", mCacheBean?.busType.toString()))
            }
        }
        return list
    }

    /**
     *
     * @Title buildCashInfoList
     * @Description 6.使用货到付款信息。
     */
    private fun buildCashInfoList(): ArrayList<CashInformationModel> {
        val list = ArrayList<CashInformationModel>()
        // At most one cash entry is produced, and only when cash-on-delivery is switched on and
        // the cache exists.
        if (mOrderSubmitModel != null && mOrderSubmitModel.isUseCash && mCacheBean != null) {
            val informationModel = CashInformationModel()
            informationModel.paymentWayID = mCacheBean.cashInfoModel.paymentWayID
            val invalidValue = PriceType()
            invalidValue.priceValue = mOrderSubmitModel.orderInfoModel.mainOrderAmount.priceValue - mOrderSubmitModel.travelMoneyOfUsed.priceValue - mOrderSubmitModel.walletMoneyOfUsed.priceValue
            // The cash amount is the same remainder after travel money and wallet money. The
            // receive branch and site come from the cache.
            informationModel.cashAmount = invalidValue
            informationModel.receiveBranch = mCacheBean.cashOfReceiveBranch
            informationModel.receiveSite = mCacheBean.cashOfReceiveSite
            informationModel.brandId = mCacheBean.cashInfoModel.brandId
            informationModel.brandType = mCacheBean.cashInfoModel.brandType
            informationModel.channelId = mCacheBean.cashInfoModel.channelId
            informationModel.chargeMode = mCacheBean.cashInfoModel.chargeMode

            list.add(informationModel)
        }
        return list
    }


    /**
     *
     * @Title buildGuaranteeInfoList
     * @Description 7.支付担保, Model里面的单位是元，跟服务器的分对应
     */
    private fun buildGuaranteeInfoList(): ArrayList<GuaranteeCommitInformationModel> {
        val informationModels = ArrayList<GuaranteeCommitInformationModel>()
        // One guarantee entry is produced only when the integral guarantee is in use and the cache
        // exists.
        if (mOrderSubmitModel != null && mOrderSubmitModel.isUseIntegralGuarantee && mCacheBean != null) {
            val informationModel = GuaranteeCommitInformationModel()
            informationModel.paymentWayID = mCacheBean.guaranteeInfoModel?.paymentWayID
            informationModel.brandId = mCacheBean.guaranteeInfoModel.brandId
            informationModel.brandType = mCacheBean.guaranteeInfoModel.brandType
            informationModel.channelId = mCacheBean.guaranteeInfoModel.channelId
            informationModel.chargeMode = mCacheBean.guaranteeInfoModel.chargeMode
            // The amount is multiplied by 100 before conversion. For example, 3 becomes 300, and
            // any fraction left after multiplying is dropped by toLong.
            informationModel.amount = PriceType((mCacheBean.integralGuaranteeAmount * 100).toLong())
            informationModels.add(informationModel)
        }
        return informationModels
    }

    /**
     *
     * @Title buildRiskVerificationCode
     * @Description 8.风控验证码，只取第一条已通过且带验证码的风控信息。
     */
    private fun buildRiskVerificationCode(): String {
        // An empty string is sent when there is no risk info or its map is empty.
        var riskVerificationCode = ""
        if (mCacheBean?.riskCtrlInfo == null
                || mCacheBean.riskCtrlInfo.riskTypeInfoMap == null
                || mCacheBean.riskCtrlInfo.riskTypeInfoMap.size <= 0) {
            return riskVerificationCode
        }
        // Entries are visited in the map's own iteration order. The loop always stops at the first
        // entry whose control has passed and carries an input code.
        val iter = mCacheBean.riskCtrlInfo.riskTypeInfoMap.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            val riskCtrl = mCacheBean.riskCtrlInfo.riskTypeInfoMap.get(entry.key)
            if (riskCtrl != null && riskCtrl.riskCtrlPassed && !StringUtil.isEmpty(riskCtrl.verifyCodeFromInput)) {
                // For a Credit entry the code is used only if its recorded card matches the
                // current selection according to PaymentDBUtil.is2CardTheSameCard. A mismatch, or
                // a missing selectBankCard, still ends the loop below with an empty code.
                if (BasicPayTypeEnum.Credit == entry.key && riskCtrl.selectBankCard != null) {
                    val is2TheSameCard = PaymentDBUtil.is2CardTheSameCard(if (mOrderSubmitModel != null && mOrderSubmitModel.cardViewPageModel != null) mOrderSubmitModel.cardViewPageModel.selectCreditCard else null, riskCtrl.selectBankCard)
                    if (is2TheSameCard) {
                        riskVerificationCode = riskCtrl.verifyCodeFromInput
                        break
                    }
                }
                // A non-Credit entry always supplies its code.
                if (BasicPayTypeEnum.Credit != entry.key) {
                    riskVerificationCode = riskCtrl.verifyCodeFromInput
                }
                break
            }
        }
        return riskVerificationCode
    }


    /**
     *
     * @Title buildWalletInfo
     * @Description 9.钱包支付
     */
    private fun buildWalletInfo(): ArrayList<WalletPayInformationModel> {
        // Exactly one wallet entry is always sent, even when no wallet ticket was chosen. In that
        // case its amount is 0 and its brand fields stay at their defaults.
        val informationModels = ArrayList<WalletPayInformationModel>()
        val informationModel = WalletPayInformationModel()
        informationModel.paymentWayID = mCacheBean?.walletMoneyOfPaymentWayID
        var amount = 0
        if (mCacheBean != null && mCacheBean.giftCardViewPageModel != null && mCacheBean.giftCardViewPageModel.travelTicketList != null) {
            for (viewModel in mCacheBean.giftCardViewPageModel.travelTicketList) {
                // Only the first ticket that is of type W, available and selected counts. The
                // break means later wallet tickets never add to the amount.
                if (viewModel.mTicketType == TravelTicketTypeEnum.W && viewModel.mIsAvailable && viewModel.mIsSelected) {
                    informationModel.brandId = viewModel.mPayWayViewModel.brandID
                    informationModel.brandType = viewModel.mPayWayViewModel.brandType
                    informationModel.channelId = viewModel.mPayWayViewModel.channelID
                    informationModel.chargeMode = viewModel.mPayWayViewModel.chargeMode
                    amount += viewModel.usePaymentPrice.priceValue.toInt()
                    break
                }
            }
        }
        // amount was summed as an Int and is widened back to Long for the price.
        informationModel.amount = PriceType(amount.toLong())
        // The wallet entry reuses the travel-money password from the order model.
        informationModel.password = mOrderSubmitModel?.travelMoneyOfPassword
        informationModels.add(informationModel)
        return informationModels
    }


    /**
     *
     * @Title buildTouchPayInfo
     * @Description 10.指纹信息使用过程中新生成的token
     */
    private fun buildTouchPayInfo(isPasswordPay: Boolean): TouchPayInfoModel? {
        var model: TouchPayInfoModel? = null
        if (mCacheBean != null && mOrderSubmitModel != null) {
            // Touch-pay data is considered only when the order's adapter bitmap has the 16 bit.
            // For example, 18 and 16 is 16, so it is considered; 8 and 16 is 0, so it is not.
            if (mOrderSubmitModel.opAdapterBitMap and 16 == 16) {
                // The first matching source wins. The card's passport touch-pay model needs a
                // password card, finger pay and a non-empty token. The gift-card model needs only
                // its finger-pay flag, and the take-spend model only its flag.
                if (isPasswordPay && mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.useFingerPay
                        && !TextUtils.isEmpty(mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.token)) {
                    // Each source is passed through clone(), so the request holds the clone()
                    // result rather than the cached model instance.
                    model = mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel.clone()
                } else if (mCacheBean.payUserVerifyInfoModel.giftCardUserVerifyModel.useFingerPay) {
                    model = mCacheBean.payUserVerifyInfoModel.giftCardUserVerifyModel.passportInformationModel.touchPayInfoModel.clone()
                } else if (mCacheBean.payUserVerifyInfoModel.payTakeSpendInfoModel.takeSpendUseFingerPay) {
                    model = mCacheBean.payUserVerifyInfoModel.payTakeSpendInfoModel.takeSpendTouchPayInfoModel.clone()
                }
                if (model != null) {
                    return model
                }
            }
        }
        // When nothing matches, an empty TouchPayInfoModel is returned, so the request field is
        // never null.
        return TouchPayInfoModel()
    }


    /**
     *
     * @Title buildLocationInfo
     * @Description 11.地理信息项
     */
    private fun buildLocationInfo(): ArrayList<BasicCoordinateModel> {
        // Exactly one coordinate is always returned. Latitude and longitude are filled only when a
        // cached coordinate exists, and are sent as decimal strings.
        val items = ArrayList<BasicCoordinateModel>()
        val model = BasicCoordinateModel()
        val ctCoordinate2D = CTLocationUtil.getCachedCoordinate()
        if (ctCoordinate2D != null) {
            model.latitude = ctCoordinate2D.latitude.toString() + ""
            model.longitude = ctCoordinate2D.longitude.toString() + ""
        }
        items.add(model)
        return items
    }


    /**
     *
     * @Title buildInsuranceInfo
     * @Description 12.保险附加信息项
     */
    private fun buildInsuranceInfo(): ArrayList<InsuranceInformationModel>? {
        var insuranceInformationModels: ArrayList<InsuranceInformationModel>? = null
        if (mCacheBean != null) {
            // These strings feed only the trace below. Kotlin's toString on a null orderID yields
            // "null", so a missing order still logs a value.
            val orderId = mOrderSubmitModel?.orderInfoModel?.orderID.toString() + ""
            val requestID = mCacheBean.requestID.toString() + ""
            val busType = mCacheBean.busType.toString() + ""
            // A null or empty insurance list is logged as "insuranceNull" instead of its contents.
            val insurances = if (CommonUtil.isListEmpty(mCacheBean.insuranceInfos)) "insuranceNull" else mCacheBean.insuranceInfos.toString()
            payLogTrace("o_pay_303_insurance_bu", orderId, requestID, busType, insurances, "")
            // The returned list is whatever PayBusinessUtil.parseInsuranceInfo produces from the
            // cache's insurance infos.
            insuranceInformationModels = PayBusinessUtil.parseInsuranceInfo(mCacheBean.insuranceInfos)
        }
        return insuranceInformationModels
    }


    /**
     *
     * @Title handlePaymentSubmitSucceed
     * @Description 303请求成功回调
     */
    fun handlePaymentSubmitSucceed(response: PaymentSubmitSearchResponse, startTime: Long) {
        // Nothing is updated if either model is missing, not even the error code.
        if (mCacheBean == null || mOrderSubmitModel == null) return

        // The elapsed milliseconds since startTime, which the caller supplies, are logged as the
        // request's time cost.
        payLogTraceTimeCost("o_pay_timecost_303", mOrderSubmitModel.orderInfoModel.orderID.toString() + "", mCacheBean.requestID.toString() + "", mCacheBean.busType.toString() + "", (System.currentTimeMillis() - startTime).toString() + "")

        var payResult = ""
        // seqId is cleared first so that every result leaves it empty except 16 and 17, which
        // restore it below.
        mCacheBean.seqId = ""
        //获得请求结果
        mCacheBean.errorCode = response.result

        //请求失败（result 既不是 0 也不是 12）
        if (response.result != 0 && response.result != 12) {
            // Every result other than 0 or 12 takes this branch. The risk state and face token are
            // reset so the next submit starts without them.
            mCacheBean.riskCtrlInfo.reset()
            //重置人脸识别后端产生的token
            mCacheBean.faceToken = ""
            //将错误信息更新到缓存
            mCacheBean.errorMessage = response.resultMessage
            //处理风控相关的信息
            if (response.result == 16 || response.result == 17) {
                // Results 16 and 17 store the risk code and phone number to show; the next request
                // returns these together with seqID.
                mCacheBean.riskCode = response.riskCode
                mCacheBean.riskShowPhoneNumber = response.sendPhone
            }

            // billNO is taken from the response whether it failed or succeeded.
            mOrderSubmitModel.billNO = response.billNo

            //把orderID用orderIDExtend的
            if (response.orderIDExtend != 0L) {
                // The Long orderIDExtend is preferred, and the Int orderID is used only when the
                // extended one is 0. For example, extend 0 with orderID 123 gives 123; if both are
                // 0 the existing id is kept.
                mOrderSubmitModel.orderInfoModel.orderID = response.orderIDExtend
            } else if (response.orderID != 0) {
                mOrderSubmitModel.orderInfoModel.orderID = response.orderID.toLong()
            }

            mOrderSubmitModel.payResult = PayResult()
            // A failed submit always records a pay status bitmap of 1.
            mOrderSubmitModel.payResult.payStatusBitMap = 1
            // Result 25 stores the current time, the order's remaining time and the threshold time
            // for later use.
            if (response.result == 25) {
                mCacheBean.currentTime = CtripTime.getCurrentCalendar().timeInMillis
                mCacheBean.effectiveTime = response.orderLeftTime
                mCacheBean.minTime = response.thresholdTime
            }

            if (response.result == 16 || response.result == 17) {
                mCacheBean.seqId = response.seqID
            }

            //获得最新的discount列表
            val discountList = ListUtil.cloneList(response.pDiscountInfoList)
            val sortedDiscountList = sortDiscountList(discountList)
            // The response's discount list is cloned, sorted and filtered into availableDiscount.
            // The line below merges the cache's list with the response list; its as? cast leaves
            // discountInfoList null if unionList returns something other than an ArrayList.
            mCacheBean.availableDiscount = filterCoupons(sortedDiscountList)

            //合并缓存中与返回的优惠列表
            mCacheBean.discountInfoList = PaymentUtil.unionList(mCacheBean.discountInfoList, response.pDiscountInfoList) as? ArrayList<PDiscountInformationModel>

            // 更新优惠券信息 start
            if (mOrderSubmitModel.isUseThirdPay) {
                // Supported discount keys are refreshed on only one pay way, chosen in this
                // priority order: third-party, then take-spend, then credit card.
                PaymentUtil.updateSupportDiscountKeys(response.pDiscountInfoList, mCacheBean.selectThirdPayViewModel.infoModel)
            } else if (mOrderSubmitModel.isUseTakeSpend) {
                PaymentUtil.updateSupportDiscountKeys(response.pDiscountInfoList, mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel)
            } else if (mOrderSubmitModel.isUseCreditCard) {
                PaymentUtil.updateSupportDiscountKeys(response.pDiscountInfoList, mCacheBean.cardViewPageModel?.selectCreditCard)
            }
            // 更新优惠券信息 end


            if (response.result == 9) {
                // Result 9 marks finger pay as not open, which changes the digit buildStatistics
                // appends for gift-card users.
                mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.hasOpenFingerPay = false
            }

            //移除当前使用的优惠
            if ((response.result == 33 || response.result == 34) && mCacheBean.discountCacheModel != null) {
                // For results 33 and 34, the discount key that was just submitted is removed from
                // the cached discounts, provided a discount cache exists.
                DiscountUtils.removeDiscount(mCacheBean.discountCacheModel, mOrderSubmitModel.discount.discountKey)
            }
            // 日志
            payLogTrace("o_pay_verify_payinfo_nozero_response", mOrderSubmitModel.orderInfoModel.orderID.toString() + "", mCacheBean.requestID.toString() + "", mCacheBean.busType.toString() + "", response.result.toString() + "", response.resultMessage.toString() + "")
        }
        //请求成功（含 result 为 12 的情况）
        else {
            // Results 0 and 12 arrive here. Identity-verify and mini-program URL values are
            // refreshed only on success.
            mCacheBean.identityVerify = response.identityVerify
            mCacheBean.weChatMiniProgramUrl = response.nativeWechatUrl
            // payResult becomes "12" only for result 12. That choice later decides which trace
            // event the end of this method sends.
            if (response.result == 12) {
                payResult = response.result.toString() + ""
            }
            if (response.thirdPartyInfoModel != null && mOrderSubmitModel.isUseThirdPay) {
                mCacheBean.thirdPayRequestViewModel = ThirdPayRequestViewModel(LogTraceUtil.getLogTraceViewModel(mCacheBean))
                // The jump URL is chosen by thirdSubPayType and 0xb. For example, subtype 4 gives
                // 0, so the signature is used; subtype 1 gives 1, so weixinDaifuUrl is used.
                mCacheBean.thirdPayRequestViewModel.jumpUrl = if ((mCacheBean.selectThirdPayViewModel.thirdSubPayType and 0xb) == 0) response.thirdPartyInfoModel.sigurature else response.weixinDaifuUrl
                mCacheBean.thirdPayRequestViewModel.urlType = response.thirdPartyInfoModel.type
                mCacheBean.thirdPayRequestViewModel.referenceNo = response.thirdPartyInfoModel.referenceNo
                mCacheBean.thirdPayRequestViewModel.payToken = mCacheBean.orderInfoModel.payOrderCommModel.payToken
            }
            // The bill number and order id are applied the same way as in the failure branch.
            mOrderSubmitModel.billNO = response.billNo

            //把orderID用orderIDExtend的
            if (response.orderIDExtend != 0L) {
                mOrderSubmitModel.orderInfoModel.orderID = response.orderIDExtend
            } else if (response.orderID != 0) {
                mOrderSubmitModel.orderInfoModel.orderID = response.orderID.toLong()
            }

            mOrderSubmitModel.payResult = PayResult()
            // Result 12 records status 2, and result 0 records 1. A fresh PayResult replaces any
            // earlier one.
            if (response.result == 12) {
                mOrderSubmitModel.payResult.payStatusBitMap = 2
            } else {
                mOrderSubmitModel.payResult.payStatusBitMap = 1
            }

            // These two values and the fields below are written only for a successful submit and
            // stay untouched on failure.
            mCacheBean.streamControlBitmap = response.streamControlBitmap
            mCacheBean.passWordPayGuideInterval = response.passWordPayGuideInterval
            // Train orders and both flight types send the same bus message. Other business types
            // send nothing.
            if (BasicBusinessTypeEnum.Train.value == mOrderSubmitModel.businessTypeEnum) {
                Bus.callData(null, "schedule/order_complete")
            } else if (BasicBusinessTypeEnum.FlightInland.value == mOrderSubmitModel.businessTypeEnum || BasicBusinessTypeEnum.FlightInternational.value == mOrderSubmitModel.businessTypeEnum) {
                Bus.callData(null, "schedule/order_complete")
            }


            mCacheBean.cardInfoId = response.sCardInfoId
            mCacheBean.discountAmount = response.discountAmount
            // The coupon result is kept only for result 12 with a selectPayType of 512, the same
            // value buildStatistics matches against take-spend use.
            if (response.result == 12 && mCacheBean.selectPayType == 512) {
                mCacheBean.fncCouponResultInformationModel = response.fncCounponResultModel
            }
        }
        // These three values are copied from every response, successful or not.
        mCacheBean.vCodeStatus = response.vCodeStatus
        mCacheBean.bankPhoneNo = response.bankPhoneNo
        mCacheBean.notifyOptType = response.notifyOptType
        // Result 12 sends the non-zero trace with "12". Every other result sends the zero trace,
        // so a failing result produces both the non-zero trace from the failure branch and this
        // one.
        if (!TextUtils.isEmpty(payResult)) {
            payLogTrace("o_pay_verify_payinfo_nozero_response", mOrderSubmitModel.orderInfoModel.orderID.toString() + "", mCacheBean.requestID.toString() + "", mCacheBean.busType.toString() + "", payResult, "")
        } else {
            payLogTrace("o_pay_verify_payinfo_zero_response", mOrderSubmitModel.orderInfoModel.orderID.toString() + "", mCacheBean.requestID.toString() + "", mCacheBean.busType.toString() + "", "", "")
        }
    }

    /**
     * 处理支付提交请求失败回调
     */
    fun handlePaymentSubmitFailure(error: SOTPClient.SOTPError?) {
        // This applies when the request itself failed rather than returning a result. It fixes the
        // error code at 1 and takes the message from the error, null when the error is null.
        if (mCacheBean == null) return
        mCacheBean.errorCode = 1
        mCacheBean.errorMessage = error?.errorInfo

        // This performs the same resets as a non-zero response: risk state, seqId and faceToken,
        // so a retry carries none of them.
        mCacheBean.riskCtrlInfo.reset()
        mCacheBean.seqId = ""
        mCacheBean.faceToken = ""
    }


    /**
     * Holds the client-info builder so callers outside this class can use it without an instance.
     */
    companion object {

        @JvmStatic
        fun buildClientInfo(stageCount: Int = -1): ClientInfoModel {
            val model = ClientInfoModel()
            // 支持微信支付
            if (WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Pay)) {
                // userSourceType is set to 10 only when the mark is present; otherwise the model
                // keeps its default.
                model.userSourceType = 10
            }
            // The extend bitmap is calculated by OrdinaryPayUtil.getExtendBitMap from the given
            // stage count.
            model.extendBitMap = OrdinaryPayUtil.getExtendBitMap(stageCount)
            // The supported-way list comes from the union-pay worker, queried with the application
            // context from FoundationContextHolder.
            model.sENameList = UnionPayWorker.iUnionPayWorker.getAllSupportPayWays(FoundationContextHolder.context)
            return model
        }


    }
}
