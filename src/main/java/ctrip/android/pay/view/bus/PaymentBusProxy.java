/*
 * Exposes the payment module's entry points to other modules through bus URIs declared with the
 * BusMethod annotation. Each entry point is a static method that takes the caller's Context and an
 * untyped Object array. Every method first asks ASMUtils.getInterface for an implementation
 * registered under the shared key and the method's own index, from 1 to 27. When one exists, the
 * Context and params are wrapped in a two-element array and handed to its accessFunc, and that
 * result is returned instead. Otherwise the method checks the count, nullness and runtime types of
 * params, casts them, and forwards the call to a payment singleton, a presenter, a helper or
 * another bus URI. Bad input mostly ends in a null, false, an error string or no action, and
 * several UI entry points show a busy toast when the context is not a CtripBaseActivity.
 */
package ctrip.android.pay.view.bus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.business.db.PaymentDatabaseHandler;
import ctrip.android.pay.business.initpay.FastPayEntryModel;
import ctrip.android.pay.business.initpay.FastPayInitKt;
import ctrip.android.pay.business.initpay.ICtripPay;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.foundation.annotation.BusMethod;
import ctrip.android.pay.foundation.init.CtripPayConfig;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.BusinessPayment;
import ctrip.android.pay.foundation.server.BusinessPaymentWallet;
import ctrip.android.pay.presenter.NativePasswrodOrFingerVerifyPresenter;
import ctrip.android.pay.qrcode.scan.ScanQRCodeEntrance;
import ctrip.android.pay.qrcode.util.QRCodeUtilKt;
import ctrip.android.pay.refund.RefundManager;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.thirdpay.ThirdPayHelper;
import ctrip.android.pay.view.PayFastCRNUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.component.PayParamParser;
import ctrip.android.pay.view.hybrid.H5PayPlugin;
import ctrip.android.pay.view.hybrid.H5PaymentBusinessJob;
import ctrip.android.pay.view.nfc.NFCPresenter;
import ctrip.android.pay.view.sdk.CtripOrdinaryPay;
import ctrip.android.pay.view.test.SettingCtripPayTestActivity;
import ctrip.android.view.h5.plugin.H5PipeCachebean;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.business.database.DatabaseHandler;
import ctrip.business.pay.IOnReundCallback;
import ctrip.business.pay.ThirdPayResultCallback;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.pay.bus.initpay.ICtripPayVerifyResultCallback;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields or instance members, so the methods share no state. The indices 1 to 27 are each
 * used by exactly one method, and each method passes the same index to getInterface and to
 * accessFunc.
 */
public class PaymentBusProxy {
    /**
     * 通用获取数据总线方法
     *
     * @param sender 调用者的上下文
     * @param params 包含多个参数，第一个为BusinessRequestEntity对象表示请求参数
     * @return Object
     */
    @BusMethod(uri = "payment/ExecCommand")
    public static Object execCommand(Context sender, Object... params) {
        // When a replacement is registered for index 1, the Context and the varargs array go to
        // accessFunc and its result is returned, so none of the code below runs. Every other
        // method in this class opens with the same pattern, using its own index.
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 1) != null) {
            return ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 1).accessFunc(1, new Object[]{sender, params}, null);
        }
        BusinessRequestEntity request = null;
        // Only params[0] is read and any further elements are ignored. A null or empty params
        // leaves request null, and that null is passed on to BusinessPayment rather than rejected
        // here.
        if (params != null && params.length > 0) {
            request = (BusinessRequestEntity) params[0];
        }
        // The singleton's result is returned as an untyped Object, so callers of this URI cast it
        // themselves.
        return BusinessPayment.INSTANCE.execCommand(request);

    }

    /**
     * 通用支付总线方法
     *
     * @param sender 调用者的上下文
     * @param params 包含多个参数，第一个为BusinessRequestEntity对象表示请求参数
     * @return Object
     */
    @BusMethod(uri = "payment/walletExecCommand")
    public static Object walletExecCommand(Context sender, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 2) != null) {
            return ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 2).accessFunc(2, new Object[]{sender, params}, null);
        }
        // Handles params the same way as execCommand, but the request goes to the
        // BusinessPaymentWallet singleton instead.
        BusinessRequestEntity request = null;
        if (params != null && params.length > 0) {
            request = (BusinessRequestEntity) params[0];
        }
        return BusinessPaymentWallet.INSTANCE.execCommand(request);

    }

    /**
     * 得到支付中台的Hybrid工作类
     *
     * @param sender 调用者的上下文
     * @param params 包含多个参数，无参数
     * @return Object
     */
    @BusMethod(uri = "payment/hybridBusinessJob")
    public static Object hybridBusinessJob(Context sender, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 3) != null) {
            return ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 3).accessFunc(3, new Object[]{sender, params}, null);
        }
        // Each call builds a new H5PaymentBusinessJob. No instance is cached or shared between
        // callers, and the context and params are not used.
        return new H5PaymentBusinessJob();
    }

    /**
     * 得到支付中台的Hybrid插件
     *
     * @param sender 调用者的上下文
     * @param params 包含多个参数，第一个为WebView，第二个为H5Fragment
     * @return H5PayPlugin
     */
    @BusMethod(uri = "payment/H5PayPlugin")
    public static Object h5PayPlugin(Context sender, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 4) != null) {
            return ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 4).accessFunc(4, new Object[]{sender, params}, null);
        }
        // Requires exactly two non-null arguments, a WebView followed by an H5Fragment. Any other
        // shape returns null without logging anything.
        if (params != null && params.length == 2 && params[0] != null && params[1] != null) {
            try {
                WebView webView = (WebView) params[0];
                H5PayPlugin plugin = new H5PayPlugin((H5Fragment) params[1]);
                // Registers the plugin on the WebView under the name held in its TAG field, which
                // is the name the page's JavaScript uses to reach the object. The plugin itself is
                // bound to the fragment that was passed in.
                webView.addJavascriptInterface(plugin, plugin.TAG);
                return plugin;
            } catch (Exception e) {
                // If an element has the wrong type, a cast throws. The message is logged and the
                // method falls through to return null, so callers get the same null as for missing
                // arguments.
                LogUtil.e("Failed to init pay plugin." + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 更新银行卡信息
     *
     * @param sender 调用者的上下文
     * @param params 包含多个参数，无参数
     */
    @BusMethod(uri = "payment/updatingDepositCard")
    public static Object updatingDepositCard(Context sender, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 5) != null) {
            return ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 5).accessFunc(5, new Object[]{sender, params}, null);
        }
        // Sends a bank data search with a null argument and ignores params. The method returns
        // null whatever that request produces.
        PayBusinessSOTPClient.INSTANCE.sendGetBankDataSearch(null);
        return null;
    }

    /**
     * 进入支付中台的调试界面
     *
     * @param sender 调用者的上下文
     * @param params 包含多个参数
     */
    @BusMethod(uri = "payment/startTestActivity")
    public static Object startTestActivity(Context sender, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 6) != null) {
            return ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 6).accessFunc(6, new Object[]{sender, params}, null);
        }
        // Opens the settings activity only when Env.isTestEnv or Env.isBaolei is true. In any
        // other environment the call does nothing and still returns null.
        if (Env.isTestEnv() || Env.isBaolei()) {
            Intent intent = new Intent();
            intent.setClass(sender, SettingCtripPayTestActivity.class);
            sender.startActivity(intent);
        }
        return null;
    }

    /**
     * 获取WPG通道的服务列表
     *
     * @param sender 调用者的上下文
     * @param params 包含多个参数，无参数
     * @return Object
     */
    @BusMethod(uri = "payment/getWPGServiceList")
    public static String[] getWPGServiceList(Context sender, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 7) != null) {
            return (String[]) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 7).accessFunc(7, new Object[]{sender, params}, null);
        }
        // Reads the list from the caller's wpg_services string-array resource and ignores params.
        // Because the lookup goes through sender's resources, sender has to be non-null.
        return sender.getResources().getStringArray(R.array.wpg_services);
    }

    /**
     * 初始化CtripPay支付流程
     *
     * @param sender 调用者的上下文
     * @param params 包含多个参数，第一个为Bundle对象，为请求参数，第二个为ICtripPayCallBack对象，为支付结果接口
     */
    @BusMethod(uri = "payment/initCtripPay")
    public static ICtripPay initCtripPay(Context sender, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 8) != null) {
            // In methods with a typed return, the replacement's Object result is cast to that
            // return type.
            return (ICtripPay) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 8).accessFunc(8, new Object[]{sender, params}, null);
        }
        ICtripPay ctripOrdinaryPay = null;
        // Requires exactly two arguments, a Bundle then an ICtripPayCallBack. Any other count,
        // order or type returns null and starts nothing.
        if (params.length == 2 && params[0] != null && params[1] != null && params[0] instanceof Bundle && params[1] instanceof ICtripPayCallBack) {
            // The ICtripPay that CtripOrdinaryPay.initPay returns is handed back to the caller.
            // The sender context is not used.
            ctripOrdinaryPay = CtripOrdinaryPay.initPay((Bundle) params[0], (ICtripPayCallBack) params[1]);
        }
        return ctripOrdinaryPay;
    }

    /**
     * 初始化CtripPay支付流程，不返回结果
     *
     * @param sender 调用者的上下文
     * @param params 包含多个参数，第一个为Bundle对象，为请求参数，第二个为ICtripPayCallBack对象，为支付结果接口
     */
    @BusMethod(uri = "payment/initCtripPay2")
    public static void initCtripPay2(Context sender, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 9) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 9).accessFunc(9, new Object[]{sender, params}, null);
            return;
        }
        // Applies the same check as initCtripPay, but discards the ICtripPay built by initPay. The
        // caller hears about the payment only through the callback it passed.
        if (params.length == 2 && params[0] != null && params[1] != null && params[0] instanceof Bundle && params[1] instanceof ICtripPayCallBack) {
            CtripOrdinaryPay.initPay((Bundle) params[0], (ICtripPayCallBack) params[1]);
        }
    }

    @BusMethod(uri = "payment/initFastPay")
    public static ICtripPay initFastPay(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 10) != null) {
            return (ICtripPay) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 10).accessFunc(10, new Object[]{c, params}, null);
        }
        ICtripPay fastPay = null;
        // Hands the whole params array to FastPayInitKt.getFastPayEntryModel for parsing. If the
        // model comes back null, the method returns null without calling the bus.
        FastPayEntryModel entryModel = FastPayInitKt.getFastPayEntryModel(params);
        if (entryModel != null) {
            try {
                // Builds the fast-pay object in another module, reached through the
                // payFast/initFastPayWithEntry URI with a null context. A result that is not an
                // ICtripPay leaves fastPay null.
                Object service = Bus.callData(null, "payFast/initFastPayWithEntry", entryModel);
                if (service != null && (service instanceof ICtripPay)) {
                    fastPay = (ICtripPay) service;
                }
            } catch (Throwable ex) {
                // Catches any Throwable from the bus call, errors included, and shows its message
                // as a toast. The method then returns null.
                CommonUtil.showToast(ex.getMessage());
            }
        }
        return fastPay;
    }

    /**
     * Starts a third-party payment from a token string on the caller's activity and returns
     * nothing. Any outcome reaches the caller through the ThirdPayResultCallback, if one was
     * supplied.
     */
    @BusMethod(uri = "payment/buildThirdPay")
    public static void buildThirdPay(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 11) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 11).accessFunc(11, new Object[]{c, params}, null);
            return;
        }
        // Needs at least a token and a callback slot. Payment starts only for a String token, and
        // a callback of the wrong type becomes null. A context that is not a CtripBaseActivity
        // gets the busy toast instead.
        if (params == null || params.length < 2) {
            return;
        }
        Object tokenParams = params[0];
        Object resultCallback = params[1];
        // The token type is checked before the context. So a non-String token with a non-activity
        // context returns silently, with no busy toast.
        if (tokenParams instanceof String) {
            if (!(c instanceof CtripBaseActivity)) {
                CommonUtil.showToast("系统繁忙,请稍后重试(Pay-2000)");
                return;
            }
            ThirdPayHelper.doPayment((CtripBaseActivity) c, (String) tokenParams, resultCallback instanceof ThirdPayResultCallback ? (ThirdPayResultCallback) resultCallback : null);
        }
    }

    /**
     * 开启退款界面
     *
     * @param context 上下文
     */
    @BusMethod(uri = "payment/showRefund")
    public static void showRefund(Context context, Object... params) throws JSONException {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 12) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 12).accessFunc(12, new Object[]{context, params}, null);
            return;
        }
        // Requires a String order parameter first. A null array, an empty array or a wrong first
        // element returns without opening anything or reporting why.
        if (params == null || params.length <= 0 || !(params[0] instanceof String)) {
            return;
        }
        String paramOrderString = (String) params[0];
        // The refund callback is optional. A missing second element, or one of another type, gives
        // null, and the refund page still opens.
        IOnReundCallback callback = params.length > 1 && params[1] instanceof IOnReundCallback ? (IOnReundCallback) params[1] : null;
        // Opens the refund page from the given context for the order string, passing the callback
        // or null.
        RefundManager.INSTANCE.goRefundPage(context, paramOrderString, callback);
    }

    /**
     * 退出登录时的处理，目前不做任何事
     */
    @BusMethod(uri = "payment/logout_handle_records")
    public static void clearWebLogout(Context c, Object... params) {
        // Without a replacement registered at index 13, the context and params are unused and the
        // call has no effect.
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 13) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 13).accessFunc(13, new Object[]{c, params}, null);
            return;
        }
    }

    /**
     * 获得db
     */
    @BusMethod(uri = "payment/db/getDatabaseHandler")
    public static DatabaseHandler getDatabaseHandler(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 14) != null) {
            return (DatabaseHandler) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 14).accessFunc(14, new Object[]{c, params}, null);
        }
        // Logs a trace event on every call, so each lookup of the handler adds one trace record.
        CtripActionLogUtil.logTrace("o_pay_call_getDatabaseHandler", "getDatabaseHandler");
        return PaymentDatabaseHandler.getInstance();
    }

    /**
     * db就绪后的回调，只记录埋点
     */
    @BusMethod(uri = "payment/db/doAfterDBReady")
    public static void doAfterDBReady(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 15) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 15).accessFunc(15, new Object[]{c, params}, null);
            return;
        }
        CtripActionLogUtil.logTrace("o_pay_call_doAfterDBReady", "doAfterDBReady");
    }

    /**
     * 发送获取H5支付服务映射的SOTP请求
     */
    @BusMethod(uri = "payment/sendSOTPPipeRequest")
    public static SenderResultModel sendSOTPPipeRequest(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 16) != null) {
            return (SenderResultModel) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 16).accessFunc(16, new Object[]{c, params}, null);
        }
        SenderResultModel senderResultModel = null;
        // Accepts exactly six arguments in a fixed order: H5PipeCachebean, username String,
        // Integer business type, produceCode String, region String and SOTPCallback. Any mismatch
        // in count or type returns null and sends nothing.
        if (params != null && params.length == 6) {
            if (params[0] instanceof H5PipeCachebean && params[1] instanceof String && params[2] instanceof Integer && params[3] instanceof String && params[4] instanceof String && params[5] instanceof SOTPClient.SOTPCallback) {
                H5PipeCachebean pipeCachebean = (H5PipeCachebean) params[0];

                String username = (String) params[1];
                // This cast unboxes the Integer that the instanceof test above already confirmed,
                // so it cannot be null here.
                int businessType = (int) params[2];
                String produceCode = (String) params[3];
                String region = (String) params[4];
                SOTPClient.SOTPCallback callback = (SOTPClient.SOTPCallback) params[5];
                // Returns the SenderResultModel that PaymentSOTPClient gives back for the request,
                // along with the callback passed to it.
                senderResultModel = PaymentSOTPClient.INSTANCE.sendGetH5PayServiceMap(pipeCachebean, username, businessType, produceCode, region, callback);
            }
        }
        return senderResultModel;
    }

    /**
     * 校验支付参数，返回空串表示校验通过
     */
    @BusMethod(uri = "payment/verifyPayParam")
    public static String verifyPayParam(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 17) != null) {
            return (String) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 17).accessFunc(17, new Object[]{c, params}, null);
        }
        // Returns this default error text when fewer than three arguments arrive or when their
        // types are not JSONObject, JSONObject and String, in that order. Extra arguments are
        // ignored.
        String result = "Pay Param Error";
        if (params == null || params.length < 3 || !(params[0] instanceof JSONObject) || !(params[1] instanceof JSONObject) || !(params[2] instanceof String)) {
            return result;
        }
        JSONObject globalParams = (JSONObject) params[0];
        JSONObject paymentRequestJson = (JSONObject) params[1];
        String h5PageId = (String) params[2];
        result = PayParamParser.verifyPayParam(globalParams, paymentRequestJson, h5PageId);
        // PayParamParser signals success with null, which is turned into an empty string here. A
        // caller therefore gets either an error text or an empty string, never null. For example,
        // valid params give null from the parser and an empty string from this method.
        return result == null ? "" : result;
    }

    /**
     * 构建支付参数Bundle
     */
    @BusMethod(uri = "payment/buildPayBundle")
    public static Bundle buildPayBundle(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 18) != null) {
            return (Bundle) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 18).accessFunc(18, new Object[]{c, params}, null);
        }
        // Fewer than three arguments returns null. With three or more, any of the first three that
        // is not a JSONObject is passed to buildPayBundle as null rather than rejected, and later
        // elements are ignored.
        if (params == null || params.length < 3) {
            return null;
        }
        JSONObject globalParams = params[0] != null && params[0] instanceof JSONObject ? (JSONObject) params[0] : null;
        JSONObject paymentRequestJson = params[1] != null && params[1] instanceof JSONObject ? (JSONObject) params[1] : null;
        JSONObject extendInfo = params[2] != null && params[2] instanceof JSONObject ? (JSONObject) params[2] : null;
        return PayParamParser.buildPayBundle(globalParams, paymentRequestJson, extendInfo);
    }

    /**
     * 显示密码或指纹验证框
     */
    @BusMethod(uri = "payment/showPasswordControl")
    public static void showPasswordControl(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 19) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 19).accessFunc(19, new Object[]{c, params}, null);
            return;
        }
        // The context is checked before the arguments, so a wrong context shows the busy toast
        // even when params is missing.
        if (!(c instanceof CtripBaseActivity)) {
            CommonUtil.showToast("系统繁忙,请稍后重试(Pay-2000)");
            return;
        }
        if (params == null || params.length < 2) {
            return;
        }
        JSONObject globalParams = params[0] != null && params[0] instanceof JSONObject ? (JSONObject) params[0] : null;
        ICtripPayVerifyResultCallback callback = params[1] != null && params[1] instanceof ICtripPayVerifyResultCallback ? (ICtripPayVerifyResultCallback) params[1] : null;
        // Shows the dialog only when the global JSON and the verify callback are both present and
        // correctly typed. Otherwise nothing happens and the caller is not told.
        if (globalParams != null && callback != null) {
            // Creates a new presenter on each call, bound to the calling activity, the global
            // params and the callback. showDialog then displays it.
            NativePasswrodOrFingerVerifyPresenter ctripPayFastVerifyPresenter = new NativePasswrodOrFingerVerifyPresenter(c, globalParams, callback);
            ctripPayFastVerifyPresenter.showDialog();
        }
    }

    /**
     * 检查手机是否支持指纹支付
     */
    @BusMethod(uri = "payment/isDeviceSupportFinger")
    public static boolean isDeviceSupportFinger(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 20) != null) {
            return (Boolean) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 20).accessFunc(20, new Object[]{c, params}, null);
        }
        // A context that is not a CtripBaseActivity gives false plus a toast, which is the same
        // answer as a device without fingerprint support. Callers cannot tell the two cases apart
        // from the return value alone.
        if (!(c instanceof CtripBaseActivity)) {
            CommonUtil.showToast("系统繁忙,请稍后重试(Pay-2000)");
            return false;
        }
        return FingerPassUtilKt.isDeviceSupportFinger(c);
    }

    /**
     * 校验快捷支付参数，返回空串表示校验通过
     */
    @BusMethod(uri = "payment/verifyFastPayParam")
    public static String verifyFastPayParam(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 21) != null) {
            return (String) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 21).accessFunc(21, new Object[]{c, params}, null);
        }
        // Returns this default error when params is null or empty, or when its first element is
        // not a JSONObject.
        String result = "Pay FastParam Error";
        if (params == null || params.length < 1) {
            return result;
        }
        if (params[0] instanceof JSONObject) {
            JSONObject globalParams = (JSONObject) params[0];
            result = PayFastCRNUtil.verifyFastPayParam(globalParams);
            // As in verifyPayParam, a null from PayFastCRNUtil means the check passed and becomes
            // an empty string. A non-null value is returned as the error text.
            return result == null ? "" : result;
        }
        return result;
    }

    /**
     * 协议签约
     */
    @BusMethod(uri = "payment/payAgreementSigned")
    public static void payAgreementSigned(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 22) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 22).accessFunc(22, new Object[]{c, params}, null);
            return;
        }
        // Checks only the context type here, and reports the code Pay-2001 rather than the
        // Pay-2000 used by the other entry points.
        if (!(c instanceof CtripBaseActivity)) {
            CommonUtil.showToast("系统繁忙,请稍后重试(Pay-2001)");
            return;
        }
        // Forwards the whole params array unchanged to payLight/agreementSign, so the argument
        // checks happen in that module. Its return value is dropped.
        Bus.callData(c, "payLight/agreementSign", params);
    }

    /**
     * 进入支付结果界面
     */
    @BusMethod(uri = "payment/goFinishPayActivity")
    public static void goFinishPayActivity(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 23) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 23).accessFunc(23, new Object[]{c, params}, null);
            return;
        }
        if (!(c instanceof CtripBaseActivity)) {
            CommonUtil.showToast("系统繁忙,请稍后重试(Pay-2000)");
            return;
        }
        // Requires a String first argument, which is passed to PayUtil.goFinishPayActivity with
        // the activity. Anything else returns silently once the context check has passed.
        if (params == null || params.length <= 0 || params[0] == null || !(params[0] instanceof String)) {
            return;
        }

        PayUtil.goFinishPayActivity((CtripBaseActivity) c, (String) params[0]);
    }

    /**
     * 读取NFC卡片信息
     */
    @BusMethod(uri = "payment/NFCData")
    public static void parserNFCCard(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 24) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 24).accessFunc(24, new Object[]{c, params}, null);
            return;
        }
        // Requires exactly one Intent argument, which is passed to readCard on the presenter from
        // NFCPresenter.getInstants. Extra arguments or another type cause the call to be ignored.
        if (params != null && params.length == 1 && params[0] instanceof Intent) {
            Intent intent = (Intent) params[0];
            NFCPresenter.getInstants().readCard(intent);
        }
    }


    /**
     * 是否打开二维码界面
     */
    @BusMethod(uri = "payment/isOpendQRCode")
    public static boolean isOpendQRCode(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 25) != null) {
            return (Boolean) ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 25).accessFunc(25, new Object[]{c, params}, null);
        }
        // Reads an int flag stored under QRCODE_ISOPEND through QRCodeUtilKt in private mode. Only
        // the value 1 counts as opened, so any other stored or default value gives false.
        return QRCodeUtilKt.getToQRCodeSharedPreferences("QRCODE_ISOPEND", Context.MODE_PRIVATE) == 1;
    }

    /**
     * Pay的基础初始化
     */
    @BusMethod(uri = "payment/init")
    public static void init(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 26) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 26).accessFunc(26, new Object[]{c, params}, null);
            return;
        }
        // Runs initialization only for an Application context with a String package name first. An
        // Activity context or a missing name skips it silently.
        if (c != null && c instanceof Application && params != null && params.length > 0 && params[0] instanceof String) {
            Application app = (Application) c;
            String packageName = (String) params[0];
            // Uses the CtripPayConfig only when there are exactly two arguments. With three or
            // more arguments, or a second element of another type, null is passed and init runs
            // without a config.
            CtripPayConfig config = (params.length == 2 && params[1] instanceof CtripPayConfig) ? (CtripPayConfig) params[1] : null;
            CtripPayInit.INSTANCE.init(app, packageName, config);
        }
    }

    /**
     * 请求二维码扫描使用的域名列表
     */
    @BusMethod(uri = "payment/dnList")
    public static void dnList(Context c, Object... params) {
        if (ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 27) != null) {
            ASMUtils.getInterface("1728b80122d36eb52863dcdce61f0641", 27).accessFunc(27, new Object[]{c, params}, null);
            return;
        }
        // Ignores both the context and params and asks the ScanQRCodeEntrance instance for the
        // domain list. Nothing comes back to the caller from this method.
        ScanQRCodeEntrance.getInstance().requestDomainList();
    }
}
