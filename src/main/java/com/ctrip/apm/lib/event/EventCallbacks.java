package com.ctrip.apm.lib.event;

import java.util.List;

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
import cn.hikyson.godeye.core.internal.modules.startup.StartupInfo;
import cn.hikyson.godeye.core.internal.modules.traffic.TrafficInfo;
import cn.hikyson.godeye.core.internal.modules.viewcanary.ViewIssueInfo;

import com.ctrip.apm.lib.core.block.CTBlockInfo;
import com.ctrip.apm.lib.core.pageload.CTPageLoadInfo;
import com.ctrip.apm.lib.core.thread.ThreadInfo;

/** A report sink: CTApmEvent hands every collected sample to each registered one. */
public interface EventCallbacks {
    void onReportInstalled();

    void onReportPageLoad(CTPageLoadInfo ctPageLoadInfo);

    void onReportLeak(LeakQueue.LeakMemoryInfo ctLeakInfo);

    void onReportBlock(CTBlockInfo ctBlockInfo);

    void onReportAppSize(AppSizeInfo ctAppSizeInfo);

    void onReportCpuInfo(CpuInfo ctCpuInfo);

    void onReportTraffic(TrafficInfo ctTrafficInfo);

    void onReportBatteryInfo(BatteryInfo ctBatteryInfo);

    void onReportFps(FpsInfo ctFpsInfo);

    void onReportMemory(HeapInfo ctMemoryInfo);

    void onReportCrash(List<CrashInfo> crashInfos);

    void onReportPssSample(PssInfo pssInfo);

    void onReportThreadSampled(List<ThreadInfo> threadInfos);

    void onReportRamSampled(RamInfo ramInfo);

    void onReportNetwork(NetworkInfo<?> networkInfo);

    void onReportStartup(StartupInfo startupInfo);

    void onReportMethodRecord(MethodsRecordInfo methodsRecordInfo);

    void onReportImageIssure(ImageIssue imageIssue);

    void onReportViewIssue(ViewIssueInfo viewIssueInfo);
}
