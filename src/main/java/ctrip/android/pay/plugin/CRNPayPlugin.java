/*
 * Exposes payment entry points to React Native under the plugin name "Pay". Most entry points log
 * a trace event and hand off to a new CRNFastPayPlugin, CRNThridPayPlugin or CRNOrdinaryPayPlugin,
 * or to a Bus route; only regularPay is carried through here. regularPay converts the token,
 * extend and orderSummary maps to JSON on a worker thread, then posts PayRunnable to the UI
 * thread. PayRunnable verifies the input and builds a Bundle through Bus routes, starts
 * CtripPayProxy, and translates its callbacks into RN result maps. The rBack field is written
 * while the bundle is built and later read by the third-pay fail and cancel callbacks.
 */
package ctrip.android.pay.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.foundation.util.CRNPayUtilKt;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CRN支付插件，根据调用的方法分发到不同支付：普通支付，快捷支付，第三方支付
 */

public class CRNPayPlugin implements CRNPlugin {

    /**
     * Keys looked up in the RN params map by executePay; the token entry decides whether any of
     * the three is parsed.
     */
    private static final String PARAM_TYPE_TOKEN = "token";
    private static final String PARAM_TYPE_EXTEND = "extend";
    private static final String PARAM_TYPE_ORDER_SUMMARY = "orderSummary";
    /**
     * Failure code that the third-pay fail and cancel callbacks pass to buildFailedMap; the other
     * paths use 1 for failure and 2 for cancel.
     */
    public  static final int THIRD_CANCEL = 3;
    /**
     * Holds the "r_back" string from the most recently built pay bundle and is shared by every
     * call on this plugin instance. A later regularPay overwrites it, and the third-pay fail and
     * cancel callbacks send nothing while it is empty.
     */
    private String rBack;

    @Override
    public String getPluginName() {
        return "Pay";
    }

    /**
     * 普通支付入口
     */
    @CRNPluginMethod("regularPay")
    public void regularPay(Activity currentActivity, String eventCode, ReadableMap params, Callback callback) {
        // The passed activity is not used on this path; later steps take the activity from
        // FoundationContextHolder, and the result arrives asynchronously through the callback.
        CtripActionLogUtil.logTrace("o_pay_regularPay", "");
        executePay(eventCode, params, callback);
    }

    /**
     * 普通支付
     */
    @CRNPluginMethod("regularPay2")
    public void regularPay2(Activity currentActivity, String eventCode, ReadableMap params, Callback callback) {
        CtripActionLogUtil.logTrace("o_pay_regularPay2", params);
        // A new CRNOrdinaryPayPlugin is made per call and keeps eventCode and callback for its own
        // reply.
        CRNOrdinaryPayPlugin pluginImpl=new CRNOrdinaryPayPlugin(eventCode,callback);
        pluginImpl.execPay(currentActivity,params);
    }

    /**
     * 快速支付
     */
    @CRNPluginMethod("rapidPay")
    public void rapidPay(Activity currentActivity, String eventCode, ReadableMap params, Callback callback) {
        LogUtil.e("PayTest:rapidPay start:");
        CtripActionLogUtil.logTrace("o_pay_rapidPay", "");
        // A fresh instance per call, so no state carries over between calls of the fast-pay
        // methods.
        CRNFastPayPlugin plugin = new CRNFastPayPlugin();
        plugin.rapidPay(currentActivity, eventCode, params, callback);
        LogUtil.e("PayTest:rapidPay end:");
    }

    /**
     * 绑卡
     */
    @CRNPluginMethod("rapidPayBindCard")
    public void rapidPayBindCard(Activity currentActivity, String eventCode, ReadableMap params, Callback callback) {
        CtripActionLogUtil.logTrace("o_pay_rapidPayBindCard", "");
        CRNFastPayPlugin plugin = new CRNFastPayPlugin();
        plugin.rapidPayBindCard(currentActivity, eventCode, params, callback);
    }

    /**
     * 查询绑卡状态
     */
    @CRNPluginMethod("rapidPayCheckBindStatus")
    public void rapidPayCheckBindStatus(Activity currentActivity, String eventCode, ReadableMap params, Callback callback) {
        CtripActionLogUtil.logTrace("o_pay_rapidPayCheckBindStatus", "");
        CRNFastPayPlugin plugin = new CRNFastPayPlugin();
        plugin.rapidPayCheckBindStatus(currentActivity, eventCode, params, callback);
    }

    /**
     * 签约
     */
    @CRNPluginMethod("rapidPayAgreementSign")
    public void rapidPayAgreementSign(Activity currentActivity, String eventCode, ReadableMap params, Callback callback) {
        CtripActionLogUtil.logTrace("o_pay_rapidPayAgreementSign", "");
        // Uses the activity from FoundationContextHolder instead of the passed one; the Bus route
        // receives eventCode, params and callback and is left to reply itself.
        Bus.callData(FoundationContextHolder.getCurrentActivity(), "payLight/crnAgreementSign", eventCode, params, callback);
    }

    /**
     * 第三方支付
     */
    @CRNPluginMethod("thirdPay")
    public void thirdPay(Activity currentActivity, String eventCode, ReadableMap params, Callback callback) {
        CtripActionLogUtil.logTrace("o_pay_thirdPay", "");
        CRNThridPayPlugin plugin = new CRNThridPayPlugin();
        plugin.thirdPay(currentActivity, eventCode, params, callback);
    }

    /**
     * 快捷支付入口
     */
    @CRNPluginMethod("fastPay")
    public void fastPay(Activity currentActivity, String eventCode, ReadableMap params, Callback callback) {
        CtripActionLogUtil.logTrace("133488", "");
        CRNFastPayPlugin plugin = new CRNFastPayPlugin();
        plugin.fastPay(currentActivity, eventCode, params, callback);
    }


    //************************************************** 普通支付 ***********************************************************

    /**
     * 普通支付，在子线程中解析rn传入的参数，再到主线程发起支付
     *
     * @param eventCode rn方法的入参
     * @param params    包含token、extend、orderSummary的参数
     * @param callback  支付结果回调
     */
    private void executePay(final String eventCode, final ReadableMap params, final Callback callback) {
        // Parsing runs on a plain background thread, and the payment itself is always started back
        // on the UI thread through UiHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();

                JSONObject paramExtend = null;
                JSONObject paramToken = null;
                JSONObject jSONObjectSummary = null;

                if (params != null) {

                    ReadableMap tokenMap = params.hasKey(PARAM_TYPE_TOKEN) ? params.getMap(PARAM_TYPE_TOKEN) : null;
                    ReadableMap extendMap = params.hasKey(PARAM_TYPE_EXTEND) ? params.getMap(PARAM_TYPE_EXTEND) : null;
                    ReadableMap summaryMap = params.hasKey(PARAM_TYPE_ORDER_SUMMARY) ? params.getMap(PARAM_TYPE_ORDER_SUMMARY) : null;

                    // Without a token map, none of the three maps is converted, so extend and
                    // summary stay null even when they were supplied.
                    if (tokenMap != null) {
                        paramExtend = CRNPayUtilKt.parseMapToJson(extendMap);
                        paramToken = CRNPayUtilKt.parseMapToJson(tokenMap);
                        jSONObjectSummary = CRNPayUtilKt.parseMapToJson(summaryMap);
                    }
                }

                // Posted even when params or the token is missing; processTheParam then sees a
                // null token and shows ERR_EMPTY_TOKEN.
                UiHandler.post(new PayRunnable(paramExtend, paramToken, jSONObjectSummary, eventCode, callback));
            }
        }.start();
    }

    /**
     * 在UI线程中校验参数并发起rn的支付
     * eventCode：rn方法的入参
     */
    private class PayRunnable implements Runnable {
        JSONObject extendJson;
        JSONObject tokenJson;
        JSONObject orderSummaryJson;
        /**
         * Holds the RN eventCode, which is echoed into every success and failure map sent back.
         */
        String payType;
        Callback callback;

        PayRunnable(JSONObject extendJson, JSONObject tokenJson, JSONObject orderSummaryJson, String eventCode, Callback callback) {
            this.extendJson = extendJson;
            this.tokenJson = tokenJson;
            this.orderSummaryJson = orderSummaryJson;
            this.payType = eventCode;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A null bundle means processTheParam has already shown an error message; no RN
            // callback is invoked in that case.
            Bundle payBundle = processTheParam(extendJson, tokenJson, orderSummaryJson);
            //执行pay的流程
            if (payBundle != null) {
                // The callback object is built per payment and captures this payType and RN
                // callback.
                ICtripPayCallBack ctripPayCallBack = createPayCallback(payType, callback);
                try {
                    excutePayTransaction(payBundle, ctripPayCallBack);
                } catch (CtripPayException e) {
                    e.printStackTrace();
                    // A proxy failure is reported with code 1 and no result JSON, the same code
                    // that ctripPayFailed uses.
                    WritableNativeMap peerParam = CRNPluginManager.buildFailedMap(1, payType, "pay failed");
                    CRNPayUtilKt.invokeCallback(callback, peerParam, null);
                }
            }
        }
    }

    /**
     * 执行进入pay的流程
     */
    private void excutePayTransaction(Bundle payBundle, ICtripPayCallBack ctripPayCallBack) throws CtripPayException {
        payBundle.putInt("caller", 3);
        // The proxy is created from the bundle and callback first, then committed against whatever
        // activity is current at that moment.
        CtripPayProxy ctripPayProxy = CtripPayProxy.initPay(payBundle, ctripPayCallBack);
        // A CtripPayException here is passed on, so PayRunnable can send a failed result to RN.
        ctripPayProxy.commit(FoundationContextHolder.getCurrentActivity());
    }

    /**
     * rn传入的参数，验证并构建支付参数，出错时提示
     */
    private Bundle processTheParam(JSONObject extendJson, JSONObject tokenJson, JSONObject orderSummaryJson) {
        // Returns a bundle only when the token is present, verification passes and the build route
        // yields one; every other case shows a message and returns null.
        Bundle payBundle = null;
        if (tokenJson != null) {
            //校验参数
            String errorInfo = (String) Bus.callData(FoundationContextHolder.getCurrentActivity(), "payment/verifyPayParam", extendJson, tokenJson, "");
            if (StringUtil.emptyOrNull(errorInfo)) {
                try {
                    if (orderSummaryJson != null) {
                        // Copies requestid from the token into the order summary before the bundle
                        // is built; optString gives an empty string when the token lacks it, and a
                        // JSONException is only printed, so building still goes ahead.
                        orderSummaryJson.put("requestid", tokenJson.optString("requestid"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payBundle = (Bundle) Bus.callData(FoundationContextHolder.getCurrentActivity(), "payment/buildPayBundle", extendJson, tokenJson, orderSummaryJson);
                if (payBundle != null) {
                    // Remembered so that the third-pay fail and cancel callbacks can tell whether
                    // to report back.
                    rBack = payBundle.getString("r_back");
                } else {
                    payBundle = null;
                    // A failed bundle build is reported with the same code as a missing token.
                    CRNPayUtilKt.showErrorInfo(PayParamVerifyCode.ERR_EMPTY_TOKEN);
                }
            } else {
                payBundle = null;
                CRNPayUtilKt.showErrorInfo(errorInfo);
            }
        } else {
            payBundle = null;
            CRNPayUtilKt.showErrorInfo(PayParamVerifyCode.ERR_EMPTY_TOKEN);
        }
        return payBundle;
    }

    /**
     * Error code handed to showErrorInfo when there is no usable token or no bundle could be
     * built.
     */
    public class PayParamVerifyCode {
        /**
         * 支付token无效
         */
        public static final int ERR_EMPTY_TOKEN = 10;
    }

    /**
     * Every reporting path below finishes the pay activity first and then invokes the RN callback;
     * a null Bundle means nothing is sent at all.
     */
    private ICtripPayCallBack createPayCallback(final String payType, final Callback callback) {
        ICtripPayCallBack ctripPayCallBack = new ICtripPayCallBack() {
            /**
             * 支付成功
             */
            @Override
            public void ctripPaySuccess(Activity currentActivity, Bundle param) {
                if (param != null) {
                    goFinishPayActivity(currentActivity);
                    JSONObject resultJson = buildSuccessResultJson(param);
                    WritableNativeMap peerParam = CRNPluginManager.buildSuccessMap(payType);
                    // "status" 0 is added only on this path, not on third-pay success or on result
                    // code 4.
                    peerParam.putInt("status", 0);
                    CRNPayUtilKt.invokeCallback(callback, peerParam, resultJson);
                }
            }

            /**
             * 支付失败or异常
             */
            @Override
            public boolean ctripPayFailed(Activity currentActivity, Bundle param, int resultCode, String resultInfo) {
                boolean ret = false;
                if (param != null) {
                    // Codes of 100 and up are failures, and code 4 is reported as success with
                    // true returned; any other code sends nothing and returns false. For example,
                    // 150 gives a failure map with ErrorCode 150, 4 gives a success map, and 50
                    // gives no callback.
                    if (resultCode >= 100) {
                        goFinishPayActivity(currentActivity);

                        JSONObject result = buildFailResultJson(param, resultCode, resultInfo);
                        WritableNativeMap peerParam = CRNPluginManager.buildFailedMap(1, payType, "pay failed");
                        CRNPayUtilKt.invokeCallback(callback, peerParam, result);//fail
                    } else if (resultCode == 4) {
                        ret = true;
                        goFinishPayActivity(currentActivity);

                        JSONObject resultJson = buildSuccessResultJson(param);
                        WritableNativeMap peerParam = CRNPluginManager.buildSuccessMap(payType);
                        CRNPayUtilKt.invokeCallback(callback, peerParam, resultJson);
                    }
                }
                return ret;
            }

            /**
             * 支付取消
             */
            @Override
            public void ctripPayCancel(Activity currentActivity, int resultCode) {
                // Cancel always reports code 2 without result JSON, ignores resultCode, and leaves
                // the activity open.
                WritableNativeMap payResult = CRNPluginManager.buildFailedMap(2, payType, "pay cancel");
                CRNPayUtilKt.invokeCallback(callback, payResult, null);//cancel
            }

            /**
             * 第三方支付成功
             */
            @Override
            public void thirdPaySuccess(Activity currentActivity, Bundle param) {
                if (param != null) {
                    goFinishPayActivity(currentActivity);
                    JSONObject resultJson = buildSuccessResultJson(param);
                    WritableNativeMap peerParam = CRNPluginManager.buildSuccessMap(payType);
                    CRNPayUtilKt.invokeCallback(callback, peerParam, resultJson);
                }
            }

            /**
             * 第三方支付失败
             */
            @Override
            public void thirdPayFail(Activity activity, Bundle params) {
                // Fail and cancel send the same THIRD_CANCEL map and the same cancel JSON, and
                // only when rBack is non-empty.
                if (params != null && !TextUtils.isEmpty(rBack)) {
                    goFinishPayActivity(activity);
                    JSONObject resultJson = buildCancelResultJson(params);
                    WritableNativeMap peerParam = CRNPluginManager.buildFailedMap(THIRD_CANCEL, payType, "third pay cancel");
                    CRNPayUtilKt.invokeCallback(callback, peerParam, resultJson);
                }
            }

            /**
             * 第三方支付取消
             */
            @Override
            public void thirdPayCancel(Activity activity, Bundle params) {
                if (params != null && !TextUtils.isEmpty(rBack)) {
                    goFinishPayActivity(activity);
                    JSONObject resultJson = buildCancelResultJson(params);
                    WritableNativeMap peerParam = CRNPluginManager.buildFailedMap(THIRD_CANCEL, payType, "third pay cancel");
                    CRNPayUtilKt.invokeCallback(callback, peerParam, resultJson);
                }
            }
        };
        return ctripPayCallBack;
    }

    /**
     * 用户支付成功，返回给用户的数据结构
     */
    private JSONObject buildSuccessResultJson(Bundle params) {
        // If the base JSON cannot be built, null is returned; if only the payType put fails, the
        // base JSON is returned without payType.
        JSONObject resultJson = null;
        try {
            resultJson = buildBaseResultJson(params);
            int selectedPayType = buildSelectPayTypeList(params);
            resultJson.put("payType", selectedPayType);
        } catch (Exception e) {
            // ignore
        }
        return resultJson;
    }

    /**
     * 用户支付失败，返回给用户的数据结构
     */
    private JSONObject buildFailResultJson(Bundle params, int errorCode, String errorMessage) {
        // Returns null when the base JSON fails; otherwise the base fields plus the error code and
        // message.
        JSONObject resultJson = null;
        try {
            resultJson = buildBaseResultJson(params);
            resultJson.put("ErrorCode", errorCode);
            resultJson.put("ErrorMessage", errorMessage);
        } catch (Exception e) {
            // ignore
        }
        return resultJson;
    }

    private JSONObject buildCancelResultJson(Bundle params) {
        JSONObject resultJson = null;
        try {
            resultJson = buildBaseResultJson(params);
        } catch (Exception e) {
            // ignore
        }
        return resultJson;
    }

    private JSONObject buildBaseResultJson(Bundle params) throws JSONException {
        JSONObject temp = new JSONObject();
        // Missing long or int keys read as 0 from the Bundle, and missing strings as empty;
        // externalNo and billNo both come from the same key.
        temp.put("orderID", params.getLong("order_id"));
        temp.put("externalNo", params.getString("order_external_no", ""));// 订单号
        temp.put("billNo", params.getString("order_external_no", ""));
        temp.put("busType", params.getInt("order_businesstype"));
        // order_main_amount is wrapped in PriceType, and its display value is sent as the price.
        PriceType priceType = new PriceType(params.getLong("order_main_amount"));
        temp.put("price", priceType.getPriceValueForDisplay());
        return temp;
    }

    /**
     * Maps selected pay-type bits to RN bits: 0x2 gives 2, 0x4 gives 4, 0x10 gives 16, 0x1 gives 1
     * only if amount_giftcard is above 0, and 0x20 gives 8 only if amount_wallet is above 0. For
     * example, 0x26 with amount_wallet 500 gives 2|4|8 = 14, and with amount_wallet 0 it gives 6.
     */
    private int buildSelectPayTypeList(Bundle params) {
        int resultPayType = 0;
        if (params != null) {
            // 将选中的支付方式位转换为返回给rn的支付类型位
            int payType = params.getInt("select_pay_type");

            if ((payType & 0x2) == 0x2) {
                resultPayType = 2;
            }

            if ((payType & 0x4) == 0x4) {
                resultPayType = resultPayType | 4;
            }

            if ((payType & 0x1) == 0x1) {
                if (params.getInt("amount_giftcard") > 0) {
                    resultPayType = resultPayType | 1;
                }
            }

            if ((payType & 0x10) == 0x10) {
                resultPayType = resultPayType | 16;
            }

            if ((payType & 0x20) == 0x20) {
                if (params.getInt("amount_wallet") > 0) {
                    resultPayType = resultPayType | 8;
                }
            }
        }
        return resultPayType;
    }

    /**
     * 关闭支付页面
     */
    private void goFinishPayActivity(Activity currentActivity) {
        // A null activity is skipped; otherwise it is finished and then given the common window-in
        // and close-out animations.
        if (currentActivity != null) {
            currentActivity.finish();
            currentActivity.overridePendingTransition(R.anim.common_anim_window_in, R.anim.common_anim_window_close_out);
        }
    }


}
