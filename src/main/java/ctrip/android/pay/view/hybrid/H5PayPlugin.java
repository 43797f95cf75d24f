/*
 * Exposes payment and fingerprint operations to a hybrid web page through JavaScript-callable
 * methods. Each one takes a command URL whose arguments dictionary carries the request and whose
 * callback tag name routes the JSON reply back through callBackToH5. Ordinary and fast pay pass
 * the "param" argument to a pay adapter, and fast pay sends the adapter's JSON string back to the
 * page. openPayAppByURL maps an app name to a third-party pay type, stores success and detail
 * relative URLs in fields, and loads one of them once the third-party result arrives.
 * startFingerIdentify dispatches on businessType to a status check, a fingerprint prompt, key
 * storage, token encoding or a device GUID lookup, each filling a result object that already holds
 * platform and businessType.
 */
package ctrip.android.pay.view.hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.PackageUtils;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.sender.cachebean.ThirdPayCacheBean;
import ctrip.android.pay.sender.enumclass.CtripPayThirdType;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.component.H5FastPayAdapter;
import ctrip.android.pay.view.component.H5OrdinaryPayAdapter;
import ctrip.android.pay.view.component.H5PayAdapter;
import ctrip.android.pay.view.component.H5PayBaseAdapter;
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil;
import ctrip.android.pay.view.sdk.CtripOrdinaryPay;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.RSAUtil;
import ctrip.foundation.util.StringUtil;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 根据H5参数.
 * 判断类型.
 * 然后执行支付操作.
 *
 * @see ctrip.android.view.h5.plugin.H5Plugin
 */
public class H5PayPlugin extends H5Plugin {
    public String TAG = "Pay_a";

    /**
     * H5获取支付成功页面.
     */
    private String paySuccessURL;

    /**
     * H5获取查看订单页面.
     */
    private String orderDetailURL;

    /**
     * 指纹相关操作.
     */
    private final String BUSINESS_TYPE_KEY = "businessType";
    /**
     * JSON keys for the fingerprint flow. deviceInfo, wifi_mac, imei and vendorid are written by
     * checkFingerIdentifyStatus, privateKey and token are read from the request arguments, and
     * RSAToken is written by getEncodedToken.
     */
    private final String DEVICE_INFO_KEY = "deviceInfo";
    private final String WIFI_MAC_KEY = "wifi_mac";
    private final String IMEI_KEY = "imei";
    private final String VENDER_ID = "vendorid";
    private final String PLATFORM_KEY = "platform";
    private final String PRIVATE_KEY_KEY = "privateKey";
    private final String TOKEN_KEY = "token";
    private final String RSA_TOKEN_KEY = "RSAToken";

    // 指纹操作是否成功
    public final static int SUCCESS = 0;
    /**
     * resultCode values for the fingerprint prompt, key save and token operations; SUCCESS and
     * FAIL share the values 0 and 1 with FINGER_IDENTIFY_SUCCESS and FINGER_IDENTIFY_FAIL, so the
     * page sees the same numbers either way.
     */
    public final static int FAIL = 1;
    // FINGER_IDENTIFY: 指纹识别结果码
    public final static int FINGER_IDENTIFY_SUCCESS = 0;
    public final static int FINGER_IDENTIFY_FAIL = 1;
    public final static int FINGER_IDENTIFY_CANCEL = 2;
    // CHECK_FINGER_IDENTIFY_STATUS: 指纹识别支持状况结果码
    public final static int FINGER_IDENTIFY_ENABLE = 0;
    /**
     * checkFingerIdentifyStatus starts from FINGER_IDENTIFY_SUCCESS (0, equal to
     * FINGER_IDENTIFY_ENABLE) and overwrites it with 1 when no finger is registered or 2 when
     * fingerprint pass is not enabled.
     */
    public final static int FINGER_NOT_REGISTERED = 1;
    public final static int FINGER_IDENTIFY_DISABLE = 2;

    /**
     * Written under the "platform" key into every startFingerIdentify result before the requested
     * operation runs.
     */
    private final int PLATFORM_VALUE = 2;
    /**
     * businessType codes matched in startFingerIdentify; any other value, including the 0 left
     * when the argument is missing or not an int, matches no case and gets no reply.
     */
    public final static int BUSINESS_TYPE_CHECK_FINGER_IDENTIFY_STATUS = 1000;
    public final static int BUSINESS_TYPE_START_FINGER_IDENTIFY = 1001;
    public final static int BUSINESS_TYPE_SAVE_SECURITY_ITEMS = 1002;
    public final static int BUSINESS_TYPE_GET_ENCODED_TOKEN = 1003;
    public final static int BUSINESS_TYPE_GET_GUID = 1004;

    /*action检测支付App安装*/
    @Deprecated
    private final String APP_NAME_ALI_WALLET = "aliWalet";
    @Deprecated
    private final String APP_NAME_ALI_QUICKPAY = "aliQuickPay";
    /**
     * Compared case-insensitively against payAppName in openPayAppByURL; checkPayAppInstallStatus
     * reports only the wallet, quick-pay and weixin names as keys.
     */
    private final String APP_NAME_ALI_COUNTER = "aliCounter";
    private final String APP_NAME_ALI_WAP = "wapAliPay";
    private final String APP_NAME_WEIXIN = "weixinPay";




    /**
     * h5Fragment, activity and handler used below are not declared in this class and so come from
     * H5Plugin, built from the fragment given here.
     */
    public H5PayPlugin(H5Fragment iH5CallContainer) {
        super(iH5CallContainer);
    }

    public String getPaySuccessURL() {
        // Pattern repeated at the top of every method: if ASMUtils returns an implementation for
        // this key and index, its accessFunc receives the arguments and this, its result is used,
        // and the body below is skipped; each method of this class uses the same key with its own
        // index.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 1) != null) {
            return (String) ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 1).accessFunc(1, new Object[0], this);
        }

        return paySuccessURL;
    }

    /**
     * Holds the detailRelativeURL from the latest openPayAppByURL call, null before any call;
     * loadOrderDetailPage opens it after a third-party failure or cancel.
     */
    public String getOrderDetailURL() {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 2) != null) {
            return (String) ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 2).accessFunc(2, new Object[0], this);
        }

        return orderDetailURL;
    }

    @Override
    public void callBackToH5(String callBack, Object returnVal) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 3) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 3).accessFunc(3, new Object[]{callBack, returnVal}, this);
            return;
        }

        // Only JSONObject replies are logged; the raw JSON strings sent by callFastPay pass to the
        // base class unlogged.
        if (returnVal instanceof JSONObject) {
            LogUtil.d("H5PayPlugin return Json String:\n" + returnVal.toString());
        }

        super.callBackToH5(callBack, returnVal);
    }

    /**
     * @param isNewOrdinaryPay 是否是新版支付
     */
    private void payNative(String rnPaymeta , boolean isNewOrdinaryPay) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 4) != null) {
            // The boolean is boxed as a Byte of 1 or 0 so it can travel in accessFunc's Object
            // array.
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 4).accessFunc(4, new Object[]{rnPaymeta, new Byte(isNewOrdinaryPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        H5PayBaseAdapter adapter = isNewOrdinaryPay ? new H5OrdinaryPayAdapter(h5Fragment) : new H5PayAdapter(h5Fragment);
        adapter.excute(getParam(rnPaymeta));
    }

    /**
     * 获取参数.
     */
    private String getParam(String url) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 5) != null) {
            return (String) ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 5).accessFunc(5, new Object[]{url}, this);
        }

        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        JSONObject json = command.getArgumentsDict();

        return json.optString("param");
    }

    /**
     * 普通支付.
     */
    @JavascriptInterface
    public void callPay(String url) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 6) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 6).accessFunc(6, new Object[]{url}, this);
            return;
        }

        ordinaryPay(url,false);
    }

    @JavascriptInterface
    public void callPay2(String url) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 7) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 7).accessFunc(7, new Object[]{url}, this);
            return;
        }

        ordinaryPay(url,true);
    }

    /**
     * 快捷支付，结果回调给H5.
     */
    @JavascriptInterface
    public void callFastPay(final String url) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 8) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 8).accessFunc(8, new Object[]{url}, this);
            return;
        }

        // The adapter is built and run inside a Runnable posted to the plugin's handler rather
        // than on the thread that invoked this JavaScript interface method.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a3c64177b5d9b95e6ef7d1bc85fa4bdf", 1) != null) {
                    ASMUtils.getInterface("a3c64177b5d9b95e6ef7d1bc85fa4bdf", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // command is final so the pay callback below can read its callback tag name when
                // the adapter finishes.
                final H5URLCommand command = new H5URLCommand(url);
                final String param = command.getArgumentsDict().optString("param");
                H5FastPayAdapter adapter = new H5FastPayAdapter(h5Fragment, new IPayCallback() {
                    @Override
                    public void onCallback(@NotNull String jsonString) {
                        if (ASMUtils.getInterface("540c0f285cafc13652349a45278ebda0", 1) != null) {
                            ASMUtils.getInterface("540c0f285cafc13652349a45278ebda0", 1).accessFunc(1, new Object[]{jsonString}, this);
                            return;
                        }

                        // The adapter's JSON string is forwarded unchanged, under the tag of the
                        // command that started this fast pay.
                        callBackToH5(command.getCallbackTagName(), jsonString);
                    }
                });
                adapter.excute(param);
            }
        });


    }

    /**
     * 获取当前支付版本 .
     */
    @JavascriptInterface
    public void getVersion(String url) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 9) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 9).accessFunc(9, new Object[]{url}, this);
            return;
        }

        try {
            H5URLCommand command = new H5URLCommand(url);
            JSONObject result = new JSONObject();
            result.put("payVersion", CtripPayInit.INSTANCE.getINNER_VERSION());
            callBackToH5(command.getCallbackTagName(), result);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 普通支付.
     */
    private void ordinaryPay(String url, boolean isNewOrdinaryPay) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 10) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 10).accessFunc(10, new Object[]{url, new Byte(isNewOrdinaryPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        CtripActionLogUtil.logTrace("o_pay_callPay", "isNewOrdinaryPay:" + isNewOrdinaryPay);
        writeLog(url);
        payNative(url,isNewOrdinaryPay);
    }


    /**
     * H5调用native检查App是否安装(微信、支付宝).
     */
    @JavascriptInterface
    public void checkPayAppInstallStatus(String url) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 11) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 11).accessFunc(11, new Object[]{url}, this);
            return;
        }

        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        JSONObject json = new JSONObject();

        try {
            boolean isAliWalletInstalled = PayUtil.isAlipayWalletInstalled();
            boolean isAliQuickPayInstalled = PackageUtils.isAlipayPluginInstalled();
            boolean isWxInstall = ThirdPayUtilsKt.isWXpayInstalled();
            json.put(APP_NAME_ALI_WALLET, isAliWalletInstalled);
            json.put(APP_NAME_WEIXIN, isWxInstall);
            json.put(APP_NAME_ALI_QUICKPAY, isAliQuickPayInstalled);
            json.put("platform", "Android");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        callBackToH5(command.getCallbackTagName(), json);
    }

    /**
     * H5调用原生打开微信、支付宝支付.
     */
    @JavascriptInterface
    public void openPayAppByURL(String url) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 12) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 12).accessFunc(12, new Object[]{url}, this);
            return;
        }

        writeLog(url);
        H5URLCommand command = new H5URLCommand(url);
        JSONObject json = command.getArgumentsDict();

        String h5PayMeta = json.optString("payMeta", "");
        String payAppName = json.optString("payAppName", "");
        paySuccessURL = json.optString("successRelativeURL", "");
        orderDetailURL = json.optString("detailRelativeURL", "");

        ThirdPayCacheBean cacheBean = new ThirdPayCacheBean();
        // Only the third-party outcomes act: success opens the success URL, failure and cancel
        // open the order detail URL; the ctrip success and cancel methods do nothing and
        // ctripPayFailed returns false.
        ICtripPayCallBack iCallback = new ICtripPayCallBack() {
            @Override
            public void ctripPaySuccess(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 1) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 1).accessFunc(1, new Object[]{activity, bundle}, this);
                    return;
                }

                //支付成功
            }

            @Override
            public boolean ctripPayFailed(Activity activity, Bundle bundle, int errorCode, String errorCodeMsg) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 2) != null) {
                    return (Boolean) ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 2).accessFunc(2, new Object[]{activity, bundle, new Integer(errorCode), errorCodeMsg}, this);
                }

                return false;
            }

            @Override
            public void ctripPayCancel(Activity activity, int messageType) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 3) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 3).accessFunc(3, new Object[]{activity, new Integer(messageType)}, this);
                    return;
                }

                //取消支付
            }

            @Override
            public void thirdPaySuccess(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 4) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 4).accessFunc(4, new Object[]{activity, bundle}, this);
                    return;
                }

                // Reads through the getter, so an implementation registered for getPaySuccessURL
                // also applies here.
                String successURL = H5PayPlugin.this.getPaySuccessURL();
                openPayFinishedURL(successURL);//支付成功地址,跳转WebView.
            }

            @Override
            public void thirdPayFail(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 5) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 5).accessFunc(5, new Object[]{activity, bundle}, this);
                    return;
                }

                loadOrderDetailPage();
            }

            @Override
            public void thirdPayCancel(Activity activity, Bundle bundle) {
                if (ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 6) != null) {
                    ASMUtils.getInterface("8b978f239b1a894a586af8438468a257", 6).accessFunc(6, new Object[]{activity, bundle}, this);
                    return;
                }

                loadOrderDetailPage();
            }
        };

        try {

            // Mapping: aliWalet and aliQuickPay both give AliQuickPay with alipayType 1,
            // aliCounter gives AliCounterPay with type 4, wapAliPay gives AliWapPay with type 0,
            // and weixinPay gives WxPay without setting alipayType. An unrecognised name leaves
            // thridPartyType null.
            if (payAppName.equalsIgnoreCase(APP_NAME_ALI_WALLET)) {
                cacheBean.thridPartyType = CtripPayThirdType.AliQuickPay;
                cacheBean.alipayType = 1;
            } else if (payAppName.equalsIgnoreCase(APP_NAME_ALI_QUICKPAY)) {
                cacheBean.thridPartyType = CtripPayThirdType.AliQuickPay;
                cacheBean.alipayType = 1;
            } else if (payAppName.equalsIgnoreCase(APP_NAME_ALI_COUNTER)) {
                cacheBean.thridPartyType = CtripPayThirdType.AliCounterPay;
                cacheBean.alipayType = 4;
            } else if (payAppName.equalsIgnoreCase(APP_NAME_WEIXIN)) {
                cacheBean.thridPartyType = CtripPayThirdType.WxPay;
            } else if (payAppName.equalsIgnoreCase(APP_NAME_ALI_WAP)) {
                cacheBean.thridPartyType = CtripPayThirdType.AliWapPay;
                cacheBean.alipayType = 0;
            }

            // Payment starts only when a name matched; the payMeta string goes into the cache
            // bean's url and the pay is committed against the fragment's activity. An unmatched
            // name ends the call silently.
            if (cacheBean.thridPartyType != null) {
                cacheBean.url = h5PayMeta;
                CtripOrdinaryPay.initThirdPay(cacheBean, iCallback).commit(h5Fragment.getActivity());
            }
        } catch (CtripPayException e) {
            // A CtripPayException from init or commit is written to the payment file log and the
            // call returns without notifying the page.
            PayFileLogUtilKt.payFileWritePaymentLog("Exception--" + PayCommonUtilKt.getErrorInfoFromThrowable(e));
        }
    }

    /**
     * load order detail.
     */
    private void loadOrderDetailPage() {
        // Loads the stored order detail URL through the same loader as the success path; nothing
        // happens if that URL was never set or is empty.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 13) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 13).accessFunc(13, new Object[0], this);
            return;
        }

        String successURL = getOrderDetailURL();
        openPayFinishedURL(successURL);//支付失败地址.
    }

    /**
     * 打开支付完成后的地址 .
     */
    private void openPayFinishedURL(String url) {
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 14) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 14).accessFunc(14, new Object[]{url}, this);
            return;
        }

        if (StringUtil.emptyOrNull(url))
            return;

        if (!url.toLowerCase().startsWith("http")) {
            url = H5URL.getHybridModleFolderPath() + url;
        }

        // With no fragment the URL is dropped; otherwise the fragment loads it, adding custom
        // headers where it can.
        if (h5Fragment != null)
            h5Fragment.loadURLWithCustomHeaderIfCan(url);
    }

    //region 指纹部分方法
    private void checkFingerIdentifyStatus(JSONObject result) {
        // Fills result but sends no reply; startFingerIdentify replies after it returns or throws.
        // Enabled and registered gives resultCode 0 plus device fields, registered false gives 1,
        // enabled false gives 2.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 15) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 15).accessFunc(15, new Object[]{result}, this);
            return;
        }

        int resultCode = FINGER_IDENTIFY_SUCCESS;
        FingerPass fingerPass = FingerPass.Companion.getInstance(activity);
        String vendorid = null;
        String deviceInfo = null;
        String imei = null;
        String wifi_mac = null;

        if (fingerPass.isFingerPassEnabled(activity)) {
            if (fingerPass.isFingerRegistered(activity)) {
                // Device model, Wi-Fi MAC and IMEI come from the cached DeviceInfos model when it
                // and its information model exist, and otherwise are read through
                // FingerSecurityUtil.
                CtripPaymentDeviceInfosModel deviceInfosModel = DeviceInfos.Companion.getInstance().getDeviceInfos();
                if (deviceInfosModel != null && deviceInfosModel.getMPayDeviceInformationModel() != null) {
                    deviceInfo = deviceInfosModel.getMPayDeviceInformationModel().deviceModel;
                    wifi_mac = deviceInfosModel.getMPayDeviceInformationModel().wiFiMac;
                    imei = deviceInfosModel.getMPayDeviceInformationModel().iMEI;
                } else {
                    deviceInfo = FingerSecurityUtil.getDeviceInfo();
                    wifi_mac = FingerSecurityUtil.getWifiMac(activity);
                    imei = FingerSecurityUtil.getImei(activity);
                }
                vendorid = "";
            } else {
                resultCode = FINGER_NOT_REGISTERED;
            }
        } else {
            resultCode = FINGER_IDENTIFY_DISABLE;
        }

        try {
            result.put("resultCode", resultCode);
            // Each device field is added only when non-empty, so the reply can carry resultCode
            // alone.
            if (!StringUtil.emptyOrNull(vendorid))
                result.put(VENDER_ID, vendorid);
            if (!StringUtil.emptyOrNull(deviceInfo))
                result.put(DEVICE_INFO_KEY, deviceInfo);
            if (!StringUtil.emptyOrNull(wifi_mac))
                result.put(WIFI_MAC_KEY, wifi_mac);
            if (!StringUtil.emptyOrNull(imei))
                result.put(IMEI_KEY, imei);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    private void callFingerIdentify(final JSONObject result, final H5URLCommand command) {
        // Sends its own replies: FAIL at once when fingerprint pass is not enabled, FAIL when
        // identifyFinger returns false, and otherwise whichever listener method fires later writes
        // resultCode and replies.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 16) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 16).accessFunc(16, new Object[]{result, command}, this);
            return;
        }

        FingerPass fingerPass = FingerPass.Companion.getInstance(activity);
        if (!fingerPass.isFingerPassEnabled(activity)) {
            try {
                result.put("resultCode", FAIL);
                callBackToH5(command.getCallbackTagName(), result);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            return;
        }

        boolean isSuccess = fingerPass.identifyFinger(activity, false, new FingerPass.FingerIdentifyListener() {
            @Override
            public void onIdentifySuccess(int identifyCode) {
                if (ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 1) != null) {
                    ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 1).accessFunc(1, new Object[]{identifyCode}, this);
                    return;
                }

                try {
                    result.put("resultCode", SUCCESS);
                    callBackToH5(command.getCallbackTagName(), result);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onIdentifyFail(int identifyCode) {
                if (ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 2) != null) {
                    ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 2).accessFunc(2, new Object[]{identifyCode}, this);
                    return;
                }

                try {
                    result.put("resultCode", FAIL);
                    callBackToH5(command.getCallbackTagName(), result);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onIdentifyCancel(int identifyCode) {
                if (ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 3) != null) {
                    ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 3).accessFunc(3, new Object[]{identifyCode}, this);
                    return;
                }

                try {
                    // A cancelled prompt reports 2, so the page can tell it from success (0) and
                    // failure (1).
                    result.put("resultCode", FINGER_IDENTIFY_CANCEL);
                    callBackToH5(command.getCallbackTagName(), result);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onCallPasswordFromFingerDialog() {
                if (ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 4) != null) {
                    ASMUtils.getInterface("412f6cb94c4d0ed397672c182f099bd7", 4).accessFunc(4, new Object[0], this);
                    return;
                }


            }
        });
        if (!isSuccess) {
            try {
                result.put("resultCode", FAIL);
                callBackToH5(command.getCallbackTagName(), result);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    private void saveSecurityItems(JSONObject result, H5URLCommand command) {
        // Writes only resultCode into result and leaves the reply to startFingerIdentify, which
        // runs it on a new thread. secretKeyGUID, deviceGUID and privateKey must all be present
        // and non-empty; getString throws for a missing key, which leaves isParamsValid false.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 17) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 17).accessFunc(17, new Object[]{result, command}, this);
            return;
        }

        boolean isParamsValid = false;
        boolean isGeneratedSuccess = false;
        String secretFileGuid = "";
        String deviceGuid = "";
        String privateKey = "";
        try {
            secretFileGuid = command.getArgumentsDict().getString("secretKeyGUID");
            deviceGuid = command.getArgumentsDict().getString("deviceGUID");
            privateKey = command.getArgumentsDict().getString(PRIVATE_KEY_KEY);
            isParamsValid = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (StringUtil.emptyOrNull(secretFileGuid) || StringUtil.emptyOrNull(deviceGuid) || StringUtil.emptyOrNull(privateKey)) {
            isParamsValid = false;
        }
        try {
            // The key check runs even when the arguments already failed; an exception leaves
            // isGeneratedSuccess false, which also forces FAIL.
            isGeneratedSuccess = RSAUtil.isPublicKeyValid(privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isGeneratedSuccess) {
            isParamsValid = false;
        }
        try {
            if (isParamsValid) {
                // Only with every check passed is the key material written to storage and the
                // fingerprint IDs refreshed; an IOException from either turns the result into
                // FAIL.
                FingerSecurityUtil.writeFinegerSecurityInfoToSdcard(privateKey, secretFileGuid, deviceGuid);
                FingerprintFacade.INSTANCE.updateFingerprintIds();
            }
        } catch (IOException e) {
            e.printStackTrace();
            isParamsValid = false;
        }

        try {
            result.put("resultCode", !isParamsValid ? FAIL : SUCCESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getEncodedToken(JSONObject result, H5URLCommand command) {
        // SUCCESS needs a non-empty token argument and a non-empty encoded result from
        // FingerSecurityUtil; RSAToken is added only then, and a missing token key makes getString
        // throw, which leaves FAIL.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 18) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 18).accessFunc(18, new Object[]{result, command}, this);
            return;
        }

        String encodeToken = "";
        boolean isSuccess = false;
        try {
            String tokenId = command.getArgumentsDict().getString(TOKEN_KEY);
            isSuccess = true;
            if (StringUtil.emptyOrNull(tokenId))
                isSuccess = false;
            if (isSuccess) {
                encodeToken = FingerSecurityUtil.getEncodedToken(tokenId);
                isSuccess = !StringUtil.emptyOrNull(encodeToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (isSuccess) {
                result.put(RSA_TOKEN_KEY, encodeToken);
            }
            result.put("resultCode", isSuccess ? SUCCESS : FAIL);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
    //endregion


    /**
     * 根据businessType执行指纹相关操作.
     * <p>
     * businessType 含义
     * 1000 指纹识别支持状况.
     * 1001 发起指纹识别.
     * 1002 保存指纹数据.
     * 1003 获取token并加密提供给h5.
     * 1004 获取DeviceInfo(guid,vendorid).
     *
     * @param url 传参.
     */
    @JavascriptInterface
    public void startFingerIdentify(String url) {
        // Every reply carries platform and businessType; a missing or non-integer businessType is
        // logged and left at 0.
        if (ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 19) != null) {
            ASMUtils.getInterface("260300afc67092cbf60f4fca11c16f88", 19).accessFunc(19, new Object[]{url}, this);
            return;
        }

        writeLog(url);
        final H5URLCommand command = new H5URLCommand(url);
        final JSONObject result = new JSONObject();
        int businessType = 0;
        try {
            businessType = command.getArgumentsDict().getInt(BUSINESS_TYPE_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            result.put(PLATFORM_KEY, PLATFORM_VALUE);
            result.put(BUSINESS_TYPE_KEY, businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reply timing differs per case: 1000 replies synchronously in finally, 1001 leaves
        // replying to callFingerIdentify, 1002 and 1003 reply from their worker threads in
        // finally, and 1004 replies from the device-info listener.
        switch (businessType) {
            case BUSINESS_TYPE_CHECK_FINGER_IDENTIFY_STATUS://指纹支持状况判断 1000 .
                try {
                    // finally sends the result even if the status check throws, in which case it
                    // may hold only platform, businessType and any fields written before the
                    // exception.
                    checkFingerIdentifyStatus(result);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    callBackToH5(command.getCallbackTagName(), result);
                }
                break;
            case BUSINESS_TYPE_START_FINGER_IDENTIFY://发起指纹识别 1001 .
                callFingerIdentify(result, command);
                break;
            case BUSINESS_TYPE_SAVE_SECURITY_ITEMS://1002 保存公钥 、GUID .
                // Saving runs on a new thread, so this method returns before the save finishes;
                // finally still replies if saveSecurityItems throws an unchecked exception.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("0d8a83d50654932913a4fcb84e502d03", 1) != null) {
                            ASMUtils.getInterface("0d8a83d50654932913a4fcb84e502d03", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        try {
                            saveSecurityItems(result, command);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            callBackToH5(command.getCallbackTagName(), result);
                        }
                    }
                }).start();
                break;
            case BUSINESS_TYPE_GET_ENCODED_TOKEN://1003 获取token并加密提供给h5 .
                // Token encoding also runs on a new thread with a guaranteed reply in finally,
                // carrying resultCode and, on success, RSAToken.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("adeb6c72fdc7e180b9fd66dd2d2b8fa6", 1) != null) {
                            ASMUtils.getInterface("adeb6c72fdc7e180b9fd66dd2d2b8fa6", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        try {
                            getEncodedToken(result, command);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            callBackToH5(command.getCallbackTagName(), result);
                        }
                    }
                }).start();
                break;
            case BUSINESS_TYPE_GET_GUID://1004 .
                // The reply waits for DeviceInfos to deliver its model; PayUtil.getGuid fills
                // result from that model and its success flag before the callback goes to the
                // page.
                DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
                    @Override
                    public void onGetDeviceInfos(CtripPaymentDeviceInfosModel ctripPaymentDeviceInfosModel, boolean isSuccess) {
                        if (ASMUtils.getInterface("ca6ad93c49533d1c9a3db5d226c51c80", 1) != null) {
                            ASMUtils.getInterface("ca6ad93c49533d1c9a3db5d226c51c80", 1).accessFunc(1, new Object[]{ctripPaymentDeviceInfosModel, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }

                        PayUtil.getGuid(result, ctripPaymentDeviceInfosModel, isSuccess);
                        callBackToH5(command.getCallbackTagName(), result);
                    }
                });
                break;
        }
    }

}
