/*
 * Builds the SMS verification-code request that goes to the bank for a card payment. Instances
 * come only from getInstance, because the constructor is private; it passes the result model and
 * true to GetVerificationCodeRequest and does not use the Context. buildRequestToBank fills a
 * UnifiedSendVerificationCodeRequest from the payment cache bean, the card page model and the
 * selected card. When certain seniorType bits are set it lowers the amount by gift-card and point
 * deductions, then copies point rule data, stores the request in businessRequest and returns this
 * for chaining. A registered ASMUtils handler replaces each method body.
 */
package ctrip.android.pay.sender.sender;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.risk.GetVerificationCodeRequest;
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel;
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel;
import ctrip.android.pay.foundation.server.model.PointQueryInformationModel;
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.android.pay.foundation.server.service.UnifiedSendVerificationCodeRequest;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.foundation.viewmodel.PointInfoViewModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.business.handle.PriceType;

public class PaymentGetVerificationCodeRequest extends GetVerificationCodeRequest {

    public static PaymentGetVerificationCodeRequest getInstance(Context mContext, PhoneVerifyCodeResultModel phoneVerifyCodeResultModel) {

        if (ASMUtils.getInterface("b25c232c545ddb30f36888e3ec6946c7", 1) != null) {
            // A static method has no instance, so null is passed to the handler in place of this.
            return (PaymentGetVerificationCodeRequest) ASMUtils.getInterface("b25c232c545ddb30f36888e3ec6946c7", 1).accessFunc(1, new Object[]{mContext, phoneVerifyCodeResultModel}, null);
        }

        return new PaymentGetVerificationCodeRequest(mContext, phoneVerifyCodeResultModel);
    }

    private PaymentGetVerificationCodeRequest(Context mContext, PhoneVerifyCodeResultModel phoneVerifyCodeResultModel) {
        super(phoneVerifyCodeResultModel, true);
    }

    /**
     * 构建发往银行的短信验证码请求
     */
    public PaymentGetVerificationCodeRequest buildRequestToBank(PaymentCacheBean cacheBean,
                                                                CreditCardViewPageModel pageModel,
                                                                CreditCardViewItemModel mPointSelectedModel,
                                                                PayCardOperateEnum payCardOperateEnum,
                                                                SDiscountSubInformationModel sDiscountInfoModel,
                                                                String OPBitMap){

        if (ASMUtils.getInterface("b25c232c545ddb30f36888e3ec6946c7", 2) != null) {
            return (PaymentGetVerificationCodeRequest) ASMUtils.getInterface("b25c232c545ddb30f36888e3ec6946c7", 2).accessFunc(2, new Object[]{cacheBean, pageModel, mPointSelectedModel, payCardOperateEnum, sDiscountInfoModel, OPBitMap}, this);
        }

        // cacheBean.orderInfoModel and its payOrderCommModel must be non-null, because the request
        // ids and pay token are read straight from them.
        UnifiedSendVerificationCodeRequest request = new UnifiedSendVerificationCodeRequest();
        request.requestId = cacheBean.requestID;
        request.payToken = cacheBean.orderInfoModel.payOrderCommModel.getPayToken();
        request.orderId = cacheBean.orderInfoModel.orderID;
        // Card fields are filled before the seniorType test below, so that test sees whatever
        // fillCardRequest placed in the request.
        fillCardRequest(request, pageModel, mPointSelectedModel, payCardOperateEnum);
        // Any one of the bits 0x4, 0x10 or 0x40 selects the deduction path. For example,
        // seniorType 0x14 matches through 0x4 and 0x10, while 0x2 alone falls to the else branch
        // and sends the full main order amount.
        if ((request.seniorType & 0x4) == 4 || (request.seniorType & 0x10)== 16 || (request.seniorType & 0x40)== 64) {
            // 扣除礼品卡抵用金额（不含服务费）
            if (cacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0) {
                // Gift-card money, service fee excluded, is subtracted from the main order amount;
                // for example 10000 minus 3000 sends 7000.
                request.amount.priceValue = cacheBean.orderInfoModel.mainOrderAmount.priceValue -
                        cacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee();
            } else {
                request.amount.priceValue = cacheBean.orderInfoModel.mainOrderAmount.priceValue;
            }
            // 积分抵现场景下需要排除积分抵现的金额
            boolean isPointExchange = mPointSelectedModel != null && mPointSelectedModel.pointInfo != null
                    && ((mPointSelectedModel.pointInfo.pointStatus & 4) == 4);
            // Points are deducted only when bit 4 of pointStatus is set, a positive
            // usedPointAmount is recorded and the point data is supported and present; for example
            // 7000 with usedPointAmount 500 becomes 6500.
            if (isPointExchange) {
                PointInfoViewModel point = mPointSelectedModel.pointInfo;
                if (cacheBean.usedPointAmount > 0 && point.pointSupported && point.pointData != null) {
                    request.amount.priceValue = request.amount.priceValue - cacheBean.usedPointAmount;
                }
            }
        } else {
            // No matching seniorType bit means no gift-card or point deduction, so the bank sees
            // the whole main order amount.
            request.amount.priceValue = cacheBean.orderInfoModel.mainOrderAmount.priceValue;
        }
        //传价格值,货币类型
        request.sendMsgCardInfoModel.currency = cacheBean.orderInfoModel.mainCurrency;

        // 获取银行的代码
        request.sendMsgCardInfoModel.bankcode = pageModel.selectCreditCard.getOriginalBankCode();

        // 设置OpBitMap
        if (OPBitMap != null) {
            // A null OPBitMap leaves whatever value the request already holds.
            request.oPBitMap = OPBitMap;
        }

        // 设置SDiscount信息
        if (sDiscountInfoModel != null) {
            // A null discount model likewise keeps the request's existing sDiscountInfoModel.
            request.sDiscountInfoModel = sDiscountInfoModel;
        }

        //填入积分信息
        if (cacheBean.usedPointAmount > 0
                && mPointSelectedModel != null
                && mPointSelectedModel.pointInfo != null
                && mPointSelectedModel.pointInfo.pointSupported
                && mPointSelectedModel.pointInfo.pointData != null) {
            // This block does not check seniorType or bit 4 of pointStatus, so point rule data is
            // sent even when the amount above was not reduced by points.
            PointQueryInformationModel point = mPointSelectedModel.pointInfo.pointData;
            request.sendMsgCardInfoModel.pointInfo.atLeastAmount = point.atLeastAmount;
            request.sendMsgCardInfoModel.pointInfo.atMostAmount = point.atMostAmount;
            request.sendMsgCardInfoModel.pointInfo.atMostPercent = point.atMostPercent;
            request.sendMsgCardInfoModel.pointInfo.pointCountAmount = point.pointCountAmount;
            request.sendMsgCardInfoModel.pointInfo.pointCountStep = point.pointCountStep;
            request.sendMsgCardInfoModel.pointInfo.pointRuleId = point.pointRuleId;
            request.sendMsgCardInfoModel.pointInfo.pointStatus = mPointSelectedModel.pointInfo.pointStatus;
            // pointValue carries usedPointAmount in the display form that
            // PriceType.getPriceValueForDisplay produces, not the raw amount.
            request.sendMsgCardInfoModel.pointInfo.pointValue = new PriceType(cacheBean.usedPointAmount).getPriceValueForDisplay();
        }
        // The built request is kept as businessRequest, and this is returned so the caller can
        // chain the send.
        this.businessRequest = request;
        return this;
    }
}
