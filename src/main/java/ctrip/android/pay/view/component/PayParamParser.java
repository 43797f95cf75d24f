/*
 * Validates and unpacks the JSON payment parameters given to the payment component. The inputs are
 * a token object with order id, request id, title and amounts, an extend object with payment-way
 * limits, traveler, insurance, title and coupon data, and an optional order summary.
 * verifyPayParam screens the token and returns null or an error code string. buildPayBundle copies
 * the fields into an Android Bundle under fixed keys, using the private helpers to turn insurance,
 * traveler, custom-title and summary JSON into model objects. Every method first asks
 * ASMUtils.getInterface for a dispatcher under the same class key and its own index from 1 to 10;
 * when one is returned, the call goes to it with its arguments and the local body is skipped. The
 * class keeps no state, so its methods can be called in any order.
 */
package ctrip.android.pay.view.component;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.JSONs;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.PayOrderAdditionalInfoViewUtil;
import ctrip.android.pay.view.utils.PaymentUtil;
import ctrip.business.ViewModel;
import ctrip.business.handle.utils.SerializerUtils;
import ctrip.business.pay.bus.model.InsuranceInfoModel;
import ctrip.business.pay.bus.model.PayCustomTitleModel;
import ctrip.business.pay.bus.model.PayOrderAdditionalDetailInfoModel;
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;
import ctrip.business.pay.bus.model.PayRemindModel;
import ctrip.business.pay.bus.model.PaymentCarTitleModel;
import ctrip.business.pay.bus.model.PaymentHotelTitleModel;
import ctrip.business.pay.bus.model.TempTravelerInfoModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayParamParser {
    /**
     * Error codes that verifyPayParam returns as decimal strings; for example, an empty request id
     * gives "3" and a bad amount gives "9".
     */
    public static final int ERR_OID = 1;
    public static final int ERR_BUSTYPE = 2;
    public static final int ERR_REQUESTID = 3;
    public static final int ERR_TITLE = 8;
    public static final int ERR_AMOUNT = 9;
    public static final int ERR_EMPTY_TOKEN = 10;
    public static final int ERR_INCORRECT_TOKEN = 11;
    public static final int ERR_INCORRECT_EXTEND = 12;

    public static String verifyPayParam(JSONObject extend, JSONObject token, String tokenStr) {
        // When a dispatcher is registered for index 1, it gets the three arguments and its result
        // is returned as the verdict; each method below opens the same way with its own index.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 1);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(1, new Object[]{extend, token, tokenStr}, null);
        }
        // tokenStr is passed on as orderInfoAmount, and requestId and traceFrom are empty, so the
        // trace logs carry empty strings. A non-empty tokenStr with a null extend therefore fails
        // with ERR_INCORRECT_EXTEND.
        return verifyPayParam(extend, token, tokenStr, "", "");
    }

    /**
     * Returns null when the token passes every check, otherwise the first failing code as a
     * string. Checks run in a fixed order, so a token with both oid 0 and an empty title reports
     * "1", not "8". Each failure also writes an ordinary trace through
     * PaymentUtil.logTraceOrdinary with a short reason tag, an id and traceFrom.
     */
    public static String verifyPayParam(JSONObject extend, JSONObject token, String orderInfoAmount, String requestId, String traceFrom) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 2);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(2, new Object[]{extend, token, orderInfoAmount, requestId, traceFrom}, null);
        }
        // A null token is rejected before anything else, since every later step reads from it. The
        // trace uses the caller's requestId because no order id is known yet.
        if (token == null) {
            String errCode = String.valueOf(ERR_INCORRECT_TOKEN);
            PaymentUtil.logTraceOrdinary("tokenNull", requestId, traceFrom);
            return errCode;
        }
        // optLong returns 0 when "oid" is missing or not numeric, and the orderId <= 0 check below
        // turns that into ERR_OID.
        long orderId = token.optLong("oid");
        // extend may be null only when orderInfoAmount is empty; when an amount is present, a
        // missing extend fails with "12".
        if (extend == null && !TextUtils.isEmpty(orderInfoAmount)) {
            String errCode = String.valueOf(ERR_INCORRECT_EXTEND);
            PaymentUtil.logTraceOrdinary("extendNull", orderId + "", traceFrom);

            return errCode;
        }
        // Outside the production environment, the parsed token and extend are written to the
        // payment file log. A null extend is first replaced by an empty object so toString can be
        // called; the replacement lasts only inside this method.
        if (!Env.isProductEnv()) {
            if (extend == null)
                try {
                    extend = new JSONObject("{}");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            String tipString = "解析的token结果是：\n" + token.toString() + "解析的extend结果是：\n" + extend.toString();
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | parseTheParam |\n" + tipString);
        }

        // These three fields are read before the oid check, so the orderIdNull trace carries the
        // token's own request id, not the requestId parameter.
        String strRequestId = PayResourcesUtilKt.getStringFromJson(token, "requestid");
        String strTitle = PayResourcesUtilKt.getStringFromJson(token, "title");
        final String strAmount = PayResourcesUtilKt.getStringFromJson(token, "amount");

        if (orderId <= 0) {
            //orderId非法
            String errCode = String.valueOf(ERR_OID);
            PaymentUtil.logTraceOrdinary("orderIdNull", strRequestId, traceFrom);
            return errCode;
        }
        //不可以RequestID为空
        if (StringUtil.emptyOrNull(strRequestId)) {
            //requestId非法
            String errCode = String.valueOf(ERR_REQUESTID);
            // From here on, traces carry the order id as text; for example, oid 123 is logged as
            // "123".
            PaymentUtil.logTraceOrdinary("requestIdNull", orderId + "", traceFrom);
            return errCode;
        }
        //标题为空
        if (StringUtil.emptyOrNull(strTitle)) {
            String errCode = String.valueOf(ERR_TITLE);
            PaymentUtil.logTraceOrdinary("titleNull", orderId + "", traceFrom);
            return errCode;
        }
        //金额小于等于零非法
        long mainAmount = 0;
        // toDecimalLong turns the amount text into a long. A result of zero or less and a
        // NumberFormatException both map to ERR_AMOUNT, but they leave different trace tags,
        // mainAmountNull and mainAmountError, so the two cases can be told apart.
        try {
            mainAmount = SerializerUtils.toDecimalLong(strAmount);
            if (mainAmount <= 0) {
                PaymentUtil.logTraceOrdinary("mainAmountNull", orderId + "", traceFrom);
                return String.valueOf(ERR_AMOUNT);
            }
        } catch (NumberFormatException e) {
            String errCode = String.valueOf(ERR_AMOUNT);
            PaymentUtil.logTraceOrdinary("mainAmountError", orderId + "", traceFrom);
            return errCode;
        }
        // Null means success: oid is positive, requestid and title are non-empty, and the amount
        // is above zero.
        return null;
    }


    //region buildPayBundle
    public static Bundle buildPayBundle(JSONObject extend, JSONObject token, JSONObject orderSummary) {
        // Returns null for a null token; otherwise a Bundle holding every value read below. None
        // of verifyPayParam's checks run here, so an oid of 0 or an empty title is stored as is.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 3);
        if (dispatcher != null) {
            return (Bundle) dispatcher.accessFunc(3, new Object[]{extend, token, orderSummary}, null);
        }
        if (token != null) {
            // A null extend becomes an empty object so every optInt, optLong, optBoolean and
            // optString read below falls back to its default (0, false or "") instead of throwing.
            if (extend == null) {
                try {
                    extend = new JSONObject("{}");
                } catch (JSONException e) {
                    e.printStackTrace();
                    extend = new JSONObject();
                }
            }
            long orderId = token.optLong("oid");
            int busType = token.optInt("bustype");
            String requestId = PayResourcesUtilKt.getStringFromJson(token, "requestid");
            String title = PayResourcesUtilKt.getStringFromJson(token, "title");
            String subTitle = PayResourcesUtilKt.getStringFromJson(token, "subtitle");
            String amount = PayResourcesUtilKt.getStringFromJson(token, "amount");
            // isNull is true both for a missing key and for a JSON null, so either case stores an
            // empty currency.
            String currency = token.isNull("currency") ? "" : token.optString("currency", "");
            String displayAmount = PayResourcesUtilKt.getStringFromJson(token, "displayAmount");
            String displayCurrency = PayResourcesUtilKt.getStringFromJson(token, "displayCurrency");
            String extNo = PayResourcesUtilKt.getStringFromJson(token, "extno");
            boolean isNeedInvoice = token.optBoolean("needInvoice");
            String invoiceDeliveryFee = PayResourcesUtilKt.getStringFromJson(token, "invoiceDeliveryFee");
            boolean invoiceIncludeInTotalNumber = token.optBoolean("includeInTotalPrice");
            String recall = PayResourcesUtilKt.getStringFromJson(token, "recall");
            // Keys in extend are case sensitive and mixed. For example, "PayWayBlackList" and
            // "IsNeedPreAuth" start upper case while "payWayWhiteList" does not; changing the case
            // of any key silently turns the read into its default.
            int useType = extend.optInt("useEType");
            int subPayType = extend.optInt("subPayType");
            int restrictPayType = extend.optInt("payTypeList");
            int restrictSubPayType = extend.optInt("subPayTypeList");
            String creditCardUseExplain = PayResourcesUtilKt.getStringFromJson(extend, "creditCardUseExplain");
            String lastGuranteeDay = PayResourcesUtilKt.getStringFromJson(extend, "lastGuranteeDay");
            String payWayWhiteList = PayResourcesUtilKt.getStringFromJson(extend, "payWayWhiteList");
            String payWayBlackList = PayResourcesUtilKt.getStringFromJson(extend, "PayWayBlackList");
            boolean isNeedPreAuth = extend.optBoolean("IsNeedPreAuth");
            boolean isNeedCardRisk = extend.optBoolean("IsNeedCardRisk");
            String cardNumSegmentList = PayResourcesUtilKt.getStringFromJson(extend, "CardNumSegmentList");
            int cachReceieveBranch = extend.optInt("CashReceiveBranch");
            int cashReceieveSite = extend.optInt("CashReceiveSite");
            int isIntegralGurantee = extend.optInt("isIntegralGurantee", 0);
            long lIntegralGuranteeAmount = extend.optLong("integralGuranteeAmount", 0);
            String paySort = PayResourcesUtilKt.getStringFromJson(extend, "ps");
            // Empty or null text is set to "" so the bundle never stores null for paySort or
            // paydeadline, whatever getStringFromJson returns for an absent key.
            if (TextUtils.isEmpty(paySort)) {
                paySort = "";
            }
            String paydeadline = PayResourcesUtilKt.getStringFromJson(extend, "paydeadline");
            if (TextUtils.isEmpty(paydeadline)) {
                paydeadline = "";
            }

            String activityKey = PayResourcesUtilKt.getStringFromJson(extend, "ActivityKey");
            int maxAcitivityCount = extend.optInt("MaxActivityCount");
            int isAutoApplyBill = extend.optInt("isAutoApplyBill");
            extend.optInt("HasOrderSummary");
            // Amounts start at 0 and stay 0 when their text is empty or fails toDecimalLong. A
            // failure is written to the payment file log and the build goes on, whereas
            // verifyPayParam rejects a bad main amount.
            long longAmount = 0;
            long longDisplayAmount = 0;
            long longInvoiceDeliveryFee = 0;     //发票配送费

            if (!StringUtil.emptyOrNull(amount)) {
                try {
                    longAmount = SerializerUtils.toDecimalLong(amount);
                } catch (NumberFormatException e) {
                    PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
                }
            }
            if (!StringUtil.emptyOrNull(displayAmount)) {
                try {
                    longDisplayAmount = SerializerUtils.toDecimalLong(displayAmount);
                } catch (NumberFormatException e) {
                    PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
                }
            }
            if (!StringUtil.emptyOrNull(invoiceDeliveryFee)) {
                try {
                    longInvoiceDeliveryFee = SerializerUtils.toDecimalLong(invoiceDeliveryFee);
                } catch (NumberFormatException e) {
                    PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
                }
            }


            //region init data to bundle
            int autoFlag = extend.optInt("autoPay");
            String paymentNotifyUrl = PayResourcesUtilKt.getStringFromJson(token, "paymentnotifyurl");
            int paySourceType = 1; //支付来源类型，默认为1
            // paySourceType keeps 1 only when the key is absent. A present but non-numeric value
            // makes optInt return 0, so "abc" gives 0, not 1.
            if (extend.has("pay_source_type")) {
                paySourceType = extend.optInt("pay_source_type");
            }

            //qunar分期参数
            int qunarStageCount = extend.optInt("qstagecount", -1);
            String bustype = extend.optString("qbustype");

            Bundle payBundle = new Bundle();
            payBundle.putLong("order_id", orderId);
            payBundle.putInt("order_businesstype", busType);
            payBundle.putString("order_requestid", requestId);
            payBundle.putString("order_title", title);
            payBundle.putString("order_subtitle", subTitle);
            payBundle.putLong("order_main_amount", longAmount);
            payBundle.putString("order_main_currency", currency);
            payBundle.putString("order_slave_currency", displayCurrency);
            payBundle.putLong("order_slave_amount", longDisplayAmount);
            payBundle.putString("order_external_no", extNo);
            payBundle.putString("recall_type", recall);

            // Booleans are stored as ints, 1 for true and 0 for false; is_preauth and is_cardrisk
            // below follow the same rule.
            payBundle.putInt("invoice_isneed", isNeedInvoice ? 1 : 0);
            payBundle.putLong("invoice_deliveryfee", longInvoiceDeliveryFee);
            payBundle.putInt("invoice_include_in_totalprice", invoiceIncludeInTotalNumber ? 1 : 0);

            payBundle.putInt("usetype", useType);
            payBundle.putInt("subpaytype", subPayType);
            payBundle.putInt("restrict_paytype", restrictPayType);
            payBundle.putInt("restrict_subpaytype", restrictSubPayType);
            payBundle.putString("restric_cardnumsegmentlist", cardNumSegmentList);
            payBundle.putString("restric_payway_whiteList", payWayWhiteList);
            payBundle.putString("restric_payway_blacklist", payWayBlackList);
            payBundle.putString("instruction_creditcard", creditCardUseExplain);
            payBundle.putString("lastguranteeday", lastGuranteeDay);
            payBundle.putInt("is_preauth", isNeedPreAuth ? 1 : 0);
            payBundle.putInt("is_cardrisk", isNeedCardRisk ? 1 : 0);
            payBundle.putInt("is_autoapplybill", isAutoApplyBill);
            payBundle.putInt("is_integralgurantee", isIntegralGurantee);
            payBundle.putLong("integral_guranteeamount", lIntegralGuranteeAmount);
            payBundle.putInt("cash_receiver_ranch", cachReceieveBranch);
            payBundle.putInt("cash_receive_site", cashReceieveSite);
            payBundle.putString("activity_key", activityKey);
            payBundle.putInt("activity_maxcount", maxAcitivityCount);
            // is_aboard_booking is fixed at 0 whatever the input.
            payBundle.putInt("is_aboard_booking", 0);
            payBundle.putInt("pay_source_type", paySourceType);
            payBundle.putInt("autoPay", autoFlag);
            payBundle.putString("paymentNotifyUrl", paymentNotifyUrl);
            payBundle.putString("paySort", paySort);
            payBundle.putString("paydeadline", paydeadline);
            //region order additional info
            PayOrderAdditionalInfoModel orderAdditionalInfoModel = null;
            String orderSummaryTitle = "";
            String orderSummarySubTitle = "";
            // The summary is read only when supplied, and all three lookups match it against the
            // token's requestid. A summary for another request therefore adds neither the model
            // nor the titles.
            if (orderSummary != null) {
                orderAdditionalInfoModel = buildOrderSummaryModel(requestId, orderSummary, true);
                orderSummaryTitle = getOrderSummaryTitle(requestId, orderSummary);
                orderSummarySubTitle = getOrderSummarySubTitle(requestId, orderSummary);
            }
            if (orderAdditionalInfoModel != null) {
                // order_summary is left unset, not stored as null, when no model was built.
                payBundle.putSerializable("order_summary", orderAdditionalInfoModel);
            }
            // The token's title and subtitle come first; a summary title fills in only when the
            // token value is empty. For example, a token title "" with a matching summary main
            // title "Order A" stores "Order A".
            if (TextUtils.isEmpty(payBundle.getString("order_title", "")) && !TextUtils.isEmpty(orderSummaryTitle)) {
                payBundle.putString("order_title", orderSummaryTitle);
            }
            if (TextUtils.isEmpty(payBundle.getString("order_subtitle", "")) && !TextUtils.isEmpty(orderSummarySubTitle)) {
                payBundle.putString("order_subtitle", orderSummarySubTitle);
            }
            //endregion order additional info
            payBundle.putBoolean("IS_NOT_FINISH_PAY_PAGE", true);
            if (!Env.isProductEnv()) {
                PayFileLogUtilKt.payFileWritePaymentLog("extend---" + extend.toString());
                PayFileLogUtilKt.payFileWritePaymentLog("token---" + token.toString());
            }
            payBundle.putInt("qunar_stage_count", qunarStageCount);
            payBundle.putString("qunar_bus_type", bustype);
            //endregion init data to bundle

            //region extend
            {
                //region 出行人信息
                ArrayList<TempTravelerInfoModel> travelInfos = JSONs.parseArray(extend, "travelerlist", TempTravelerInfoModel.class);
                // Each traveler entry is cut down to name and id card fields by
                // transTempTravelToTravelModel, and null entries are dropped.
                payBundle.putSerializable("traveler_info", packingTravelerJsonArray(travelInfos));
                //endregion 出行人信息

                //region CustomTitle
                ArrayList<ViewModel> customTitles = genCustomTitles(extend);
                // custom_title is stored only for a non-empty list. genCustomTitles returns null
                // for a missing titletype and an empty list for an unknown one, and both leave the
                // key unset.
                if (!CommonUtil.isListEmpty(customTitles)) {
                    payBundle.putSerializable("custom_title", customTitles);
                }
                //endregion CustomTitle

                //region 支付提示语
                payBundle.putSerializable("pay_remind", JSONs.parseArray(extend, "payremind", PayRemindModel.class));
                //endregion 支付提示语

                //region backTip
                String backTip = extend.optString("backtip");
                // optString gives "" when "backtip" is missing, so backTip is never absent from
                // the bundle.
                payBundle.putString("backTip", backTip);
                //endregion backTip

                //region 保险信息
                ArrayList<InsuranceInfoModel> insuranceInfos = getInsuranceInfoModels(extend);
                // Insurance infos are stored only when at least one entry parsed. A missing key, a
                // non-array value, or an array with no usable objects leaves the key unset.
                if (!CommonUtil.isListEmpty(insuranceInfos)) {
                    payBundle.putSerializable("insurance_infos", insuranceInfos);
                }
                //endregion 保险信息

                //region CREDITCARD
                // 支付方式限制位
                payBundle.putInt("restrict_bit", extend.optInt("restrictbit", 0));

                //优惠券 标识
                payBundle.putString("discount_id_list", extend.optString("discountidlist"));

                // accountinfo goes through the same conversion as traveler entries; if parseObject
                // yields null, the conversion returns null and that null is stored under the key.
                payBundle.putSerializable("accountinfo", transTempTravelToTravelModel(JSONs.parseObject(extend, "accountinfo", TempTravelerInfoModel.class)));

                //在线帮助url
                payBundle.putString("onlineHelpURL", extend.optString("onlinehelpurl"));
                payBundle.putString("goodstag", extend.optString("goodstag"));
                //优惠券id
                payBundle.putString("couponID", extend.optString("couponid"));

                String participateDiscAmount = extend.optString("participateDiscAmount");
                long participateDiscAmountLong = 0;
                // Any exception from formatY2F is traced under
                // o_pay_participateDiscAmount_format_error with its text, and the bundle gets 0
                // instead.
                try {
                    participateDiscAmountLong = PayAmountUtilsKt.formatY2F(participateDiscAmount);
                } catch (Exception e) {
                    PayLogTraceUtil.logTrace("o_pay_participateDiscAmount_format_error", Pair.create("exception", e.toString()));
                }
                payBundle.putLong("participateDiscAmount", participateDiscAmountLong);

                //endregion CREDITCARD

                //region 其他信息
                payBundle.putString("attach", extend.optString("attach"));
                // r_back is the only value in this block read from the token rather than extend.
                payBundle.putString("r_back", token.optString("rback"));
                payBundle.putString("orderAvailableTime", extend.optString("orderavailabletime"));
                //endregion 其他信息
            }
            //endregion extend
            return payBundle;
        }
        // Only a null token reaches this line.
        return null;
    }
    //endregion buildPayBundle

    //region InsuranceInfoModel
    private static ArrayList<InsuranceInfoModel> getInsuranceInfoModels(JSONObject extend) {
        // Returns null when extend is null, lacks "insuranceinfos", or holds a non-array there.
        // Otherwise it returns a list, possibly empty, with one model per object entry; non-object
        // entries are skipped.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 4);
        if (dispatcher != null) {
            return (ArrayList<InsuranceInfoModel>) dispatcher.accessFunc(4, new Object[]{extend}, null);
        }
        if (extend == null) return null;
        ArrayList<InsuranceInfoModel> insuranceInfos = null;
        if (extend.has("insuranceinfos")) {
            JSONArray insuranceInfosJsonArr = extend.optJSONArray("insuranceinfos");
            if (insuranceInfosJsonArr == null) {
                return null;
            }
            insuranceInfos = new ArrayList<>();
            for (int i = 0, size = insuranceInfosJsonArr.length(); i < size; i++) {
                JSONObject jsonObject = insuranceInfosJsonArr.optJSONObject(i);
                if (jsonObject == null) continue;
                InsuranceInfoModel insuranceInfoModel = new InsuranceInfoModel();
                try {
                    // getInt throws JSONException when provider cannot be read as an int, such as
                    // "abc". The outer catch then drops the whole entry, because add comes last. A
                    // readable provider such as 5 is stored as the text "5".
                    if (jsonObject.has("provider")) {
                        insuranceInfoModel.provider = jsonObject.getInt("provider") + "";
                    }
                    //保险金额
                    String amount = PayResourcesUtilKt.getStringFromJson(jsonObject, "amount");
                    // An amount that cannot be parsed leaves amount at the model's default; the
                    // entry is still added with its currency.
                    if (!StringUtil.emptyOrNull(amount)) {
                        try {
                            insuranceInfoModel.amount = SerializerUtils.toDecimalLong(amount);
                        } catch (NumberFormatException e) {
                            PaymentUtil.logTraceOrdinary("insAmountError", "", "");
                            PayLogUtil.logException(e, null);
                            e.printStackTrace();
                            PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
                        }
                    }
                    //保险货币代码
                    insuranceInfoModel.currency = PayResourcesUtilKt.getStringFromJson(jsonObject, "currency");
                    insuranceInfos.add(insuranceInfoModel);
                } catch (Exception e) {
                    PaymentUtil.logTraceOrdinary("parserinsuranceError", "", "");
                    PayLogUtil.logException(e, null);
                    e.printStackTrace();
                    PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
                }
            }
        }
        return insuranceInfos;
    }
    //endregion InsuranceInfoModel

    //region orderSummaryTitle
    private static String getOrderSummaryTitle(String walleType, JSONObject orderSummary) {
        // The main title is returned only when KOrderSummary is an object and walleType equals the
        // summary's own requestid, both non-empty; otherwise the result is "". orderSummary must
        // not be null, since it is read directly.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 5);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(5, new Object[]{walleType, orderSummary}, null);
        }
        String strWalleType = PayResourcesUtilKt.getStringFromJson(orderSummary, "requestid");
        JSONObject orderSummaryObject = orderSummary.optJSONObject("KOrderSummary");
        if (orderSummaryObject != null) {
            if (!TextUtils.isEmpty(walleType) && !TextUtils.isEmpty(strWalleType) && walleType.equals(strWalleType)) {
                //主标题
                return PayResourcesUtilKt.getStringFromJson(orderSummaryObject, "KOrderMainTitle");
            }
        }
        return "";
    }
    //endregion orderSummaryTitle

    //region orderSummarySubTitle
    private static String getOrderSummarySubTitle(String walleType, JSONObject orderSummary) {
        // Uses the same requestid rule as getOrderSummaryTitle but reads KOrderMinorTitle. For
        // example, ids "R1" and "R1" return the minor title, while "R1" and "" return "".
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 6);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(6, new Object[]{walleType, orderSummary}, null);
        }
        String strWalleType = PayResourcesUtilKt.getStringFromJson(orderSummary, "requestid");
        JSONObject orderSummaryObject = orderSummary.optJSONObject("KOrderSummary");
        if (orderSummaryObject != null) {
            if (!TextUtils.isEmpty(walleType) && !TextUtils.isEmpty(strWalleType) && walleType.equals(strWalleType)) {
                //副标题
                return PayResourcesUtilKt.getStringFromJson(orderSummaryObject, "KOrderMinorTitle");
            }
        }
        return "";
    }
    //endregion orderSummarySubTitle

    //region buildOrderSummaryModel
    public static PayOrderAdditionalInfoModel buildOrderSummaryModel(String walleType, JSONObject orderSummary, boolean isNeedWalletShow) {
        // Returns null for a null or empty summary, or when there are neither tips nor detail
        // rows. When isNeedWalletShow is true, it also returns null unless walleType and the
        // summary's requestid are both non-empty and equal. With isNeedWalletShow false, the id
        // check is skipped, since strWalleType stays empty and the final condition short-circuits.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 7);
        if (dispatcher != null) {
            // The boolean goes to the dispatcher as a Byte, 1 for true and 0 for false.
            return (PayOrderAdditionalInfoModel) dispatcher.accessFunc(7, new Object[]{walleType, orderSummary, Byte.valueOf(isNeedWalletShow ? (byte) 1 : (byte) 0)}, null);
        }
        if (orderSummary == null || orderSummary.length() == 0) return null;
        String strWalleType = "";
        PayOrderAdditionalInfoModel infoModel = new PayOrderAdditionalInfoModel();
        if (isNeedWalletShow)
            strWalleType = PayResourcesUtilKt.getStringFromJson(orderSummary, "requestid");
        // A.订单信息提示语
        JSONObject remainsObject = orderSummary.optJSONObject("KOrderTips");
        boolean isNeedInfo = false;
        // Each non-empty tip text becomes a SpannableString styled over its whole length: the
        // title with nameStyle and the content with remarkStyle. The styles use the application
        // context held by the pay init singleton. Either text alone is enough to keep the model.
        if (remainsObject != null) {
            String tips = PayResourcesUtilKt.getStringFromJson(remainsObject, "KOrderTipsTitle");
            String detail = PayResourcesUtilKt.getStringFromJson(remainsObject, "KOrderTipsContent");
            if (!TextUtils.isEmpty(tips)) {
                SpannableString sp = new SpannableString(tips);
                sp.setSpan(new TextAppearanceSpan(CtripPayInit.INSTANCE.getApplication().getApplicationContext(), PayOrderAdditionalInfoViewUtil.TextStyle.nameStyle), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoModel.setDescriptionTitle(sp);
                isNeedInfo = true;
            }
            if (!TextUtils.isEmpty(detail)) {
                SpannableString sp = new SpannableString(detail);
                sp.setSpan(new TextAppearanceSpan(CtripPayInit.INSTANCE.getApplication().getApplicationContext(), PayOrderAdditionalInfoViewUtil.TextStyle.remarkStyle), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoModel.setDectriptionContent(sp);
                isNeedInfo = true;
            }
        }
        //C.子信息列表
        JSONArray subInfoArray = orderSummary.optJSONArray("KOrderDetail");
        // With no detail rows, the model survives only if a tip was set; otherwise it becomes
        // null.
        if (subInfoArray == null || subInfoArray.length() == 0) {
            if (isNeedInfo != true) {
                infoModel = null;
            }
        } else {
            ArrayList<PayOrderAdditionalDetailInfoModel> detailInfoList = new ArrayList<PayOrderAdditionalDetailInfoModel>();
            for (int i = 0, subSize = subInfoArray.length(); i < subSize; i++) {
                JSONObject subObj = subInfoArray.optJSONObject(i);
                if (subObj == null) continue;
                // An entry without a KOrderDetailMinor array becomes a flat row of title, value
                // and comment. An entry with one becomes a group row carrying only the main title,
                // plus one child row per minor entry; for example, two minor objects give a group
                // with two children and no main value or comment.
                JSONArray subListArray = subObj.optJSONArray("KOrderDetailMinor");
                if (subListArray == null) {
                    PayOrderAdditionalDetailInfoModel subInfoModel = new PayOrderAdditionalDetailInfoModel();
                    subInfoModel.name = PayResourcesUtilKt.getStringFromJson(subObj, "KOrderDetailMainTitle");
                    subInfoModel.value = PayResourcesUtilKt.getStringFromJson(subObj, "KOrderDetailMainValue");
                    subInfoModel.remark = PayResourcesUtilKt.getStringFromJson(subObj, "KOrderDetailMainComment");
                    detailInfoList.add(subInfoModel);
                } else {
                    PayOrderAdditionalDetailInfoModel subInfoModel = new PayOrderAdditionalDetailInfoModel();
                    subInfoModel.name = PayResourcesUtilKt.getStringFromJson(subObj, "KOrderDetailMainTitle");
                    ArrayList<PayOrderAdditionalDetailInfoModel> subList = new ArrayList<PayOrderAdditionalDetailInfoModel>();
                    for (int k = 0, subListSize = subListArray.length(); k < subListSize; k++) {
                        JSONObject object = subListArray.optJSONObject(k);
                        PayOrderAdditionalDetailInfoModel subInfoModels = new PayOrderAdditionalDetailInfoModel();
                        subInfoModels.name = PayResourcesUtilKt.getStringFromJson(object, "KOrderDetailMinorTitle");
                        subInfoModels.value = PayResourcesUtilKt.getStringFromJson(object, "KOrderDetailMinorValue");
                        subInfoModels.remark = PayResourcesUtilKt.getStringFromJson(object, "KOrderDetailMinorComment");
                        subList.add(subInfoModels);
                    }
                    subInfoModel.subDetailInfoList = subList;
                    detailInfoList.add(subInfoModel);
                }
            }
            infoModel.detailInfoList = detailInfoList;
        }
        //D.匹配requestid是否一致--order summary
        if (isNeedWalletShow && (TextUtils.isEmpty(walleType) || TextUtils.isEmpty(strWalleType) || !walleType.equals(strWalleType))) {
            infoModel = null;
        }
        return infoModel;
    }
    //endregion buildOrderSummaryModel

    //region ArrayList<AccountInfo>
    private static ArrayList<AccountInfo> packingTravelerJsonArray(ArrayList<TempTravelerInfoModel> travelerJsonArrayList) {
        // Builds a new list in input order, leaving out entries whose conversion returns null,
        // which happens only for null entries. The argument itself must be non-null, since it is
        // iterated directly.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 8);
        if (dispatcher != null) {
            return (ArrayList<AccountInfo>) dispatcher.accessFunc(8, new Object[]{travelerJsonArrayList}, null);
        }
        ArrayList<AccountInfo> travelerResult = new ArrayList<>();

        for (TempTravelerInfoModel travelerJsonObject : travelerJsonArrayList) {
            AccountInfo travelerModel = transTempTravelToTravelModel(travelerJsonObject);
            if (travelerModel != null) {
                travelerResult.add(travelerModel);
            }
        }
        return travelerResult;
    }
    //endregion ArrayList<AccountInfo>

    //region AccountInfo
    private static AccountInfo transTempTravelToTravelModel(TempTravelerInfoModel tempTravelModel) {
        // Copies only name, id card number and id card type into a new AccountInfo; any other
        // field keeps its default, and null input gives null.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 9);
        if (dispatcher != null) {
            return (AccountInfo) dispatcher.accessFunc(9, new Object[]{tempTravelModel}, null);
        }
        if (tempTravelModel == null) {
            return null;
        }

        AccountInfo travelerModel = new AccountInfo();
        travelerModel.name = tempTravelModel.name;
        travelerModel.idCardNumber = tempTravelModel.idcardnumber;
        travelerModel.idCardType = tempTravelModel.idcardtype;
        return travelerModel;
    }
    //endregion AccountInfo


    private static ArrayList<ViewModel> genCustomTitles(JSONObject extend) {
        // titletype picks the model class used to parse "customtitle": 1 for hotel titles, 2 for
        // generic custom titles and 3 for car titles. A missing titletype returns null and any
        // other value returns the empty list; the caller treats both as having no custom title.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a02df683aa2b554b84361fa024f17082", 10);
        if (dispatcher != null) {
            return (ArrayList<ViewModel>) dispatcher.accessFunc(10, new Object[]{extend}, null);
        }
        ArrayList<ViewModel> customTitles = new ArrayList<>();

        Integer titleType = JSONs.parseObject(extend, "titletype", Integer.class);
        if(titleType==null) return null;
        switch (titleType) {
            case 1: {
                ArrayList<PaymentHotelTitleModel> titles = JSONs.parseArray(extend, "customtitle",
                        PaymentHotelTitleModel.class);
                customTitles.addAll(titles);
                break;
            }
            case 2: {
                ArrayList<PayCustomTitleModel> titles = JSONs.parseArray(extend, "customtitle",
                        PayCustomTitleModel.class);
                customTitles.addAll(titles);
                break;
            }
            case 3: {
                ArrayList<PaymentCarTitleModel> titles = JSONs.parseArray(extend, "customtitle",
                        PaymentCarTitleModel.class);
                customTitles.addAll(titles);
                break;
            }

        }
        return customTitles;
    }
}
