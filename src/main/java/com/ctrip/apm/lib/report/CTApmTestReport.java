/*
 * Buffers performance samples from the monitoring callbacks in memory and appends them as JSON
 * lines to a per-session file under the app's external files directory. Installing the report sets
 * the session name from the current time and starts a timer that drains the buffer to the file
 * every 10 seconds. Crash reports skip the buffer and are written at once, and
 * flushCacheAndGetResult drains whatever is pending before handing back the file. The buffer is
 * shared between callers and the timer thread, so every access synchronizes on the list itself.
 */
package com.ctrip.apm.lib.report;

import android.app.Application;

import androidx.annotation.Keep;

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
import cn.hikyson.godeye.core.utils.ThreadUtil;

import com.ctrip.apm.lib.CTApm;
import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.core.block.CTBlockInfo;
import com.ctrip.apm.lib.core.pageload.CTPageLoadInfo;
import com.ctrip.apm.lib.core.thread.ThreadInfo;
import com.ctrip.apm.lib.report.appvisibility.AppVisibilityChangeObservable;
import com.ctrip.apm.lib.report.ctest.CTestPerformanceModel;
import com.ctrip.apm.lib.util.FileIOUtils;
import com.ctrip.apm.lib.util.FileUtils;
import com.ctrip.apm.lib.util.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

@Keep
public class CTApmTestReport extends CTApmBaseReport {


    /**
     * Samples waiting for the next drain. Every read or write holds this list's monitor, because
     * callbacks add to it while the timer drains it on the computation scheduler.
     */
    private final List<CTestPerformanceModel> cacheList = new ArrayList<>();

    public CTApmTestReport(String name) {
        super(name);
    }

    /**
     * Millisecond timestamp used as the result file's name. It stays null until onReportInstalled
     * runs, so no file can be resolved before installation.
     */
    private String session;

    @Override
    public void onReportInstalled() {
        //ASM injected
        super.onReportInstalled();
        // A new value per installation means each install gets its own file, e.g. a session of
        // 1700000000000 writes to ct_apm_test/1700000000000.
        session = String.valueOf(System.currentTimeMillis());
        // The first tick fires only after 10 seconds, so samples can sit in memory up to that
        // long. Each tick runs writeCacheToFile on the computation scheduler.
        Observable.interval(10, TimeUnit.SECONDS).observeOn(ThreadUtil.sComputationScheduler).subscribeOn(ThreadUtil.sComputationScheduler).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                writeCacheToFile();
            }
        });
        // 监听
        AppVisibilityChangeObservable.get().init(CTApm.sApplication);
    }

    @Override
    public void onReportBlock(CTBlockInfo blockInfo) {
        //ASM injected
        Log4Apm.d("%s onReportBlock:%s", this.getClass().getSimpleName(), blockInfo);
        if (null == blockInfo) return;
        // A start time of zero or below is treated as missing and replaced by the arrival time.
        // For example, a timeStartMillis of 0 is stored as now, while 1500 is kept as is.
        addToQueue(new CTestPerformanceModel(blockInfo.timeStartMillis <= 0 ? System.currentTimeMillis() : blockInfo.timeStartMillis, "SM", blockInfo));
    }

    @Override
    public void onReportLeak(LeakQueue.LeakMemoryInfo leakMemoryInfo) {
        //ASM injected
        Log4Apm.d("%s onReportLeak:%s", this.getClass().getSimpleName(), leakMemoryInfo);
        // Leak reports lacking a reference record or its extra info are dropped without logging
        // beyond the debug line above.
        if (leakMemoryInfo == null || leakMemoryInfo.leakRefInfo == null || leakMemoryInfo.leakRefInfo.getExtraInfo() == null)
            return;
        // The arrival time is the fallback. It is replaced only when leakTime parses with the
        // shared date format.
        long leakTimeStamp = System.currentTimeMillis();
        // Any failure, such as a null or malformed leakTime, is swallowed so the sample is still
        // queued with the fallback time.
        try {
            leakTimeStamp = LeakQueue.LeakMemoryInfo.DF.parse(leakMemoryInfo.leakTime).getTime();
        } catch (Throwable t) {
        }
        addToQueue(new CTestPerformanceModel(leakTimeStamp, "LEAK", leakMemoryInfo));
    }

    @Override
    public void onReportTraffic(TrafficInfo trafficInfo) {
        //ASM injected
        Log4Apm.d("%s onReportTraffic:%s", this.getClass().getSimpleName(), trafficInfo);
        if (null == trafficInfo) return;
        // From here on, each callback stamps the sample with its arrival time and a fixed tag that
        // tells the kinds apart in the output file.
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "TRAFFIC", trafficInfo));
    }

    @Override
    public void onReportCpuInfo(CpuInfo cpuInfo) {
        //ASM injected
        Log4Apm.d("%s onReportCpuInfo:%s", this.getClass().getSimpleName(), cpuInfo);
        if (null == cpuInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "CPU", cpuInfo));
    }

    @Override
    public void onReportBatteryInfo(BatteryInfo batteryInfo) {
        //ASM injected
        Log4Apm.d("%s onReportBatteryInfo:%s", this.getClass().getSimpleName(), batteryInfo);
        if (null == batteryInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "BATTERY", batteryInfo));
    }

    @Override
    public void onReportFps(FpsInfo fpsInfo) {
        //ASM injected
        Log4Apm.d("%s onReportFps:%s", this.getClass().getSimpleName(), fpsInfo);
        if (null == fpsInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "FPS", fpsInfo));
    }

    @Override
    public void onReportMemory(HeapInfo heapInfo) {
        //ASM injected
        Log4Apm.d("%s onReportMemory:%s", this.getClass().getSimpleName(), heapInfo);
        if (null == heapInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "HEAP", heapInfo));
    }

    @Override
    public void onReportCrash(@Nullable List<CrashInfo> crashInfos) {
        //ASM injected
        Log4Apm.d("%s onReportCrash:%s", this.getClass().getSimpleName(), crashInfos);
        if (null == crashInfos) return;
        // Written straight to disk instead of queued, so the crash record does not wait for the
        // next timer tick. Because the buffer is not flushed first, the crash line can land before
        // samples that arrived earlier.
        writeToFileRightnow(new CTestPerformanceModel(System.currentTimeMillis(), "CRASH", crashInfos));
    }

    @Override
    public void onReportNetwork(@Nullable NetworkInfo<?> networkInfo) {
        //ASM injected
        Log4Apm.d("%s onReportNetwork:%s", this.getClass().getSimpleName(), networkInfo);
        if (null == networkInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "NETWORK", networkInfo));
    }

    @Override
    public void onReportAppSize(@Nullable AppSizeInfo appSizeInfo) {
        //ASM injected
        Log4Apm.d("%s onReportAppSize:%s", this.getClass().getSimpleName(), appSizeInfo);
        if (null == appSizeInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "APP_SIZE", appSizeInfo));
    }

    @Override
    public void onReportPssSample(@Nullable PssInfo pssInfo) {
        //ASM injected
        Log4Apm.d("%s onReportPssSample:%s", this.getClass().getSimpleName(), pssInfo);
        if (null == pssInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "PSS", pssInfo));
    }

    @Override
    public void onReportRamSampled(@Nullable RamInfo ramInfo) {
        //ASM injected
        Log4Apm.d("%s onReportRamSampled:%s", this.getClass().getSimpleName(), ramInfo);
        if (null == ramInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "RAM", ramInfo));
    }

    @Override
    public void onReportStartup(@Nullable StartupInfo startupInfo) {
        //ASM injected
        Log4Apm.d("%s onReportStartup:%s", this.getClass().getSimpleName(), startupInfo);
        if (null == startupInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "STARTUP", startupInfo));
    }

    @Override
    public void onReportPageLoad(@Nullable CTPageLoadInfo ctPageLoadInfo) {
        //ASM injected
        Log4Apm.d("%s onReportPageLoad:%s", this.getClass().getSimpleName(), ctPageLoadInfo);
        if (null == ctPageLoadInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "PAGELOAD", ctPageLoadInfo));
    }

    @Override
    public void onReportViewIssue(@Nullable ViewIssueInfo viewIssueInfo) {
        //ASM injected
        Log4Apm.d("%s onReportViewIssue:%s", this.getClass().getSimpleName(), viewIssueInfo);
        if (null == viewIssueInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "VIEW_CANARY", viewIssueInfo));
    }

    @Override
    public void onReportImageIssure(@Nullable ImageIssue imageIssue) {
        //ASM injected
        Log4Apm.d("%s onReportImageIssure:%s", this.getClass().getSimpleName(), imageIssue);
        if (null == imageIssue) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "IMAGE_CANARY", imageIssue));
    }

    @Override
    public void onReportThreadSampled(@Nullable List<ThreadInfo> threadInfos) {
        //ASM injected
        Log4Apm.d("%s onReportThreadSampled:%s", this.getClass().getSimpleName(), threadInfos);
        if (null == threadInfos) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "THREAD", threadInfos));
    }

    @Override
    public void onReportMethodRecord(@Nullable MethodsRecordInfo recordInfo) {
        //ASM injected
        Log4Apm.d("%s onReportMethodRecord:%s", this.getClass().getSimpleName(), recordInfo);
        if (null == recordInfo) return;
        addToQueue(new CTestPerformanceModel(System.currentTimeMillis(), "METHOD_CANARY", recordInfo));
    }

    /**
     * The only way samples enter the buffer. The lock keeps this add from interleaving with the
     * copy-and-clear in writeCacheToFile.
     */
    private void addToQueue(CTestPerformanceModel model) {
        synchronized (cacheList) {
            cacheList.add(model);
        }
    }

    /**
     * Appends a single record as one JSON line to the session file. It does not touch the buffer.
     */
    private void writeToFileRightnow(CTestPerformanceModel model) {
        File file = ensureSessionResultFile();
        if (file != null && file.exists()) {
            // The append flag keeps earlier lines. The logged value is whatever
            // writeFileFromString returns.
            Log4Apm.d("Direct write to file: %s", FileIOUtils.writeFileFromString(file, GsonUtil.getGson2().toJson(model) + "\n", true));
        } else {
            Log4Apm.d("Direct write to file fail: file create fail");
        }
    }

    private void writeCacheToFile() {
        Application application = CTApm.sApplication;
        List<CTestPerformanceModel> toReport;
        // The buffer is copied and cleared under the lock so that JSON serialization and file I/O
        // happen outside it and never block the callbacks.
        synchronized (cacheList) {
            if (cacheList.isEmpty())
                return;
            toReport = new ArrayList<>(cacheList);
            cacheList.clear();
        }
        if (toReport.isEmpty()) return;
        File file = ensureSessionResultFile();
        // If the file cannot be resolved, the drained samples are lost, since they were already
        // removed from the buffer.
        if (file != null && file.exists()) {
            StringBuilder builder = new StringBuilder();
            for (CTestPerformanceModel model : toReport) {
                // One object per line, each ending in a newline. A reader can therefore parse the
                // file line by line, matching what writeToFileRightnow appends.
                builder.append(GsonUtil.getGson2().toJson(model)).append("\n");
            }
            // All drained samples go out in a single append call rather than one call per sample.
            Log4Apm.d("Queue write to file: %s", FileIOUtils.writeFileFromString(file, builder.toString(), true));
        } else {
            Log4Apm.d("Queue write to file fail: file create fail");
        }
    }

    @Keep
    public File flushCacheAndGetResult(){
        // Draining first makes the returned file include everything buffered up to this call. A
        // concurrent timer tick may also append, since both paths only add to the end of the file.
        writeCacheToFile();
        // The file is resolved again here, so a caller gets a file even when there was nothing to
        // drain.
        File file = ensureSessionResultFile();
        if(file != null && file.exists()){
            return file;
        }else{
            Log4Apm.d("flushCacheAndGetResult fail: file create fail");
            return null;
        }
    }

    /**
     * Resolves the path ct_apm_test/<session> under the external files directory, creating the
     * folder and file if needed. It returns null when any step fails, and every caller checks for
     * that.
     */
    private File ensureSessionResultFile() {
        // Android returns null here when shared storage is not available, which makes all writes
        // skip with a log line.
        File filesDir = CTApm.sApplication.getExternalFilesDir(null);
        if (filesDir == null) {
            return null;
        }
        File testDir = new File(filesDir, "ct_apm_test");
        if (!FileUtils.createOrExistsDir(testDir)) {
            return null;
        }
        // This step depends on session having been set by onReportInstalled.
        File file = new File(testDir, session);
        if (!FileUtils.createOrExistsFile(file)) {
            return null;
        }
        return file;
    }
}
