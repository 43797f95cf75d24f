/*
 * Hands a hybrid page's payment request to the native ordinary cashier and, when it reports back,
 * sends the page to a result URL. Both excute (parsed by H5PayEntryParser) and callPayV3 (raw
 * JSON) lead to startPay, which tags the request, merges the trace map into the inherited
 * traceParams and starts CtripPayTask.ordinaryPay with onCallback. The callback reads
 * resultStatus, picks a target from H5OrdinaryPayUrl, appends result fields as query parameters
 * and opens the URL while finishing.
 */
package ctrip.android.pay.view.component;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pay.business.initpay.H5PayEntryParser;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.openapi.CtripPayTask;
import ctrip.android.pay.view.sdk.ordinarypay.H5OrdinaryPayUrl;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5OrdinaryPayAdapter extends H5PayBaseAdapter {

    private static final String H5_INDEX = "#index?";
    //普通收银台回调
    private IPayCallback onCallback = new IPayCallback() {
        @Override
        public void onCallback(String result) {

            // If the result is not valid JSON, only a trace is logged and the page is left where
            // it is.
            JSONObject obj;
            try {
                obj = new JSONObject(result);
            } catch (JSONException e) {
                logPayTrace("o_pay_hybrid_to_pay_error", e.getMessage());
                return;
            }
            // A missing or non-numeric resultStatus becomes -1, which lands in the failure branch
            // and uses the eback URL.
            int resultStatus = obj.optInt("resultStatus", -1);
            CtripActionLogUtil.logTrace("o_pay_hybrid_to_pay_result_Status", resultStatus + "");
            String finalUrl = "";
            switch (resultStatus) {
                // Statuses 0 and 1 are both treated as success and go to sback.
                case 0:
                case 1:
                    // 支付成功
                    finalUrl = H5OrdinaryPayUrl.INSTANCE.getSback();
                    logPayTrace("o_pay_hybrid_to_pay_success", finalUrl);
                    break;
                // Status -1 has no break, so it falls through to -2 and shares the eback target.
                case -1:
                    // 操作失败
                case -2:
                    finalUrl = H5OrdinaryPayUrl.INSTANCE.getEback();
                    logPayTrace("o_pay_hybrid_to_pay_failed", finalUrl);
                    break;
                // Cancel opens the from URL directly and leaves finalUrl empty, so no result
                // parameters are added and openUrlAndFinish is not called.
                case -3:
                    // 取消支付
                    logPayTrace("o_pay_hybrid_to_pay_cancel", H5OrdinaryPayUrl.INSTANCE.getFrom());
                    openUrlIfValid(H5OrdinaryPayUrl.INSTANCE.getFrom());
                    break;
                case -4:
                    // 三方收银台取消支付
                    finalUrl = H5OrdinaryPayUrl.INSTANCE.getRback();
                    logPayTrace("o_pay_hybrid_to_third_pay_cancel", finalUrl);
                    break;
                // Unknown statuses leave finalUrl empty, so nothing is opened.
                default:
                    break;
            }
            // An empty URL from H5OrdinaryPayUrl also skips navigation.
            if (!TextUtils.isEmpty(finalUrl)) {
                finalUrl = buildPayResultParam(finalUrl, obj);
                if (!Env.isProductEnv()) {
                    PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | finalURL：" + finalUrl);
                }
                logPayTrace("o_pay_hybrid_to_pay_finalURL", finalUrl);
                openUrlAndFinish(null, finalUrl);
            }
        }
    };

    public H5OrdinaryPayAdapter(H5Fragment h5Fragment) {
        super(h5Fragment);
    }

    public H5OrdinaryPayAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void excute(String params) {
        // When the parser returns null, no payment starts and the callback never runs.
        Pair<JSONObject, HashMap<String, String>> pair = H5PayEntryParser.INSTANCE.inParser(params);
        if (pair == null) {
            return;
        }
        startPay(pair.first, pair.second);
    }

    private void startPay(JSONObject data,
            HashMap<String, String> traceParams) {
        try {
            // Marks the request with caller 2; if that put fails, the error is logged and no
            // payment starts.
            data.put("caller", 2);
        } catch (JSONException e) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | HYBRID_LOG_TAG | excuteOrdinaryPay Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
            CtripActionLogUtil.logTrace("o_pay_hybrid_excuteOrdinaryPay_exception", e.getMessage());
            return;
        }
        // putAll overwrites any existing entries with the same keys in the inherited map.
        this.traceParams.putAll(traceParams);
        CtripPayTask payTask = new CtripPayTask(activity);
        payTask.ordinaryPay(data.toString(), onCallback);
    }

    public void callPayV3(String params) {
        // Empty params are ignored without any log or callback.
        if (!TextUtils.isEmpty(params)) {
            JSONObject jsonParams;
            try {
                jsonParams = new JSONObject(params);
            } catch (JSONException e) {
                CtripActionLogUtil.logTrace("o_pay_hybrid_excutePay_exception", e.getMessage());
                return;
            }
            // Missing ids default to empty strings before the trace map is built.
            String orderId = jsonParams.optString("orderId", "");
            String requestId = jsonParams.optString("requestId", "");
            String merchantId = jsonParams.optString("merchantId", "");
            HashMap<String, String> traceParams = H5PayEntryParser.INSTANCE.getLogTraceMap(orderId, requestId, merchantId);
            startPay(jsonParams, traceParams);
        }
    }


    /**
     * Returns an empty string for an empty URL or null result. For example, resultStatus 0 with
     * orderId 123 gives finalUrl, then the separator from buildLastSymbolForURL, then
     * "resultStatus=0&orderId=123".
     */
    private String buildPayResultParam(String finalUrl, JSONObject result) {
        if (TextUtils.isEmpty(finalUrl) || result == null) {
            return "";
        }
        if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | buildPayResultParam：" + finalUrl);
        }
        StringBuilder payStatus = new StringBuilder();
        payStatus.append(H5PayUtil.buildLastSymbolForURL(finalUrl));
        payStatus.append("resultStatus=");
        // resultStatus is always written, even when it falls back to -1.
        payStatus.append(result.optInt("resultStatus", -1));
        stringParamBuilder(result, payStatus, "orderId");
        stringParamBuilder(result, payStatus, "payType");
        stringParamBuilder(result, payStatus, "errorCode");
        stringParamBuilder(result, payStatus, "errorMessage");

        // billNo is added only when non-zero, as a plain number without encoding.
        long billNo = result.optLong("billNo", 0);
        if (billNo != 0) {
            payStatus.append("&");
            payStatus.append("billNo=");
            payStatus.append(billNo);
        }

        stringParamBuilder(result, payStatus, "extData");
        return finalUrl + payStatus.toString();
    }

    private void stringParamBuilder(JSONObject result, StringBuilder payStatus, String key) {
        // optString yields an empty string for an absent key, so such fields are skipped; values
        // are URI-encoded, keys are not.
        String param = result.optString(key);
        if (!TextUtils.isEmpty(param)) {
            payStatus.append("&");
            payStatus.append(key);
            payStatus.append("=");
            payStatus.append(Uri.encode(param));
        }

    }


}
