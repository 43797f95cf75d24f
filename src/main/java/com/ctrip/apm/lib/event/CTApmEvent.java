/*
 * Fans monitoring events out to every registered EventCallbacks listener through one static
 * synchronized list. The registration methods add and remove listeners. Each on... method copies
 * the list into an array and calls the matching listener method on each entry in registration
 * order, passing the event object through unchanged. Every method first asks ASMUtils.getInterface
 * for a handler keyed by a fixed string and the method's own index; when one is returned, the
 * arguments go to its accessFunc and the local body does not run.
 */
package com.ctrip.apm.lib.event;

import androidx.annotation.WorkerThread;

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
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 对外事件分发
 * 线程安全
 */
public class CTApmEvent {
    /**
     * Holds listeners in registration order. ArrayList permits duplicates and null, so a callback
     * registered twice gets each event twice. synchronizedList makes single calls such as add,
     * remove and toArray atomic, but walking the list directly would not be, which is why dispatch
     * iterates over a toArray copy.
     */
    private static List<EventCallbacks> sEventCallbacks = Collections.synchronizedList(new ArrayList<EventCallbacks>());

    public static void addOnEventCallback(EventCallbacks eventCallback) {
        // If getInterface yields a handler for index 1, the callback goes to accessFunc and is not
        // added here. Every method below opens with the same check, using its own next index.
        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 1) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 1).accessFunc(1, new Object[]{eventCallback}, null);
            return;
        }
        // There is no duplicate check, so adding a callback that is already present appends a
        // second copy.
        sEventCallbacks.add(eventCallback);
    }

    /**
     * Appends the whole list in its iteration order as one locked step; a null list makes addAll
     * throw NullPointerException.
     */
    public static void addOnEventCallbacks(List<EventCallbacks> eventCallbacks) {
        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 2) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 2).accessFunc(2, new Object[]{eventCallbacks}, null);
            return;
        }
        sEventCallbacks.addAll(eventCallbacks);
    }

    /**
     * Only the first entry equal to the argument is removed, so a callback added twice stays
     * registered once; an argument not in the list leaves it unchanged.
     */
    public static void removeOnEventCallback(EventCallbacks eventCallback) {
        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 3) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 3).accessFunc(3, new Object[]{eventCallback}, null);
            return;
        }
        sEventCallbacks.remove(eventCallback);
    }

    public static void onReportInstalled() {
        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 4) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 4).accessFunc(4, new Object[0], null);
            return;
        }
        // toArray copies the list while holding its lock, so a listener may register or unregister
        // inside its callback without ConcurrentModificationException, and the change applies from
        // the next event. Callbacks then run outside the lock. An exception from one callback
        // reaches the caller and skips the listeners after it, and a null entry fails here with
        // NullPointerException.
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportInstalled();
            }
        }
    }

    @WorkerThread
    public static void onBlock(CTBlockInfo ctBlockInfo) {
        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 5) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 5).accessFunc(5, new Object[]{ctBlockInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportBlock(ctBlockInfo);
            }
        }
    }

    /**
     * Uses the same copy-and-loop to forward the leak record to onReportLeak, and is also meant
     * for worker threads.
     */
    @WorkerThread
    public static void onLeak(LeakQueue.LeakMemoryInfo memoryInfo) {
        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 6) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 6).accessFunc(6, new Object[]{memoryInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportLeak(memoryInfo);
            }
        }
    }

    /**
     * Has no thread annotation, so listeners run on whichever thread reports the app size.
     */
    public static void onAppSize(AppSizeInfo appSizeInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 7) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 7).accessFunc(7, new Object[]{appSizeInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportAppSize(appSizeInfo);
            }
        }
    }

    /**
     * The crash list is passed as one reference, so any change a listener makes to it is seen by
     * the listeners after it.
     */
    public static void onCrash(List<CrashInfo> crash) {
        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 8) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 8).accessFunc(8, new Object[]{crash}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportCrash(crash);
            }
        }
    }

    /**
     * Nothing here checks for null, so a null metrics object reaches every onReportPageLoad call
     * as is.
     */
    public static void onPageLoad(CTPageLoadInfo pageLoadMetrics) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 9) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 9).accessFunc(9, new Object[]{pageLoadMetrics}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportPageLoad(pageLoadMetrics);
            }
        }
    }

    /**
     * This and the sampling methods below each map one event method to one listener method with a
     * different name, here onReportTraffic.
     */
    public static void onTrafficSampled(TrafficInfo trafficSample) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 10) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 10).accessFunc(10, new Object[]{trafficSample}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportTraffic(trafficSample);
            }
        }
    }

    /**
     * getInterface and accessFunc get the same index in each method, running from 1 to 22 in
     * declaration order; this one uses 11.
     */
    public static void onCpuSampled(CpuInfo cpuInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 11) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 11).accessFunc(11, new Object[]{cpuInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportCpuInfo(cpuInfo);
            }
        }
    }

    /**
     * Forwards the battery sample to onReportBatteryInfo.
     */
    public static void onBatterySampled(BatteryInfo batteryInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 12) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 12).accessFunc(12, new Object[]{batteryInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportBatteryInfo(batteryInfo);
            }
        }
    }

    /**
     * Forwards the frame rate sample to onReportFps.
     */
    public static void onFpsSampled(FpsInfo fpsInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 13) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 13).accessFunc(13, new Object[]{fpsInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportFps(fpsInfo);
            }
        }
    }

    /**
     * Heap samples go to onReportMemory, while PSS and RAM samples have their own listener
     * methods, so a listener that wants all memory data must implement all three.
     */
    public static void onMemorySample(HeapInfo heapInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 14) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 14).accessFunc(14, new Object[]{heapInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportMemory(heapInfo);
            }
        }
    }

    /**
     * Forwards the PSS sample to onReportPssSample.
     */
    public static void onPssSample(PssInfo memoryPssInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 15) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 15).accessFunc(15, new Object[]{memoryPssInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportPssSample(memoryPssInfo);
            }
        }
    }

    /**
     * Takes a List of ThreadInfo, such as the one ThreadInfo.convert returns, and hands that same
     * list to each onReportThreadSampled.
     */
    public static void onThreadSampled(List<ThreadInfo> threadInfos) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 16) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 16).accessFunc(16, new Object[]{threadInfos}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportThreadSampled(threadInfos);
            }
        }
    }

    /**
     * Forwards the RAM sample to onReportRamSampled.
     */
    public static void onRamSampled(RamInfo ramInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 17) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 17).accessFunc(17, new Object[]{ramInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportRamSampled(ramInfo);
            }
        }
    }

    /**
     * Forwards the network record to onReportNetwork.
     */
    public static void onNetwork(NetworkInfo networkInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 18) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 18).accessFunc(18, new Object[]{networkInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportNetwork(networkInfo);
            }
        }
    }

    /**
     * Forwards the startup record to onReportStartup.
     */
    public static void onStartup(StartupInfo startupInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 19) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 19).accessFunc(19, new Object[]{startupInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportStartup(startupInfo);
            }
        }
    }

    /**
     * Forwards the method record to onReportMethodRecord.
     */
    public static void onMethodRecord(MethodsRecordInfo methodsRecordInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 20) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 20).accessFunc(20, new Object[]{methodsRecordInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportMethodRecord(methodsRecordInfo);
            }
        }
    }

    /**
     * Forwards the view issue to onReportViewIssue.
     */
    public static void onViewIssue(ViewIssueInfo viewIssueInfo) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 21) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 21).accessFunc(21, new Object[]{viewIssueInfo}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportViewIssue(viewIssueInfo);
            }
        }
    }

    /**
     * The listener method uses the name onReportImageIssure as written, so a listener must
     * override that exact name to receive image issues.
     */
    public static void onReportImageIssure(ImageIssue imageIssue) {

        if (ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 22) != null) {
            ASMUtils.getInterface("2b88111b3507c5556998435672159b85", 22).accessFunc(22, new Object[]{imageIssue}, null);
            return;
        }
        final Object[] copy = sEventCallbacks.toArray();
        if (copy != null) {
            for (Object obj : copy) {
                ((EventCallbacks) obj).onReportImageIssure(imageIssue);
            }
        }
    }


}
