/*
 * Starts a fast-pay flow from the page's JSON and relays its result. doJob wraps a callback and
 * hands the parameters to CtripPayProxy.initFastPay, which commits on the host activity. When the
 * flow ends, onResult parses the result message and sends a reduced JSON with resultCode, orderid,
 * billNo and two flags back to the page. On success (code 0), and only when built from a fragment,
 * it logs a trace and loads the page's sback url. buildParamForSback adds the order fields as
 * query parameters to that url.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pay.business.initpay.IOnPayCallBack;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.component.H5PayUtil;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付业务处理。
 */
public class AppRapidPayJob extends AbstractJob {
    public AppRapidPayJob(H5Fragment fragment) {
        super(fragment);
    }

    public AppRapidPayJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) {
        // When ASMUtils returns a dispatcher for this key, the call is handed to it with the same
        // arguments and the rest of the method is skipped.
        if (ASMUtils.getInterface("38575b3f245e38d94c780e60bd1c0ad0", 1) != null) {
            ASMUtils.getInterface("38575b3f245e38d94c780e60bd1c0ad0", 1).accessFunc(1, new Object[]{param, listener}, this);
            return;
        }
        IOnPayCallBack callback = new IOnPayCallBack() {

            @Override
            public boolean onResult(Activity activity, String message) {
                if (ASMUtils.getInterface("a257d4cb995cae0ec90de716e73a6961", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("a257d4cb995cae0ec90de716e73a6961", 1)
                            .accessFunc(1, new Object[]{activity, message}, this);
                }
                // orderId keeps 0 if the message fails to parse before it is read.
                long orderId = 0;
                // A message that does not parse, or has no result code, is reported as failed (1).
                int resultCode = 1;
                try {
                    JSONObject resultMessage = new JSONObject(message);
                    // The message uses the lowercase key "resultcode", while the page receives it
                    // under RESULT_CODE_KEY ("resultCode"). A missing code becomes 1.
                    resultCode = resultMessage.optInt("resultcode", 1);
                    boolean isNotNeedDelivery = resultMessage.optBoolean("isNotNeedDelivery");
                    boolean isUseTravelMoney = resultMessage.optBoolean("isUseTravelMoney");
                    orderId = resultMessage.optLong("orderid");
                    String billNo = resultMessage.optString("billNo");

                    JSONObject result = new JSONObject();
                    result.put(RESULT_CODE_KEY, resultCode);
                    result.put("isUseTravelMoney", isUseTravelMoney);
                    result.put("orderid", orderId);
                    result.put("billNo", billNo);
                    result.put("isNotNeedDelivery", isNotNeedDelivery);
                    H5Helper.callBackToH5(result, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached mainly when the message is not valid JSON. resultCode then still
                    // holds its default, so the page receives {"resultCode":1}.
                    H5Helper.callBackToH5(new JSONObject(Collections.singletonMap(RESULT_CODE_KEY, resultCode)), listener);
                }
                // Navigation runs only after the page has been answered. A missing bustype or
                // sback throws JSONException, which is caught here, so the page is not reloaded
                // and nothing else reports it.
                try {
                    //Fragment 的情况下，会出现回跳URL的情况，这里进行跳转
                    if (fragment != null && resultCode == 0) {
                        String requestId = PayResourcesUtilKt.getStringFromJson(param, "requestid");
                        int businessType = param.getInt("bustype");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("orderId", orderId);
                        map.put("requestId", requestId);
                        map.put("businessType", businessType);
                        map.put("url", param.getString("sback"));
                        CtripActionLogUtil.logTrace("o_pay_hybrid_to_fastpay_success", map);
                        // The message is parsed again inside buildParamForSback. A missing orderid
                        // or billNo throws there and also lands in the catch below.
                        String url = buildParamForSback(param, message);
                        H5PayUtil.loadUrl(fragment, url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Returns false, unlike the bind-card jobs, whose callbacks return true.
                return false;
            }
        };

        try {
            // A CtripPayException is only printed. No result is sent to the page from this method
            // in that case.
            CtripPayProxy.initFastPay(param.toString(), 11003,
                    2, callback).commit(activity);
        } catch (CtripPayException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required keys are sback, paytype and bustype in param, and orderid and billNo in message.
     * Any of them missing throws JSONException to the caller. For example, with orderid 123,
     * billNo "B9", paytype 2, bustype 5 and no extno or oamount, the appended text is
     * "orderID=123&billNo=B9&payType=2&busType=5", placed after buildLastSymbolForURL(url)'s
     * output.
     */
    public String buildParamForSback(JSONObject param, String message) throws JSONException {
        if (ASMUtils.getInterface("38575b3f245e38d94c780e60bd1c0ad0", 2) != null) {
            return (String) ASMUtils.getInterface("38575b3f245e38d94c780e60bd1c0ad0", 2)
                    .accessFunc(2, new Object[]{param, message}, this);
        }
        JSONObject resultMessage = new JSONObject(message);
        String url = param.getString("sback");
        // The target url is written to the payment file log only outside the production
        // environment.
        if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | buildParamForSback：" + url);
        }
        StringBuilder result = new StringBuilder();
        result.append(H5PayUtil.buildLastSymbolForURL(url));
        result.append("orderID=").append(resultMessage.getLong("orderid")).append("&");  //long
        // isNull is true both for a missing key and for JSON null, so extno is optional.
        if (!param.isNull("extno")) {
            result.append("externalNo=").append(param.getString("extno")).append("&");//string
        }
        result.append("billNo=").append(resultMessage.getString("billNo")).append("&");//string
        result.append("payType=").append(param.getInt("paytype")).append("&");//int
        result.append("busType=").append(param.getInt("bustype"));//int
        // getInt truncates a fractional amount, so an oamount of 12.5 becomes price=12. The "&" is
        // added only here, keeping busType the last field when there is no price.
        if (!param.isNull("oamount")) {
            result.append("&");
            result.append("price=").append(param.getInt("oamount"));//int
        }

        return url + result.toString();
    }
}
