/*
 * Turns view exposure events into log records on one background thread. A start event becomes an
 * exposure log entry carrying the parsed ids, mapping id, refId and any user data. A finished
 * event shorter than 200 ms is dropped; otherwise it becomes a duration metric in seconds. Both
 * kinds go through the same single-thread executor, so records are written in the order they were
 * submitted and never on the caller's thread.
 */
package ctrip.android.service.exposure;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：曝光数据的消费者, 负责解析和消费曝光数据
 */
public class ViewExposureConsumer {
    /**
     * Single worker thread, so tasks from both methods run one at a time in submission order.
     */
    private ExecutorService viewExposureExecutor;

    public ViewExposureConsumer() {
        viewExposureExecutor = Executors.newSingleThreadExecutor();
    }


    public void consumerStartExposureInfo(final ExposureViewInfo info) {
        // When a handler is registered for index 1 of this key, the call and its info are handed
        // to it and the normal body is skipped; the same guard recurs in each method below.
        if (ASMUtils.getInterface("dc060d3a7789da5e0f07a40ef74d22c9", 1) != null) {
            ASMUtils.getInterface("dc060d3a7789da5e0f07a40ef74d22c9", 1).accessFunc(1, new Object[]{info}, this);
            return;
        }

        viewExposureExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("1d31fd45d39b8cd5eb6b1b18beda2f68", 1) != null) {
                    ASMUtils.getInterface("1d31fd45d39b8cd5eb6b1b18beda2f68", 1).accessFunc(1, new Object[0], this);
                    return;
                }


                Map<String, String> extras = new HashMap<>();
                // The pair's first element is stored as viewId and its second as key, and the
                // second is also the key passed to logExposure.
                Pair<String, String> ids = info.parseWatchId();
                extras.put("key", ids.second);
                extras.put("viewId", ids.first);
                extras.put("mapping_id", info.uuid);
                extras.put("refId", info.refId);
                // User data is added after the fixed keys, so an entry named key, viewId,
                // mapping_id or refId replaces the value set above.
                if (info.userData != null) {
                    extras.putAll(info.userData);
                }
                LogUtil.logExposure(ids.second, 1, JSON.toJSONString(extras));
            }
        });

    }


    public void consumerExposureInfo(final ExposureViewInfo info) {
        if (ASMUtils.getInterface("dc060d3a7789da5e0f07a40ef74d22c9", 2) != null) {
            ASMUtils.getInterface("dc060d3a7789da5e0f07a40ef74d22c9", 2).accessFunc(2, new Object[]{info}, this);
            return;
        }
        // The check runs on the caller's thread before anything is queued: 150 ms is discarded,
        // while 200 ms passes.
        if (info.getExposureTime() < 200L) {
            return;
        }

        viewExposureExecutor.submit(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("d5bd67a05fb976d2a75ffb26de0d7282", 1) != null) {
                    ASMUtils.getInterface("d5bd67a05fb976d2a75ffb26de0d7282", 1).accessFunc(1, new Object[0], this);
                    return;
                }


                Map<String, String> extras = new HashMap<>();
                Pair<String, String> ids = info.parseWatchId();
                extras.put("viewId", ids.first);
                extras.put("key", ids.second);
                extras.put("refId", info.refId);
                extras.put("mapping_id", info.uuid);

                LogUtil.e("VISIABLE_CHAGE", "" + info.watchId + ", 曝光了" + info.getExposureTime());
                // Milliseconds are divided by 1000f, so 1500 ms is logged as 1.5.
                LogUtil.logMetrics("o_exposure_duration", info.getExposureTime() / 1000f, extras);


            }
        });
    }

}
