/*
 * Supplies a fallback implementation of HybridConfig.HybridBusinessConfig that the host can pass
 * to HybridConfig.init. Every method first asks ASMUtils.getInterface for a handler under one
 * shared key and its own index; when one exists, it forwards its arguments to accessFunc and
 * returns that result. Without a handler, most methods do nothing or return a fixed null, false or
 * text default. getHybridInitParams is the exception: it builds a JSON object describing the app,
 * device, network and environment.
 */
package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.util.H5Util;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.android.view.hybrid3.view.Hybridv3Fragment;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method has its own accessFunc index, from 1 to 23, and the same number is passed both to
 * getInterface and as accessFunc's first argument. Booleans are sent as a Byte of 1 or 0, and ints
 * are boxed as Integer.
 */
public class HybridDefaultBusinessConfig implements HybridConfig.HybridBusinessConfig {
    @Override
    public String getUserId() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 21) != null) {
            return (String) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 21).accessFunc(
                    21, new Object[] {}, this);
        }

        // With no handler there is no user id, so callers get null rather than an empty string.
        return null;
    }

    @Override
    public boolean handleWebViewSSLError(SslErrorHandler sslErrorHandler, boolean depress) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 1) != null) {
            // The Boolean result from accessFunc is unboxed to the primitive return type. Without
            // a handler the method returns false.
            return (Boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 1).accessFunc(
                    1, new Object[] { sslErrorHandler, Byte.valueOf(depress ? (byte) 1 : (byte) 0) }, this);
        }

        return false;
    }

    @Override
    public void openImageChooser(Activity curActivity, ValueCallback<Uri[]> uCallBack) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 10) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 10).accessFunc(
                    10, new Object[] { curActivity, uCallBack }, this);
            // Without a handler nothing is chosen and uCallBack is never invoked, so a caller
            // waiting on it gets no answer.
            return;
        }

    }

    @Override
    public Class getH5TestClazz() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 11) != null) {
            return (Class) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 11).accessFunc(
                    11, new Object[] {}, this);
        }

        return null;
    }

    @Override
    public void putUserData(Context context, String key, String paramValue) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 6) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 6).accessFunc(
                    6, new Object[] { context, key, paramValue }, this);
            return;
        }

    }

    @Override
    public void checkToSetCookie() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 2) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 2).accessFunc(
                    2, new Object[] {}, this);
            return;
        }

    }

    @Override
    public boolean isMemberLogin() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 12) != null) {
            return (Boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 12).accessFunc(
                    12, new Object[] {}, this);
        }

        return false;
    }

    @Override
    public String useragentAppName() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 18) != null) {
            return (String) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 18).accessFunc(
                    18, new Object[] {}, this);
        }

        // This is the text used as the app name in the UserAgent when no handler supplies one.
        return "_Ctrip_";
    }

    @Override
    public boolean isHomeCreated() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 9) != null) {
            return (Boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 9).accessFunc(
                    9, new Object[] {}, this);
        }

        return false;
    }

    @Override
    public void getMessageBoxMsgStatus(Context context, boolean isLogin, HybridConfig.MessageBoxStatusCallback callback) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 16) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 16).accessFunc(
                    16, new Object[] { context, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), callback }, this);
            return;
        }

    }

    @Override
    public void clearMessageBoxMsg() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 17) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 17).accessFunc(
                    17, new Object[] {}, this);
            return;
        }

    }

    @Override
    public Activity getCurrentActivity() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 20) != null) {
            return (Activity) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 20).accessFunc(
                    20, new Object[] {}, this);
        }

        return null;
    }

    @Override
    public boolean defaultHideNavBar() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 19) != null) {
            return (Boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 19).accessFunc(
                    19, new Object[] {}, this);
        }

        return false;
    }

    @Override
    public Map<String, String> getAdditionalHttpHeaders(String url) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 23) != null) {
            return (Map) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 23).accessFunc(
                    23, new Object[] { url }, this);
        }

        // Null means no extra headers are added for this URL.
        return null;
    }

    @Override
    public H5BusinessJob getBusinessJob(int action) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 22) != null) {
            // action is autoboxed to Integer, unlike the boolean parameters elsewhere, which are
            // sent as Byte.
            return (H5BusinessJob) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 22).accessFunc(
                    22, new Object[] { action }, this);
        }

        // Null means no business job exists for any action.
        return null;
    }

    @Override
    public String getExtSourceId() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 8) != null) {
            return (String) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 8).accessFunc(
                    8, new Object[] {}, this);
        }

        return null;
    }

    @Override
    public void commonShare(Activity curActivity, String title, String shortDesc, String shareUrl, String iconUrl) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 13) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 13).accessFunc(
                    13, new Object[] { curActivity, title, shortDesc, shareUrl, iconUrl }, this);
            return;
        }

    }

    @Override
    public void downloadFile(String downloadUrl, String cookie, String contentDisposition) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 14) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 14).accessFunc(
                    14, new Object[] { downloadUrl, cookie, contentDisposition }, this);
            return;
        }

    }

    @Override
    public boolean getEnableWebviewZoom() {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 15) != null) {
            return (Boolean) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 15).accessFunc(
                    15, new Object[] {}, this);
        }

        return false;
    }

    @Override
    public void initHybridv3Plugins(ArrayList<H5Plugin> defaultPlugins, Map<String, H5Plugin> urlPlugins) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 4) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 4).accessFunc(
                    4, new Object[] { defaultPlugins, urlPlugins }, this);
            return;
        }

    }

    @Override
    public void initHybridv3ViewPlugins(Hybridv3Fragment hybridv3Fragment, ArrayList<H5Plugin> defaultPlugins, Map<String, H5Plugin> urlPlugins) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 5) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 5).accessFunc(
                    5, new Object[] { hybridv3Fragment, defaultPlugins, urlPlugins }, this);
            return;
        }

    }

    @Override
    public void addPlugins(Object fragment, H5WebView h5WebView, List<H5Plugin> plugins) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 3) != null) {
            ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 3).accessFunc(
                    3, new Object[] { fragment, h5WebView, plugins }, this);
            // Without a handler, plugins is left exactly as the caller passed it.
            return;
        }

    }

    @Override
    public JSONObject getHybridInitParams(Context context) {
        if (ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 7) != null) {
            return (JSONObject) ASMUtils.getInterface("679df444c4ba30100d9217c2a2569861", 7).accessFunc(
                    7, new Object[] { context }, this);
        }

        // Returns null for a null context, because the package name, display metrics and status
        // bar height below all need one.
        if (context == null) {
            return null;
        }

        JSONObject desObj = new JSONObject();
        try {
            desObj.put("sourceId", AppInfoConfig.getSourceId());
            // The timestamp is stored as a decimal string of epoch milliseconds from CtripTime's
            // calendar, not as a JSON number.
            desObj.put("timestamp", CtripTime.getCurrentCalendar().getTimeInMillis() + "");
            desObj.put("platform", "2");
            // Joins the build brand and the device model with an underscore, for example a brand
            // of Acme and a model of X1 gives Acme_X1.
            desObj.put("device", Build.BRAND + "_" + DeviceUtil.getDeviceModel());
            desObj.put("version", H5Util.getAppVersion(context));
            desObj.put("versionCode", AppInfoConfig.getAppInnerVersionCode());
            // Uses the SDK level, for example Android_29 on API 29. The release name goes
            // separately into deviceOSVersion.
            desObj.put("osVersion", "Android_" + Build.VERSION.SDK_INT);
            desObj.put("appId", context.getPackageName());
            desObj.put("clientID", ClientID.getClientID());
            desObj.put("systemCode", AppInfoConfig.getSystemCode());
            // internalVersion carries the same value as versionCode; both come from
            // getAppInnerVersionCode.
            desObj.put("internalVersion", AppInfoConfig.getAppInnerVersionCode());
            desObj.put("isPad", DeviceUtil.isTablet());
            desObj.put("imei", DeviceUtil.getTelePhoneIMEI());
            desObj.put("imsi", DeviceUtil.getTelePhoneIMSI());
            desObj.put("mac", DeviceUtil.getMacAddress());
            desObj.put("androidId", DeviceUtil.getAndroidID());

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            desObj.put("screenWidth", dm.widthPixels);
            desObj.put("screenHeight", dm.heightPixels);
            desObj.put("deviceOSVersion", Build.VERSION.RELEASE);
            desObj.put("networkStatus", NetworkStateUtil.getNetworkTypeInfo());

            // isPreProduction is present only outside the product environment, and then holds the
            // environment type's code. env below is always written.
            if (!Env.isProductEnv()) {
                desObj.put("isPreProduction", Env.getNetworkEnvType().getCode());
            }

            desObj.put("env", Env.getNetworkEnvType().getName());
            desObj.put("isJailBreak", DeviceUtil.isRoot());
            desObj.put("isUseSOTPSendHTTPRequest", CtripAppHttpSotpManager.isHttpToTcpEnabled());
            desObj.put("status_bar_height", CtripStatusBarUtil.getStatusBarHeight(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return desObj;
    }
}
