/*
 * Builds one SMS verification-code request for a payment flow and sends it. A caller gets an
 * instance from getInstance and calls one build method. That method stores a legacy
 * SendVerificationCodeRequest or a UnifiedSendVerificationCodeRequest in businessRequest and
 * returns this. The caller then calls sendVerificationCodeService, which hands that bean,
 * mResultModel and the callback to PayBusinessSOTPClient.requestSmsCode. Only buildRequestToRisk
 * consults isUnified; the take-spend and bank builders always build the unified request. Each
 * build call replaces the stored request, and every method except the constructor first defers to
 * an ASMUtils handler for its method index when one is returned.
 */
package ctrip.android.pay.business.risk;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.viewmodel.BankCardPageModel;
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.business.viewmodel.PayOrderModel;
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeRequest;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse;
import ctrip.android.pay.foundation.server.service.UnifiedSendVerificationCodeRequest;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.CreditCardUtil;
import ctrip.android.pay.foundation.util.RequestUtils;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.business.CtripBusinessBean;
import ctrip.foundation.util.StringUtil;

/**
 * Add a package class for unified interface. Convert to acturally request according to params.
 */
public class GetVerificationCodeRequest {
    private static final String SESSION_GET_VERIFY_CODE = "PAY_SESSION_GET_VERIFY_CODE";

    /**
     * Passed unchanged to requestSmsCode; nothing in this class reads or changes it.
     */
    private PhoneVerifyCodeResultModel mResultModel;
    /**
     * Chooses between the legacy and the unified bean, but only inside buildRequestToRisk.
     */
    private boolean isUnified;

    /**
     * Holds the request made by the most recent build call. It stays null until one runs, so
     * sendVerificationCodeService must come after a build method.
     */
    protected CtripBusinessBean businessRequest;

    public static GetVerificationCodeRequest getInstance(PhoneVerifyCodeResultModel resultModel, boolean isUnified) {
        if (ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 1) != null) {
            // The ASMUtils handler receives isUnified boxed as a Byte: 1 for true and 0 for false.
            return (GetVerificationCodeRequest) ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 1).accessFunc(1, new Object[]{resultModel, new Byte(isUnified ? (byte) 1 : (byte) 0)}, null);
        }

        return new GetVerificationCodeRequest(resultModel, isUnified);
    }

    /**
     * Protected so that subclasses can be created; other callers go through getInstance.
     */
    protected GetVerificationCodeRequest(PhoneVerifyCodeResultModel resultModel, boolean isUnified) {
        this.mResultModel = resultModel;
        this.isUnified = isUnified;
    }

    /**
     * service method for unified verificationCode request.
     */
    public void sendVerificationCodeService(PaySOTPCallback<SendVerificationCodeResponse> callback) {
        if (ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 2) != null) {
            ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 2).accessFunc(2, new Object[]{callback}, this);
            return;
        }

        // Sends whatever businessRequest holds at call time, so running a second build method
        // before this call changes what is sent.
        PayBusinessSOTPClient.requestSmsCode(businessRequest, mResultModel, callback);
    }

    /**
     * special to user TakeSpend
     */
    public GetVerificationCodeRequest buildRequestToTakeSpend(String phoneNum, long priceValue, PayOrderCommModel payOrderCommModel) {
        // Builds a unified request from the phone number and the amount. When payOrderCommModel is
        // not null it also copies the pay token, request id and order id; with a null model those
        // three keep the new request's defaults. No card information or riskCode is set.
        if (ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 3) != null) {
            return (GetVerificationCodeRequest) ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 3).accessFunc(3, new Object[]{phoneNum, new Long(priceValue), payOrderCommModel}, this);
        }

        UnifiedSendVerificationCodeRequest request = new UnifiedSendVerificationCodeRequest();

        if (payOrderCommModel != null) {
            request.payToken = payOrderCommModel.getPayToken();
            request.requestId = payOrderCommModel.getRequestId();
            request.orderId = payOrderCommModel.getOrderId();
        }
        request.phoneNum = phoneNum;
        request.amount.priceValue = priceValue;
        // This path always uses type 128. The bank builders use 32, 16, 64 or 4, and the risk path
        // takes the value from its caller.
        request.seniorType = 128;

        this.businessRequest = request;


        return this;
    }

    /**
     * get request by risk submit infos
     */
    public GetVerificationCodeRequest buildRequestToRisk(RiskSubmitRequestInfo info, int SeniorType, String PayToken) {
        // info and info.amount are read without null checks on both paths, so callers must pass
        // them filled in.
        if (ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 4) != null) {
            return (GetVerificationCodeRequest) ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 4).accessFunc(4, new Object[]{info, new Integer(SeniorType), PayToken}, this);
        }

        // true selects buildRequestUnified and false selects buildRequest. Both copy phone,
        // amount, seniorType, exRateTransType, orderID, riskCode, payToken and the guarded card
        // block. Only the legacy builder sets serviceVersion, platform, orderAmount, payType,
        // businessEType and myAccountInfo, and only the unified builder sets requestId.
        if (isUnified) {
            this.businessRequest = buildRequestUnified(info, SeniorType, PayToken);
        } else {
            this.businessRequest = buildRequest(info, SeniorType, PayToken);
        }


        return this;
    }

    private SendVerificationCodeRequest buildRequest(RiskSubmitRequestInfo info, int SeniorType, String PayToken) {

        if (ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 5) != null) {
            return (SendVerificationCodeRequest) ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 5).accessFunc(5, new Object[]{info, new Integer(SeniorType), PayToken}, this);
        }

        SendVerificationCodeRequest businessRequest = new SendVerificationCodeRequest();
        businessRequest.serviceVersion = RequestUtils.getServiceVersion();
        // Every legacy request gets the fixed platform code 2.
        businessRequest.platform = 2;
        businessRequest.seniorType = SeniorType;
        businessRequest.phoneNum = info.phoneNumber;
        businessRequest.amount.priceValue = info.amount.priceValue;
        // Both amount and orderAmount take info.amount.priceValue, so on this path they are always
        // equal.
        businessRequest.orderAmount.priceValue = info.amount.priceValue;
        // Concatenating "" turns orderID into its string form, so a value of 12345 becomes
        // "12345"; the unified builder assigns orderID directly.
        businessRequest.orderId = info.orderID + "";
        businessRequest.payType = info.payType;
        businessRequest.businessEType = info.buzTypeEnum;
        businessRequest.exRateTransType = info.exRateTransType;
        businessRequest.riskCode = info.riskCode;

        //礼品卡支付不传信用卡信息
        if (info.msgCardInformationModel != null && !info.isGiftCardFull) {
            businessRequest.cardTypeCategory = info.cardTypeCategory;

            businessRequest.sendMsgCardInfoModel.brandId = info.msgCardInformationModel.brandId;
            businessRequest.sendMsgCardInfoModel.brandType = info.msgCardInformationModel.brandType;
            businessRequest.sendMsgCardInfoModel.channelId = info.msgCardInformationModel.channelId;
            businessRequest.sendMsgCardInfoModel.bindId = info.msgCardInformationModel.bindId;
            businessRequest.sendMsgCardInfoModel.sCardInfoId = info.msgCardInformationModel.sCardInfoId;
            businessRequest.sendMsgCardInfoModel.cardNo = info.msgCardInformationModel.cardNo;
            businessRequest.sendMsgCardInfoModel.expiryDate = info.msgCardInformationModel.expiryDate;
            businessRequest.sendMsgCardInfoModel.cardVerifyNo = info.msgCardInformationModel.cardVerifyNo;
            businessRequest.sendMsgCardInfoModel.cardHolder = info.msgCardInformationModel.cardHolder;
            businessRequest.sendMsgCardInfoModel.idType = info.msgCardInformationModel.idType;
            businessRequest.sendMsgCardInfoModel.idNumber = info.msgCardInformationModel.idNumber;
            businessRequest.sendMsgCardInfoModel.currency = info.msgCardInformationModel.currency;
            businessRequest.sendMsgCardInfoModel.paymentWayID = info.msgCardInformationModel.paymentWayID;
            businessRequest.sendMsgCardInfoModel.cardTypeID = info.msgCardInformationModel.cardTypeID;
            businessRequest.sendMsgCardInfoModel.bankcode = info.msgCardInformationModel.bankcode;

        }

        if (info.myAccountInfo != null) {
            // Assigned by reference, and only when present; a null myAccountInfo leaves the
            // request's default in place.
            businessRequest.myAccoutInfoModel = info.myAccountInfo;
        }
        // The token comes from the parameter, not from info.
        businessRequest.payToken = PayToken;

        return businessRequest;
    }

    private UnifiedSendVerificationCodeRequest buildRequestUnified(RiskSubmitRequestInfo info, int seniorType, String PayToken) {
        if (ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 6) != null) {
            return (UnifiedSendVerificationCodeRequest) ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 6).accessFunc(6, new Object[]{info, new Integer(seniorType), PayToken}, this);
        }

        UnifiedSendVerificationCodeRequest businessRequest = new UnifiedSendVerificationCodeRequest();
        // The unified request carries requestId but has no serviceVersion, platform, orderAmount,
        // payType or businessEType.
        businessRequest.requestId = info.requestID;
        businessRequest.payToken = PayToken;
        businessRequest.phoneNum = info.phoneNumber;
        businessRequest.amount.priceValue = info.amount.priceValue;
        businessRequest.seniorType = seniorType;

        businessRequest.exRateTransType = info.exRateTransType;
        businessRequest.orderId = info.orderID;

        if (info.msgCardInformationModel != null && !info.isGiftCardFull) {

            businessRequest.cardTypeCategory = info.cardTypeCategory;

            businessRequest.sendMsgCardInfoModel.brandId = info.msgCardInformationModel.brandId;
            businessRequest.sendMsgCardInfoModel.brandType = info.msgCardInformationModel.brandType;
            businessRequest.sendMsgCardInfoModel.channelId = info.msgCardInformationModel.channelId;
            businessRequest.sendMsgCardInfoModel.bindId = info.msgCardInformationModel.bindId;
            businessRequest.sendMsgCardInfoModel.sCardInfoId = info.msgCardInformationModel.sCardInfoId;
            businessRequest.sendMsgCardInfoModel.cardNo = info.msgCardInformationModel.cardNo;
            businessRequest.sendMsgCardInfoModel.expiryDate = info.msgCardInformationModel.expiryDate;
            businessRequest.sendMsgCardInfoModel.cardVerifyNo = info.msgCardInformationModel.cardVerifyNo;
            businessRequest.sendMsgCardInfoModel.cardHolder = info.msgCardInformationModel.cardHolder;
            businessRequest.sendMsgCardInfoModel.idType = info.msgCardInformationModel.idType;
            businessRequest.sendMsgCardInfoModel.idNumber = info.msgCardInformationModel.idNumber;
            businessRequest.sendMsgCardInfoModel.currency = info.msgCardInformationModel.currency;
            businessRequest.sendMsgCardInfoModel.paymentWayID = info.msgCardInformationModel.paymentWayID;
            businessRequest.sendMsgCardInfoModel.cardTypeID = info.msgCardInformationModel.cardTypeID;
            businessRequest.sendMsgCardInfoModel.bankcode = info.msgCardInformationModel.bankcode;

        }

        businessRequest.riskCode = info.riskCode;
        return businessRequest;
    }

    /**
     * two type req for bankcard's
     *
     * @param paymentInfoModel business request info
     * @param bankCardPageModel need information from bank card view page
     * @param bindCardInfoModel need information from bankcard
     * @param payToken           pay token for request
     */
    public GetVerificationCodeRequest buildRequestToBank(PayOrderModel paymentInfoModel, BankCardPageModel bankCardPageModel, BindCardInformationModel bindCardInfoModel, String payToken) {
        // Builds a unified request of type 32 from the order, the bank card page and the bound
        // card. paymentInfoModel, its mainOrderAmount, bankCardPageModel, its cardInfoModel and
        // card name model, and bindCardInfoModel are all dereferenced without checks; only
        // idCardChildModel may be null.
        if (ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 8) != null) {
            return (GetVerificationCodeRequest) ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 8).accessFunc(8, new Object[]{paymentInfoModel, bankCardPageModel, bindCardInfoModel, payToken}, this);
        }

        UnifiedSendVerificationCodeRequest request = new UnifiedSendVerificationCodeRequest();
        request.requestId = paymentInfoModel.requestID;
        request.payToken = payToken;

        request.seniorType = 32;


        request.phoneNum = bankCardPageModel.phoneNO;
        request.amount.priceValue = paymentInfoModel.mainOrderAmount.priceValue;
        request.orderId = paymentInfoModel.orderID;


        // cardType 2 maps to DC. cardType 1 maps to CCD when bit 0x80 of cardBitmap is set and to
        // CCY otherwise. Any other cardType leaves cardTypeCategory at its default. For example,
        // cardType 1 with cardBitmap 0xC0 gives 0xC0 & 0x80 = 0x80, so CCD.
        if (bindCardInfoModel.cardType == 2) {
            request.cardTypeCategory = PaymentCardTypeCategoryEnum.DC;
        } else if (bindCardInfoModel.cardType == 1) {
            if ((bindCardInfoModel.cardBitmap & 0x80) != 0) {
                request.cardTypeCategory = PaymentCardTypeCategoryEnum.CCD;

            } else {
                request.cardTypeCategory = PaymentCardTypeCategoryEnum.CCY;
            }
        }


        request.sendMsgCardInfoModel.brandId = bindCardInfoModel.brandID;
        request.sendMsgCardInfoModel.brandType = bindCardInfoModel.brandType;
        request.sendMsgCardInfoModel.channelId = bindCardInfoModel.channelID;
        request.sendMsgCardInfoModel.bindId = bindCardInfoModel.bindCardID;

        // Bit 0x40 of the same bitmap selects exRateTransType 1, otherwise 2. With 0xC0 the test
        // gives 0x40, so 1; with 0x80 it gives 0, so 2.
        if ((bindCardInfoModel.cardBitmap & 0x40) != 0) {
            request.exRateTransType = 1;
        } else {
            request.exRateTransType = 2;
        }

        // sCardInfoId is sent only when CreditCardUtil.isIllegalsCardinfoId returns false;
        // otherwise the field keeps its default.
        if (!CreditCardUtil.isIllegalsCardinfoId(bindCardInfoModel.sCardInfoId)) {
            request.sendMsgCardInfoModel.sCardInfoId = bindCardInfoModel.sCardInfoId;
        }
        request.sendMsgCardInfoModel.cardNo = bankCardPageModel.cardInfoModel.getCardNameModel().getBankCardNO();
        // The expire date goes through StringUtil.subString with 6, the same call that
        // fillCardRequest makes.
        request.sendMsgCardInfoModel.expiryDate = StringUtil.subString(bankCardPageModel.getExpireDate(), 6);
        request.sendMsgCardInfoModel.cardVerifyNo = bankCardPageModel.cvv;
        request.sendMsgCardInfoModel.cardHolder = bankCardPageModel.cardHolder;
        if (bankCardPageModel.idCardChildModel != null) {
            // ID type and number are taken only when idCardChildModel is set. The int type is sent
            // as text, so 1 becomes "1".
            request.sendMsgCardInfoModel.idType = "" + bankCardPageModel.idCardChildModel.iDCardType;
            request.sendMsgCardInfoModel.idNumber = bankCardPageModel.idCardChildModel.iDCardNo;
        }
        request.sendMsgCardInfoModel.currency = paymentInfoModel.mainCurrency;
        request.sendMsgCardInfoModel.paymentWayID = bindCardInfoModel.paymentWayID;
        request.sendMsgCardInfoModel.cardTypeID = bindCardInfoModel.cardBankID;
        request.sendMsgCardInfoModel.bankcode = bindCardInfoModel.bankcode;
        // Only this builder fills bankName; no other path in this class sets it.
        request.sendMsgCardInfoModel.bankName = bankCardPageModel.cardInfoModel.getCardNameModel().getCardName();

        this.businessRequest = request;
        return this;
    }


    public GetVerificationCodeRequest buildRequestToBank(PayOrderModel paymentInfoModel, CreditCardViewPageModel creditCardViewPageModel, CreditCardViewItemModel creditCardViewItemModel, PayCardOperateEnum operateEnum, String payToken) {
        // Sets only the order-level fields here (requestId, payToken, amount, orderId and
        // currency) and leaves seniorType, phone and card fields to fillCardRequest.
        if (ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 7) != null) {
            return (GetVerificationCodeRequest) ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 7).accessFunc(7, new Object[]{paymentInfoModel, creditCardViewPageModel, creditCardViewItemModel, operateEnum, payToken}, this);
        }

        UnifiedSendVerificationCodeRequest request = new UnifiedSendVerificationCodeRequest();
        request.requestId = paymentInfoModel.requestID;
        request.payToken = payToken;

        request.amount.priceValue = paymentInfoModel.mainOrderAmount.priceValue;
        request.orderId = paymentInfoModel.orderID;

        // fillCardRequest never writes currency, so the value set before that call is kept.
        request.sendMsgCardInfoModel.currency = paymentInfoModel.mainCurrency;

        fillCardRequest(request, creditCardViewPageModel, creditCardViewItemModel, operateEnum);

        this.businessRequest = request;
        return this;
    }

    /**
     * fill card infos
     */
    protected void fillCardRequest(UnifiedSendVerificationCodeRequest request, CreditCardViewPageModel creditCardViewPageModel, CreditCardViewItemModel creditCardViewItemModel, PayCardOperateEnum operateEnum) {
        // Protected so that a subclass can change how card fields are filled. It always writes
        // riskCode, seniorType and phoneNum, and writes card fields only when
        // creditCardViewItemModel is not null. creditCardViewPageModel and its selectCreditCard
        // must not be null.
        if (ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 9) != null) {
            ASMUtils.getInterface("eb82ac6367557e48e4cf16001edb7b27", 9).accessFunc(9, new Object[]{request, creditCardViewPageModel, creditCardViewItemModel, operateEnum}, this);
            return;
        }

        // On this path riskCode is always cleared to an empty string.
        request.riskCode = "";

        // UPDATE and UPDATEPHONE give 16, REBIND_CARD gives 64, and every other value, null
        // included, gives 4; the == checks do not throw on null.
        if (operateEnum == PayCardOperateEnum.UPDATE || operateEnum == PayCardOperateEnum.UPDATEPHONE) {
            request.seniorType = 16;
        } else if (operateEnum == PayCardOperateEnum.REBIND_CARD) {
            request.seniorType = 64;
        } else {
            request.seniorType = 4;
        }

        request.phoneNum = creditCardViewPageModel.selectCreditCard.phoneNO;

        if (creditCardViewItemModel != null) {
            request.cardTypeCategory = creditCardViewItemModel.cardTypeCategory;

            request.sendMsgCardInfoModel.brandId = creditCardViewItemModel.payWayViewModel.brandID;
            request.sendMsgCardInfoModel.brandType = creditCardViewItemModel.payWayViewModel.brandType;
            request.sendMsgCardInfoModel.channelId = creditCardViewItemModel.payWayViewModel.channelID;
            request.sendMsgCardInfoModel.bindId = creditCardViewItemModel.bindID;

            // Here bit 0x10 of cardStatusBitMap selects exRateTransType 1, otherwise 2. For 0x30,
            // 0x30 & 0x10 is 16, so 1; for 0x20 it is 0, so 2. The bank-page builder tests bit
            // 0x40 of a different bitmap instead.
            if ((creditCardViewItemModel.cardStatusBitMap & 0x10) == 16)
                request.exRateTransType = 1;
            else {
                request.exRateTransType = 2;
            }

            if (!CreditCardUtil.isIllegalsCardinfoId(creditCardViewItemModel.cardInfoId)) {
                request.sendMsgCardInfoModel.sCardInfoId = creditCardViewItemModel.cardInfoId;
            }

            // With a null operateEnum none of the flag-gated fields are sent, but paymentWayID,
            // cardTypeID and bankcode below still are.
            if (operateEnum != null) {
                // An enum value without a case keeps this freshly created model, so its need flags
                // hold that model's defaults.
                PayCardInputCtrlViewModel payCardInputCtrlViewModel = new PayCardInputCtrlViewModel();
                switch (operateEnum) {
                    case ADD:
                        payCardInputCtrlViewModel = creditCardViewItemModel.inputCtrl_Add;
                        break;
                    case CHECK:
                        payCardInputCtrlViewModel = creditCardViewItemModel.inputCtrl_Check;
                        break;
                    case UPDATE:
                        payCardInputCtrlViewModel = creditCardViewItemModel.inputCtrl_Update;
                        break;
                    case UPDATEPHONE:
                        payCardInputCtrlViewModel = creditCardViewItemModel.inputCtrl_UpdatePhone;
                        break;
                    case REBIND_CARD:
                        payCardInputCtrlViewModel = creditCardViewItemModel.inputCtrl_RebindCard;
                        break;
                    case HAS_REALNAME:
                        payCardInputCtrlViewModel = creditCardViewItemModel.inputCtrl_HasRealName;
                        break;
                    case COMMON_CARD:
                        payCardInputCtrlViewModel = creditCardViewItemModel.inputCtrl_CommonCard;
                        break;
                    default:
                        break;
                }
                // Each need flag of the chosen input-control model gates one field. For example, a
                // CHECK model with only needCVV true sends the CVV and none of the card number,
                // expiry, holder or ID fields.
                if (payCardInputCtrlViewModel.needBankCardNO) {
                    request.sendMsgCardInfoModel.cardNo = creditCardViewItemModel.getCardNum();
                }
                if (payCardInputCtrlViewModel.needExpireDate) {
                    request.sendMsgCardInfoModel.expiryDate = StringUtil.subString(creditCardViewPageModel.selectCreditCard.getExpireDate(), 6);
                }
                if (payCardInputCtrlViewModel.needCVV) {
                    request.sendMsgCardInfoModel.cardVerifyNo = creditCardViewPageModel.cvvNo;
                }
                if (payCardInputCtrlViewModel.needName) {
                    request.sendMsgCardInfoModel.cardHolder = creditCardViewPageModel.cardHolderName;
                }
                // ID type and number each need both their flag and a non-null idCard, and the int
                // type is sent as text.
                if (payCardInputCtrlViewModel.needCardType) {
                    if (creditCardViewPageModel.idCard != null) {
                        request.sendMsgCardInfoModel.idType = "" + creditCardViewPageModel.idCard.iDCardType;
                    }
                }
                if (payCardInputCtrlViewModel.needCardNo) {
                    if (creditCardViewPageModel.idCard != null) {
                        request.sendMsgCardInfoModel.idNumber = creditCardViewPageModel.idCard.iDCardNo;
                    }
                }
            }

            // These three are copied whenever a card item exists, whatever operateEnum is.
            request.sendMsgCardInfoModel.paymentWayID = creditCardViewItemModel.paymentWayID;
            request.sendMsgCardInfoModel.cardTypeID = creditCardViewItemModel.cardTypeId;
            request.sendMsgCardInfoModel.bankcode = creditCardViewItemModel.getOriginalBankCode();

        }
    }
}
