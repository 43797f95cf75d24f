/*
 * Builds the request object for a risk-control submission from the cached payment state. There is
 * one builder for ordinary payments and one for the stage-pay flow. Both start from a new
 * RiskSubmitRequestInfo and copy the order amount, order ID, request ID, business type, pay type,
 * pay token, account info and verify-code rule from the PaymentCacheBean. They return the object
 * without sending it. The ordinary builder also chooses the phone number and, when a selected card
 * pays part of the order, copies the card fields that the card's input-control flags ask for. The
 * stage builder masks the stage phone and fixes the risk code.
 */
package ctrip.android.pay.view.risk;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.risk.RiskCtrlProcProxy;
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo;
import ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.foundation.util.StringUtil;

/**
 * Adds only static builders and defines no instance state of its own.
 */
public class PaymentRiskProxy extends RiskCtrlProcProxy {

    /**
     * 根据PaymentCacheBean 填充RiskSubmitRequestInfo实体类
     */
    public static RiskSubmitRequestInfo buildRiskSubInfoFromRoutinePay(PaymentCacheBean paymentCacheBean) {
        // When the dispatcher returns an interface for this method id, its accessFunc result
        // replaces the whole body. Otherwise the method runs as written below.
        if (ASMUtils.getInterface("c387dcd1c9f0415cbbe5f8472db3c30b", 1) != null) return (RiskSubmitRequestInfo) ASMUtils.getInterface("c387dcd1c9f0415cbbe5f8472db3c30b", 1).accessFunc(1, new Object[]{paymentCacheBean}, null);
        RiskSubmitRequestInfo riskRequestInfo = new RiskSubmitRequestInfo();
        riskRequestInfo.showPhoneNumber = paymentCacheBean.riskShowPhoneNumber;
        riskRequestInfo.amount.priceValue = paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue;
        riskRequestInfo.orderID = paymentCacheBean.orderInfoModel.orderID;
        // Default exchange-rate transaction type. The card block below sets it again, to 1 or 2,
        // only when a selected card is in use.
        riskRequestInfo.exRateTransType = 2;
        riskRequestInfo.requestID = paymentCacheBean.requestID;
        riskRequestInfo.buzTypeEnum = paymentCacheBean.busType;
        riskRequestInfo.payType = paymentCacheBean.useEType;
        riskRequestInfo.payToken = paymentCacheBean.orderInfoModel.payOrderCommModel.getPayToken();
        // The gift card counts as full when the amount left after travel money is zero or less.
        // For example, 500 - 500 = 0 gives true, while 500 - 200 = 300 gives false.
        if (paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue - paymentCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() <= 0) {
            riskRequestInfo.isGiftCardFull = true;
        } else {
            riskRequestInfo.isGiftCardFull = false;
        }
        riskRequestInfo.riskCode = paymentCacheBean.riskCode;
        // Risk code "83" sends the phone shown to the user. Otherwise the selected card's phone is
        // sent, but only when a selected card pays part of the amount. If neither holds,
        // phoneNumber keeps its default.
        if ("83".equals(paymentCacheBean.riskCode)) {
            riskRequestInfo.phoneNumber = paymentCacheBean.riskShowPhoneNumber;
        } else if (paymentCacheBean.orderSubmitPaymentModel.isUseCreditCard && !riskRequestInfo.isGiftCardFull
                && paymentCacheBean.cardViewPageModel != null && paymentCacheBean.cardViewPageModel.selectCreditCard != null) {
            riskRequestInfo.phoneNumber = paymentCacheBean.cardViewPageModel.selectCreditCard.phoneNO;
        }

        // A null account info leaves the request's own default in place instead of overwriting it
        // with null.
        if (paymentCacheBean.myAccountInfo != null) {
            riskRequestInfo.myAccountInfo = paymentCacheBean.myAccountInfo;
        }

        // These are the same conditions that pick the card's phone above, minus the risk-code
        // check. Card fields are therefore filled only when a selected credit card pays part of
        // the order.
        if (paymentCacheBean.cardViewPageModel != null && paymentCacheBean.cardViewPageModel.selectCreditCard != null &&
                paymentCacheBean.orderSubmitPaymentModel.isUseCreditCard && !riskRequestInfo.isGiftCardFull) {
            // Only bit 0x10 of the status map matters here. For example, 0x13 & 0x10 = 0x10 gives
            // 1, and 0x0F & 0x10 = 0 gives 2.
            if ((paymentCacheBean.cardViewPageModel.selectCreditCard.cardStatusBitMap & 0x10) == 0x10)
                riskRequestInfo.exRateTransType = 1;
            else
                riskRequestInfo.exRateTransType = 2;

            riskRequestInfo.cardTypeCategory = paymentCacheBean.cardViewPageModel.selectCreditCard.cardTypeCategory;
            riskRequestInfo.msgCardInformationModel.brandId = paymentCacheBean.cardViewPageModel.selectCreditCard.payWayViewModel.brandID;
            riskRequestInfo.msgCardInformationModel.brandType = paymentCacheBean.cardViewPageModel.selectCreditCard.payWayViewModel.brandType;
            riskRequestInfo.msgCardInformationModel.channelId = paymentCacheBean.cardViewPageModel.selectCreditCard.payWayViewModel.channelID;
            riskRequestInfo.msgCardInformationModel.bindId = paymentCacheBean.cardViewPageModel.selectCreditCard.bindID;
            // An empty or null cardInfoId leaves sCardInfoId at its default.
            if (!TextUtils.isEmpty(paymentCacheBean.cardViewPageModel.selectCreditCard.cardInfoId))
                riskRequestInfo.msgCardInformationModel.sCardInfoId = String.valueOf(paymentCacheBean.cardViewPageModel.selectCreditCard.cardInfoId);
            // The operation picks which of the selected card's input-control sets decides the
            // fields below. With no operation, no card number, expiry, CVV, holder or ID fields
            // are sent.
            if (paymentCacheBean.cardViewPageModel.operateEnum != null) {
                PayCardInputCtrlViewModel inputCtrlModel = new PayCardInputCtrlViewModel();
                // An enum value with no case keeps the freshly created PayCardInputCtrlViewModel,
                // so its default flags decide.
                switch (paymentCacheBean.cardViewPageModel.operateEnum) {
                    case ADD:
                        inputCtrlModel = paymentCacheBean.cardViewPageModel.selectCreditCard.inputCtrl_Add;
                        break;
                    case CHECK:
                        inputCtrlModel = paymentCacheBean.cardViewPageModel.selectCreditCard.inputCtrl_Check;
                        break;
                    case UPDATE:
                        inputCtrlModel = paymentCacheBean.cardViewPageModel.selectCreditCard.inputCtrl_Update;
                        break;
                    case UPDATEPHONE:
                        inputCtrlModel = paymentCacheBean.cardViewPageModel.selectCreditCard.inputCtrl_UpdatePhone;
                        break;
                    case REBIND_CARD:
                        inputCtrlModel = paymentCacheBean.cardViewPageModel.selectCreditCard.inputCtrl_RebindCard;
                        break;
                    case HAS_REALNAME:
                        inputCtrlModel = paymentCacheBean.cardViewPageModel.selectCreditCard.inputCtrl_HasRealName;
                        break;
                    case COMMON_CARD:
                        inputCtrlModel = paymentCacheBean.cardViewPageModel.selectCreditCard.inputCtrl_CommonCard;
                        break;
                }
                // Each need flag adds one field on its own. For example, a control with only
                // needCVV and needName true sends just cardVerifyNo and cardHolder.
                if (inputCtrlModel.needBankCardNO) {
                    if (!StringUtil.emptyOrNull(paymentCacheBean.cardViewPageModel.selectCreditCard.getCardNum()))
                        riskRequestInfo.msgCardInformationModel.cardNo = paymentCacheBean.cardViewPageModel.selectCreditCard.getCardNum();
                    else
                        riskRequestInfo.msgCardInformationModel.cardNo = paymentCacheBean.cardViewPageModel.selectCreditCard.getCardNum();
                }
                if (inputCtrlModel.needExpireDate) {
                    riskRequestInfo.msgCardInformationModel.expiryDate = StringUtil.subString(paymentCacheBean.cardViewPageModel.selectCreditCard.getExpireDate(), 6);
                }
                if (inputCtrlModel.needCVV) {
                    riskRequestInfo.msgCardInformationModel.cardVerifyNo = paymentCacheBean.cardViewPageModel.cvvNo;
                }
                if (inputCtrlModel.needName) {
                    riskRequestInfo.msgCardInformationModel.cardHolder = paymentCacheBean.cardViewPageModel.cardHolderName;
                }
                if (inputCtrlModel.needCardType) {
                    // Concatenation with an empty string turns the ID card type into its string
                    // form.
                    riskRequestInfo.msgCardInformationModel.idType = "" + paymentCacheBean.cardViewPageModel.idCard.iDCardType;
                }
                if (inputCtrlModel.needCardNo) {
                    riskRequestInfo.msgCardInformationModel.idNumber = paymentCacheBean.cardViewPageModel.idCard.iDCardNo;
                }
            }
            // Currency, payment way and card type are set whenever the card block runs, whatever
            // the operation is.
            riskRequestInfo.msgCardInformationModel.currency = paymentCacheBean.orderInfoModel.mainCurrency;
            riskRequestInfo.msgCardInformationModel.paymentWayID = paymentCacheBean.cardViewPageModel.selectCreditCard.paymentWayID;
            riskRequestInfo.msgCardInformationModel.cardTypeID = paymentCacheBean.cardViewPageModel.selectCreditCard.cardTypeId;
        }
        // Copied in every case, whether or not a card block ran.
        riskRequestInfo.riskControlVerifyCodeRule = paymentCacheBean.ristControlVerifyCodeRule;
        return riskRequestInfo;
    }

    /**
     * 使用takespending 支付方式提交订单时的风控流程
     */
    public static RiskSubmitRequestInfo buildTakeSpendSubInfoFromRoutinePay(PaymentCacheBean paymentCacheBean) {
        // Same dispatcher guard as the ordinary builder, under its own method id.
        if (ASMUtils.getInterface("c387dcd1c9f0415cbbe5f8472db3c30b", 2) != null) return (RiskSubmitRequestInfo) ASMUtils.getInterface("c387dcd1c9f0415cbbe5f8472db3c30b", 2).accessFunc(2, new Object[]{paymentCacheBean}, null);
        RiskSubmitRequestInfo riskRequestInfo = new RiskSubmitRequestInfo();
        // A phone that already contains "*" is shown as is. A longer unmasked phone has its
        // characters at index 3 to 6 replaced, so "12345678901" gives "123****8901". An empty
        // phone or one of six characters or fewer is shown unchanged.
        if (!StringUtil.emptyOrNull(paymentCacheBean.stageInfoModel.payPhone) && paymentCacheBean.stageInfoModel.payPhone.contains("*")) {
            riskRequestInfo.showPhoneNumber = paymentCacheBean.stageInfoModel.payPhone;
        } else if (!StringUtil.emptyOrNull(paymentCacheBean.stageInfoModel.payPhone) && paymentCacheBean.stageInfoModel.payPhone.length() > 6) {
            String subStr = paymentCacheBean.stageInfoModel.payPhone.substring(3, 7);
            riskRequestInfo.showPhoneNumber = paymentCacheBean.stageInfoModel.payPhone.replace(subStr, "****");
        } else {
            riskRequestInfo.showPhoneNumber = paymentCacheBean.stageInfoModel.payPhone;
        }
        riskRequestInfo.amount.priceValue = paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue;
        riskRequestInfo.orderID = paymentCacheBean.orderInfoModel.orderID;
        riskRequestInfo.requestID = paymentCacheBean.requestID;
        riskRequestInfo.buzTypeEnum = paymentCacheBean.busType;
        riskRequestInfo.payType = paymentCacheBean.useEType;
        riskRequestInfo.payToken = paymentCacheBean.orderInfoModel.payOrderCommModel.getPayToken();
        // The stage flow uses fixed values: it never reports gift-card-full and always uses risk
        // code "84". It sends the unmasked stage phone as phoneNumber, while showPhoneNumber
        // carries the masked form.
        riskRequestInfo.isGiftCardFull = false;
        riskRequestInfo.riskCode = "84";
        riskRequestInfo.phoneNumber = paymentCacheBean.stageInfoModel.payPhone;
        if (paymentCacheBean.myAccountInfo != null) {
            riskRequestInfo.myAccountInfo = paymentCacheBean.myAccountInfo;
        }
        riskRequestInfo.riskControlVerifyCodeRule = paymentCacheBean.ristControlVerifyCodeRule;
        return riskRequestInfo;
    }
}
