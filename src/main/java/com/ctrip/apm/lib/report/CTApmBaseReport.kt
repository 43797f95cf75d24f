/*
 * An abstract base for reporters that implements EventCallbacks with an empty body for every hook
 * it overrides, so a subclass overrides only the events it cares about. Any hook left alone drops
 * its event without error. Each hook receives one payload from a monitoring module, such as page
 * load, leak, block, CPU, memory, network or crash data. The payload is always nullable. The
 * constructor stores an app id for subclasses to use.
 */
package com.ctrip.apm.lib.report

import cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo
import cn.hikyson.godeye.core.internal.modules.battery.BatteryInfo
import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo
import cn.hikyson.godeye.core.internal.modules.crash.CrashInfo
import cn.hikyson.godeye.core.internal.modules.fps.FpsInfo
import cn.hikyson.godeye.core.internal.modules.imagecanary.ImageIssue
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakQueue
import cn.hikyson.godeye.core.internal.modules.memory.HeapInfo
import cn.hikyson.godeye.core.internal.modules.memory.PssInfo
import cn.hikyson.godeye.core.internal.modules.memory.RamInfo
import cn.hikyson.godeye.core.internal.modules.methodcanary.MethodsRecordInfo
import cn.hikyson.godeye.core.internal.modules.network.NetworkInfo
import cn.hikyson.godeye.core.internal.modules.startup.StartupInfo
import cn.hikyson.godeye.core.internal.modules.traffic.TrafficInfo
import cn.hikyson.godeye.core.internal.modules.viewcanary.ViewIssueInfo

import com.ctrip.apm.lib.core.block.CTBlockInfo
import com.ctrip.apm.lib.core.pageload.CTPageLoadInfo
import com.ctrip.apm.lib.core.thread.ThreadInfo
import com.ctrip.apm.lib.event.EventCallbacks

abstract class CTApmBaseReport(
    protected var appId: String
) : EventCallbacks {

    /**
     * 当前APP第一次安装时Hook回调
     */
    override fun onReportInstalled() {
    }


    //----------------------------

    /**
     * 页面加载数据上报回调
     */
    override fun onReportPageLoad(ctPageLoadInfo: CTPageLoadInfo?) {
    }

    /**
     * 泄漏上报回调
     */
    override fun onReportLeak(ctLeakInfo: LeakQueue.LeakMemoryInfo?) {
    }

    /**
     * 卡顿上报回调
     */
    override fun onReportBlock(ctBlockInfo: CTBlockInfo?) {
    }

    /**
     * APP Size上报回调
     */
    override fun onReportAppSize(ctAppSizeInfo: AppSizeInfo?) {
    }

    /**
     * CPU 上报回调
     */
    override fun onReportCpuInfo(ctCpuInfo: CpuInfo?) {
    }

    /**
     * 流量上报回调
     */
    override fun onReportTraffic(ctTrafficInfo: TrafficInfo?) {
    }

    /**
     * 电量上报回调
     */
    override fun onReportBatteryInfo(ctBatteryInfo: BatteryInfo?) {
    }

    /**
     * FPS 上报回调
     */
    override fun onReportFps(ctFpsInfo: FpsInfo?) {
    }

    /**
     * 内存上报回调
     */
    override fun onReportMemory(ctMemoryInfo: HeapInfo?) {
    }

    /**
     * 崩溃上报回调
     */
    override fun onReportCrash(crashInfos: MutableList<CrashInfo>?) {
    }

    /**
     * PSS内存采样上报回调
     */
    override fun onReportPssSample(pssInfo: PssInfo?) {
    }

    /**
     * 线程数量采样上报回调
     */
    override fun onReportThreadSampled(threadInfos: List<@JvmSuppressWildcards ThreadInfo>?) {
    }

    /**
     * 内存采样上报回调
     */
    override fun onReportRamSampled(ramInfo: RamInfo?) {
    }

    /**
     * 网络上报回调
     */
    override fun onReportNetwork(networkInfo: NetworkInfo<*>?) {
    }

    /**
     * 启动时间上报回调
     */
    override fun onReportStartup(startupInfo: StartupInfo?) {
    }

    /**
     * 方法记录上报回调
     */
    override fun onReportMethodRecord(methodsRecordInfo: MethodsRecordInfo?) {
    }

    /**
     * 图片占用问题上报回调
     */
    override fun onReportImageIssure(imageIssue: ImageIssue?) {
    }

    /**
     * 布局问题上报回调
     */
    override fun onReportViewIssue(viewIssueInfo: ViewIssueInfo?) {
    }

}
