/*
 * Starts the APM stack at app start: init checks the config, keeps the Application and a derived
 * config in static fields, and routes logging. It then brings up GodEye and installs reporting,
 * modules and monitors, in that fixed order. Like every method here, each method first asks
 * ASMUtils.getInterface for a handler keyed by a string and an index; if it gets one, it hands its
 * arguments to that handler's accessFunc and skips its own body. setUpGodEyeLogger runs after
 * Log4Apm gets its logger and before GodEye.init, so GodEye lines from init onward go through
 * Log4Apm.
 */
package com.ctrip.apm.lib;

import android.app.Application;

import cn.hikyson.godeye.core.GodEye;
import cn.hikyson.godeye.core.utils.L;

import com.ctrip.apm.lib.event.CTApmEvent;
import com.ctrip.apm.lib.util.ApmInit;
import com.miderel.patchdispatcher.ASMUtils;

import io.reactivex.disposables.CompositeDisposable;

public class CTApm {

    public static final String TAG = "CTApm";
    /**
     * Set by init and null until then.
     */
    public static Application sApplication;

    //add a config que keep all the feature config
    public static CTApmConfig sCtApmConfig;

    /**
     * A null config throws IllegalArgumentException before any static field is written, so a
     * failed call leaves earlier state as it was.
     */
    public static void init(Application application, CTApmConfig ctApmConfig) {
        if (ASMUtils.getInterface("4a606474c4309e199843db102569db8b", 1) != null) {
            ASMUtils.getInterface("4a606474c4309e199843db102569db8b", 1).accessFunc(1, new Object[]{application, ctApmConfig}, null);
        } else {
            long startInitTime = System.currentTimeMillis();
            if (ctApmConfig == null) {
                throw new IllegalArgumentException("Init fail:ctApmConfig can not be null.");
            }

            sApplication = application;
            // The steps below read logger, tracer, eventCallbacks and apmModuleConfig from the
            // config that createRealConfig returns, not from ctApmConfig directly.
            sCtApmConfig = ApmInit.createRealConfig(application, ctApmConfig);

            // Logger and tracer go in first, so the later steps and the success line log through
            // them.
            Log4Apm.setLogger(sCtApmConfig.logger);
            Log4Apm.setTracer(sCtApmConfig.tracer);
            setUpGodEyeLogger();
            GodEye.instance().init(application);
            // Reporting is installed and announced through CTApmEvent.onReportInstalled before any
            // module or monitor is installed.
            ApmInit.installReport(sCtApmConfig.eventCallbacks);
            CTApmEvent.onReportInstalled();
            // This container is passed only to installMonitor and is not kept in a field here.
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            ApmInit.installModules(sCtApmConfig.apmModuleConfig);
            ApmInit.installMonitor(compositeDisposable);
            // Elapsed wall-clock time from entry: for example, a start at 1000 ms and an end at
            // 1042 ms logs cost: 42 ms.
            Log4Apm.d("Init success: cost: %s ms", System.currentTimeMillis() - startInitTime);
        }
    }

    private static void setUpGodEyeLogger() {
        if (ASMUtils.getInterface("4a606474c4309e199843db102569db8b", 2) != null) {
            ASMUtils.getInterface("4a606474c4309e199843db102569db8b", 2).accessFunc(2, new Object[0], null);
        } else {
            // AndroidGodEye设置自己的 log 信息
            L.setProxy(new L.LogProxy() {

                @Override
                public void d(String msg) {
                    if (ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 1) != null) {
                        ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 1).accessFunc(1, new Object[]{msg}, this);
                    } else {
                        Log4Apm.d("[AndroidGodEye] " + msg);
                    }
                }

                @Override
                public void e(String msg) {
                    if (ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 2) != null) {
                        ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 2).accessFunc(2, new Object[]{msg}, this);
                    } else {
                        Log4Apm.e("[AndroidGodEye][ERROR] " + msg);
                    }
                }

                @Override
                public void onRuntimeException(RuntimeException e) {
                    if (ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 3) != null) {
                        ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 3).accessFunc(3, new Object[]{e}, this);
                    } else {
                        Log4Apm.e("[AndroidGodEye][EXCEPTION] " + e.getMessage());
                    }
                }
            });
        }
    }
}
