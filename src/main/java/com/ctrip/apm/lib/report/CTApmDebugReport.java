/*
 * Debug variant of the base report that runs the base installation and then starts DebugMonitor on
 * the application, using the port given at construction. An ASMUtils handler, when present, takes
 * over the whole call instead.
 */
package com.ctrip.apm.lib.report;

import com.ctrip.apm.lib.CTApm;
import com.ctrip.apm.lib.report.debugmonitor.DebugMonitor;
import com.miderel.patchdispatcher.ASMUtils;

import org.jetbrains.annotations.NotNull;

public class CTApmDebugReport extends CTApmBaseReport {

    private int mDebugMonitorPort;

    public CTApmDebugReport(@NotNull String appId, Integer debugMonitorPort) {
        super(appId);
        // The Integer is auto-unboxed into the int field, so a null port throws a
        // NullPointerException here.
        mDebugMonitorPort = debugMonitorPort;
    }

    @Override
    public void onReportInstalled() {
        if (ASMUtils.getInterface("687dc76ee77db413a4f019753d8ae133", 1) != null) {
            ASMUtils.getInterface("687dc76ee77db413a4f019753d8ae133", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.onReportInstalled();
        DebugMonitor.start(CTApm.sApplication, mDebugMonitorPort);
    }
}
