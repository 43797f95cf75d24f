/*
 * Configures the app's shared libraries by handing each one a provider or callback object built
 * here: foundation info, permission dialogs, UI logging, networking, package install, the bus,
 * React Native (CRN) pages and keyboards, maps, hotfix patches, the tester SDK, crash page
 * tracking and payment. init is the entry point and calls the private setup methods in a fixed
 * sequence, with initFoundation first. Later steps read the application through
 * FoundationContextHolder rather than the context passed to init. Every method and callback here
 * first asks ASMUtils.getInterface for a replacement and, when one is returned, passes its
 * arguments to accessFunc and skips its own body. Map switches and hotfix cleanup read mobile
 * config entries and a stored build ID at call time, not once at setup.
 */
package ctrip.android.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.crn.CommonSchemaHandler;
import com.ctrip.ct.corpfoundation.login.AccountManager;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.map.crnmap.CRNMapModule;
import com.ctrip.ct.map.crnmap.CRNMapPopupViewManager;
import com.ctrip.ct.map.crnmap.CRNMapProxyViewManager;
import com.ctrip.ct.map.crnmap.CRNMapProxyViewStyleHelperPlugin;
import com.ctrip.ct.map.crnmap.CRNMapV3StyleHelperPlugin;
import com.ctrip.ct.map.crnmap.CRNMapViewV3BizTypePlugin;
import com.ctrip.ct.map.crnmap.CRNMapViewV3Manager;
import com.ctrip.ct.model.crn.CRNAddressBookPlugin;
import com.ctrip.ct.model.crn.CRNCommonPlugin;
import com.ctrip.ct.model.crn.CRNLocatePlugin;
import com.ctrip.ct.model.crn.CRNPickerPlugin;
import com.ctrip.ct.model.crn.CRNURLPlugin;
import com.ctrip.ct.model.crn.CorpMobileRNPackage;
import com.ctrip.ct.model.crn.CustomModalReactPackage;
import com.ctrip.ct.model.crn.picker.CRNPickerManager;
import com.ctrip.ct.model.crn.picker.DateTimePickerManager;
import com.ctrip.ct.model.http.CTNetworkInitializer;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ibu.localization.plugin.IBURNL10nReactPackage;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.BaseBusinessConfig;
import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.permission.PermissionConfig;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardDialog;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardType;
import ctrip.android.bus.BusManager;
import ctrip.android.common.base.CTActivityShadow;
import ctrip.android.common.bus.BusInit;
import ctrip.android.common.instant_run_hotfix.HotfixEngine;
import ctrip.android.map.CTMapConfig;
import ctrip.android.map.CTMapInfoProvider;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.plugin.CRNPayPlugin;
import ctrip.android.pkg.InstallProvider;
import ctrip.android.pkg.PackageConfig;
import ctrip.android.reactnative.CRNActivityShadow;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNFragmentShadow;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.IPageManager;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.packages.CRNApplicationEnv;
import ctrip.android.reactnative.packages.CRNChannelEnv;
import ctrip.android.reactnative.packages.CRNDeviceEnv;
import ctrip.android.reactnative.packages.CRNHTTPClient;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.tester.CTTester;
import ctrip.android.tools.usecrash.LastPageChecker;
import ctrip.android.tools.usecrash.UserCrashInfoProvider;
import ctrip.business.page.CtripPageManager;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.crn.keyboard.CRNKeyboardDialog;
import ctrip.crn.keyboard.CRNKeyboardEditText;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EmulatorUtils;
import ctrip.foundation.util.JsonUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder for identity constants and setup routines. Its only state is the public
 * static fields below, and nothing in this class writes to them after class loading.
 */
public class BaseLibsInit {
    /**
     * App identifier handed to FoundationLibConfig in initFoundation, to CTTester in initCTTester
     * and to CtripPayInit in initPay, so all three libraries see the same value.
     */
    public static final String APP_ID = "5112";
    /**
     * Inner version string passed to FoundationLibConfig together with VERSION_NAME.
     * getAppStatusInfo later reads a version back through AppInfoConfig.getAppInnerVersionCode
     * rather than from this field.
     */
    public static final String INNER_VERSION = "772.000";
    public static final String LANGUAGE = "01";
    public static final String MAIN_IP_SPECIAL_PRODUCT = "203.0.113.10";
    public static final int MAIN_PORT_SPECIAL_PRODUCT = 443;
    public static final String PAYMENT_IP_SPECIAL_PRODUCT = "203.0.113.10";
    public static final int PAYMENT_PORT_SPECIAL_PRODUCT = 443;
    public static final String SERVER_IP_DNS = "mobileap.example";
    public static final int SHORT_HOT_PORT = 8080;
    /**
     * Source ID passed to FoundationLibConfig. getAppStatusInfo reads it back through
     * AppInfoConfig.getSourceId when a context is supplied.
     */
    public static final String SOURCEID = "8892";
    /**
     * System code passed to FoundationLibConfig and reported again as "systemCode" by
     * getAppStatusInfo through AppInfoConfig.
     */
    public static final String SYSTEMCODE = "32";
    public static final String UBT_APPID = "5112";
    public static String USER_ID = "";
    /**
     * Display version name passed to FoundationLibConfig right after the package name argument.
     */
    public static final String VERSION_NAME = "7.72.0";
    public static ArrayList<Integer> shortPorts = new ArrayList<>(Arrays.asList(8080, 443));
    public static int PORT = 443;
    public static int PORT_TEST = 443;

    /**
     * Runs every library setup step in sequence on the calling thread. The context must be an
     * Application, because it is cast at the UIWatch and pay steps. If it is not, a
     * ClassCastException is thrown at the UIWatch step after foundation, UI, network, package,
     * bus, CRN and map setup have already run, so setup stops partway through.
     */
    public static void init(Context context) {
        // Replacement check: when ASMUtils.getInterface returns an object for this class key and
        // method index 1, the whole call is forwarded with the context and none of the steps below
        // run. The same pattern opens every method and callback in this class, each with its own
        // key and index.
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 1) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 1).accessFunc(1, new Object[]{context}, null);return;}
        // Foundation setup comes first: it registers the activity shadow, the schema handler and
        // the BaseInfoProvider that the other libraries may query.
        initFoundation(context);
        initBaseBusiness();
        initBaseBusinessUI();
        // Network setup sits between the UI config and package config.
        CTNetworkInitializer.initNetwork();
        initPackage();
        initBus();
        initCRN();
        initMap();
        // Hard cast; see the precondition on init.
        UIWatchInit.initUIWatch((Application) context);
        // Hotfix runs after CRN and map setup. initHotfix first clears patches left from an older
        // build and then applies all patches.
        initHotfix();
        // Tester SDK setup only does something in debug builds; see initCTTester.
        initCTTester(context);
        initUserCrash();
        // Second hard cast of the same context, for the payment library.
        initPay((Application) context);
    }

    /**
     * Registers CTActivityShadow as the shadow class for base activities and adds
     * CommonSchemaHandler to schema handling. It then initializes the foundation library with the
     * app identity and a BaseInfoProvider. That provider answers each query when it is asked, so
     * values such as the user ID and client ID reflect their current state rather than their state
     * at setup.
     */
    private static void initFoundation(final Context context) {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 2) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 2).accessFunc(2, new Object[]{context}, null);return;}
        CtripBaseActivity.setActivityShadowClz(CTActivityShadow.class);
        CtripSchemaUtil.addSchemaHandler(new CommonSchemaHandler());
        // Arguments are, in order: context, app ID, package name, version name, inner version,
        // system code, a fixed name string, source ID, and the info provider.
        FoundationLibConfig.init(context, APP_ID, "com.ctrip.ct", VERSION_NAME, INNER_VERSION, SYSTEMCODE, "Example", SOURCEID, new BaseInfoProvider() {
            @Override
            public String getUserId() {
                if (ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 1) != null) {return (String) ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 1).accessFunc(1, new Object[0], this);}
                // Reads CommonHolder.USER_ID on every call, not BaseLibsInit.USER_ID. Only changes
                // to the CommonHolder field reach the foundation library.
                return CommonHolder.USER_ID;
            }

            @Override
            public String getClientID() {
                if (ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 4) != null) {return (String) ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 4).accessFunc(4, new Object[0], this);}
                // Delegates to ClientID on each call, so a client ID assigned after setup is still
                // picked up.
                return ClientID.getClientID();
            }

            @Override
            public String getUserAgentTag() {
                if (ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 7) != null) {return (String) ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 7).accessFunc(7, new Object[0], this);}
                // Extends the base tag with an underscore and the channel name. For example, a
                // base tag "A" and channel "B" give "A_B". A null channel name gives "A_null"
                // through string concatenation.
                return super.getUserAgentTag() + "_" + AppUtils.getChannelName();
            }

            @Override
            public String getFcmPushToken() {
                if (ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 6) != null) {return (String) ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 6).accessFunc(6, new Object[0], this);}
                // The FCM token, push token, auth and SAuth providers all return empty strings,
                // never null.
                return "";
            }

            @Override
            public String getPushToken() {
                if (ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 5) != null) {return (String) ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 5).accessFunc(5, new Object[0], this);}
                return "";
            }

            @Override
            public String getUserAuth() {
                if (ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 2) != null) {return (String) ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 2).accessFunc(2, new Object[0], this);}
                return "";
            }

            @Override
            public String getUserSAuth() {
                if (ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 3) != null) {return (String) ASMUtils.getInterface("1c230c2130ca747ba64900f1afbadc4c", 3).accessFunc(3, new Object[0], this);}
                return "";
            }

        });
    }

    private static void initBaseBusiness() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 3) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 3).accessFunc(3, new Object[0], null);return;}
        // Configures base business with the account manager and a permission-dialog callback that
        // builds an AlertDialog on the supplied activity.
        BaseBusinessConfig.instance().config(AccountManager.get(), new PermissionConfig.PermissionConfigInterface() {
            @Override
            public void showPermissionDialog(String permissionDes, Activity context,
                    final DialogInterface.OnClickListener negativeListener,
                    final DialogInterface.OnClickListener positiveListener) {
                if (ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 1) != null) {ASMUtils.getInterface("8e2056b14bc2a98b484eca51157aaf22", 1).accessFunc(1, new Object[]{permissionDes, context, negativeListener, positiveListener}, this);return;}
                // The dialog is built on the activity passed in, so that activity must be able to
                // show a window at this point.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage(permissionDes);
                // Roles are crossed here: negativeListener is attached to the dialog's positive
                // button and positiveListener to its negative button. Each caller callback
                // therefore follows the escaped label it sits beside, not the Android button role.
                alertDialog.setPositiveButton("\u53d6\u6d88", negativeListener);
                alertDialog.setNegativeButton("\u8bbe\u7f6e", positiveListener);
                alertDialog.create().show();
            }
        });
    }

    private static void initBaseBusinessUI() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 4) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 4).accessFunc(4, new Object[0], null);return;}
        // Supplies two objects to the UI library. The log config passes each call straight to
        // CtripActionLogUtil with the same arguments, including the overload that carries extra
        // UBT tags. The business config supplies constant codes and navigation hooks.
        BaseUIConfig.init(new BaseUIConfig.BaseUILogConfig() {
            @Override
            public int createPageviewIdentify() {
                if (ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 1) != null) {return (Integer) ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 1).accessFunc(1, new Object[0], this);}
                // Page view identifiers come from CtripActionLogUtil, so UI-library pages and
                // other logging share one ID source.
                return CtripActionLogUtil.createPageviewIdentify();
            }

            @Override
            public void logCode(String code) {
                if (ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 2) != null) {ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 2).accessFunc(2, new Object[]{code}, this);return;}
                CtripActionLogUtil.logCode(code);
            }

            @Override
            public void logPage(String pageId, Map<String, Object> pageValue) {
                if (ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 3) != null) {ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 3).accessFunc(3, new Object[]{pageId, pageValue}, this);return;}
                CtripActionLogUtil.logPage(pageId, pageValue);
            }

            @Override
            public void logPage(String pageId, Map<String, Object> pageValue, Map<String, String> extraUbtTag) {
                if (ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 4) != null) {ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 4).accessFunc(4, new Object[]{pageId, pageValue, extraUbtTag}, this);return;}
                CtripActionLogUtil.logPage(pageId, pageValue, extraUbtTag);
            }

            @Override
            public void logTrace(String key, Map<String, Object> traceValue) {
                if (ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 5) != null) {ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 5).accessFunc(5, new Object[]{key, traceValue}, this);return;}
                CtripActionLogUtil.logTrace(key, traceValue);
            }

            @Override
            public void logTrace(String key, Object traceValue, Map<String, String> extraUbtTag) {
                if (ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 6) != null) {ASMUtils.getInterface("5741467bb6a76aed3a4e7caecb7f5334", 6).accessFunc(6, new Object[]{key, traceValue, extraUbtTag}, this);return;}
                CtripActionLogUtil.logTrace(key, traceValue, extraUbtTag);
            }
        }, new BaseUIConfig.BaseUIBusinessConfig() {
            @Override
            public Map<String, Integer> getConstantCode() {
                if (ASMUtils.getInterface("717c111239f87c211d17713b794784fa", 1) != null) {return (Map<String, Integer>) ASMUtils.getInterface("717c111239f87c211d17713b794784fa", 1).accessFunc(1, new Object[0], this);}
                // Returns a new empty map on every call, so the UI library gets no constant codes.
                // Changes a caller makes to the returned map are not kept.
                return new HashMap<>();
            }

            @Override
            public void goNext(Class targetClass, CacheBean cacheBean, CtripBussinessExchangeModel model, Fragment fragment, FragmentActivity activity) {
                if (ASMUtils.getInterface("717c111239f87c211d17713b794784fa", 2) != null) {ASMUtils.getInterface("717c111239f87c211d17713b794784fa", 2).accessFunc(2, new Object[]{targetClass, cacheBean, model, fragment, activity}, this);return;}
            }

            @Override
            public void getTargetNow(CtripBussinessExchangeModel model, Fragment fragment, FragmentActivity activity) {
                if (ASMUtils.getInterface("717c111239f87c211d17713b794784fa", 3) != null) {ASMUtils.getInterface("717c111239f87c211d17713b794784fa", 3).accessFunc(3, new Object[]{model, fragment, activity}, this);return;}
            }
        });
    }

    private static void initBus() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 5) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 5).accessFunc(5, new Object[0], null);return;}
        // Hands the bus library its registry, BusInit.
        BusManager.init(new BusInit());
    }

    private static void initCRN() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 6) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 6).accessFunc(6, new Object[0], null);return;}
        // Installs the factory that CRN keyboard edit texts use to build their keyboard dialog.
        // The keyboardType string chooses a key layout XML and a keyboard type enum.
        CRNKeyboardEditText.setKeyboardDialogProvider(new CRNKeyboardEditText.KeyboardDialogProvider() {
            @Override
            public Dialog initDialog(CRNKeyboardEditText crnKeyboardEditText, View view, String keyboardType, List<String> customerKeyList, CRNKeyboardDialog.OnVisiableListener onVisiableListener) {
                if (ASMUtils.getInterface("ff9275d27a7833c3670094e0b4f6760e", 1) != null) {return (Dialog) ASMUtils.getInterface("ff9275d27a7833c3670094e0b4f6760e", 1).accessFunc(1, new Object[]{crnKeyboardEditText, view, keyboardType, customerKeyList, onVisiableListener}, this);}
                // Defaults apply to any keyboardType not matched below. For example,
                // "ctrip-decimal" gives the num_dot layout with NUMBER_DOT, while an unlisted
                // value such as "email" keeps common_symbols with SOFT_KEYBOARD_IDENTITY. A null
                // keyboardType throws NullPointerException, because switch on a String
                // dereferences it.
                int parserXml = R.xml.common_symbols;
                CtripKeyboardType ctripkeyboardType = CtripKeyboardType.SOFT_KEYBOARD_IDENTITY;
                switch (keyboardType) {
                    case "ctrip-number":
                        parserXml = R.xml.common_keyboard_num;
                        ctripkeyboardType = CtripKeyboardType.NUMBER;
                        break;
                    case "ctrip-decimal":
                        parserXml = R.xml.common_keyboard_num_dot;
                        ctripkeyboardType = CtripKeyboardType.NUMBER_DOT;
                        break;
                    case "ctrip-number-and-capital":
                        parserXml = R.xml.common_keyboard_num_abc;
                        ctripkeyboardType = CtripKeyboardType.NUMBER_ABC;
                        break;
                    case "ctrip-identity":
                        parserXml = R.xml.common_keyboard_num_x;
                        ctripkeyboardType = CtripKeyboardType.NUMBER_X;
                        break;
                }
                // The dialog uses the edit text's own context, style CtripKeyboardDialog and the
                // common keyboard view layout. It also gets the layout XML and type chosen above
                // and the caller's custom key list.
                Dialog dialog = new CtripKeyboardDialog(crnKeyboardEditText.getContext(), R.style.CtripKeyboardDialog, R.layout.common_keyboardview_layout, crnKeyboardEditText, view, parserXml, ctripkeyboardType, customerKeyList);
                // The keyboard can be dismissed with back or by touching outside it. Either path
                // reaches onDismiss below.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                ((CtripKeyboardDialog) dialog).setOnVisiableListener(new CtripKeyboardDialog.OnVisiableListener() {
                    @Override
                    public void onShow() {
                        if (ASMUtils.getInterface("2edfac08c1f73d9ddb020da252ae2f89", 1) != null) {ASMUtils.getInterface("2edfac08c1f73d9ddb020da252ae2f89", 1).accessFunc(1, new Object[0], this);return;}
                        if (onVisiableListener != null) {
                            onVisiableListener.onShow();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (ASMUtils.getInterface("2edfac08c1f73d9ddb020da252ae2f89", 2) != null) {ASMUtils.getInterface("2edfac08c1f73d9ddb020da252ae2f89", 2).accessFunc(2, new Object[0], this);return;}
                        if (onVisiableListener != null) {
                            onVisiableListener.onDismiss();
                        }
                    }
                });

                return dialog;
            }
        });
        // Sets up CRN with three config objects: context config (plugins, native modules, view
        // managers, packages, app and activity access), UI config (layouts, texts, mask and
        // loading hooks) and router config (page manager, URL and home navigation).
        CRNConfig.init(new CRNConfig.CRNContextConfig() {
            @Override
            public List<CRNPlugin> getExtCRNPlugins() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 1) != null) {return (List<CRNPlugin>) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 1).accessFunc(1, new Object[0], this);}
                // Builds new plugin instances on every call. Arrays.asList returns a fixed-size
                // list, so a caller that tries to add or remove entries gets
                // UnsupportedOperationException.
                return Arrays.asList(new CRNURLPlugin(),
                        new CRNLocatePlugin(),
                        new CRNCommonPlugin(),
                        new CRNAddressBookPlugin(),
                        new CRNPickerPlugin(),
                        new CRNMapProxyViewStyleHelperPlugin(),
                        new CRNMapV3StyleHelperPlugin(),
                        new CRNMapViewV3BizTypePlugin(),
                        new CRNPayPlugin());
            }

            @Override
            public boolean syncLoadScript() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 7) != null) {return (Boolean) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 7).accessFunc(7, new Object[0], this);}
                // False means CRN does not load scripts synchronously.
                return false;
            }

            @Override
            public List<NativeModule> getExtNativeModules(ReactApplicationContext reactApplicationContext) {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 2) != null) {return (List<NativeModule>) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 2).accessFunc(2, new Object[]{reactApplicationContext}, this);}
                // Casting the first element fixes the list's element type as NativeModule. Each
                // module is built with the given React context, so a fresh set is made for each
                // context.
                return Arrays.asList((NativeModule) new CRNApplicationEnv(reactApplicationContext), new CRNDeviceEnv(reactApplicationContext), new CRNMapModule(reactApplicationContext));
            }

            @Override
            public List<ViewManager> getExtViewManagers(ReactApplicationContext reactApplicationContext) {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 3) != null) {return (List<ViewManager>) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 3).accessFunc(3, new Object[]{reactApplicationContext}, this);}
                // Same typing cast for view managers. These supply the map proxy, map V3, map
                // popup, date-time picker and picker views.
                return Arrays.asList((ViewManager) new CRNMapProxyViewManager(), new CRNMapViewV3Manager(), new CRNMapPopupViewManager(), new DateTimePickerManager(), new CRNPickerManager());
            }

            @Override
            public boolean hasResumedActivity() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 4) != null) {return (Boolean) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 4).accessFunc(4, new Object[0], this);}
                return false;
            }

            @Override
            public CRNActivityShadow getCRNActivityShadow() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 5) != null) {return (CRNActivityShadow) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 5).accessFunc(5, new Object[0], this);}
                return null;
            }

            @Override
            public CRNFragmentShadow getCRNFragmentShadow() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 6) != null) {return (CRNFragmentShadow) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 6).accessFunc(6, new Object[0], this);}
                // A new CtripCRNFragmentShadow is returned on each call. It links CRN fragment
                // lifecycle events to UI watching and last-page checks.
                return new CtripCRNFragmentShadow();
            }

            @Override
            public boolean ignoreSoLibLoadFailed() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 8) != null) {return (Boolean) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 8).accessFunc(8, new Object[0], this);}
                // False means a failure to load native .so libraries is not ignored by CRN.
                return false;
            }

            @Override
            public String renderABType() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 12) != null) {return (String) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 12).accessFunc(12, new Object[0], this);}
                return "";
            }

            @Override
            public boolean needHookResource() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 13) != null) {return (Boolean) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 13).accessFunc(13, new Object[0], this);}
                // Both flags are true: CRN hooks resources, and it clears views when a page is
                // destroyed.
                return true;
            }

            @Override
            public boolean needClearViewsWhenDestory() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 14) != null) {return (Boolean) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 14).accessFunc(14, new Object[0], this);}
                return true;
            }

            @Override
            public List<ReactPackage> getExtReactPackages() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 15) != null) {return (List<ReactPackage>) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 15).accessFunc(15, new Object[0], this);}
                // Extra React packages added to each CRN instance, in this order.
                return Arrays.asList(new CorpMobileRNPackage(), new IBURNL10nReactPackage(), new CustomModalReactPackage());
            }

            @Override
            public void logMarketPagePerformance(String pageName, String phase, Map<String, String> timestampMap) {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 16) != null) {ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 16).accessFunc(16, new Object[]{pageName, phase, timestampMap}, this);return;}
            }

            @Override
            public Application getApplication() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 17) != null) {return (Application) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 17).accessFunc(17, new Object[0], this);}
                // Casts the foundation context to Application, so it assumes
                // FoundationContextHolder holds the application context.
                return (Application) FoundationContextHolder.getContext();
            }

            @Override
            public Activity getCurrentActivity() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 18) != null) {return (Activity) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 18).accessFunc(18, new Object[0], this);}
                // The current activity is whatever ActivityStack reports as its current entry,
                // which may be null if the stack is empty.
                return ActivityStack.Instance().curr();
            }

            @Override
            public CRNChannelEnv.ChannelInfo getChannelInfo() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 19) != null) {return (CRNChannelEnv.ChannelInfo) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 19).accessFunc(19, new Object[0], this);}
                // Returns a new, default ChannelInfo each call.
                return new CRNChannelEnv.ChannelInfo();
            }

            @Override
            public Map<String, String> getDeviceInfo() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 20) != null) {return (Map<String, String>) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 20).accessFunc(20, new Object[0], this);}
                return null;
            }

            @Override
            public CRNHTTPClient.CRNNetworkHook getCRNNetworkHook() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 21) != null) {return (CRNHTTPClient.CRNNetworkHook) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 21).accessFunc(21, new Object[0], this);}
                return null;
            }

            @Override
            public void correctCurrentActivity(CtripBaseActivity ctripBaseActivity) {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 22) != null) {ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 22).accessFunc(22, new Object[]{ctripBaseActivity}, this);return;}
            }

            @Override
            public CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 9) != null) {return (CRNInstanceCacheManager.ReuseInstanceConfig) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 9).accessFunc(9, new Object[0], this);}
                return null;
            }

            @Override
            public String getSubEnv() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 11) != null) {return (String) ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 11).accessFunc(11, new Object[0], this);}
                return "";
            }

            @Override
            public void checkToSetCookie() {
                if (ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 10) != null) {ASMUtils.getInterface("f8a12fdc9bec494079006d16cb1b7ace", 10).accessFunc(10, new Object[0], this);return;}
            }
        }, new CRNConfig.CRNUIConfig() {
            @Override
            public void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams info, CRNLoadingPlugin.OnMaskBackCallback callback) {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 9) != null) {ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 9).accessFunc(9, new Object[]{activity, info, callback}, this);return;}
            }

            @Override
            public void hideMaskView(Activity activity, String info, ReadableMap config, Callback callback) {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 10) != null) {ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 10).accessFunc(10, new Object[]{activity, info, config, callback}, this);return;}
            }

            @Override
            public int getCRNActivityLayoutResId() {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 1) != null) {return (Integer) ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 1).accessFunc(1, new Object[0], this);}
                // Layout resource IDs CRN uses for its activity, its fragment and its loading
                // view.
                return R.layout.crn_common_layout;
            }

            @Override
            public int getCRNFragmentLayoutResId() {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 2) != null) {return (Integer) ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 2).accessFunc(2, new Object[0], this);}
                return R.layout.crn_fragment_layout;
            }

            @Override
            public int getCRNLoadingViewResId() {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 3) != null) {return (Integer) ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 3).accessFunc(3, new Object[0], this);}
                return R.layout.crn_loading_view_layout;
            }

            @Override
            public String getToastPermissionMsg() {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 4) != null) {return (String) ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 4).accessFunc(4, new Object[0], this);}
                // Returns a fixed escaped message that embeds the permission name
                // System_Alert_window. It is built anew on every call.
                return "\u60a8\u5df2\u5173\u95ed\u4e86System_Alert_window\u8bbf\u95ee\u6743\u9650\uff0c\u4e3a\u4e86\u4fdd\u8bc1\u529f\u80fd\u7684\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u524d\u5f80\u7cfb\u7edf\u8bbe\u7f6e\u9875\u9762\u5f00\u542f";
            }

            @Override
            public String getRetryText() {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 5) != null) {return (String) ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 5).accessFunc(5, new Object[0], this);}
                return "\u91cd\u8bd5";
            }

            @Override
            public String getLoadingText() {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 6) != null) {return (String) ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 6).accessFunc(6, new Object[0], this);}
                return "\u6b63\u5728\u52a0\u8f7d\u4e2d";
            }

            @Override
            public String getLoadingFailedText() {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 7) != null) {return (String) ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 7).accessFunc(7, new Object[0], this);}
                return "\u52a0\u8f7d\u5931\u8d25";
            }

            @Override
            public void onShowError(Context context) {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 8) != null) {ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 8).accessFunc(8, new Object[]{context}, this);return;}
            }

            @Override
            public void clearMaskAndDialogs(Activity activity) {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 11) != null) {ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 11).accessFunc(11, new Object[]{activity}, this);return;}
            }

            @Override
            public void showIconicLoadingV2(Activity context, CRNLoadingPlugin.ProgressParams params, CRNLoadingPlugin.OnMaskBackCallback backCallback) {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 12) != null) {ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 12).accessFunc(12, new Object[]{context, params, backCallback}, this);return;}
            }

            @Override
            public void hideIconicLoadingV2(Activity activity, String info, ReadableMap config, Callback callback) {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 13) != null) {ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 13).accessFunc(13, new Object[]{activity, info, config, callback}, this);return;}
            }

            @Override
            public void showIconView(Activity activity, String info, ReadableMap config, Callback callback) {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 14) != null) {ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 14).accessFunc(14, new Object[]{activity, info, config, callback}, this);return;}
            }

            @Override
            public void hideIconView(Activity activity, String info, ReadableMap config, Callback callback) {
                if (ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 15) != null) {ASMUtils.getInterface("1d0e0edefa17c5cb2bd8c0a5aea16b8e", 15).accessFunc(15, new Object[]{activity, info, config, callback}, this);return;}
            }
        }, new CRNConfig.CRNRouterConfig() {
            @Override
            public void logCRNPage(String pageName) {
                if (ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 2) != null) {ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 2).accessFunc(2, new Object[]{pageName}, this);return;}
            }

            @Override
            public void handleCRNProfile(Activity activity) {
                if (ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 3) != null) {ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 3).accessFunc(3, new Object[]{activity}, this);return;}
            }

            @Override
            public IPageManager getPageManager() {
                if (ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 1) != null) {return (IPageManager) ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 1).accessFunc(1, new Object[0], this);}
                // CRN page routing uses the shared CtripPageManager singleton.
                return CtripPageManager.instance();
            }

            @Override
            public boolean openUrl(Context context, String url, String s) {
                if (ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 4) != null) {return (Boolean) ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 4).accessFunc(4, new Object[]{context, url, s}, this);}
                // Returning false tells CRN this router did not handle the URL.
                return false;
            }

            @Override
            public void gotoHome(Activity context) {
                if (ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 5) != null) {ASMUtils.getInterface("e7492c3c3186cad0c8303da6d4087ffe", 5).accessFunc(5, new Object[]{context}, this);return;}
                // Logs the trace with a null value before navigating, so the trace is recorded
                // even if AppUtils.gotoHome throws.
                CtripActionLogUtil.logTrace("o_crn_gotoHome", null);
                AppUtils.gotoHome(context);
            }
        });

        // Core plugins are registered after CRNConfig.init in this method, so the configuration
        // above is already set when CRNProvider supplies them.
        CRNPluginManager.get().registCorePulgins(CRNProvider.providePlugins());
        CRNInstanceManager.hasCRNPage(null);
        ResourceDrawableIdHelper.setCRNLocalSourceHandler(null);
    }

    private static void initPackage() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 7) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 7).accessFunc(7, new Object[0], null);return;}
        // The install provider routes hotfix installs to HotfixEngine. installBundle always
        // answers false, and getBundleOriginalApkPath returns a fixed string for any package name.
        PackageConfig.init(new InstallProvider() {
            @Override
            public boolean installBundle(String packageName, String filePath) {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 2) != null) {return (Boolean) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 2).accessFunc(2, new Object[]{packageName, filePath}, this);}
                return false;
            }

            @Override
            public int installHotfix(String installPath, InputStream inputStream) {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 1) != null) {return (Integer) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 1).accessFunc(1, new Object[]{installPath, inputStream}, this);}
                // The integer status from HotfixEngine.runPatch is returned unchanged to the
                // package library.
                return HotfixEngine.getInstance().runPatch(installPath, inputStream);
            }

            @Override
            public String getBundleOriginalApkPath(String packageName) {
                if (ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 3) != null) {return (String) ASMUtils.getInterface("2efaf611f7404c24e938ca0b9759bd23", 3).accessFunc(3, new Object[]{packageName}, this);}
                return "TEST";
            }
        });
    }


    /**
     * Pushes the UBT client ID and the device and app status map into the UBT agent. init does not
     * call this, so whoever calls it chooses when it runs. The client ID update runs even when
     * mContext is null. Only the global vars need a context. Any Exception is printed and
     * swallowed, so a failure leaves UBT without the new vars but does not stop the caller.
     */
    public static void initUBT(Context mContext) {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 8) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 8).accessFunc(8, new Object[]{mContext}, null);return;}
        try {
            CtripActionLogUtil.updateUBTClientID();
            if (mContext != null) {
                HashMap<String, Object> globalVars = getAppStatusInfo(mContext);
                UBTMobileAgent.getInstance().setGlobalVars(globalVars);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new map of logging fields on each call. Values come from AppInfoConfig, Build,
     * DeviceUtil, NetworkStateUtil and EmulatorUtils, so the results depend on foundation setup
     * having run. Apart from the null check on sourceID, mContext is not otherwise used. Screen
     * metrics come from FoundationContextHolder.getApplication instead.
     */
    public static HashMap<String, Object> getAppStatusInfo(Context mContext) {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 9) != null) {return (HashMap<String, Object>) ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 9).accessFunc(9, new Object[]{mContext}, null);}
        HashMap<String, Object> appStatus = new HashMap<>();
        // Formats the time from DateUtil's current calendar as four-digit year, month, day, then
        // 24-hour hours, minutes and seconds. A new formatter is made per call with the default
        // locale and time zone, so the text depends on device settings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTS = formatter.format(new Date(DateUtil.getCurrentCalendar().getTimeInMillis()));
        appStatus.put("logtime", currentTS);
        // Only "sourceID" depends on the context being non-null; every other key is added either
        // way.
        if (mContext != null) {
            appStatus.put("sourceID", AppInfoConfig.getSourceId());
        }
        appStatus.put("systemCode", AppInfoConfig.getSystemCode());
        appStatus.put("UID", AppInfoConfig.getUserId());
        appStatus.put("appVersion", AppInfoConfig.getAppInnerVersionCode());
        appStatus.put("os", "Android");
        appStatus.put("osVersion", Build.VERSION.RELEASE);
        appStatus.put("deviceType", Build.MODEL);
        // "deviceName" is filled from Build.USER, not Build.DEVICE.
        appStatus.put("deviceName", Build.USER);
        appStatus.put("imsi", DeviceUtil.getTelePhoneIMSI());
        appStatus.put("androidID", DeviceUtil.getAndroidID());
        appStatus.put("serialNum", Build.SERIAL);
        // "isEmulator" is only present when true. On a real device the key is missing rather than
        // false, so readers must treat a missing key as not an emulator.
        if (EmulatorUtils.isEmulator()) {
            appStatus.put("isEmulator", true);
        }
        // Screen size is taken from the application's display metrics, not from mContext.
        int[] whArray = DeviceUtil.getScreenSize(FoundationContextHolder.getApplication().getResources().getDisplayMetrics());
        // Width and height are added only when DeviceUtil returns exactly two values, read as
        // [width, height]. A null or different-length array leaves both keys out.
        if (whArray != null && whArray.length == 2) {
            appStatus.put("screenWidth", whArray[0]);
            appStatus.put("screenHeight", whArray[1]);
        }
        appStatus.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        appStatus.put("carrier", NetworkStateUtil.getCarrierName());
        // Location fields are fixed placeholders; this method does no location lookup.
        appStatus.put("country", "Unknown");
        appStatus.put("province", "Unknown");
        appStatus.put("city", "Unknown");
        return appStatus;
    }

    /**
     * Creates the map info provider and passes it to CTMapConfig. The provider's Google key and
     * switch answers are read from mobile config on each call, not cached at setup.
     */
    private static void initMap() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 10) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 10).accessFunc(10, new Object[0], null);return;}
        Log.d("BaseLibsInit", "start initMap");
        CTMapInfoProvider CTMapInfoProvider = new CTMapInfoProvider() {
            @Override
            public String getLocaleCode() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 1) != null) {return (String) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 1).accessFunc(1, new Object[0], this);}
                // Locale, multi-language map, single-key lookup and country code all return null,
                // so the map library uses its own defaults for them.
                return null;
            }

            @Override
            public ArrayList<String> getGoogleKeys() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 2) != null) {return (ArrayList<String>) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 2).accessFunc(2, new Object[0], this);}
                // May return null when the "googlekey" config is missing, empty or malformed; see
                // getCGoogleMapKey.
                return getCGoogleMapKey();
            }

            @Override
            public boolean isOverseaDefaultGoogle2Baidu() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 3) != null) {return (Boolean) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 3).accessFunc(3, new Object[0], this);}
                // Both map switches share getMapV3Service. true selects the
                // "overseaDefaultGoogleToBaidu" flag, and false (the next method) selects
                // "googleToBaidu".
                return getMapV3Service(true);
            }

            @Override
            public boolean isGoogle2Baidu() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 4) != null) {return (Boolean) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 4).accessFunc(4, new Object[0], this);}
                return getMapV3Service(false);
            }

            @Override
            public Map<String, String> getMultiLanguageDesMap() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 5) != null) {return (Map<String, String>) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 5).accessFunc(5, new Object[0], this);}
                return null;
            }

            @Override
            public String getMultiLanguageDesByKey(@NonNull String key) {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 6) != null) {return (String) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 6).accessFunc(6, new Object[]{key}, this);}
                return null;
            }

            @Override
            public String getCountryCode() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 7) != null) {return (String) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 7).accessFunc(7, new Object[0], this);}
                return null;
            }

            @Override
            public boolean isGoogleMapServiceEnable() {
                if (ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 8) != null) {return (Boolean) ASMUtils.getInterface("f8ab35b3785d9ab5098d78abb406606d", 8).accessFunc(8, new Object[0], this);}
                // Google map service is enabled unless the config entry exists, parses to JSON and
                // holds the key set to false. For example, {"googleMapServiceEnable":false} gives
                // false, and {} or a missing entry gives true.
                CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("GoogleMapServiceEnable");
                if (config != null && config.configJSON() != null) {
                    //如果config下发GoogleMapServiceEnable且值为false，则禁用google map
                    JSONObject jsonObject = config.configJSON();
                    LogUtil.d("googleMapServiceEnable", config.configContent);
                    return jsonObject.optBoolean("googleMapServiceEnable", true);
                }
                return true;
            }
        };
        CTMapConfig.init(CTMapInfoProvider);
    }


    /**
     * Reads the "keys" array from the "googlekey" mobile config and returns its entries in order.
     * For example, {"keys":["k1","k2"]} gives [k1, k2], and {"keys":[]} gives an empty list. A
     * missing entry, empty content, unparseable JSON, or content without a "keys" array
     * (getJSONArray throws JSONException) all give null, so callers must tell null apart from an
     * empty list.
     */
    private static ArrayList<String> getCGoogleMapKey() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 11) != null) {return (ArrayList<String>) ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 11).accessFunc(11, new Object[0], null);}
        String CGOOGLEKEY = "googlekey";
        CtripMobileConfigManager.CtripMobileConfigModel googlekey = CtripMobileConfigManager.getMobileConfigModelByCategory(CGOOGLEKEY);
        if (googlekey != null && !TextUtils.isEmpty(googlekey.configContent)) {
            try {
                JSONObject configContent = new JSONObject(googlekey.configContent);
                JSONArray array = configContent.getJSONArray("keys");
                ArrayList<String> keysArrayList = new ArrayList<>();
                // The list length sets the loop bound.
                int with = array == null ? 0 : array.length();
                for (int i = 0; i < with; i++) {
                    keysArrayList.add(array.getString(i));
                }
                return keysArrayList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Returns one of the two boolean flags in the "MapV3Service" mobile config. isType true reads
     * "overseaDefaultGoogleToBaidu", and false reads "googleToBaidu". A missing flag, missing
     * entry or empty content gives false. For example, content {"googleToBaidu":true} gives true
     * for isType false and false for isType true.
     */
    private static boolean getMapV3Service(boolean isType) {
        // The forwarded argument is boxed as a Byte, 1 for true and 0 for false, rather than as a
        // Boolean.
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 12) != null) {return (Boolean) ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 12).accessFunc(12, new Object[]{new Byte(isType ? (byte) 1 : (byte) 0)}, null);}
        try {
            boolean result;
            // When verbose logging is on, serializes every mobile config model to JSON for one
            // debug line. This costs time proportional to the config count on each call, and only
            // in that mode.
            if (LogUtil.xlgEnabled()) {
                SpannableStringBuilder mobileBuilder = new SpannableStringBuilder();
                for (CtripMobileConfigManager.CtripMobileConfigModel model : CtripMobileConfigManager
                        .getMobileConfigList()) {
                    mobileBuilder.append(JsonUtil.simpleObjectToJson(model).toString());
                }
                LogUtil.d("BaseLibsInit", "CtripMobileConfigManager.getMobileConfigList() = "+ mobileBuilder
                        .toString());
            }
            // The entry is logged twice, once through configJSON and, when content is present,
            // again after parsing configContent below.
            CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("MapV3Service");
            if (config != null && config.configJSON() != null) {
                Log.d("BaseLibsInit", "getMapV3Service = " + config.configJSON().toString());
            } else {
                Log.d("BaseLibsInit", "getMapV3Service = " + null);
            }
            if (config != null && !TextUtils.isEmpty(config.configContent)) {
                JSONObject jsonObject = new JSONObject(config.configContent);
                Log.d("BaseLibsInit", "getMapV3Service#configContent = " + jsonObject.toString());
                String GOOGLETOBAIDU = "googleToBaidu";
                String OVERSEADEFALUTGOOGLETOBAIDU = "overseaDefaultGoogleToBaidu";
                // optBoolean returns false when the key is absent or is not a boolean value.
                result = isType ? jsonObject.optBoolean(OVERSEADEFALUTGOOGLETOBAIDU) : jsonObject.optBoolean(GOOGLETOBAIDU);
            } else {
                result = false;
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears all hotfix patches once each time the package build ID changes. It compares against
     * the "BUILDID" shared preference and returns early when the build ID is empty or equal to the
     * stored one. On first run the stored value defaults to "", so any non-empty build ID triggers
     * a clear. The build ID is logged through CorpLog.e on every call.
     */
    private static void clearHotfixPatch() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 13) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 13).accessFunc(13, new Object[0], null);return;}
        String buildID = ctrip.android.basebusiness.env.Package.getPackageBuildID();
        CorpLog.e("BaseLibInit", "clearHotfixPatch: " + buildID);
        if (TextUtils.isEmpty(buildID)) {
            return;
        }
        String key = "BUILDID";
        if (buildID.equals(SharedPreferenceUtil.getString(key, ""))) {
            return;
        }
        // Patches are cleared before the new build ID is stored. If clearPatches throws, the old
        // value stays, and the clear is tried again on the next call.
        HotfixEngine.getInstance().clearPatches();
        SharedPreferenceUtil.putString(key, buildID);
    }

    private static void initHotfix() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 14) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 14).accessFunc(14, new Object[0], null);return;}
        // Cleanup must come first so that patches kept from an earlier build are removed before
        // runAllPatches applies whatever remains.
        clearHotfixPatch();
        HotfixEngine.getInstance().runAllPatches();
    }

    private static void initCTTester(Context mContext) {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 15) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 15).accessFunc(15, new Object[]{mContext}, null);return;}
        // The tester SDK is only set up when Env.isDebug is true at the moment init runs.
        if (Env.isDebug) {
            CTTester.initSDK(mContext, APP_ID);
        }
    }

    private static void initUserCrash() {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 16) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 16).accessFunc(16, new Object[0], null);return;}
        // Starts last-page crash tracking on the foundation application. The provider reports the
        // memory-trim count from MainApplication, read fresh on each call.
        LastPageChecker.init(FoundationContextHolder.getApplication(), new UserCrashInfoProvider() {
            @Override
            public int getTrimCount() {
                if (ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 1) != null) {return (Integer) ASMUtils.getInterface("e72e9f4b6e7749577e8aa5bd60a5811e", 1).accessFunc(1, new Object[0], this);}
                return MainApplication.TRIM_MEMORY_COUNT;
            }
        });
    }

    private static void initPay(Application mApplication) {
        if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 17) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 17).accessFunc(17, new Object[]{mApplication}, null);return;}
        // Sets up the payment library with the application and app ID, plus a callback that opens
        // a URL when payment finishes. The callback always logs the trace first, even for an empty
        // URL, and only navigates for a non-empty one.
        CtripPayInit.INSTANCE.init(mApplication, APP_ID, (pageUrl) -> {
            if (ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 18) != null) {ASMUtils.getInterface("0eed663aa7577e25b48f3db69f7508fc", 18).accessFunc(18, new Object[]{pageUrl}, null);return;}
            CtripActionLogUtil.logTrace("o_pay_finish_open_url", pageUrl);
            if (TextUtils.isEmpty(pageUrl)) {
                return;
            }
            // Wraps the URL as the site of a frame marked now=true with navi 2, in the model the
            // web view's init-frame handler expects.
            InitFrame frame = new InitFrame();
            FrameInfo frameInfo = new FrameInfo();
            frameInfo.setSite(pageUrl);
            frame.setFrame(frameInfo);
            frame.setNow(true);
            frame.setNavi(2);
            // Routes to the web view activity through ARouter, starting from the activity below
            // the top one. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward
            // instead of stacking a new one. The handler data is cast to Serializable, so it must
            // implement it, or a ClassCastException is thrown here.
            ARouter.getInstance().build("/Business/WebViewActivity")
                    .withSerializable("pageData", (Serializable) LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", frame).getData())
                    .withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .navigation(CorpActivityNavigator.getInstance().getActivityExcludeTop());
        });
    }

    /**
     * Fragment shadow that CRN calls on fragment lifecycle events. Each method runs the superclass
     * step first. It then reports to CTUIWatch only while the fragment has an activity that is not
     * finishing. LastPageChecker calls in onStart and onStop run regardless of activity state.
     */
    private static class CtripCRNFragmentShadow extends CRNFragmentShadow {
        @Override
        public void onCreate(CRNBaseFragment fragment) {
            if (ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 1) != null) {ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 1).accessFunc(1, new Object[]{fragment}, this);return;}
            super.onCreate(fragment);
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Registers the fragment as a watched host under its class name. The two true flags
            // are passed through to CTUIWatch as given.
            CTUIWatch.getInstance().onHostCreated(activity, fragment, fragment.getClass().getName(), true, true);
        }

        @Override
        public void onCreateView(CRNBaseFragment fragment) {
            if (ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 2) != null) {ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 2).accessFunc(2, new Object[]{fragment}, this);return;}
            super.onCreateView(fragment);
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Tags the activity's watch entry with the CRN URL's product name. This assumes
            // getCRNURL is non-null once the view is created.
            CTUIWatch.getInstance().getWatchEntry(activity).setProductName(fragment.getCRNURL().getProductName());
        }

        @Override
        public void onStart(CRNBaseFragment fragment) {
            if (ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 3) != null) {ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 3).accessFunc(3, new Object[]{fragment}, this);return;}
            super.onStart(fragment);
            // Records the start event for last-page crash tracking. It runs before any activity
            // check, so it is kept even for a detached fragment.
            LastPageChecker.setupLastPageCheck(fragment, "onStart");
        }

        @Override
        public void onStop(CRNBaseFragment fragment) {
            if (ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 4) != null) {ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 4).accessFunc(4, new Object[]{fragment}, this);return;}
            super.onStop(fragment);
            // The stop event is recorded before the activity check, so a finishing activity still
            // updates the last-page state even though the UI watch call below is skipped.
            LastPageChecker.setupLastPageCheck(fragment, "onStop");
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            CTUIWatch.getInstance().onHostStop(activity, fragment, fragment.getClass().getName());
        }

        @Override
        public void onDestory(CRNBaseFragment fragment) {
            if (ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 5) != null) {ASMUtils.getInterface("014c11454d4536e66442fa9f320c6462", 5).accessFunc(5, new Object[]{fragment}, this);return;}
            super.onDestory(fragment);
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Destroy is reported to CTUIWatch only while the activity is not finishing. When the
            // whole activity is finishing, this call is skipped.
            CTUIWatch.getInstance().onHostDestory(activity, fragment, fragment.getClass().getName());
        }
    }
}
