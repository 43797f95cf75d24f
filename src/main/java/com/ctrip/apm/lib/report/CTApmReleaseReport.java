/*
 * Release report that turns collected monitoring events into trace records and uploads UI block
 * reports. A new block is first written to storage. Then each stored block file is read, deleted,
 * parsed and sent through a lazily fetched NetworkClient, but only while the app is visible, and
 * the outcome is traced. Leak, page-load and app-size events become UBTMobileAgent traces tagged
 * with the app id. onReportInstalled initialises the visibility observable that onReportBlock
 * later queries, and each method defers to an ASMUtils handler when one exists for its index.
 */
package com.ctrip.apm.lib.report;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo;
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakQueue;

import com.ctrip.apm.lib.CTApm;
import com.ctrip.apm.lib.CTApmNetworkClientProvider;
import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.core.block.CTBlockInfo;
import com.ctrip.apm.lib.core.pageload.CTPageLoadInfo;
import com.ctrip.apm.lib.provider.NetworkClient;
import com.ctrip.apm.lib.report.appvisibility.AppVisibilityChangeObservable;
import com.ctrip.apm.lib.report.block.BlockConverter;
import com.ctrip.apm.lib.report.block.MCDBlockInfoPayload;
import com.ctrip.apm.lib.report.util.BlockStorageUtil;
import com.ctrip.apm.lib.util.FileIOUtils;
import com.ctrip.apm.lib.util.FileUtils;
import com.ctrip.apm.lib.util.GsonUtil;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class CTApmReleaseReport extends CTApmBaseReport {

    public CTApmReleaseReport(String appId) {
        super(appId);
    }

    /**
     * Fetched from CTApmNetworkClientProvider on the first upload made while visible, then reused
     * for later calls.
     */
    private NetworkClient networkClient;

    @Override
    public void onReportInstalled() {
        if (ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 1) != null) {
            ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.onReportInstalled();
        //可见性信息初始化
        AppVisibilityChangeObservable.get().init(CTApm.sApplication);
    }

    @Override
    public void onReportBlock(CTBlockInfo ctBlockInfo) {
        if (ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 2) != null) {
            ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 2).accessFunc(2, new Object[]{ctBlockInfo}, this);
            return;
        }
        Log4Apm.d("%s onReportBlock:%s", getClass().getSimpleName(), ctBlockInfo);
        //已经存储的
        try {
            // Files already in storage are collected first, so one call drains them together with
            // the new block; a null ctBlockInfo still sends whatever is stored.
            List<File> cachedBlocksMapFiles = BlockStorageUtil.restoreBlocks(CTApm.sApplication);
            if (ctBlockInfo != null) {
                // The new block is converted and persisted before sending, so it goes through the
                // same read-and-parse path as older files; if storing returns null, it is not sent
                // in this call.
                File file = BlockStorageUtil.storeBlock(CTApm.sApplication, MCDBlockInfoPayload.convertCTBlockInfo(getAppId(), ctBlockInfo, CTApm.sApplication));
                if (file != null) {
                    cachedBlocksMapFiles.add(file);
                }
            }
            for (File blockMapFile : cachedBlocksMapFiles) {
                byte[] bytes = FileIOUtils.readFile2BytesByChannel(blockMapFile);
                final MCDBlockInfoPayload blockInfo = convertToBlockWithBaseInfo(bytes);
                // Each file is deleted right after it is read, before parsing or sending, so a
                // failed request or a background state drops that block instead of keeping it for
                // a later call.
                FileUtils.delete(blockMapFile);
                // Unparseable files are skipped without any trace.
                if (blockInfo == null) {
                    continue;
                }
                byte[] blockMapPayload = BlockConverter.convertToMcdPayload(blockInfo);
                // Visibility is checked per file, so a batch can be partly sent if visibility
                // changes during the loop.
                if (AppVisibilityChangeObservable.get().isVisible()) {
                    if (networkClient == null) {
                        networkClient = CTApmNetworkClientProvider.getsNetworkClient();
                    }
                    if (networkClient.request("https://m.travel-apm.example/restapi/soa2/11600/collectAnrMsg", "application/json;charset=utf-8", blockMapPayload)) {
                        //请求成功
                        traceReportBlockSuccess(blockInfo);
                    } else {
                        //请求失败
                        traceReportBlockFail(blockInfo, "请求失败");
                    }
                } else {
                    //不在前台，不上报
                    traceReportBlockFail(blockInfo, "App在后台，不上报");
                }
            }
        } catch (Exception e) {
            // Any exception from reading, storing or converting ends the whole batch. Files not
            // yet reached stay on disk for the next call, and this trace carries no block fields,
            // only the exception message, which may be null.
            traceReportBlockFail(null, e.getMessage());
        }
    }

    @Override
    public void onReportLeak(LeakQueue.LeakMemoryInfo leakMemoryInfo) {
        if (ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 3) != null) {
            ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 3).accessFunc(3, new Object[]{leakMemoryInfo}, this);
            return;
        }
        Log4Apm.d("%s onReportLeak:%s", getClass().getSimpleName(), leakMemoryInfo);
        // A null leak returns before anything is traced.
        if (leakMemoryInfo == null) {
            return;
        }
        Map<String, String> extraInfo = leakMemoryInfo.leakRefInfo.getExtraInfo();
        // Extra info is absent when the leak provider had no page callback, and then nothing is
        // traced.
        if (extraInfo != null) {
            String leakPageId = extraInfo.get("pageId");
            String leakClassName = extraInfo.get("className");
            Map<String, Object> map = new HashMap<>();
            map.put("leakPageId", leakPageId);
            map.put("leakClassName", leakClassName);
            map.put("appId", getAppId());
            UBTMobileAgent.getInstance().trace("ibu.apm.memory.leak", map);
        }
    }

    @Override
    public void onReportPageLoad(CTPageLoadInfo pageLoadInfo) {
        if (ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 4) != null) {
            ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 4).accessFunc(4, new Object[]{pageLoadInfo}, this);
            return;
        }
        Log4Apm.d("%s onReportPageLoad:%s", getClass().getSimpleName(), pageLoadInfo);
        // Both a missing page and missing extra info end the method silently, with no trace.
        if (pageLoadInfo == null || pageLoadInfo.pageInfo == null) {
            return;
        }
        Map<String, String> extraInfo = pageLoadInfo.pageInfo.extraInfo;
        if (extraInfo == null) {
            return;
        }

        String pageId = extraInfo.get("pageId");

        Map<String, Object> map = new HashMap<>();

        map.put("appId", getAppId());
        // The provider's "pageId" key is republished here under "page.id".
        map.put("page.id", pageId);
        map.put("page.ref", String.valueOf(pageLoadInfo.pageInfo.pageHashCode));
        map.put("page.class", pageLoadInfo.pageInfo.pageClassName);
        map.put("page.draw.end", pageLoadInfo.drawTime);
        map.put("page.load.end", pageLoadInfo.loadTime);

        // Heap sizes are reported only when positive, divided by 1024 and rounded to two decimals;
        // for example, 1000000 gives 976.5625, times 100 is 97656.25, which rounds to 97656, and
        // divided by 100 gives 976.56.
        if (pageLoadInfo.drawHeap > 0) {
            double drawHeapKByteDouble = (double) pageLoadInfo.drawHeap / 1024D;
            double drawHeapKByteRound = (double) Math.round(drawHeapKByteDouble * 100) / 100;
            map.put("page.memory.draw.end", drawHeapKByteRound);
        }
        if (pageLoadInfo.loadHeap > 0) {
            double loadHeapKByteDouble = (double) pageLoadInfo.loadHeap / 1024D;
            double loadHeapKByteRound = (double) Math.round(loadHeapKByteDouble * 100) / 100;
            map.put("page.memory.load.end", loadHeapKByteRound);
        }

        UBTMobileAgent.getInstance().trace("ibu.apm.page.load", map);
    }

    @Override
    public void onReportAppSize(AppSizeInfo appSizeInfo) {
        if (ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 5) != null) {
            ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 5).accessFunc(5, new Object[]{appSizeInfo}, this);
            return;
        }
        Log4Apm.d("%s onReportAppSize:%s", getClass().getSimpleName(), appSizeInfo);
        Map<String, Object> map = new HashMap<>();
        // The three sizes are passed through unchanged, without the division by 1024 applied to
        // page heap values.
        map.put("cacheSize", appSizeInfo.cacheSize);
        map.put("dataSize", appSizeInfo.dataSize);
        map.put("codeSize", appSizeInfo.codeSize);
        map.put("appId", getAppId());

        UBTMobileAgent.getInstance().trace("ibu.apm.app.size", map);
    }

    /**
     * Parses a stored block payload from its UTF-8 JSON bytes; returns null if parsing fails.
     */
    @Nullable
    private static MCDBlockInfoPayload convertToBlockWithBaseInfo(byte[] bytes) {
        // The method is static, so the handler receives null as its receiver instead of this.
        if (ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 6) != null) {
            return (MCDBlockInfoPayload) ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 6).accessFunc(6, new Object[]{bytes}, null);
        }
        try {
            return GsonUtil.getGson().fromJson(new String(bytes, StandardCharsets.UTF_8), MCDBlockInfoPayload.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void traceReportBlockSuccess(MCDBlockInfoPayload blockInfo) {
        if (ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 7) != null) {
            ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 7).accessFunc(7, new Object[]{blockInfo}, this);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // With a null blockInfo only the result field is written; for failures, the message is
        // also written.
        if (blockInfo != null) {
            map.put("appId", getAppId());
            map.put("blockTimeMillis", blockInfo.blockTimeMillis);
            if (blockInfo.deviceInfo != null) {
                Object clientCode = blockInfo.deviceInfo.get("clientCode");
                Object deviceId = blockInfo.deviceInfo.get("deviceId");
                // Missing device fields become empty strings rather than being left out, so both
                // keys are present whenever deviceInfo exists.
                map.put("clientCode", clientCode != null ? clientCode : "");
                map.put("deviceId", deviceId != null ? deviceId : "");
            }
        }
        map.put("result", "success");
        // Block results go through Log4Apm.trace rather than calling UBTMobileAgent directly,
        // under one event name shared with failures.
        Log4Apm.trace("ibu.apm.block.report", map);
    }

    private void traceReportBlockFail(@Nullable MCDBlockInfoPayload blockInfo, String message) {
        if (ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 8) != null) {
            ASMUtils.getInterface("215dc32c6066c6a0c9d98737f3e075b2", 8).accessFunc(8, new Object[]{blockInfo, message}, this);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (blockInfo != null) {
            map.put("appId", getAppId());
            map.put("blockTimeMillis", blockInfo.blockTimeMillis);
            if (blockInfo.deviceInfo != null) {
                Object clientCode = blockInfo.deviceInfo.get("clientCode");
                Object deviceId = blockInfo.deviceInfo.get("deviceId");
                map.put("clientCode", clientCode != null ? clientCode : "");
                map.put("deviceId", deviceId != null ? deviceId : "");
            }
        }
        map.put("message", message);
        // Shares the success event name; only the result value and the added message tell the two
        // outcomes apart.
        map.put("result", "fail");
        Log4Apm.trace("ibu.apm.block.report", map);
    }
}
