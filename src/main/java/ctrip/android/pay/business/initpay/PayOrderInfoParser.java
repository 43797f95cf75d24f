/*
 * Turns the payInfo JSON string into a PayOrderInfo and copies its order, merchant, payment type
 * and insurance data into the given PayBaseCacheBean. payOrderInfoParserToCommon does the parsing
 * and copying, and calls insuranceParser for the product list in payExtend. checkMustParam is a
 * separate helper that logs and shows a toast when a required string is empty. Parse problems are
 * reported through PayCheckUtil or PayLogUtil traces tagged with the request ID, order ID and
 * merchant ID of the bean's PayOrderCommModel.
 */
package ctrip.android.pay.business.initpay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.initpay.model.ProductInfo;
import ctrip.android.pay.business.utils.PayCheckUtil;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.model.InsuranceInfoModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PayOrderInfoParser {

    /**
     * Returns null when the bean or payInfo is missing, when the JSON has no order, or when
     * parsing itself throws. Otherwise it returns the parsed object even if a later step failed,
     * so the bean may be only partly updated.
     */
    public static PayOrderInfo payOrderInfoParserToCommon(PayBaseCacheBean payBaseCacheBean, String payInfo) {
        if (ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 1) != null)
            return (PayOrderInfo) ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 1).accessFunc(1, new Object[]{payBaseCacheBean, payInfo}, null);
        if (payBaseCacheBean == null || TextUtils.isEmpty(payInfo)) {
            PayCheckUtil.logTracePayOrdinary("payInfoNull", "", "", "");
            return null;
        }
        // This is read before the try block, so orderInfoModel must be non-null. The
        // PayOrderCommModel itself may be null, and every trace below guards against that.
        PayOrderCommModel payOrderCommModel = payBaseCacheBean.orderInfoModel.payOrderCommModel;
        PayOrderInfo payOrderInfo = null;
        try {
            payOrderInfo = JSON.parseObject(payInfo, PayOrderInfo.class);
            if (payOrderInfo == null || payOrderInfo.order == null) {
                PayCheckUtil.logTracePayOrdinary("payOrderInfoNull",
                        payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(),
                        (payOrderCommModel == null ? "" : (payOrderCommModel.getOrderId() + "")),
                        payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
                return null;
            }

            //订单号必须数字
            try {
                // If the order ID is not numeric, the exception is only logged and orderID keeps
                // its previous value. The remaining fields are still copied.
                payBaseCacheBean.orderInfoModel.orderID = Long.parseLong(payOrderInfo.order.orderId);
            } catch (NumberFormatException e) {
                //非必须控制测试
                PayCheckUtil.logTracePayOrdinary("orderIDParseError",
                        payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(),
                        (payOrderCommModel == null ? "" : (payOrderCommModel.getOrderId() + "")),
                        payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
                e.printStackTrace();
            }

            payBaseCacheBean.orderInfoModel.orderDesc = payOrderInfo.order.orderTitle;

            // The order amount goes through formatY2F before it is wrapped in a PriceType.
            payBaseCacheBean.orderInfoModel.mainOrderAmount = new PriceType(PayAmountUtilsKt.formatY2F(payOrderInfo.order.orderAmount));
            payBaseCacheBean.orderInfoModel.mainCurrency = payOrderInfo.order.orderCurrency;

            payBaseCacheBean.orderInfoModel.subOrderType = payOrderInfo.order.subOrderType;
            payBaseCacheBean.orderInfoModel.externalNOForGroup = payOrderInfo.order.externalNo;
            // Only the exact string "1" turns on auto-apply. Null, empty or any other value gives
            // false.
            payBaseCacheBean.orderInfoModel.isAutoApplyBill = "1".equals(payOrderInfo.order.autoApplyBill);
            String busType = "";
            if (payOrderInfo.merchant != null) {
                busType = payOrderInfo.merchant.busType;
                try {
                    // recallUrl is copied only when busType parses as an integer, because the
                    // assignment comes after the parse in the same try block.
                    payBaseCacheBean.busType = Integer.parseInt(busType);
                    payBaseCacheBean.orderInfoModel.recallTypeForPay = payOrderInfo.merchant.recallUrl;
                } catch (NumberFormatException e) {
                    //非必须控制测试
                    PayCheckUtil.logTracePayOrdinary("BuzTypeParseError",
                            payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(),
                            (payOrderCommModel == null ? "" : (payOrderCommModel.getOrderId() + "")),
                            payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
                    e.printStackTrace();
                }

            }

            // A missing paymentType throws here. The Throwable catch below logs it, and the
            // currency trace, insurance data, merchant ID and notify URL are then left unset.
            int eType = payOrderInfo.paymentType.payType;
            payBaseCacheBean.useEType = eType;

            // An empty currency is only traced, using the orderID and busType set above, and
            // parsing continues.
            if (StringUtil.emptyOrNull(payOrderInfo.order.orderCurrency)) {
                LogTraceViewModel logTraceViewModel =
                        new LogTraceViewModel(payBaseCacheBean.orderInfoModel.orderID,
                                payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(),
                                payBaseCacheBean.busType);
                String traceName = "o_pay_ordinary_currencyNull";
                PayLogTraceUtil.INSTANCE.logTrace(logTraceViewModel, traceName);
            }

            if (payOrderInfo.payExtend != null) {
                insuranceParser(payBaseCacheBean, payOrderInfo.payExtend.productList);
            }
            if (payOrderInfo.merchant != null) {
                // This writes through the bean's own PayOrderCommModel, the same object held in
                // payOrderCommModel. If that model is null, the call throws and the catch below
                // handles it.
                payBaseCacheBean.orderInfoModel.payOrderCommModel.setMerchantId(payOrderInfo.merchant.merchantId);
                payBaseCacheBean.paymentNotifyUrl = payOrderInfo.merchant.notifyUrl;
            }
        } catch (Throwable t) {
            PayLogUtil.logExceptionWithTrace(t, "o_pay_ordinary_payOrderInfoParseError",
                    payOrderCommModel == null ? 0L : payOrderCommModel.getOrderId(),
                    payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(),
                    payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
        }
        return payOrderInfo;
    }

    /**
     * Builds one InsuranceInfoModel per product, copying provider and currency and converting
     * amount with formatY2F. It then replaces the bean's insuranceInfos with the new list. A null
     * bean or an empty list returns early and leaves the previous list untouched.
     */
    private static void insuranceParser(PayBaseCacheBean payBaseCacheBean, List<ProductInfo> productInfos) {
        if (ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 2) != null) {
            ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 2).accessFunc(2, new Object[]{payBaseCacheBean, productInfos}, null);
            return;
        }
        if (payBaseCacheBean == null || CommonUtil.isListEmpty(productInfos)) return;
        ArrayList<InsuranceInfoModel> insuranceInfoModels = new ArrayList<>();
        for (ProductInfo productInfo : productInfos) {
            InsuranceInfoModel insuranceInfoModel = new InsuranceInfoModel();
            insuranceInfoModel.amount = PayAmountUtilsKt.formatY2F(productInfo.amount);
            insuranceInfoModel.currency = productInfo.currency;
            insuranceInfoModel.provider = productInfo.provider;
            insuranceInfoModels.add(insuranceInfoModel);
        }
        payBaseCacheBean.insuranceInfos = insuranceInfoModels;
    }

    /**
     * Returns true when checkValue is null or empty, meaning the check failed. In that case it
     * logs message as the trace key and shows tip as a toast. A non-empty value returns false with
     * no side effects.
     */
    public static boolean checkMustParam(String checkValue, PayOrderCommModel payOrderCommModel, String message, String tip) {
        if (ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 3) != null)
            return (boolean) ASMUtils.getInterface("b1fedc01e7b460a2d63b4d17c307fd70", 3).accessFunc(3, new Object[]{checkValue, payOrderCommModel, message, tip}, null);
        if (TextUtils.isEmpty(checkValue)) {
            PayCheckUtil.logTracePayOrdinary(message,
                    payOrderCommModel == null ? "" : payOrderCommModel.getRequestId(),
                    (payOrderCommModel == null ? "" : (payOrderCommModel.getOrderId() + "")),
                    payOrderCommModel == null ? "" : payOrderCommModel.getMerchantId());
            PayCheckUtil.paramErrorToast(tip);
            return true;
        }
        return false;
    }
}
