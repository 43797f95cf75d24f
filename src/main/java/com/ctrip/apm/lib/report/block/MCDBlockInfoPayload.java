/*
 * Holds one block report with Gson field names fixed by SerializedName, and builds it from a
 * CTBlockInfo. convertCTBlockInfo copies the timing fields and turns the CPU ratio and thread
 * stack into strings when they are present. It fetches device info, then adds the current page's
 * id, reference hash, class name and type to that map when a page callback is set. BlockConverter
 * serializes this object before compressing it.
 */
package com.ctrip.apm.lib.report.block;

import android.app.Application;

import androidx.annotation.Keep;

import com.ctrip.apm.lib.CTApmDeviceInfoProvider;
import com.ctrip.apm.lib.CTApmPageInfoProvider;
import com.ctrip.apm.lib.core.block.CTBlockInfo;
import com.ctrip.apm.lib.provider.ApmCurrentPageInfo;
import com.ctrip.apm.lib.provider.PageType;
import com.ctrip.apm.lib.report.util.ThrowableUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * Keep stops the shrinker from renaming or removing the class and fields that the serialized form
 * relies on.
 */
@Keep
public class MCDBlockInfoPayload implements Serializable {


    /**
     * Expose matters only if the Gson from GsonUtil excludes fields that lack it.
     */
    @Expose
    @SerializedName("appId")
    public String appId;
    @Expose
    @SerializedName("timeStartMillis")
    public long  timeStartMillis;
    @Expose
    @SerializedName("timeEndMillis")
    public long  timeEndMillis;
    @Expose
    @SerializedName("blockTimeMillis")
    public long  blockTimeMillis;
    @Expose
    @SerializedName("blockThreadTimeMillis")
    public long  blockThreadTimeMillis;
    /**
     * Kept as text; it is filled with String.valueOf only when the source ratio is non-null and
     * stays null otherwise.
     */
    @Expose
    @SerializedName("cpuRatio")
    public String cpuRatio;
    @Expose
    @SerializedName("stackTrace")
    public String stackTrace;
    /**
     * Page keys prefixed ibu.apm are added to this map after the device info is fetched.
     */
    @Expose
    @SerializedName("deviceInfo")
    public Map<String, Object> deviceInfo;

    /**
     * Expects non-null info and app: info is dereferenced at once, and the device info map is
     * written to afterwards, so the provider must return a mutable map.
     */
    public static MCDBlockInfoPayload convertCTBlockInfo(String appId, CTBlockInfo info,
            Application app) {
        if (ASMUtils.getInterface("e5233a879f5827c7f79ddb62e8f3b8bc", 1) != null) {
            return (MCDBlockInfoPayload) ASMUtils.getInterface("e5233a879f5827c7f79ddb62e8f3b8bc", 1).accessFunc(1, new Object[]{appId, info, app}, null);
        }
        MCDBlockInfoPayload payload = new MCDBlockInfoPayload();

        payload.appId = appId;
        payload.blockThreadTimeMillis = info.blockThreadTimeMillis;
        payload.blockTimeMillis = info.blockTimeMillis;
        payload.timeEndMillis = info.timeEndMillis;
        payload.timeStartMillis = info.timeStartMillis;

        if (info.cpuRatio != null) {
            payload.cpuRatio = String.valueOf(info.cpuRatio);
        }

        // Without stack entries, stackTrace stays null rather than an empty string.
        if (info.threadStackEntries != null) {
            payload.stackTrace = ThrowableUtil.parseStackTraceElements(info.threadStackEntries);
        }
        payload.deviceInfo = CTApmDeviceInfoProvider.getDeviceInfo(app);
        if (CTApmPageInfoProvider.getOnGetPageIdCallback() != null) {
            ApmCurrentPageInfo currentPageInfo =
                    CTApmPageInfoProvider.getOnGetPageIdCallback().getCurrentPageInfo();
            if (currentPageInfo != null) {
                // Put even when pageId is null, as long as a page info object exists.
                payload.deviceInfo.put("ibu.apm.pageId", currentPageInfo.pageId);
                // hashCode tells page instances apart unless the page class overrides it; the
                // simple class name has no package prefix.
                if (currentPageInfo.pageObject != null) {
                    //增加页面索引信息
                    payload.deviceInfo.put("ibu.apm.pageRef", String.valueOf(currentPageInfo.pageObject
                            .hashCode()));
                    payload.deviceInfo.put("ibu.apm.pageName", currentPageInfo.pageObject.getClass()
                            .getSimpleName());
                }

                // pageType is checked on its own, so a page can report a type without a page
                // object, or the reverse.
                PageType pageType = currentPageInfo.pageType;
                if (pageType != null) {
                    payload.deviceInfo.put("ibu.apm.pageType", pageType.getName());
                }
            }
        }

        return payload;
    }

    /**
     * The full stack trace is included, so the result can be very long.
     */
    @Override
    public String toString() {
        if (ASMUtils.getInterface("e5233a879f5827c7f79ddb62e8f3b8bc", 2) != null) {
            return (String) ASMUtils.getInterface("e5233a879f5827c7f79ddb62e8f3b8bc", 2).accessFunc(2, new Object[0], this);
        }
        return "MCDBlockInfoPayload{" +
                "appId='" + appId + '\'' +
                ", timeStartMillis=" + timeStartMillis +
                ", timeEndMillis=" + timeEndMillis +
                ", blockTimeMillis=" + blockTimeMillis +
                ", blockThreadTimeMillis=" + blockThreadTimeMillis +
                ", cpuRatio='" + cpuRatio + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                ", deviceInfo=" + (deviceInfo == null ? "null" : deviceInfo.toString()) +
                '}';
    }
}
