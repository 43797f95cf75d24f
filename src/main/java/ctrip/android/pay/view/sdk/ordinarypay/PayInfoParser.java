/*
 * Turns the order-info string of an ordinary payment into fields of a PaymentCacheBean, the shared
 * state that the rest of the pay flow reads. payOrderInfoParser drives the work. It gets a
 * PayOrderInfo from PayOrderInfoParser.payOrderInfoParserToCommon and copies order, payment-type
 * and extension values into the bean. It then calls the private helpers for display titles,
 * restrictions, travelers, account info and H5 return URLs. orderExtendParser is a separate public
 * entry that fills help text and the order summary from an order-extend JSON string. Every method
 * first asks ASMUtils.getInterface for a replacement under its own index from 1 to 7 and, if one
 * is returned, hands all arguments to accessFunc instead of running its own body.
 */
package ctrip.android.pay.view.sdk.ordinarypay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.initpay.PayOrderInfoParser;
import ctrip.android.pay.business.initpay.model.MerchantInfo;
import ctrip.android.pay.business.initpay.model.OrderExtend;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.initpay.model.PayRestrict;
import ctrip.android.pay.business.utils.PayCheckUtil;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.util.JSONs;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.component.PayParamParser;
import ctrip.android.pay.view.sdk.ordinarypay.model.CustomCarTitle;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.model.PayCustomTitleModel;
import ctrip.business.pay.bus.model.PayRemindModel;
import ctrip.business.pay.bus.model.PaymentCarTitleModel;
import ctrip.business.pay.bus.model.PaymentHotelTitleModel;
import ctrip.foundation.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no state of its own; results go into the bean passed in or into the
 * H5OrdinaryPayUrl singleton.
 */
public class PayInfoParser {
    /**
     * Returns true when the common parse yields null or a required field check fails. Otherwise it
     * returns the result of h5UrlParser, or false if that step throws.
     * paymentCacheBean.orderInfoModel must be non-null, since it is read before any try block.
     */
    public static boolean payOrderInfoParser(PaymentCacheBean paymentCacheBean, String payOrderInfo) {
        String requestId;
        String orderIdText;
        // Hotfix patch hook: delegate to the patched implementation when one is installed
        if (ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 1).accessFunc(1, new Object[]{paymentCacheBean, payOrderInfo}, null)).booleanValue();
        }
        // A null result ends the method early with true, before this method writes any bean field.
        PayOrderInfo payOrderInfoParserToCommon = PayOrderInfoParser.payOrderInfoParserToCommon(paymentCacheBean, payOrderInfo);
        if (payOrderInfoParserToCommon == null) {
            return true;
        }
        // May be null; every log call below guards it and falls back to empty text or 0.
        PayOrderCommModel payOrderCommModel = paymentCacheBean.orderInfoModel.payOrderCommModel;
        try {
            // Title checks run in order, orderTitle then displayTitle, each with its own trace key
            // and code; the first failure returns at once and also skips the H5 URL step.
            if (PayOrderInfoParser.checkMustParam(payOrderInfoParserToCommon.order.orderTitle, paymentCacheBean.orderInfoModel.payOrderCommModel, "orderTitleNull", "6")) {
                return true;
            }
            // displayAmount goes through formatY2F before it is wrapped in a PriceType; the
            // currency is copied as given.
            paymentCacheBean.orderInfoModel.slaveOrderAmount = new PriceType(PayAmountUtilsKt.formatY2F(payOrderInfoParserToCommon.order.displayAmount));
            paymentCacheBean.orderInfoModel.slaveCurrency = payOrderInfoParserToCommon.order.displayCurrency;
            MerchantInfo merchantInfo = payOrderInfoParserToCommon.merchant;
            if (PayOrderInfoParser.checkMustParam(payOrderInfoParserToCommon.order.displayTitle, payOrderCommModel, "displayTitleNull", "7")) {
                return true;
            }
            try {
                // If title building throws, the exception is traced and printed and
                // payCustomTitleModels keeps its earlier value, so the parse carries on.
                paymentCacheBean.payCustomTitleModels = genCustomTitles(paymentCacheBean, payOrderInfoParserToCommon.order.displayTitle);
            } catch (Exception e) {
                PayCheckUtil.logTracePayOrdinary("payCustomTitleModels", payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(), payOrderCommModel == null ? "" : "" + payOrderCommModel.getOrderId(), e.getMessage());
                e.printStackTrace();
            }
            // payee is 1-based on the server side
            paymentCacheBean.subPayType = payOrderInfoParserToCommon.paymentType.payee > 0 ? payOrderInfoParserToCommon.paymentType.payee - 1 : payOrderInfoParserToCommon.paymentType.payee;
            // payType is read as bit flags: bit value 4 ORs 1 into subUseEType and bit value 2
            // sets isGurantee, so payType 6 does both. Neither flag is cleared here when its bit
            // is absent, so earlier values on the bean remain.
            if ((payOrderInfoParserToCommon.paymentType.payType & 4) == 4) {
                paymentCacheBean.subUseEType |= 1;
            }
            if ((payOrderInfoParserToCommon.paymentType.payType & 2) == 2) {
                paymentCacheBean.isGurantee = true;
            }
            paymentCacheBean.lastPayForTime = payOrderInfoParserToCommon.order.payDeadLine;
            paymentCacheBean.availableTime = payOrderInfoParserToCommon.order.orderAvailableTime;
            // All extension-derived fields are skipped when payExtend is null, leaving their
            // previous bean values in place.
            if (payOrderInfoParserToCommon.payExtend != null) {
                paymentCacheBean.activityKey = payOrderInfoParserToCommon.payExtend.activityKey;
                paymentCacheBean.maxActivityCount = payOrderInfoParserToCommon.payExtend.activityMaxCount;
                // disableDiscount true becomes restrictBit 1, false becomes 0.
                paymentCacheBean.payRestrictModel.restrictBit = payOrderInfoParserToCommon.payExtend.disableDiscount ? 1 : 0;
                paymentCacheBean.payRestrictModel.discountIDList = payOrderInfoParserToCommon.payExtend.supportedDiscountIds;
                paymentCacheBean.lastGuranteeDay = DateUtil.getCalendarByDateStr(payOrderInfoParserToCommon.payExtend.lastGuranteeDay);
                paymentCacheBean.payRemindModels = (ArrayList) JSONs.parseArray(payOrderInfoParserToCommon.payExtend.payRemind, PayRemindModel.class);
                paymentCacheBean.cashOfReceiveBranch = payOrderInfoParserToCommon.payExtend.cashReceiverRanch;
                paymentCacheBean.cashOfReceiveSite = payOrderInfoParserToCommon.payExtend.cashReceiveSite;
                // Only the exact string "1" marks integral guarantee; null or any other text gives
                // false.
                paymentCacheBean.isIntegralGuarantee = "1".equals(payOrderInfoParserToCommon.payExtend.isIntegralGurantee);
                paymentCacheBean.integralGuaranteeAmount = PayAmountUtilsKt.formatY2F(payOrderInfoParserToCommon.payExtend.integralGuranteeAmount);
                if (payOrderInfoParserToCommon.payExtend.invoiceInfo != null) {
                    paymentCacheBean.includeInTotalPrice = payOrderInfoParserToCommon.payExtend.invoiceInfo.includeInTotalPrice;
                    paymentCacheBean.invoiceDeliveryFee = new PriceType(PayAmountUtilsKt.formatY2F(payOrderInfoParserToCommon.payExtend.invoiceInfo.invoiceDeliveryFee));
                    paymentCacheBean.isNeedInvoice = payOrderInfoParserToCommon.payExtend.invoiceInfo.needInvoice;
                }
                // getTravelerList does not return null on its own path, so without a replacement
                // travelerInfoModelList is at worst an empty list.
                paymentCacheBean.travelerInfoModelList = getTravelerList(payOrderInfoParserToCommon.payExtend.travelerList);
                paymentCacheBean.qunarExtendInfo = payOrderInfoParserToCommon.payExtend.loanPayBusType;
                // stageCount is only written when the text is non-empty and parses as an int; text
                // such as "3x" is traced with the merchant id and the old count stays.
                try {
                    if (!TextUtils.isEmpty(payOrderInfoParserToCommon.payExtend.loanPayStageCount)) {
                        paymentCacheBean.stageCount = Integer.parseInt(payOrderInfoParserToCommon.payExtend.loanPayStageCount);
                    }
                } catch (NumberFormatException e) {
                    String traceKey = "stageCountParseError";
                    if (payOrderCommModel == null) {
                        requestId = "";
                    } else {
                        requestId = payOrderCommModel.getRequestId();
                    }
                    if (payOrderCommModel == null) {
                        orderIdText = "";
                    } else {
                        orderIdText = payOrderCommModel.getOrderId() + "";
                    }
                    PayCheckUtil.logTracePayOrdinary(traceKey, requestId, orderIdText, payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
                }
                paymentCacheBean.attach = payOrderInfoParserToCommon.payExtend.attach;
                paymentCacheBean.myAccountInfo = getMyAccountinfo(payOrderInfoParserToCommon.payExtend.myAccountinfo);
                paymentCacheBean.goodstag = payOrderInfoParserToCommon.payExtend.goodstag;
                paymentCacheBean.couponID = payOrderInfoParserToCommon.payExtend.couponId;
                paymentCacheBean.paySort = payOrderInfoParserToCommon.payExtend.paySort;
            }
            // Restrictions are applied even when payExtend is null; payRestrictParser ignores a
            // null payRestrict.
            payRestrictParser(paymentCacheBean, payOrderInfoParserToCommon.payRestrict);
            paymentCacheBean.pageTypeBusiness = payOrderInfoParserToCommon.paymentType.paySourceType;
            paymentCacheBean.isAutoPay = payOrderInfoParserToCommon.paymentType.autoPay;
        } catch (Throwable th) {
            PayLogUtil.logExceptionWithTrace(th, "o_pay_ordinary_payOrderInfoParseError", payOrderCommModel == null ? 0L : payOrderCommModel.getOrderId(), payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(), payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
        }
        try {
            // The result of h5UrlParser becomes this method's result: true when caller 2 lacks
            // merchant info or a required URL check fails.
            if (h5UrlParser(paymentCacheBean.caller, payOrderInfoParserToCommon.merchant, payOrderCommModel)) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            // A failure while storing URLs is logged with the order id, or 0 without a comm model,
            // and reported as false.
            long orderId = 0;
            if (payOrderCommModel != null) {
                orderId = payOrderCommModel.getOrderId();
            }
            PayLogUtil.logExceptionWithTrace(th, "o_pay_ordinary_payOrderInfoParseError", orderId, payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(), payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
            return false;
        }
    }

    /**
     * Passes the white and black pay-way lists and the card-number segments to OrdinaryPayUtil,
     * then stores the pay-way and sub-pay-way type values as ints on payRestrictModel. Does
     * nothing when either argument is null.
     */
    private static void payRestrictParser(PaymentCacheBean paymentCacheBean, PayRestrict payRestrict) {
        if (ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 2) != null) {
            ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 2).accessFunc(2, new Object[]{paymentCacheBean, payRestrict}, null);
        } else if (paymentCacheBean != null && payRestrict != null) {
            OrdinaryPayUtil.INSTANCE.whiteAndBlackParser(paymentCacheBean, payRestrict.whitePayWays, payRestrict.blackPayWays);
            OrdinaryPayUtil.INSTANCE.cardNumSegmentParser(paymentCacheBean, payRestrict.cardNumSegments);
            paymentCacheBean.payRestrictModel.payTypeList = (int) payRestrict.payWayTypes;
            paymentCacheBean.payRestrictModel.subTypeList = (int) payRestrict.subPayWayTypes;
        }
    }

    /**
     * Maps name, id card number and id card type onto a new MyAccountInformationModel; a null
     * input yields null.
     */
    private static MyAccountInformationModel getMyAccountinfo(AccountInfo accountInfo) {
        if (ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 3) != null) {
            return (MyAccountInformationModel) ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 3).accessFunc(3, new Object[]{accountInfo}, null);
        } else if (accountInfo == null) {
            return null;
        } else {
            MyAccountInformationModel myAccountInformationModel = new MyAccountInformationModel();
            myAccountInformationModel.name = accountInfo.name;
            myAccountInformationModel.idNum = accountInfo.idCardNumber;
            myAccountInformationModel.idType = accountInfo.idCardType;
            return myAccountInformationModel;
        }
    }

    /**
     * Returns a new list, empty for a null or empty input, and drops null entries. For example,
     * entries with types [1, 2, 1] keep the first and third traveler in their original order.
     */
    private static ArrayList<AccountInfo> getTravelerList(List<AccountInfo> list) {
        if (ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 4) != null) {
            return (ArrayList) ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 4).accessFunc(4, new Object[]{list}, null);
        }
        ArrayList travelers = new ArrayList();
        if (CommonUtil.isListEmpty(list)) {
            return travelers;
        }
        // keep only travelers whose id card type is 1
        for (AccountInfo accountInfo : list) {
            if (!(accountInfo == null || 1 != accountInfo.idCardType)) {
                travelers.add(accountInfo);
            }
        }
        return travelers;
    }

    /**
     * Only caller 2 is validated; for any other caller nothing is read and false is returned. For
     * caller 2 all checks run before any setter, so a failed check leaves the H5OrdinaryPayUrl
     * values untouched.
     */
    private static boolean h5UrlParser(int caller, MerchantInfo merchantInfo, PayOrderCommModel payOrderCommModel) {
        String requestId;
        String orderIdText;
        if (ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 5).accessFunc(5, new Object[]{Integer.valueOf(caller), merchantInfo, payOrderCommModel}, null)).booleanValue();
        }
        if (caller == 2) {
            if (merchantInfo == null) {
                String traceKey = "MerchantInfoNull";
                if (payOrderCommModel == null) {
                    requestId = "";
                } else {
                    requestId = payOrderCommModel.getRequestId();
                }
                if (payOrderCommModel == null) {
                    orderIdText = "";
                } else {
                    orderIdText = payOrderCommModel.getOrderId() + "";
                }
                PayCheckUtil.logTracePayOrdinary(traceKey, requestId, orderIdText, payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
                return true;
            }
            // fromUrl is required only when no pay config has been set on the init singleton; with
            // a config present, an empty fromUrl passes.
            if (CtripPayInit.INSTANCE.getCtripPayConfig() == null && PayOrderInfoParser.checkMustParam(merchantInfo.fromUrl, payOrderCommModel, "fromURlNull", "8")) {
                return true;
            }
            if (PayOrderInfoParser.checkMustParam(merchantInfo.sback, payOrderCommModel, "SbackURlNull", "9")) {
                return true;
            }
            if (PayOrderInfoParser.checkMustParam(merchantInfo.eback, payOrderCommModel, "EbackURlNull", "10")) {
                return true;
            }
            // from and rback are overwritten only when present, so a missing value keeps the
            // singleton's earlier URL; sback and eback are always replaced.
            if (!TextUtils.isEmpty(merchantInfo.fromUrl)) {
                H5OrdinaryPayUrl.INSTANCE.setFrom(merchantInfo.fromUrl);
            }
            H5OrdinaryPayUrl.INSTANCE.setSback(merchantInfo.sback);
            H5OrdinaryPayUrl.INSTANCE.setEback(merchantInfo.eback);
            if (merchantInfo.rback != null) {
                H5OrdinaryPayUrl.INSTANCE.setRback(merchantInfo.rback);
            }
        }
        return false;
    }

    /**
     * Returns null when displayTitle is not valid JSON or has no customTitle, which leaves
     * payCustomTitleModels null in the caller. Errors from the fastjson array parses are not
     * caught here and reach the caller's catch.
     */
    private static ArrayList<ViewModel> genCustomTitles(PaymentCacheBean paymentCacheBean, String displayTitle) {
        JSONObject displayTitleJson;
        if (ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 6) != null) {
            return (ArrayList) ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 6).accessFunc(6, new Object[]{paymentCacheBean, displayTitle}, null);
        }
        ArrayList titleList = new ArrayList();
        try {
            displayTitleJson = new JSONObject(displayTitle);
        } catch (JSONException e) {
            String orderIdText = paymentCacheBean.orderInfoModel.payOrderCommModel.getOrderId() + "";
            PayUbtLogUtilKt.payLogTraceMerchantId("o_pay_displayTitle_error", orderIdText, paymentCacheBean.orderInfoModel.payOrderCommModel.getRequestId(), paymentCacheBean.orderInfoModel.payOrderCommModel.getMerchantId());
            return null;
        }
        String customTitle = displayTitleJson.optString("customTitle");
        if (TextUtils.isEmpty(customTitle)) {
            return null;
        }
        // titleType: 1 hotel, 2 custom, 3 car, anything else sets the order description
        Integer parsedTitleType = JSONs.parseObject(displayTitleJson, "titleType", Integer.class);
        // A missing titleType becomes 0 and so takes the order-description branch.
        int titleType = parsedTitleType == null ? 0 : parsedTitleType.intValue();
        if (titleType == 1) {
            titleList.addAll(com.alibaba.fastjson.JSONObject.parseArray(customTitle, PaymentHotelTitleModel.class));
        } else if (titleType != 2) {
            if (titleType == 3) {
                // Only the first car entry is used, copied field by field into a single
                // PaymentCarTitleModel; an empty array adds nothing to the list.
                ArrayList carTitles = (ArrayList) com.alibaba.fastjson.JSONObject.parseArray(customTitle, CustomCarTitle.class);
                if (!CommonUtil.isListEmpty(carTitles)) {
                    CustomCarTitle customCarTitle = (CustomCarTitle) carTitles.get(0);
                    PaymentCarTitleModel paymentCarTitleModel = new PaymentCarTitleModel();
                    paymentCarTitleModel.carmodel = customCarTitle.carModel;
                    paymentCarTitleModel.takecartime = customCarTitle.takeCarTime;
                    paymentCarTitleModel.takecaraddress = customCarTitle.takeCarAddress;
                    paymentCarTitleModel.recartime = customCarTitle.recarTime;
                    paymentCarTitleModel.recaraddress = customCarTitle.recarAddress;
                    paymentCarTitleModel.useduration = customCarTitle.useDuration;
                    ArrayList carTitleModels = new ArrayList();
                    carTitleModels.add(paymentCarTitleModel);
                    titleList.addAll(carTitleModels);
                }
            } else {
                // This branch fills the bean rather than the list. When the first entry's title is
                // non-empty, it becomes orderDesc and the entry's content becomes paytoSubTitle.
                // The list returned stays empty.
                ArrayList customTitles = (ArrayList) com.alibaba.fastjson.JSONObject.parseArray(customTitle, PayCustomTitleModel.class);
                if (!CommonUtil.isListEmpty(customTitles)) {
                    PayCustomTitleModel payCustomTitleModel = (PayCustomTitleModel) customTitles.get(0);
                    if (!TextUtils.isEmpty(payCustomTitleModel.title)) {
                        paymentCacheBean.orderInfoModel.orderDesc = payCustomTitleModel.title;
                        paymentCacheBean.paytoSubTitle = payCustomTitleModel.content;
                    }
                }
            }
        } else {
            titleList.addAll(com.alibaba.fastjson.JSONObject.parseArray(customTitle, PayCustomTitleModel.class));
        }
        return titleList;
    }

    /**
     * This does nothing when the bean is null or orderExtendText is empty. instruction, onlineHelpURL and
     * backTip are overwritten whenever orderExtend parses, even with null values.
     */
    public static void orderExtendParser(PaymentCacheBean paymentCacheBean, String orderExtendText) {
        JSONObject orderSummaryJson;
        if (ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 7) != null) {
            ASMUtils.getInterface("64352b138c26df8bce37c9f6d52a45c8", 7).accessFunc(7, new Object[]{paymentCacheBean, orderExtendText}, null);
        } else if (paymentCacheBean != null && !TextUtils.isEmpty(orderExtendText)) {
            // fastjson maps the text onto OrderExtend; a malformed string throws out of this
            // method, because no catch surrounds this call.
            OrderExtend orderExtend = (OrderExtend) JSON.parseObject(orderExtendText, OrderExtend.class);
            if (orderExtend != null) {
                paymentCacheBean.instruction = orderExtend.creditCardUseExplain;
                paymentCacheBean.onlineHelpURL = orderExtend.onlineHelpURL;
                if (orderExtend.orderSummary != null) {
                    try {
                        // An unparseable summary is traced and payOrderAdditionalInfoModel keeps
                        // its previous value; a null summary skips this block entirely.
                        orderSummaryJson = new JSONObject(orderExtend.orderSummary);
                    } catch (JSONException e) {
                        String orderIdText = paymentCacheBean.orderInfoModel.payOrderCommModel.getOrderId() + "";
                        PayUbtLogUtilKt.payLogTraceMerchantId("o_pay_orderSummary_error", orderIdText, paymentCacheBean.orderInfoModel.payOrderCommModel.getRequestId(), paymentCacheBean.orderInfoModel.payOrderCommModel.getMerchantId());
                        orderSummaryJson = null;
                    }
                    if (orderSummaryJson != null) {
                        // The request id comes from payOrderCommModel, so that model must be set
                        // on the bean whenever a summary is present.
                        paymentCacheBean.payOrderAdditionalInfoModel = PayParamParser.buildOrderSummaryModel(paymentCacheBean.orderInfoModel.payOrderCommModel.getRequestId(), orderSummaryJson, false);
                    }
                }
                paymentCacheBean.backTip = orderExtend.backTip;
            }
        }
    }
}
