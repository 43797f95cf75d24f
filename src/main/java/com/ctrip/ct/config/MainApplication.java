/*
 * Bootstraps the app process. attachBaseContext installs multidex. onCreate then sets the shared
 * context holders and checks whether this is the main process. Only in that process does it go on
 * to set up the environment, base libraries, routing, crash handling, language, maps, file
 * directories, APM and the screenshot observer, in a fixed order. Slower setup (image loaders, IM,
 * network receiver, push registration and the notification channel) runs in lazyClassLoader on a
 * separately started thread, so it may still be running after onCreate returns. Results are
 * published through static fields on CorpConfig, Config and Env, which later steps read, so the
 * order of calls matters. Each method and callback here first asks ASMUtils for a handler and,
 * when one exists, passes the whole call to it and skips its own body.
 */
package com.ctrip.ct.config;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.ctrip.apm.lib.CTApm;
import com.ctrip.apm.lib.CTApmConfig;
import com.ctrip.apm.lib.CTApmDeviceInfoProvider;
import com.ctrip.apm.lib.CTApmMode;
import com.ctrip.apm.lib.CTApmPageInfoProvider;
import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.provider.ApmCurrentPageInfo;
import com.ctrip.apm.lib.provider.ApmPageInfo;
import com.ctrip.apm.lib.provider.OnGetPageIdCallback;
import com.ctrip.apm.lib.provider.PageType;
import com.ctrip.ct.R;
import com.ctrip.ct.base.db.DBManager;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.corpfoundation.utils.Utils;
import com.ctrip.ct.debug.CorpDebugView;
import com.ctrip.ct.model.crn.CorpMobileRN;
import com.ctrip.ct.model.event.NotifyNetWorkChangeEvent;
import com.ctrip.ct.model.exception.CrashExceptionHandler;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.receiver.NetWorkReceiver;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.BadgeUtils;
import com.ctrip.ct.util.CRNPageStack;
import com.ctrip.ct.util.CorpIMImageLoader;
import com.ctrip.ct.util.CorpPageUtil;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.SharkConfiguration;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import ct.feedback.business.CtripScreenShotObserver;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.common.BaseLibsInit;
import ctrip.android.common.CrashCollectInit;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.imkit.imageload.IMIMImageLoaderProxy;
import ctrip.android.imkit.manager.ChatReceiverManager;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.pushsdk.PushSDK;
import ctrip.android.pushsdkv2.PushClient;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.service.ServiceLog;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.ClientIDManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.HybridDefaultUrlConfig;
import ctrip.android.view.h5.HybridDefaultViewConfig;
import ctrip.android.view.h5.HybridPluginBusinessConfig;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.CtripImageLoaderConfig;
import ctrip.business.orm.DbManage;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.EncodeUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends Application {
    private static final String TAG = "MainApplication";
    /**
     * Ten seconds in milliseconds: 1000 * 10 = 10,000.
     */
    public static final long TIMEOUT = 1000 * 10;
    /**
     * Written by initBaseLib: true when the stored version_code differed from the value it writes,
     * false otherwise.
     */
    public boolean firstInstall = false;
    /**
     * Captured once, while the Application instance is constructed, which happens before
     * attachBaseContext and onCreate run.
     */
    public final long APP_BIRTH_TIME = System.currentTimeMillis();
    /**
     * volatile, so a write on one thread is seen by reads on other threads.
     */
    public volatile static int TRIM_MEMORY_COUNT = 0;

    @Override
    protected void attachBaseContext(Context base) {
        // When ASMUtils returns a handler for this method, the arguments go to it and the body
        // below is skipped, including super.attachBaseContext; every guard of this shape in the
        // class behaves the same way.
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 1) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 1).accessFunc(1, new Object[]{base}, this);
            return;
        }
        super.attachBaseContext(base);
        // MultiDex.install needs an attached base context, so it runs after
        // super.attachBaseContext and before onCreate starts touching library classes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 2) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onCreate();

        // These static contexts are assigned before the process check, so every process gets them,
        // not only the one that passes.
        CorpConfig.appContext = this;
        // 初始化框架主上下文
        FoundationContextHolder.setApplication(this);
        FoundationContextHolder.setContext(this);
        CorpContextHolder.setApplication(this);
        CorpContextHolder.setContext(this);
        CorpContextHolder.initMainHandler();
        CRNPageStack.init();
        // 初始化IM库上下文
        BaseContextUtil.setAppContext(this);
        // Registers a provider that answers true only when the current process name, looked up by
        // pid, equals the package name followed by ':business'. isMainProcess is called right
        // after this.
        AppInfoUtil.setMainProcessInfoProvider(context -> {
            if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 22) != null) {
                return (Boolean) ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 22).accessFunc(22, new Object[]{context}, this);
            }
            return Objects
                    .equals(AppUtils.getProcessName(context, android.os.Process.myPid()), getPackageName() + ":business");
        });
        // 框架中的服务、初始化动作仅在主进程中进行，其余进程立即返回
        if (!AppInfoUtil.isMainProcess(this)) {
            // Processes that fail the check log a trace and return here. They skip everything
            // below, including the lifecycle callbacks, the crash handler and all library setup.
            CtripActionLogUtil.logTrace("o_other_process", "non-main process returns!");
            return;
        }
        //调试模式
        CorpConfig.isDebuggable = AppUtils.isDebuggable(this);
        // Device number and type are cached in CorpConfig here; startupPushService later copies
        // the number into PUSH_TOKEN when no channel token has arrived.
        CorpConfig.GLOBAL_DEVICE_NO = AppUtils.getDeviceNO(this);
        CorpConfig.GLOBAL_DEVICE_NO_TYPE = AppUtils.getDeviceNOType();
        CorpLog.e(TAG, AppUtils.getDeviceNO(this));
        //环境变量初始化
        setEnv();
        //基础库初始化
        initBaseLib();
        HybridConfig.init(new HybridDefaultViewConfig(), new HybridPluginBusinessConfig(), new HybridDefaultUrlConfig());
        //框架初始化设置
        Config.navigationList = new ArrayList<>();
        // Four routes are appended in this fixed order, and each is added only when its literal is
        // non-empty. With these literals the list holds all four.
        if (!TextUtils.isEmpty("/rn_Corp/_crn_config?CRNModuleName=Corp&CRNType=1")) {
            Config.navigationList.add("/rn_Corp/_crn_config?CRNModuleName=Corp&CRNType=1");
        }
        if (!TextUtils.isEmpty("https://travel.example/m/dy_3_TravelManagement/Management/Management")) {
            Config.navigationList.add("https://travel.example/m/dy_3_TravelManagement/Management/Management");
        }
        if (!TextUtils.isEmpty("CustomerServer/Home/Home")) {
            Config.navigationList.add("CustomerServer/Home/Home");
        }
        if (!TextUtils.isEmpty("https://travel.example/m/dy_3_MyOrder/Home/Home")) {
            Config.navigationList.add("https://travel.example/m/dy_3_MyOrder/Home/Home");
        }
        // Lifecycle callbacks only see activities created after this call, which is why it comes
        // before any UI can start.
        registerLifeCycle();
        //此处初始化异常处理
        CrashExceptionHandler.getInstance().init(this);
        //ARouter初始化
        if (Env.isDebug) {
            // Logging and debug mode are switched on before ARouter.init so they are in effect
            // while it initialises.
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(MainApplication.this);
        //android7.0对应用间直接分享文件进行限制，需设置vmPolicy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // A VmPolicy built from a fresh builder carries no detections or penalties. Setting it
            // therefore replaces the default policy, including the file-URI exposure check that
            // stops file sharing between apps.
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        //初始化hybrid引擎
        CorpEngine.getInstance();

        // Seconds since the epoch, kept as a string. Integer division drops the milliseconds:
        // 12,345 ms gives 12,345 / 1000 = 12, stored as "12".
        CorpConfig.LOCALSTORAGE_MOVE_TOKEN = "" + Calendar.getInstance().getTimeInMillis() / 1000;

        DeviceUtils.shouldUpdateAppLanguage(Utils.getSystemLanguage(), true);

        // Stores "zh_CN" for both the chs and cht system languages and "en_US" for any other
        // value. This comparison is case-sensitive, unlike the one in initShark.
        CTStorage.getInstance().set("corp_common", "corp_app_language",
                (!CorpConfig.SYSTEM_LANGUAGE.equals("chs") && !CorpConfig.SYSTEM_LANGUAGE.equals("cht")) ? "en_US" : "zh_CN", -1L);
        // A fresh random UUID on each main-process start, so each launch logs under its own
        // session id.
        CorpConfig.LOG_SESSION = UUID.randomUUID().toString();
        initShark();
        //百度地图初始化
        SDKInitializer.initialize(getApplicationContext());
        // 创建文件目录
        createFileDirectory();

        //极端情况下耗时过高的类加载可延后进行
        new Thread(() -> {
            if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 21) != null) {
                ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 21).accessFunc(21, new Object[0], this);
                return;
            }
            // Runs on a new thread, so anything lazyClassLoader sets up may still be in progress
            // when onCreate returns and the first activity starts.
            lazyClassLoader();
        }).start();

        closeAndroidPDialog();

        //初始化角标
        BadgeUtils.setHWBadge(0);

        // APM copies user, client and device ids from AppInfoConfig when it runs. The client id
        // request started in initBaseLib is asynchronous, so it may not have completed by then.
        initApm();
        registerScreenShotObserver();
    }


    /**
     * 反射关闭 Android P 非公开 API 警告弹窗
     */
    private void closeAndroidPDialog() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 3) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The two reflective steps sit in separate try blocks, so a failure in the first still
        // lets the second run. Errors are only printed.
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            // Only looks up the hidden constructor and makes it accessible; no instance is
            // created.
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the warning as already shown on the current ActivityThread, so the hidden-API
            // warning dialog is not shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册Activity生命周期回调
     */
    private void registerLifeCycle() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 4) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // One anonymous callback is registered. Its mCount field counts started activities to
        // detect moves between foreground and background.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {
                if (ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 1) != null) {
                    ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 1).accessFunc(1, new Object[]{activity, savedInstanceState}, this);
                    return;
                }
                // Each created activity is pushed here and popped in onActivityDestroyed, which
                // keeps the navigator's stack matched to live activities.
                CorpActivityNavigator.getInstance().pushActivityToStack(activity);
                if (Env.isDebug) {
                    // In debug mode each new activity gets its own debug overlay.
                    CorpDebugView corpDebugView = new CorpDebugView(activity);
                    corpDebugView.showDebugView();
                }
            }

            @Override
            public void onActivityDestroyed(@NotNull Activity activity) {
                if (ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 7) != null) {
                    ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 7).accessFunc(7, new Object[]{activity}, this);
                    return;
                }
                CorpActivityNavigator.getInstance().popActivityFromStack(activity);
            }

            @Override
            public void onActivityPaused(@NotNull Activity activity) {
                if (ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 4) != null) {
                    ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 4).accessFunc(4, new Object[]{activity}, this);
                    return;
                }
            }

            @Override
            public void onActivityResumed(@NotNull Activity activity) {
                if (ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 3) != null) {
                    ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 3).accessFunc(3, new Object[]{activity}, this);
                    return;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
                if (ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 6) != null) {
                    ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 6).accessFunc(6, new Object[]{activity, outState}, this);
                    return;
                }
            }

            // Number of activities started but not yet stopped; only onActivityStarted and
            // onActivityStopped change it.
            private int mCount;

            @Override
            public void onActivityStarted(@NotNull Activity activity) {
                if (ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 2) != null) {
                    ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 2).accessFunc(2, new Object[]{activity}, this);
                    return;
                }
                mCount++;
                // mCount reaching 1 means the first activity became visible. When moving between
                // screens, B starts (2) before A stops (1), so the count never drops to 0 and this
                // branch does not run again.
                if (mCount == 1) {
                    BadgeUtils.setHWBadge(0);
                    //从后台到前台
                    Log.e(TAG, "从后台到前台");
                    // A HomeActivity gets the network state through an EventBus event. Any other
                    // BaseCorpActivity has it pushed into the engine's current view.
                    if (activity instanceof HomeActivity) {
                        EventBus.getDefault().post(new NotifyNetWorkChangeEvent());
                    } else if (activity instanceof BaseCorpActivity) {
                        try {
                            Fragment view = CorpEngine.getInstance().currentView();
                            if (view == null) {
                                // With no current view there is nothing to notify. Returning here
                                // leaves mCount already incremented, which keeps the count
                                // correct.
                                return;
                            }
                            JSONObject obj = new JSONObject();
                            try {
                                // A JSONException only leaves status out; the object is still
                                // sent.
                                obj.put("status", AppUtils.getNetWorkStatus());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (view instanceof WebViewComponent) {
                                // Web views receive the payload by calling the page's global
                                // NetWorkChange function with the JSON object as its argument.
                                String jsString = "window.NetWorkChange(" + obj.toString() + ")";
                                ((WebViewComponent) view).executeJS(jsString, null);
                            } else if (view instanceof CRNBaseFragment) {
                                // React Native views receive the same object as a NetWorkChange
                                // event.
                                CorpMobileRN.sendEventToCRN("NetWorkChange", obj);
                            }
                        } catch (Exception e) {
                            // Any failure while notifying the view is printed and does not affect
                            // the counter.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(@NotNull Activity activity) {
                if (ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 5) != null) {
                    ASMUtils.getInterface("3153838f35bd5355280d63ed20ea54fb", 5).accessFunc(5, new Object[]{activity}, this);
                    return;
                }
                // Falling back to 0 means no activity is visible any more; only a log line marks
                // the move to the background.
                mCount--;
                if (mCount == 0) {
                    //从前台到后台
                    CorpLog.e(TAG, "从前台到后台");
                }
            }
        });
    }

    /**
     * 初始化Picasso图片加载器
     */
    private void initImageLoader() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 5) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Picasso downloads through the OkHttp client owned by CtripHTTPClientV2, so images share
        // that client's configuration.
        Picasso picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(CtripHTTPClientV2.getInstance().getOkHttpClient()))
                .loggingEnabled(true)
                .build();
        // Picasso.setSingletonInstance throws IllegalStateException if a singleton already exists.
        // This must therefore run once and before any other code asks Picasso for its default
        // instance.
        Picasso.setSingletonInstance(picasso);
    }

    /**
     * 国际化
     */
    private void initShark() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 6) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 6).accessFunc(6, new Object[0], this);
            return;
        }

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            // The versionName read from PackageManager goes into the Shark configuration; debug
            // mode follows Env.isDebug.
            SharkConfiguration configuration = new SharkConfiguration.Builder(version, "YOUR_SHARK_APP_ID")
                    .setDebugMode(Env.isDebug)
                    .build();
            Shark.init(this, configuration);
            IBULocale bULocale = new IBULocale();
            // Maps CURRENT_LANGUAGE case-insensitively: chs to zh_CN, cht to zh_TW, and anything
            // else to en_US. For example, "CHT" gives zh_TW.
            String tempLocale = "en_US";
            if (Config.CURRENT_LANGUAGE.equalsIgnoreCase("chs")) {
                tempLocale = "zh_CN";
            } else if (Config.CURRENT_LANGUAGE.equalsIgnoreCase("cht")) {
                tempLocale = "zh_TW";
            }
            bULocale.setLocale(tempLocale);
            IBULocaleManager.currentLocale = bULocale;
            // Called only after IBULocaleManager.currentLocale has been assigned above.
            DeviceUtils.fetchTranslation();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, Shark is not initialised and no locale is assigned.
            e.printStackTrace();
        }
    }

    /**
     * Token delivered by the PushClient listener. While it is empty, startupPushService registers
     * with the device number instead.
     */
    private String channelPushToken;

    /**
     * 开启推送服务
     */
    private void startupPushService() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 7) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 7).accessFunc(7, new Object[0], this);
            return;
        }
        try {
            // A non-empty channel token means PushClient has already delivered one, so the
            // fallback registration below is skipped.
            if (!TextUtils.isEmpty(channelPushToken)) {
                return;
            }
            CorpLog.d(TAG, "don't have channelPushToken");
            setPushInfo();
            // Without a channel token, the device number cached in onCreate is used as the push
            // token.
            CorpConfig.PUSH_TOKEN = CorpConfig.GLOBAL_DEVICE_NO;
            PushSDK pushSDK = PushSDK.getInstance(this);
            CorpLog.d(TAG, CorpConfig.PUSH_TOKEN);
            pushSDK.enableLog(Env.isDebug);
            // setPushInfo runs first because it fills in the host and port read here.
            pushSDK.setServerConfig(CorpConfig.PUSH_URL, CorpConfig.PUSH_PORT);
            pushSDK.registerApp(CorpConfig.PUSH_TOKEN);
            pushSDK.startPush();
        } catch (Exception e) {
            // Any failure in push setup is printed and does not stop lazyClassLoader.
            e.printStackTrace();
        }
    }

    /**
     * 设置推送服务器地址
     */
    private void setPushInfo() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 8) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Host and port come from JVM system properties, with built-in defaults.
        // Integer.getInteger also falls back to 80 when the property is missing or is not a valid
        // integer.
        CorpConfig.PUSH_URL = System.getProperty("push.server.host", "push.example");
        CorpConfig.PUSH_PORT = Integer.getInteger("push.server.port", 80);
    }

    /**
     * 推送，手机厂商适配推送
     */
    private void initPushClient() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 9) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 9).accessFunc(9, new Object[0], this);
            return;
        }
        //1，注册
        PushClient.Instance.init(this);
        //2，注册监听
        PushClient.Instance.setPushListener(pushToken -> {
            if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 20) != null) {
                ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 20).accessFunc(20, new Object[]{pushToken}, this);
                return;
            }
            CorpLog.e(TAG, "channel push token is: " + pushToken);
            // Empty tokens are ignored. A non-empty token replaces PUSH_TOKEN and fills
            // channelPushToken. It is written to preferences only when it differs from the stored
            // push_token value, which avoids redundant writes.
            if (!TextUtils.isEmpty(pushToken)) {
                String localToken = SharedPrefUtils.getString("push_token", "");
                CorpConfig.PUSH_TOKEN = pushToken;
                channelPushToken = pushToken;
                if (!pushToken.equals(localToken)) {
                    SharedPrefUtils.putString("push_token", pushToken);
                }
            }
        });
    }

    /**
     * 在应用内部存储目录下创建缓存与资源目录
     */
    private void createFileDirectory() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 10) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 10).accessFunc(10, new Object[0], this);
            return;
        }
        File root = this.getFilesDir();
        // A missing files directory returns before the paths are assigned, so
        // WEBRESOURCE_FILE_PATH and CACHE_FOLDER keep whatever values they held before.
        if (root == null || !root.exists()) return;
        File cacheFolder = new File(root.getAbsolutePath() + File.separator + "CTCache");
        File webResourceFolder = new File(root.getAbsolutePath() + File.separator + "WebResource");

        // The result of mkdir is not checked; the absolute paths are assigned either way.
        if (!cacheFolder.exists()) cacheFolder.mkdir();
        if (!webResourceFolder.exists()) webResourceFolder.mkdir();
        CorpConfig.WEBRESOURCE_FILE_PATH = webResourceFolder.getAbsolutePath();
        CorpConfig.CACHE_FOLDER = cacheFolder.getAbsolutePath();
    }

    /**
     * Runs on the thread started in onCreate. It restores cached preferences, sets up the image
     * loaders, crash collection, IM SDK and network receiver, then does push setup. The
     * notification channel is created last.
     */
    private void lazyClassLoader() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 11) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Both cached values default to empty strings when nothing is stored.
        CorpConfig.appVersion = SharedPrefUtils.getString("PREF_APP_VERSION", "");
        CorpConfig.cachedDNS = SharedPrefUtils.getString("PREF_DNS", "");
        //图片加载器
        CtripImageLoader.getInstance().init(new CtripImageLoaderConfig.Builder(this).build());
        EncodeUtil.setInfo(Env.isDebug, this);
        //崩溃收集初始化
        CrashCollectInit.initCrash(this);
        IMSDKManager.initIMSDK();
        ChatReceiverManager.registerReceivers();
        //网络状态变化监听
        NetWorkReceiver netWorkReceiver = new NetWorkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered at runtime for CONNECTIVITY_ACTION, so broadcasts arrive only while this
        // process is running.
        registerReceiver(netWorkReceiver, intentFilter);
        // Writes "true" to the disable_sotp_over_http preference in debug mode and "false"
        // otherwise.
        if (Env.isDebug) {
            CtripAppHttpSotpManager.getHttpOverTcpSP().edit().putString("disable_sotp_over_http", "true").apply();
        } else {
            CtripAppHttpSotpManager.getHttpOverTcpSP().edit().putString("disable_sotp_over_http", "false").apply();
        }
        //图片加载器
        initImageLoader();
        //im图片加载
        IMIMImageLoaderProxy.target = new CorpIMImageLoader(this);
        String packageName = getPackageName();
        // PushClient starts for two package names unconditionally. For a third package it starts
        // only on two listed device brands, and the brand string must match exactly. Other
        // packages go straight to startupPushService.
        if (packageName.equals("com.example.travel") || packageName.equals("com.example.travel.partnera") ||
                (packageName.equals("com.example.travel.partnerb") && (DeviceUtils.getBrand().equals("HUAWEI") || DeviceUtils.getBrand().equals("Xiaomi")))) {
            initPushClient();
        }
        // Runs right after initPushClient. It skips registration only if the listener has already
        // delivered a token by this point.
        startupPushService();
        //save token to js store
        NativeStorage.setValueToStorage("push_token", CorpConfig.PUSH_TOKEN);
        createNotificationChannel();
    }

    /**
     * Android 8.0 及以上创建通知渠道
     */
    private void createNotificationChannel() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 12) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Channels exist only on API 26 and above. The channel uses Config.PUSH_CHANNEL as its id,
        // the app name as its label and high importance. Creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String businessChannelName = getString(R.string.app_name);
            NotificationChannel businessChannel = new NotificationChannel(Config.PUSH_CHANNEL, businessChannelName, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(businessChannel);
            }
        }
    }

    /**
     * 设置运行环境
     */
    private void setEnv() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 13) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // onCreate calls this before any step that branches on Env.isDebug. It fixes non-debug
        // mode, log level 6 and the production network environment.
        Env.isDebug = false;
        Env.LOG_LEVEL = 6;

        ctrip.android.basebusiness.env.Env.saveNetworkEnv(ctrip.android.basebusiness.env.Env.eNetworkEnvType.PRD);
    }

    /**
     * Marks a first install and initialises the base libraries, UBT logging and the database. It
     * then requests a client id asynchronously; AB tests, mobile config and UBT initialisation
     * wait for that request's success callback.
     */
    private void initBaseLib() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 14) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 14).accessFunc(14, new Object[0], this);
            return;
        }
        //first install
        if (SharedPrefUtils.getInt("version_code", 0) != 772000) {
            // Any stored version_code other than the one written here sets firstInstall and
            // overwrites the stored value, including the default 0 on a fresh install. The next
            // start with the same code then reports false.
            firstInstall = true;
            SharedPrefUtils.putInt("version_code", 772000);
        } else {
            firstInstall = false;
        }
        //init base lib
        BaseLibsInit.init(this);
        // UBT日志
        CtripActionLogUtil.initAppEnvironment(ClientID.getClientID(), Env.isDebug);

        //拼接公共参数到ubt的请求数据
        CtripActionLogUtil.addGlobalVars(AppUtils.getChannelName(), ClientID.getClientID());

        //设置数据库上下文
        DbManage.setContext(this);

        //检查数据库版本升级
        DBManager.doDatabaseUpgrade(this);

        ServiceLog.serverLogOpen = true;

        ClientIDManager.sendCreateClientID(this, "YOUR_APP_ID", new ClientIDManager.OnGetClientResult() {
            @Override
            public void onFailed() {
                if (ASMUtils.getInterface("2b3dd19bbdf5e5908f58b78f29b36517", 1) != null) {
                    ASMUtils.getInterface("2b3dd19bbdf5e5908f58b78f29b36517", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Failure is only logged. In that case this callback never triggers the AB test
                // request, the mobile config request or initUBT.
                CorpLog.e(TAG, "clientId create failed");
            }

            @Override
            public void onSuccess(String clientId) {
                if (ASMUtils.getInterface("2b3dd19bbdf5e5908f58b78f29b36517", 2) != null) {
                    ASMUtils.getInterface("2b3dd19bbdf5e5908f58b78f29b36517", 2).accessFunc(2, new Object[]{clientId}, this);
                    return;
                }
                CorpLog.e(TAG, "clientId create success: " + clientId);

                //保存ClientID
                ClientID.saveClientID(clientId);
                //AB测试
                CtripABTestingManager.getInstance().sendGetABTestModels();
                //发送Mobileconfig请求
                CtripMobileConfigManager.sendGetMobileConfigs(status -> {
                    if (ASMUtils.getInterface("2b3dd19bbdf5e5908f58b78f29b36517", 3) != null) {
                        // The boolean status is boxed as a Byte, 1 for true and 0 for false,
                        // before it is handed to the handler.
                        ASMUtils.getInterface("2b3dd19bbdf5e5908f58b78f29b36517", 3).accessFunc(3, new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, null);
                        return;
                    }
                    CorpLog.e(TAG, "sendGetMobileConfigs: " + status);
                });

                // UBT is fully initialised only after the client id has been saved above.
                BaseLibsInit.initUBT(MainApplication.this);

            }
        }, false);

        //请求最新版本包
        ctrip.android.pkg.PackageManager.requestAndDownloadNewestPackagesIfNeed();
    }

    private void initApm() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 15) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Builds the APM configuration with logcat-backed logging and tracing, release mode and a
        // report id. CTApm.init is called at the end, so the device info and page provider below
        // are in place first.
        CTApmConfig.CTApmConfigBuilder builder = CTApmConfig.CTApmConfigBuilder
                .aCTApmConfig()
                .logger(new Log4Apm.Logger() {
                    @Override
                    public void d(String logText) {
                        if (ASMUtils.getInterface("0738f68220c5e763c95d60e3b945e771", 1) != null) {
                            ASMUtils.getInterface("0738f68220c5e763c95d60e3b945e771", 1).accessFunc(1, new Object[]{logText}, this);
                            return;
                        }
                        Log.d(TAG, logText);
                    }

                    @Override
                    public void e(String logText) {
                        if (ASMUtils.getInterface("0738f68220c5e763c95d60e3b945e771", 2) != null) {
                            ASMUtils.getInterface("0738f68220c5e763c95d60e3b945e771", 2).accessFunc(2, new Object[]{logText}, this);
                            return;
                        }
                        Log.e(TAG, logText);
                    }
                })
                .tracer((key, tags) -> {
                    if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 19) != null) {
                        ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 19).accessFunc(19, new Object[]{key, tags}, null);
                        return;
                    }
                    Log.d(TAG, "[TRACE] key:" + key + ",tags:" + tags);
                })
                .cTApmMode(CTApmMode.RELEASE)
                .reportAppId("YOUR_APM_APP_ID");

        // Copies the values AppInfoConfig holds at this moment into static APM fields.
        CTApmDeviceInfoProvider.userId = AppInfoConfig.getUserId();
        CTApmDeviceInfoProvider.clientCode = AppInfoConfig.getClientId();
        CTApmDeviceInfoProvider.deviceId = AppInfoConfig.getDeviceId();
        // The locale is fixed to zh-CN whatever language onCreate chose.
        CTApmDeviceInfoProvider.appLocale = "zh-CN";
        CTApmDeviceInfoProvider.buildId = ctrip.android.basebusiness.env.Package.getPackageBuildID();
        CTApmPageInfoProvider.setPageInfoProvider(new OnGetPageIdCallback() {
            @Override
            public ApmPageInfo getPageInfoBy(Object object) {
                if (ASMUtils.getInterface("3ca0024da1c49b7dff7ba26ce2d1f2ae", 1) != null) {
                    return (ApmPageInfo) ASMUtils.getInterface("3ca0024da1c49b7dff7ba26ce2d1f2ae", 1).accessFunc(1, new Object[]{object}, this);
                }
                ApmPageInfo apmPageInfo = new ApmPageInfo();
                // For CRN pages the id comes from the current page info. When none is available,
                // the object's hashCode is used as a string; for example, 12345 becomes "12345".
                if (CorpPageUtil.isCRN(object)) {
                    apmPageInfo.pageType = PageType.CRN;
                    CorpPageUtil.PageInfo currentPageInfo = CorpPageUtil.getCurrentPageInfo();
                    if (currentPageInfo != null) {
                        apmPageInfo.pageId = currentPageInfo.getPageId();
                    } else {
                        apmPageInfo.pageId = String.valueOf(object.hashCode());
                    }
                } else {
                    apmPageInfo.pageType = PageType.NATIVE;
                    apmPageInfo.pageId = CorpPageUtil.getPageIdOfNativePage(object);
                }
                return apmPageInfo;
            }

            @Override
            public ApmCurrentPageInfo getCurrentPageInfo() {
                if (ASMUtils.getInterface("3ca0024da1c49b7dff7ba26ce2d1f2ae", 2) != null) {
                    return (ApmCurrentPageInfo) ASMUtils.getInterface("3ca0024da1c49b7dff7ba26ce2d1f2ae", 2).accessFunc(2, new Object[0], this);
                }
                // With no current page, this returns an empty ApmCurrentPageInfo rather than null.
                ApmCurrentPageInfo apmPageInfo = new ApmCurrentPageInfo();
                CorpPageUtil.PageInfo currentPageInfo = CorpPageUtil.getCurrentPageInfo();
                if (currentPageInfo != null) {
                    apmPageInfo.pageType = getPageType(currentPageInfo.getPageType());
                    apmPageInfo.pageId = currentPageInfo.getPageId();
                    apmPageInfo.pageObject = currentPageInfo.getPage();
                }
                return apmPageInfo;
            }

            private PageType getPageType(CorpPageUtil.PageType pageType) {
                if (ASMUtils.getInterface("3ca0024da1c49b7dff7ba26ce2d1f2ae", 3) != null) {
                    return (PageType) ASMUtils.getInterface("3ca0024da1c49b7dff7ba26ce2d1f2ae", 3).accessFunc(3, new Object[]{pageType}, this);
                }
                // NATIVE and CRN map one-to-one; any other page type becomes OTHER.
                switch (pageType) {
                    case NATIVE:
                        return PageType.NATIVE;
                    case CRN:
                        return PageType.CRN;
                    default:
                        return PageType.OTHER;
                }
            }
        });
        CTApm.init(this, builder.build());
    }

    /**
     * 注册截图监听
     */
    private void registerScreenShotObserver() {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 16) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // The observer is built on the calling thread, while the registration itself runs on a
        // background thread.
        CtripScreenShotObserver ctripScreenShotObserver = new CtripScreenShotObserver(this);
        ThreadUtils.runOnBackgroundThread(() -> {
            if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 18) != null) {
                ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 18).accessFunc(18, new Object[]{ctripScreenShotObserver}, this);
                return;
            }
            // notifyForDescendants is true, so changes to any image URI under external media reach
            // the observer, not just changes to the collection URI itself.
            getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, ctripScreenShotObserver);
        });
    }

    @Override
    public void onTrimMemory(int level) {
        if (ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 17) != null) {
            ASMUtils.getInterface("eeb378cb65eeddbbaf40faa762f30ab1", 17).accessFunc(17, new Object[]{level}, this);
            return;
        }
        // Only defers to the framework; TRIM_MEMORY_COUNT is not changed here.
        super.onTrimMemory(level);
    }
}
