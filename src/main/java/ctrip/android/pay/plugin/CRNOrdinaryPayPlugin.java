/*
 * Bridges a React Native ordinary pay request to CtripPayTask.ordinaryPay and turns its JSON
 * result back into a callback map. execPay converts the ReadableMap to JSON, marks it with caller
 * 3, records isClosePay and starts the task with onCallback. onCallback reads resultStatus and
 * errorCode and picks a success or failed map; some outcomes reply only in the ClosePay flow, and
 * others send nothing at all. isClosePay is set by execPay and read later by onCallback, so both
 * must run on the same instance, execPay first.
 */
package ctrip.android.pay.plugin;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.R;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.foundation.activity.PayBaseActivity;
import ctrip.android.pay.foundation.util.CRNPayUtilKt;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.openapi.CtripPayTask;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通支付中转类
 */
public class CRNOrdinaryPayPlugin {
    //jsModuleName下的api名
    private String function;
    /**
     * The React Native callback answered by invokeCallback.
     */
    private Callback callback;
    //页面参数中是否有标记是点击统一支付弹框ClosePay后的支付流程
    private boolean isClosePay = false;

    public CRNOrdinaryPayPlugin(String function, Callback callback) {
        this.function = function;
        this.callback = callback;
    }

    /**
     * 普通支付入口
     */
    public void execPay(Activity activity, ReadableMap map) {
        if (ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 1) != null) {
            ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 1).accessFunc(1, new Object[]{activity, map}, this);
            return;
        }
        // A null map or a failed conversion returns silently, so the JS side gets no reply.
        if (map != null) {
            JSONObject payParam = CRNPayUtilKt.parseMapToJson(map);
            if (payParam == null) {
                return;
            }
            try {
                // If either step throws, the error is logged and the pay still starts with
                // whatever was already set; a missing isClosePay counts as false.
                payParam.put("caller", 3);
                isClosePay = payParam.optBoolean("isClosePay", false);
            } catch (JSONException e) {
                PayLogUtil.logException(e, null);
                CtripActionLogUtil.logTrace("o_pay_execPay_error", e.getMessage());
            }

            CtripPayTask task = new CtripPayTask(activity);
            // onCallback is a field initialised before the constructor body runs, so it is set by
            // the time execPay uses it.
            task.ordinaryPay(payParam.toString(), onCallback);
        }

    }


    /**
     * 普通支付回调
     */
    private IPayCallback onCallback = new IPayCallback() {
        @Override
        public void onCallback(String dataStr) {
            if (ASMUtils.getInterface("94e71c87fbed77dbc5035cd8113dd691", 1) != null) {
                ASMUtils.getInterface("94e71c87fbed77dbc5035cd8113dd691", 1).accessFunc(1, new Object[]{dataStr}, this);
                return;
            }
            // A result that is not valid JSON is logged and dropped without replying.
            JSONObject result = null;
            try {
                result = new JSONObject(dataStr);
            } catch (JSONException e) {
                CtripActionLogUtil.logTrace("o_pay_crn_result_jsonError", e.getMessage());
                return;
            }
            WritableNativeMap writableMap = null;

            // Missing fields default to -1, so a result without resultStatus takes the -1 branch,
            // and without errorCode it replies only in the ClosePay flow.
            int resultStatus = result.optInt("resultStatus", -1);
            int errorCode = result.optInt("errorCode", -1);
            CtripActionLogUtil.logTrace("o_pay_crn_result_Status", resultStatus + "");
            switch (resultStatus) {
                case 0: //支付成功
                case 1: //支付成功
                    writableMap = CRNPluginManager.buildSuccessMap(function);
                    break;
                case -1:  //支付失败
                    // E.g. errorCode 120 closes the open pay activity and then replies "pay
                    // failed", while errorCode 50 replies only when isClosePay is true.
                    if (errorCode >= 100) { //二次处理
                        CRNOrdinaryPayPlugin.goFinishPayActivity();
                        writableMap = CRNPluginManager.buildFailedMap(resultStatus, function, "pay failed");
                    } else {
                        //仅ClosePay流程回调
                        if (isClosePay) {
                            writableMap = CRNPluginManager.buildFailedMap(resultStatus, function, "pay failed");
                        }
                    }
                    break;
                case -2: //支付失败
                    writableMap = CRNPluginManager.buildFailedMap(resultStatus, function, "pay failed");
                    break;
                case -3: //支付取消
                    writableMap = CRNPluginManager.buildFailedMap(resultStatus, function, "pay cancel");
                    break;
                case -4://第三方支付取消，仅ClosePay流程回调
                    if (isClosePay) {
                        writableMap = CRNPluginManager.buildFailedMap(resultStatus, function, "third pay cancel");
                    }
                    break;
                // Any other status, e.g. 2 or -5, leaves the map null and sends no reply.
                default:
                    break;
            }
            // A null map here means this outcome is not reported to the JS side.
            if (null != writableMap) {
                invokeCallback(result, writableMap);
            }
        }
    };

    /**
     * 回调
     */
    private void invokeCallback(JSONObject result, WritableNativeMap writableMap) {
        if (ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 2) != null) {
            ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 2).accessFunc(2, new Object[]{result, writableMap}, this);
            return;
        }
        // Sends both the chosen map and the raw result object.
        CRNPayUtilKt.invokeCallback(callback, writableMap, result);
    }

    /**
     * Closes whichever activity is in the foreground when it is a PayBaseActivity; public and
     * static, so it works without a plugin instance.
     */
    public static void goFinishPayActivity() {
        if (ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 3) != null) {
            ASMUtils.getInterface("f40a06825d6490c8753d53687ce31680", 3).accessFunc(3, new Object[0], null);
            return;
        }
        Activity currentActivity = FoundationContextHolder.getCurrentActivity();
        // Activities of other types, or ones already finishing, are left alone.
        if (currentActivity != null && currentActivity instanceof PayBaseActivity && !currentActivity.isFinishing()) {
            ((CtripBaseActivity) currentActivity).finishCurrentActivity();
            // Applies the close animation to the activity just finished.
            currentActivity.overridePendingTransition(R.anim.common_anim_window_in, R.anim.common_anim_window_close_out);
        }
    }


}
