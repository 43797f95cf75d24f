/*
 * Drives APM startup on top of GodEye in separate steps. createRealConfig copies a CTApmConfig and
 * fills in default report callbacks and module configs chosen by CTApmMode. installModules turns a
 * ModuleConfig into a GodEyeConfig and installs it. installMonitor subscribes to each module
 * GodEye lists as installed, so it only sees modules installed before it runs, and routes each
 * sample to the matching CTApmEvent handler. installReport registers the callbacks with
 * CTApmEvent. All subscriptions are collected in the CompositeDisposable passed to installMonitor,
 * so they can be disposed together later.
 */
package com.ctrip.apm.lib.util;

import android.content.Context;

import cn.hikyson.godeye.core.GodEye;
import cn.hikyson.godeye.core.GodEyeConfig;
import cn.hikyson.godeye.core.exceptions.UninstallException;
import cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo;
import cn.hikyson.godeye.core.internal.modules.battery.BatteryInfo;
import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo;
import cn.hikyson.godeye.core.internal.modules.crash.CrashInfo;
import cn.hikyson.godeye.core.internal.modules.fps.FpsInfo;
import cn.hikyson.godeye.core.internal.modules.imagecanary.ImageIssue;
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakQueue;
import cn.hikyson.godeye.core.internal.modules.memory.HeapInfo;
import cn.hikyson.godeye.core.internal.modules.memory.PssInfo;
import cn.hikyson.godeye.core.internal.modules.memory.RamInfo;
import cn.hikyson.godeye.core.internal.modules.methodcanary.MethodsRecordInfo;
import cn.hikyson.godeye.core.internal.modules.network.NetworkInfo;
import cn.hikyson.godeye.core.internal.modules.sm.BlockInfo;
import cn.hikyson.godeye.core.internal.modules.startup.StartupInfo;
import cn.hikyson.godeye.core.internal.modules.traffic.TrafficInfo;
import cn.hikyson.godeye.core.internal.modules.viewcanary.ViewIssueInfo;

import com.ctrip.apm.lib.CTApmConfig;
import com.ctrip.apm.lib.CTApmMode;
import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.config.CTestModuleConfig;
import com.ctrip.apm.lib.config.DebugModuleConfig;
import com.ctrip.apm.lib.config.ModuleConfig;
import com.ctrip.apm.lib.config.ReleaseModuleConfig;
import com.ctrip.apm.lib.core.block.CTBlockInfo;
import com.ctrip.apm.lib.core.pageload.PageLoadModule;
import com.ctrip.apm.lib.core.thread.ThreadInfo;
import com.ctrip.apm.lib.event.CTApmEvent;
import com.ctrip.apm.lib.event.EventCallbacks;
import com.miderel.patchdispatcher.ASMUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Do initialization.
 */
public class ApmInit {

    /**
     * According the initialization params, prepare the most proper configclass to use.
     *
     * @param context the context
     * @param config  initialization params
     * @return the actual config
     */
    public static CTApmConfig createRealConfig(Context context, CTApmConfig config) {
        if (ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 1) != null)
            return (CTApmConfig) ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 1).accessFunc(1, new Object[]{context, config}, null);
        // Defaults are written to the copy that CTApmConfig.copy returns, but reportAppId and
        // debugMonitorPort are still read from the original config below.
        CTApmConfig newConfig = CTApmConfig.copy(config);
        // add default event callbacks.
        if (!newConfig.disableAutoAddEventCallbacksByCTApmMode) {
            if (newConfig.eventCallbacks == null) {
                newConfig.eventCallbacks = new ArrayList<>();
            }
            if (newConfig.cTApmMode == CTApmMode.CTEST) {
                // Each report class is looked up by its fully qualified name through ReflectUtil
                // with the given arguments, and the result is cast to EventCallbacks and added as
                // it is.
                EventCallbacks ctestReport =
                        (EventCallbacks) ReflectUtil.getTarget("com.ctrip.apm.lib.report.CTApmTestReport", config.reportAppId);
                newConfig.eventCallbacks.add(ctestReport);
            } else if (newConfig.cTApmMode == CTApmMode.DEBUG) {
                // DEBUG mode adds two callbacks: the debug report, which also receives
                // debugMonitorPort, and the release report.
                EventCallbacks debugReport = (EventCallbacks) ReflectUtil.getTarget("com.ctrip.apm.lib.report.CTApmDebugReport", config.reportAppId, config.debugMonitorPort);
                EventCallbacks releaseReport = (EventCallbacks) ReflectUtil.getTarget("com.ctrip.apm.lib.report.CTApmReleaseReport", config.reportAppId);
                newConfig.eventCallbacks.add(debugReport);
                newConfig.eventCallbacks.add(releaseReport);
            } else {
                // Any mode other than CTEST and DEBUG gets only the release report.
                EventCallbacks releaseReport = (EventCallbacks) ReflectUtil.getTarget("com.ctrip.apm.lib.report.CTApmReleaseReport", config.reportAppId);
                newConfig.eventCallbacks.add(releaseReport);
            }
        }

        // add default module configs.
        if (newConfig.apmModuleConfig == null) {
            // A caller-supplied apmModuleConfig is kept. Defaults are chosen by mode only when
            // none was given, and in CTEST mode they are read through
            // CTestModuleConfig.createFromFile with the context.
            if (newConfig.cTApmMode == CTApmMode.CTEST) {
                newConfig.apmModuleConfig = CTestModuleConfig.createFromFile(context);
            } else if (newConfig.cTApmMode == CTApmMode.DEBUG) {
                newConfig.apmModuleConfig = new DebugModuleConfig();
            } else {
                newConfig.apmModuleConfig = new ReleaseModuleConfig();
            }
        }
        Log4Apm.d("CTApmConfig prepared.");
        return newConfig;
    }

    /**
     * Install proper modules for current env.
     */
    public static void installModules(ModuleConfig moduleConfig) {
        if (ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 2) != null) {
            ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 2).accessFunc(2, new Object[]{moduleConfig}, null);
            return;
        }
        // The GodEyeConfig is built before install. The module names GodEye then lists as
        // installed are what installMonitor iterates over.
        GodEye.instance().install(convertCTApmConfigToGodEyeConfig(moduleConfig));
        Log4Apm.d("Modules installed: %s", moduleConfig);
    }

    private static GodEyeConfig convertCTApmConfigToGodEyeConfig(ModuleConfig moduleConfig) {
        if (ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 3) != null)
            return (GodEyeConfig) ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 3).accessFunc(3, new Object[]{moduleConfig}, null);
        GodEyeConfig.GodEyeConfigBuilder builder = GodEyeConfig.GodEyeConfigBuilder.godEyeConfig();
        // A null moduleConfig skips every with call, so build still returns a GodEyeConfig, just
        // with none of the module configs set.
        if (moduleConfig != null) {
            // Eighteen module configs are copied one to one from the ModuleConfig getters. A
            // module config reaches GodEye only if it has its own with call in this chain.
            builder.withBatteryConfig(moduleConfig.getBatteryConfig())
                    .withCpuConfig(moduleConfig.getCpuConfig())
                    .withCrashConfig(moduleConfig.getCrashConfig())
                    .withFpsConfig(moduleConfig.getFpsConfig())
                    .withHeapConfig(moduleConfig.getHeapConfig())
                    .withLeakConfig(moduleConfig.getLeakConfig())
                    .withPageloadConfig(moduleConfig.getPageloadConfig())
                    .withPssConfig(moduleConfig.getPssConfig())
                    .withRamConfig(moduleConfig.getRamConfig())
                    .withSmConfig(moduleConfig.getSmConfig())
                    .withThreadConfig(moduleConfig.getThreadConfig())
                    .withTrafficConfig(moduleConfig.getTrafficConfig())
                    .withMethodCanaryConfig(moduleConfig.getMethodCanaryConfig())
                    .withStartupConfig(moduleConfig.getStartupConfig())
                    .withNetworkConfig(moduleConfig.getNetworkConfig())
                    .withAppSizeConfig(moduleConfig.getAppSizeConfig())
                    .withViewCanaryConfig(moduleConfig.getViewCanaryConfig())
                    .withImageCanaryConfig(moduleConfig.getImageCanaryConfig());
        }
        return builder.build();
    }

    /**
     * Start monitors and hand over the result to callbacks.
     *
     * @param compositeDisposable for disposing when deInit.
     */
    public static void installMonitor(CompositeDisposable compositeDisposable) {
        if (ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 4) != null) {
            ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 4).accessFunc(4, new Object[]{compositeDisposable}, null);
            return;
        }
        // Modules that were not installed have no subscription, so they produce no events here.
        for (String moduleName : GodEye.instance().getInstalledModuleNames()) {
            try {
                // PAGELOAD is started by PageLoadModule itself with the same CompositeDisposable,
                // not through a GodEye observer.
                if ("PAGELOAD".equals(moduleName)) {
                    PageLoadModule.start(compositeDisposable);
                } else if ("CRASH".equals(moduleName)) {
                    // CRASH uses a typed observable, so each emitted List of CrashInfo goes
                    // straight to CTApmEvent.onCrash.
                    compositeDisposable.add(GodEye.instance().<List<CrashInfo>>moduleObservable(moduleName)
                            .subscribe(CTApmEvent::onCrash));
                } else {
                    // All other modules share one untyped observer that branches on the module
                    // name captured by the lambda. A name that matches no branch is still
                    // subscribed, but its data is dropped.
                    compositeDisposable.add(GodEye.instance().observeModule(moduleName, data -> {
                        // The lambda has its own handler index, 6, separate from this method's
                        // index 4, so it can be redirected on its own.
                        if (ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 6) != null) {
                            ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 6).accessFunc(6, new Object[]{moduleName, data}, null);
                            return;
                        }
                        if ("CPU".equals(moduleName)) {
                            CTApmEvent.onCpuSampled((CpuInfo) data);
                        } else if ("BATTERY".equals(moduleName)) {
                            CTApmEvent.onBatterySampled((BatteryInfo) data);
                        } else if ("FPS".equals(moduleName)) {
                            CTApmEvent.onFpsSampled((FpsInfo) data);
                        } else if ("LEAK".equals(moduleName)) {
                            LeakQueue.LeakMemoryInfo leakMemoryInfo = (LeakQueue.LeakMemoryInfo) data;
                            // Only leak records whose status equals 4 are forwarded; records with
                            // any other status are skipped.
                            if (leakMemoryInfo.status == 4) {
                                CTApmEvent.onLeak(leakMemoryInfo);
                            }
                        } else if ("HEAP".equals(moduleName)) {
                            CTApmEvent.onMemorySample((HeapInfo) data);
                        } else if ("PSS".equals(moduleName)) {
                            CTApmEvent.onPssSample((PssInfo) data);
                        } else if ("TRAFFIC".equals(moduleName)) {
                            CTApmEvent.onTrafficSampled((TrafficInfo) data);
                        } else if ("THREAD".equals(moduleName)) {
                            // THREAD and SM payloads are converted to the library's own ThreadInfo
                            // and CTBlockInfo types before reporting, while the other branches
                            // pass GodEye's objects through after a cast.
                            CTApmEvent.onThreadSampled(ThreadInfo.convert((List<Thread>) data));
                        } else if ("RAM".equals(moduleName)) {
                            CTApmEvent.onRamSampled((RamInfo) data);
                        } else if ("NETWORK".equals(moduleName)) {
                            CTApmEvent.onNetwork((NetworkInfo) data);
                        } else if ("SM".equals(moduleName)) {
                            CTApmEvent.onBlock(CTBlockInfo.create((BlockInfo) data));
                        } else if ("STARTUP".equals(moduleName)) {
                            CTApmEvent.onStartup((StartupInfo) data);
                        } else if ("METHOD_CANARY".equals(moduleName)) {
                            CTApmEvent.onMethodRecord((MethodsRecordInfo) data);
                        } else if ("APP_SIZE".equals(moduleName)) {
                            CTApmEvent.onAppSize((AppSizeInfo) data);
                        } else if ("VIEW_CANARY".equals(moduleName)) {
                            CTApmEvent.onViewIssue((ViewIssueInfo) data);
                        } else if ("IMAGE_CANARY".equals(moduleName)) {
                            CTApmEvent.onReportImageIssure((ImageIssue) data);
                        }
                    }));
                }
            } catch (UninstallException e) {
                // An UninstallException stops only this module's subscription. It is logged, and
                // the loop goes on with the remaining modules.
                Log4Apm.e("Module %s monitor start fail: uninstall.", moduleName);
            }
        }
        Log4Apm.d("Monitor started.");
    }

    /**
     * Install event callbacks for report service.
     */
    public static void installReport(List<EventCallbacks> list) {
        if (ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 5) != null) {
            ASMUtils.getInterface("00e8775a0e28d40420af529661088d5e", 5).accessFunc(5, new Object[]{list}, null);
            return;
        }
        // Callbacks are registered before the logging loop, and list must not be null because
        // toArray is called on it right after.
        CTApmEvent.addOnEventCallbacks(list);
        for (Object o : list.toArray()) {
            // The simple class name of each registered callback is logged; a null element would
            // throw NullPointerException at getClass.
            Log4Apm.d("Report installed: %s", o.getClass().getSimpleName());
        }
    }
}
