/*
 * Sets up crash and ANR capture through xCrash and sends each captured crash file for upload.
 * Construction stores the provider and config, falling back to CtripCrashConfig.getDefault() when
 * the config is null. It then creates a HeartBeatSender, installs handlers through setupCrash and
 * sends a first non-forced heartbeat, so the provider must be usable before the constructor runs.
 * setupCrash registers one callback for Java, native and ANR crashes. That callback appends user,
 * page, device, activity and thread details to the crash file, then uploads it at once or hands it
 * to CrashLogService. setupCrash also adds an activity-resume hook that triggers delayed
 * reporting, and wraps the default uncaught-exception handler so a fixed set of crash signatures
 * is swallowed. Each method first defers to an ASMUtils handler when one is registered for its
 * index.
 */
package ctrip.android.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.crash.collectors.ActivityCollector;
import ctrip.android.crash.collectors.ThreadCollector;
import ctrip.android.crash.delivery.CrashLogService;
import ctrip.android.crash.delivery.HeartBeatSender;
import ctrip.foundation.ActivityLifecycleCallbacksImpl;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import xcrash.ICrashCallback2;
import xcrash.JavaCrashHandler;
import xcrash.TombstoneManager;
import xcrash.XCrash;

public class CrashEngine {
    private CrashContextProvider crashContextProvider;
    private CtripCrashConfig ctripCrashConfig;
    private HeartBeatSender heartBeatSender;
    /**
     * Static, so it holds the app ID of the most recently constructed engine.
     */
    static String appId = "";

    public CrashEngine(String crashAppId, CtripCrashConfig config, CrashContextProvider provider) {
        init(crashAppId, config, provider);
    }

    /**
     * The provider is stored before setupCrash runs because setupCrash reads it at once. The
     * heartbeat goes out only after setupCrash returns.
     */
    private void init(String crashAppId, CtripCrashConfig config, CrashContextProvider provider) {
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 1) != null) {
            ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 1).accessFunc(1, new Object[]{crashAppId, config, provider}, this);
            return;
        }
        this.crashContextProvider = provider;
        appId = crashAppId;
        if (config == null) {
            this.ctripCrashConfig = CtripCrashConfig.getDefault();
        } else {
            this.ctripCrashConfig = config;
        }
        this.heartBeatSender = new HeartBeatSender(crashAppId);
        setupCrash(FoundationContextHolder.getContext());
        LogUtil.e("CTRIP_CRASH", "send crash heart beat");
        this.heartBeatSender.sendHeartBeat(false, provider);
    }

    /**
     * Passes true as the forced flag. It does nothing when the sender or provider was never set,
     * which is the case when init returned early through its ASMUtils handler.
     */
    void sendForcedHeartBeat() {
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 2) != null) {
            ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 2).accessFunc(2, new Object[0], this);
            return;
        }
        HeartBeatSender sender = this.heartBeatSender;
        if (sender != null && this.crashContextProvider != null) {
            sender.sendHeartBeat(true, this.crashContextProvider);
        }
    }

    /**
     * Hands a caught throwable to xCrash's Java handler as if it were a crash. It is skipped only
     * when the provider has crash capture off and the env is production; the result is
     * handleException's return value, or false when skipped.
     */
    public boolean postException(Thread thread, Throwable throwable) {
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 3).accessFunc(3, new Object[]{thread, throwable}, this)).booleanValue();
        }
        boolean crashEnabled = true;
        if (!this.crashContextProvider.isCrashOpen() && Env.isProductEnv()) {
            crashEnabled = false;
        }
        if (crashEnabled) {
            return JavaCrashHandler.getInstance().handleException(thread, throwable, true);
        }
        return false;
    }

    private void setupCrash(Context context) {
        if (ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 4) != null) {
            ASMUtils.getInterface("2ecbec9ffcda46fa4104f81d1761f610", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }
        // Crash capture as a whole is off only when the provider switch is off in production. ANR
        // capture additionally requires the main process.
        boolean anrEnabled = true;
        boolean crashDisabled = !this.crashContextProvider.isCrashOpen() && Env.isProductEnv();
        if (!AppInfoUtil.isMainProcess(FoundationContextHolder.getContext()) || (!this.crashContextProvider.isANROpen() && Env.isProductEnv())) {
            anrEnabled = false;
        }
        // With a null context or capture off, nothing below runs: no xCrash init, no resume hook
        // and no uncaught-exception wrapper.
        if (context != null && !crashDisabled) {
            String clientID = this.crashContextProvider.getClientID();
            // An empty ID, or one equal to the constant compared here, is not saved, so any value
            // stored earlier under crash_report_with_clientid is kept.
            if (!TextUtils.isEmpty(clientID) && !"00000000000000000000".equals(clientID)) {
                SharedPreferenceUtil.putString("crash_report_with_clientid", clientID);
            }
            // One callback object serves Java, native and ANR crashes. The two-argument onCrash
            // does nothing beyond its ASMUtils dispatch, so all the work happens in the
            // four-argument form.
            ICrashCallback2 crashCallback = new ICrashCallback2() {
                public void onCrash(String crashFilePath, String crashDetail) {
                    if (ASMUtils.getInterface("981b6ec07e7a38fecd524b5dbcf9310c", 1) != null) {
                        ASMUtils.getInterface("981b6ec07e7a38fecd524b5dbcf9310c", 1).accessFunc(1, new Object[]{crashFilePath, crashDetail}, this);
                    }
                }

                public void onCrash(String crashFilePath, String crashDetail, boolean reportDirectly, boolean isAnr) {
                    if (ASMUtils.getInterface("981b6ec07e7a38fecd524b5dbcf9310c", 2) != null) {
                        // The two booleans are passed to the handler boxed as Byte values 1 or 0.
                        ASMUtils.getInterface("981b6ec07e7a38fecd524b5dbcf9310c", 2).accessFunc(2, new Object[]{crashFilePath, crashDetail, new Byte(reportDirectly ? (byte) 1 : 0), new Byte(isAnr ? (byte) 1 : 0)}, this);
                        return;
                    }
                    if (!isAnr) {
                        LogUtil.logMetric("o_crash_happend", 1, null);
                    } else {
                        LogUtil.logMetric("o_anr_happend", 1, null);
                    }
                    // Builds sections of the form label, colon, newline, value, separated by blank
                    // lines. Their order here is the order in which they appear in the crash file.
                    StringBuilder sb = new StringBuilder();
                    sb.append("\n");
                    sb.append("uID");
                    sb.append(":\n");
                    sb.append(CrashEngine.this.crashContextProvider.getUserId());
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("sourceID");
                    sb.append(":\n");
                    sb.append(CrashEngine.this.crashContextProvider.getSourceId());
                    sb.append("\n");
                    String pageID = CrashEngine.this.crashContextProvider.getPageID();
                    sb.append("\n");
                    sb.append("pageCode");
                    sb.append(":\n");
                    // The provider's page ID wins. When it is null or empty, UBTMobileAgent's
                    // current page ID is written instead.
                    if (TextUtils.isEmpty(pageID)) {
                        pageID = UBTMobileAgent.getInstance().getPageID();
                    }
                    sb.append(pageID);
                    sb.append("\n");
                    Map<String, Object> extData = CrashEngine.this.crashContextProvider.extData();
                    sb.append("\n");
                    sb.append("pageFlow");
                    sb.append(":\n");
                    // pageFlow is serialized as JSON, while crnURL and hybridURL are appended
                    // through their string form; absent keys appear as null.
                    sb.append(JSON.toJSONString(extData.get("pageFlow")));
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("crnURL");
                    sb.append(":\n");
                    sb.append(extData.get("crnURL"));
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("hybridURL");
                    sb.append(":\n");
                    sb.append(extData.get("hybridURL"));
                    sb.append("\n");
                    CTUserPageFlow.PageFlowExtInfo currentPageFlowExtInfo = CTUserPageFlow.INSTANCE().getCurrentPageFlowExtInfo();
                    // The crashPageInfo section is written only when CTUserPageFlow has current
                    // ext info.
                    if (currentPageFlowExtInfo != null) {
                        sb.append("\n");
                        sb.append("crashPageInfo");
                        sb.append(":\n");
                        sb.append(JSON.toJSONString(currentPageFlowExtInfo));
                        sb.append("\n");
                    }
                    Map<String, Object> extDeviceData = CrashEngine.this.crashContextProvider.extDeviceData();
                    sb.append("\n");
                    sb.append("extraDeviceInfo");
                    sb.append(":\n");
                    sb.append(JSON.toJSONString(extDeviceData));
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("activityInfo");
                    sb.append(":\n");
                    sb.append(ActivityCollector.collectActivity(CrashEngine.this.crashContextProvider));
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("isForeground");
                    sb.append(":\n");
                    sb.append(CrashEngine.this.crashContextProvider.isAppOnForeground());
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("threadStack");
                    sb.append(":\n");
                    sb.append(ThreadCollector.collect());
                    sb.append("\n");
                    sb.append("\n");
                    sb.append("allow_upload");
                    sb.append(":\n");
                    sb.append("allow_upload");
                    sb.append("\n");
                    // Outside production, the whole block is also logged for inspection.
                    if (!Env.isProductEnv()) {
                        LogUtil.e("CrashReport", "AppendMoreInfo:\n" + sb.toString());
                    }
                    // The block, ending in two extra newlines, is written into the file at
                    // crashFilePath before any upload starts, so the upload carries these fields.
                    TombstoneManager.appendFormatContent(crashFilePath, sb.append("\n\n").toString());
                    // clientID is the value captured when setupCrash ran. If it was unusable then,
                    // the provider is asked again at crash time and a usable value is saved for
                    // the report.
                    if (TextUtils.isEmpty(clientID) || "00000000000000000000".equals(clientID)) {
                        String currentClientID = CrashEngine.this.crashContextProvider.getClientID();
                        if (!TextUtils.isEmpty(currentClientID) && !"00000000000000000000".equals(currentClientID)) {
                            SharedPreferenceUtil.putString("crash_report_with_clientid", currentClientID);
                        }
                    }
                    // Direct reports, and any report made while FoundationContextHolder.context is
                    // null, are uploaded in-process by CrashReport. Otherwise CrashLogService is
                    // started with the file path under targetCrashFile.
                    if (reportDirectly || FoundationContextHolder.context == null) {
                        CrashReport.getInstance().reportCrashNow(crashFilePath);
                    } else {
                        Intent intent = new Intent(FoundationContextHolder.context, CrashLogService.class);
                        intent.putExtra("targetCrashFile", crashFilePath);
                        FoundationContextHolder.context.startService(intent);
                    }
                    // The listener fires only when reportDirectly is false and the event is not an
                    // ANR. Anything it throws is discarded so it cannot interrupt crash handling.
                    if (!reportDirectly && !isAnr && CrashEngine.this.crashContextProvider != null
                            && CrashEngine.this.crashContextProvider.getCrashCatchedListener() != null) {
                        try {
                            CrashEngine.this.crashContextProvider.getCrashCatchedListener().cathedCrashCalback();
                        } catch (Throwable th) {
                        }
                    }
                }
            };
            // Java, native and ANR capture all rethrow and share the one callback. Each kind keeps
            // at most 10 log files, and Java and native dump at most 10 threads whose names match
            // their regex whitelists. Each captures 20 events, 20 system and 100 main logcat
            // lines. xCrash also keeps up to 3 placeholder files of 200 KB, waits 1000 ms before
            // file maintenance, and skips the process-state check for ANRs.
            XCrash.InitParameters parameters = new XCrash.InitParameters().setAppVersion(AppInfoConfig.getAppVersionName()).setClientID(clientID).setAPKBuildID(crashContextProvider.getBuildId()).setJavaRethrow(true).setJavaLogCountMax(10).setJavaDumpAllThreadsWhiteList(new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"}).setJavaDumpAllThreadsCountMax(10).setJavaCallback(crashCallback).setNativeRethrow(true).setNativeLogCountMax(10).setNativeDumpAllThreadsWhiteList(new String[]{"^xcrash\\.sample$", "^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"}).setNativeDumpAllThreadsCountMax(10).setNativeCallback(crashCallback).setPlaceholderCountMax(3).setPlaceholderSizeKb(200).setAnrCheckProcessState(false).setAnrRethrow(true).setAnrLogCountMax(10).setAnrCallback(crashCallback).setLogFileMaintainDelayMs(1000).setJavaLogcatEventsLines(20).setJavaLogcatSystemLines(20).setJavaLogcatMainLines(100).setNativeLogcatEventsLines(20).setNativeLogcatSystemLines(20).setNativeLogcatMainLines(100).setAnrLogcatEventsLines(20).setAnrLogcatSystemLines(20).setAnrLogcatMainLines(100);
            if (anrEnabled) {
                parameters.enableAnrCrashHandler();
            } else {
                parameters.disableAnrCrashHandler();
            }
            // The status returned by XCrash.init is only reported as the status tag of the
            // o_ctripcatch_initset metric, so setup continues whatever value it returns.
            int init = XCrash.init(context, parameters);
            HashMap metricTags = new HashMap();
            metricTags.put("status", Integer.valueOf(init));
            LogUtil.logMetric("o_ctripcatch_initset", 1, metricTags);
            if (FoundationContextHolder.getApplication() != null) {
                FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {
                    public void onActivityResumed(Activity activity) {
                        if (ASMUtils.getInterface("b79671b310e5d2a2dbc5531928486f4b", 1) != null) {
                            ASMUtils.getInterface("b79671b310e5d2a2dbc5531928486f4b", 1).accessFunc(1, new Object[]{activity}, this);
                            return;
                        }
                        // The switch is re-read on every resume, so turning capture on at runtime
                        // starts delayed reporting from the next resumed activity in the main
                        // process.
                        if ((CrashEngine.this.crashContextProvider.isCrashOpen() || !Env.isProductEnv()) && AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
                            CrashReport.getInstance().reportCrashDelay();
                        }
                    }
                });
            }
            // Read after XCrash.init, so this is whatever default handler was installed by then;
            // crashes that are not swallowed are passed on to it.
            final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread thread, Throwable throwable) {
                    boolean ignore = true;
                    if (ASMUtils.getInterface("4c178632e97c948fbdcd45d9f4ede3d7", 1) != null) {
                        ASMUtils.getInterface("4c178632e97c948fbdcd45d9f4ede3d7", 1).accessFunc(1, new Object[]{thread, throwable}, this);
                        return;
                    }
                    // With a null throwable the text stays empty and no pattern can match, so the
                    // crash is passed on.
                    String stackTrace = "";
                    if (throwable != null) {
                        stackTrace = throwable.toString() + "\n" + ThreadCollector.getStackTraceString(throwable.getStackTrace());
                    }
                    // Known system/framework crashes are swallowed instead of being passed on
                    if ((!thread.getName().equals("FinalizerWatchdogDaemon") || !(throwable instanceof TimeoutException)) && (!stackTrace.contains("Context.startForegroundService() did not then call Service.startForeground()") || !stackTrace.contains("ctrip.android.view/ctrip.android.pushsdk.PushService"))) {
                        // A crash is swallowed when any one of these holds: a TimeoutException on
                        // FinalizerWatchdogDaemon; a trace containing both the
                        // startForegroundService message and the push service name; a trace
                        // containing all three Toast window markers; or a trace containing any one
                        // of the two finalize-timeout markers or the CRNDebugTool marker. For
                        // example, a trace with "Unable to add window" but without
                        // "android.widget.Toast$TN.handleShow" is passed on.
                        if (!stackTrace.contains("Unable to add window") || !stackTrace.contains("is your activity running") || !stackTrace.contains("android.widget.Toast$TN.handleShow")) {
                            if (!stackTrace.contains("com.android.internal.os.BinderInternal$GcWatcher.finalize() timed out after") && !stackTrace.contains("ctrip.android.reactnative.tools.CRNDebugTool$3$3.run") && !stackTrace.contains("android.content.res.AssetManager$AssetInputStream.finalize() timed out after")) {
                                ignore = false;
                            }
                        }
                    }
                    // Swallowed crashes are logged and counted, with the trace as the ignoreCrash
                    // tag.
                    if (ignore) {
                        LogUtil.e("ignore uncaughtException:" + stackTrace);
                        HashMap metricTags = new HashMap();
                        metricTags.put("ignoreCrash", stackTrace);
                        LogUtil.logMetric("o_crash_happend_ignore", 1, metricTags);
                        // The process is killed only when the crash was on the main thread of the
                        // main process. Otherwise the handler returns, the throwing thread ends
                        // and the app keeps running.
                        if (AppInfoUtil.isMainProcess(FoundationContextHolder.getContext()) && Looper.getMainLooper().getThread() == thread) {
                            Process.killProcess(Process.myPid());
                            System.exit(1);
                        }
                    } else {
                        // Every crash not matched above goes to the handler captured before this
                        // one was installed.
                        defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
                    }
                }
            });
        }
    }
}
