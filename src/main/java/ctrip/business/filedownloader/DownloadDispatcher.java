/*
 * A worker thread that takes download calls from a shared BlockingQueue one at a time, runs each
 * with execute2, and reports the outcome with deliverSuccess or deliverError. Each failure is also
 * logged as the metric "c_new_download_downloading_exception" with the error type, message and url
 * details. The loop runs until stopDispatch or interrupt sets isFinish. The flag is checked only
 * between calls, so a download already running is not cut short.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

final class DownloadDispatcher extends Thread {

    private final BlockingQueue<DefaultDownloadCall> mCallQueue;

    /**
     * Volatile, so a stop requested from another thread is seen by the loop.
     */
    private volatile boolean isFinish = false;

    DownloadDispatcher(BlockingQueue<DefaultDownloadCall> callQueue) {
        this.mCallQueue = callQueue;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 1) != null) {
            ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 1).accessFunc(1, new Object[0], this);
            return;
        }
        while (!isFinish) {
            DefaultDownloadCall call = null;
            try {
                // Blocks until a call is queued. An interrupt makes it throw InterruptedException,
                // which lands in the generic catch while call is still null.
                call = mCallQueue.take();
                call.execute2();
                // Reached only when execute2 returns without throwing.
                call.deliverSuccess();
            } catch (DownloadException e) {
                // The exception is passed on unchanged, and its extra log entries are merged into
                // the metric.
                call.deliverError(e);
                // monitor
                Map<String, String> monitorMap = Utils.getActionLogExtraMap(call.getConfig().isWifiOnly(), call.getConfig().getUrl());
                monitorMap.put("errorType", String.valueOf(e.getType()));
                monitorMap.put("errorMessage", e.getMessage());
                monitorMap.putAll(e.getExtraLog());
                LogUtil.logMetrics("c_new_download_downloading_exception", 1.0, monitorMap);
            } catch (Exception e) {
                // monitor
                Map<String, String> monitorMap = new HashMap<>();
                // Other exceptions are wrapped as UNKNOWN. When take itself failed, only "call is
                // null" is logged and the loop checks isFinish again.
                if (call != null) {
                    DownloadException downloadException = new DownloadException(DownloadException.UNKNOWN, e);
                    call.deliverError(downloadException);
                    String url = call.getConfig().getUrl();
                    monitorMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
                    monitorMap.put("url", url);
                    monitorMap.put("errorMessage", e.getMessage());
                } else {
                    monitorMap.put("errorMessage", "call is null");
                }
                monitorMap.put("errorType", String.valueOf(DownloadException.UNKNOWN));
                LogUtil.logMetrics("c_new_download_downloading_exception", 1.0, monitorMap);
            }
        }
    }

    void stopDispatch() {
        if (ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 2) != null) {
            ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 2).accessFunc(2, new Object[0], this);
            return;
        }
        isFinish = true;
    }

    @Override
    public void interrupt() {
        if (ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 3) != null) {
            ASMUtils.getInterface("7716053c51d3526de3017c53c0e6072b", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Besides the thread interrupt, which wakes a blocked take, this sets isFinish so the loop
        // ends instead of taking another call.
        super.interrupt();
        isFinish = true;
    }
}
