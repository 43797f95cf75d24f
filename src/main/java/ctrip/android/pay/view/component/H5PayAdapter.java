/*
 * Takes an ampersand-separated parameter string from a web page, reads its oid, bustype, token and
 * extend values, and turns token and extend from URL-encoded Base64 into JSON objects. After
 * validation it keeps the from, sback, eback and rback return URLs in fields, builds a pay bundle
 * and starts the ordinary pay flow with it. The callback object made in the constructor receives
 * the cashier's outcome, appends order details to the matching return URL as query parameters,
 * opens it and, except on cancel, closes the pay activity. The callbacks only have URLs to use
 * after excute has run and passed validation, and the static orderSummaryInfo is consumed once per
 * bundle build.
 */
package ctrip.android.pay.view.component;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.initpay.ICtripPay;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.view.sdk.CtripOrdinaryPay;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PayAdapter extends H5PayBaseAdapter {
    /**
     * 支付trace前缀
     */
    public static final String HYBRID_LOG_TAG = "HYBRID_LOG_TAG | ";

    // 出错类型
    public static final int ERR_URL_FROM = 4;
    /**
     * These codes reach the user only through the toast text, as P followed by the number; for
     * example, a token without an eback URL shows P7.
     */
    public static final int ERR_URL_EBACK = 7;
    public static final int ERR_URL_SBACK = 6;
    public static final int ERR_EMPTY_TOKEN = 10;
    // URL参数名
    private static final String URL_PRARM_BUS_TYPE = "bustype";
    private static final String URL_PRARM_TYPE_TOKEN = "token";
    private static final String URL_PRARM_TYPE_EXTEND = "extend";
    private static final String URL_PRARM_OID = "oid";

    // 退出后返回的URL
    private String url_from = "";
    /**
     * Unlike the other three, url_rback is filled in buildBundleAndCacheBean and is optional; only
     * the third-party failure and cancel callbacks use it.
     */
    private String url_rback = "";
    private String url_sback = "";
    private String url_eback = "";
    // 未封装URL信息缓存
    public static JSONObject orderSummaryInfo;

    /**
     * Both are overwritten from the oid and bustype parameters on every excute call.
     */
    String orderId = "";
    String businessType = "";

    // 收银台回调接口
    private ICtripPayCallBack onPayCallback;

    public H5PayAdapter(H5Fragment fragment) {
        super(fragment);

        // Every callback that opens a URL first checks that the field it needs is non-empty, so
        // callbacks fired before a successful excute do nothing.
        onPayCallback = new ICtripPayCallBack() {

            /**
             * 收银台退出
             */
            @Override
            public void ctripPayCancel(Activity activity, int ErrorCode) {
                // Cancel opens the from URL without finishing the pay activity, and does nothing
                // if that URL is empty.
                logPayTrace("o_pay_hybrid_to_pay_cancel", url_from);

                openUrlIfValid(url_from);
            }

            /*
             * 收银台支付成功结果回调。
             *
             * @param activity 当前所在的activitiy
             *
             * @param bundle 支付结果Bundle，包括：支付方式、支付金额等结果明细。
             */
            @Override
            public void ctripPaySuccess(Activity activity, Bundle bundle) {
                // 如果没有成功回调的返回地址，就不处理
                if (StringUtil.emptyOrNull(url_sback) || bundle == null) {
                    return;
                }
                logPayTrace("o_pay_hybrid_to_pay_success", url_sback);
                String backurl = buildParamForSback(url_sback, bundle);
                openUrlAndFinish(activity, backurl);
            }

            /*
             * 支付返回失败结果回调。
             *
             * @param activity 当前所在Activity
             *
             * @param bundle 支付结果Bundle，包括：支付方式、支付金额等结果明细。
             *
             * @param ErrorCode 支付错误结果码。
             *
             * @param ErrorMessage 支付错误结果描述信息。
             *
             * @return true -- 支付失败已处理掉。 false -- 未处理。
             */
            @Override
            public boolean ctripPayFailed(Activity activity, Bundle bundle, int ErrorCode, String ErrorMessage) {

                // 如果没有失败回调的返回地址，就不处理
                if (StringUtil.emptyOrNull(url_eback) || bundle == null) {
                    return false;
                }

                // Codes of 100 and above go to the failure URL, code 4 is sent to the success URL
                // and reported as handled, and any other code is left to the caller. The first
                // branch still returns false after opening the failure URL.
                if (ErrorCode >= 100) {
                    logPayTrace("o_pay_hybrid_to_pay_failed", url_eback);
                    String backurl = buildParamForEback(url_eback, bundle, ErrorCode, ErrorMessage);
                    openUrlAndFinish(activity, backurl);
                } else if (ErrorCode == 4) {
                    logPayTrace("o_pay_hybrid_to_pay_failed", url_sback);
                    // 错误码4统一跳到success回调
                    String backurl = buildParamForSback(url_sback, bundle);
                    openUrlAndFinish(activity, backurl);
                    return true;
                }
                return false;
            }

            @Override
            public void thirdPaySuccess(Activity activity, Bundle bundle) {
                // 如果没有成功回调的返回地址，就不处理
                if (StringUtil.emptyOrNull(url_sback) || bundle == null) {
                    return;
                }
                logPayTrace("o_pay_hybrid_to_third_pay_success", url_sback);
                String backurl = buildParamForSback(url_sback, bundle);
                openUrlAndFinish(activity, backurl);
            }

            @Override
            public void thirdPayFail(Activity activity, Bundle bundle) {
                // 如果没有失败回调的返回地址，就不处理
                if (StringUtil.emptyOrNull(url_rback) || bundle == null) {
                    return;
                }
                logPayTrace("o_pay_hybrid_to_third_pay_failed", url_rback);
                // Third-party failure and cancel build the same URL from rback, so the page cannot
                // tell them apart by this URL.
                String backurl = buildParamForRback(url_rback, bundle);
                openUrlAndFinish(activity, backurl);
            }

            @Override
            public void thirdPayCancel(Activity activity, Bundle bundle) {
                // 如果没有取消回调的返回地址，就不处理
                if (StringUtil.emptyOrNull(url_rback) || bundle == null) {
                    return;
                }
                logPayTrace("o_pay_hybrid_to_third_pay_cancel", url_rback);
                String backurl = buildParamForRback(url_rback, bundle);
                openUrlAndFinish(activity, backurl);

            }

        };
    }

    @Override
    public void excute(String param) {
        // A null bundle means an error toast has already been shown, so nothing is started.
        Bundle bundle = processTheParam(param);
        if (bundle == null) {
            return;
        }
        excutePayTransaction(bundle);
    }

    /**
     * 解析URL参数
     */
    private Bundle processTheParam(String param) {

        // 这里只处理orderId、businesstype、token、extend 这四个参数，其他参数不处理
        orderId = getUrlParamValue(param, URL_PRARM_OID);
        businessType = getUrlParamValue(param, URL_PRARM_BUS_TYPE);

        // 这个判断如果为空就不执行下面的操作了。
        String originToken = getUrlParamValue(param, URL_PRARM_TYPE_TOKEN);
        // An empty token stops everything and shows P10; extend may be empty and is passed on as a
        // null JSON object.
        if (TextUtils.isEmpty(originToken)) {
            showErrorInfo(ERR_EMPTY_TOKEN);
            return null;
        }
        String originExtend = getUrlParamValue(param, URL_PRARM_TYPE_EXTEND);

        JSONObject tokeninfo = getParam_ToJson(originToken);
        JSONObject extendinfo = getParam_ToJson(originExtend);

        // A non-empty result is a code to show; on success this call has also stored from, sback
        // and eback.
        String errorCode = verifyParam(extendinfo, tokeninfo, originExtend);
        if (!StringUtil.emptyOrNull(errorCode)) {
            // 如果有错误
            showErrorInfo(errorCode);
            return null;
        }

        // A null bundle reuses code 10, so the toast P10 covers both a missing token and a bundle
        // that could not be built.
        Bundle mBundle = buildBundleAndCacheBean(extendinfo, tokeninfo);
        if (mBundle == null) {
            showErrorInfo(ERR_EMPTY_TOKEN);
            return null;
        }
        return mBundle;
    }

    /**
     * 启动支付流程
     */
    private void excutePayTransaction(Bundle intentbundle) {
        intentbundle.putInt("caller", 2);
        // If initPay returns null nothing happens and no toast is shown; a CtripPayException from
        // commit is only printed.
        ICtripPay pay = CtripOrdinaryPay.initPay(intentbundle, onPayCallback);
        if (pay != null) {
            try {
                pay.commit(activity);
            } catch (CtripPayException e) {
                e.printStackTrace();
            }
        }
    }

    /***************** 工具类 *******************/

    /**
     * 将h5传递过来的URL字符串解密成json对象
     *
     * @param param 加密字符串
     */
    private JSONObject getParam_ToJson(String param) {
        JSONObject paramJson = null;
        try {
            // The input is URL-decoded first, so escapes such as %3D become = before the Base64
            // decode, and the resulting bytes are turned into a String with the platform default
            // charset.
            String source = getParam_DecodeEgyptedParam(param);
            if (!StringUtil.emptyOrNull(source))
                paramJson = new JSONObject(source);
        } catch (JSONException e) {
            // Malformed JSON is only logged and the method returns null, just as for empty input.
            PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
        }
        return paramJson;
    }

    /**
     * 将h5字符串解密
     */
    private String getParam_DecodeEgyptedParam(String param) {
        String decoded = null;
        try {
            if (!StringUtil.emptyOrNull(param))
                decoded = new String(Base64.decode(URLDecoder.decode(param, "UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
        }
        return decoded;
    }

    // Toast显示错误码
    private void showErrorInfo(String errCode) {
        // For example, code 10 is shown as the generic busy message ending in (P10).
        CommonUtil.showToast("系统繁忙，请稍后重试(P" + errCode + ")");
    }

    // Toast显示错误码
    private void showErrorInfo(int errCode) {
        showErrorInfo(String.valueOf(errCode));
    }

    /**
     * 验证参数是否通过
     */
    private String verifyParam(JSONObject extendInfo, JSONObject tokenInfo, String extend) {
        // The shared parser's verdict takes priority. The three return URLs are read and checked
        // only when it passes, in the order from, eback, sback, and the first missing one decides
        // the code. The fields are assigned only when all three are present, so a failed call
        // keeps any values from an earlier call.
        String errorCode = PayParamParser.verifyPayParam(extendInfo, tokenInfo, extend);
        if(TextUtils.isEmpty(errorCode)){
            String fromstr = "";
            String sbackstr = ""; // 成功页面的回调地址
            String ebackstr = ""; // 失败页面的回调地址
            try {
                // A key that is absent, JSON null or an empty string all count as missing and
                // leave the local value empty.
                if (!tokenInfo.isNull("from") && !TextUtils.isEmpty(tokenInfo.optString("from"))) {
                    fromstr = URLDecoder.decode(tokenInfo.optString("from"), "UTF-8");
                }
                if (!tokenInfo.isNull("sback") && !TextUtils.isEmpty(tokenInfo.optString("sback"))) {
                    sbackstr = URLDecoder.decode(tokenInfo.optString("sback"), "UTF-8");
                }
                if (!tokenInfo.isNull("eback") && !TextUtils.isEmpty(tokenInfo.optString("eback"))) {
                    ebackstr = URLDecoder.decode(tokenInfo.optString("eback"), "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                PayFileLogUtilKt.payFileWritePaymentLog("urlDecoder Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
            }
            if (StringUtil.emptyOrNull(fromstr)) {
                return String.valueOf(ERR_URL_FROM);
            }
            if (StringUtil.emptyOrNull(ebackstr)) {
                return String.valueOf(ERR_URL_EBACK);
            }
            if (StringUtil.emptyOrNull(sbackstr)) {
                return String.valueOf(ERR_URL_SBACK);
            }
            url_from = fromstr;
            url_sback = sbackstr;
            url_eback = ebackstr;
        }
        return errorCode;
    }

    /**
     * 由JSONObject构建支付Bundle，并缓存埋点参数
     */
    private Bundle buildBundleAndCacheBean(JSONObject extendInfo, JSONObject tokenInfo) {
        Bundle mBundle = null;
        if (tokenInfo != null) {
            // 缓存固定的信息
            try {
                // If rback is absent, url_rback keeps whatever an earlier call stored.
                if (!tokenInfo.isNull("rback") && !TextUtils.isEmpty(tokenInfo.optString("rback"))) {
                    url_rback = URLDecoder.decode(tokenInfo.optString("rback"), "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                PayFileLogUtilKt.payFileWritePaymentLog("urlRbackDecoder Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
            }
            mBundle = PayParamParser.buildPayBundle(extendInfo, tokenInfo, orderSummaryInfo);
            // Clearing the static cache right after use means summary info set by other code
            // applies to a single pay bundle only.
            orderSummaryInfo = null;

            if (mBundle != null) {
                String requestid = mBundle.getString("order_requestid");
                long orderid = mBundle.getLong("order_id");
                int businesstype = mBundle.getInt("order_businesstype");
                // The map is replaced rather than cleared; logPayTrace later adds a url key to
                // these three.
                traceParams = new HashMap<String, String>();
                traceParams.put("orderId", orderid + "");
                traceParams.put("requestId", requestid);
                traceParams.put("businessType", businesstype + "");
            }
        }
        return mBundle;
    }

    /**
     * 支付成功回调地址
     */
    public static String buildParamForSback(String url, Bundle bundle) {
        if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | buildParamForSback：" + url);
        }
        // lastSymbol is placed between the URL and the appended query string.
        String lastSymbol = H5PayUtil.buildLastSymbolForURL(url);

        long orderid = bundle.getLong("order_id");
        String externalno = bundle.getString("order_external_no", "");
        String billno = bundle.getString("order_bill_no", "");
        int paytype = buildSelectPayTypeList(bundle);
        int businesstype = bundle.getInt("order_businesstype");
        String price = new PriceType(bundle.getLong("order_main_amount")).getPriceValueForDisplay();

        // Unlike ErrorMessage in the failure URL, none of these values is URL-encoded before being
        // appended.
        String result = url + lastSymbol + "orderID=" + orderid + "&externalNo=" + externalno + "&billNo=" + billno
                + "&payType=" + paytype + "&busType=" + businesstype + "&price=" + price;
        return result;
    }

    /**
     * 构造用户选择的支付方式
     */
    public static int buildSelectPayTypeList(Bundle bundle) {

        if (bundle == null) {
            return 0;
        }
        int result = 0;

        int selectpay = bundle.getInt("select_pay_type");
        // Input bits 2, 4 and 0x10 are copied as they are, while bits 1 and 0x20 count only with a
        // positive gift-card or wallet amount. Example: select_pay_type 0x27 with amount_giftcard
        // 0 and amount_wallet 500 gives 2, then 6, skips bit 1, then adds 8 for the wallet,
        // returning 14.
        if ((selectpay & 2) == 2) {
            result = 2;
        }
        if ((selectpay & 4) == 4) {
            result |= 4;
        }
        if ((selectpay & 1) == 1) {
            long gc = bundle.getLong("amount_giftcard");
            if (gc > 0) {
                result |= 1;
            }
        }
        if ((selectpay & 0x10) == 0x10) {
            result |= 0x10;
        }
        // 钱包选择位0x20对应返回值8
        if ((selectpay & 0x20) == 0x20) {
            long gc = bundle.getLong("amount_wallet");
            if (gc > 0) {
                result |= 8;
            }
        }
        return result;
    }

    /**
     * 支付失败回调地址
     */
    private String buildParamForEback(String url, Bundle bundle, int errorcode, String errormessage) {

        if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | buildParamForEback：" + url);
        }
        String lastSymbol = H5PayUtil.buildLastSymbolForURL(url);

        long orderid = bundle.getLong("order_id");
        String externalno = bundle.getString("order_external_no", "");
        String billno = bundle.getString("order_bill_no", "");
        int businesstype = bundle.getInt("order_businesstype");
        String price = new PriceType(bundle.getLong("order_main_amount")).getPriceValueForDisplay();
        // A null message is not encoded and ends up in the URL as the text null.
        String encodedMessage = errormessage;
        try {
            if (errormessage != null) {
                encodedMessage = URLEncoder.encode(errormessage, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
        }

        String result = url + lastSymbol + "orderID=" + orderid + "&externalNo=" + externalno + "&billNo=" + billno
                + "&busType=" + businesstype + "&price=" + price + "&ErrorCode=" + errorcode + "&ErrorMessage="
                + encodedMessage;
        return result;
    }

    /**
     * 第三方支付失败或取消的回调地址
     */
    private String buildParamForRback(String url, Bundle bundle) {

        if (!Env.isProductEnv()) {
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | buildParamForRback：" + url);
        }
        String lastSymbol = H5PayUtil.buildLastSymbolForURL(url);

        long orderid = bundle.getLong("order_id");
        String externalno = bundle.getString("order_external_no", "");
        String billno = bundle.getString("order_bill_no", "");
        int businesstype = bundle.getInt("order_businesstype");
        String price = new PriceType(bundle.getLong("order_main_amount")).getPriceValueForDisplay();

        String result = url + lastSymbol + "orderID=" + orderid + "&externalNo=" + externalno + "&billNo=" + billno
                + "&busType=" + businesstype + "&price=" + price;
        return result;
    }

}
