/*
 * Builds a JSON string describing where the user was at crash time: the last activity name, the
 * last fragment and URL when known, and the current UBT page fields merged on top. Any exception
 * during collection is logged, and whatever was gathered before it is still returned.
 */
package ctrip.android.crash.collectors;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.crash.CrashContextProvider;
import ctrip.foundation.util.LogUtil;

/**
 * Activity 信息收集，采集 UBT Page Id
 */
public class ActivityCollector {
    public static String collectActivity(CrashContextProvider contextProvider) {
        // When ASMUtils supplies a handler for this method's key, the call is passed to it and its
        // result is returned in place of the body below.
        if (ASMUtils.getInterface("ceccdd707c7a6fdbf8c4f09a88b406ea", 1) != null) {
            return (String) ASMUtils.getInterface("ceccdd707c7a6fdbf8c4f09a88b406ea", 1).accessFunc(1, new Object[]{contextProvider}, null);
        }
        JSONObject activityJsonObj = new JSONObject();
        try {
            activityJsonObj.put("activityName", contextProvider.getLastActivityName());
            // lastUrl is recorded only when a fragment name exists, so a URL without a fragment is
            // dropped.
            if (contextProvider.getLastFragmentName() != null) {
                activityJsonObj.put("fragmentName", contextProvider.getLastFragmentName());
                if (contextProvider.getLastUrl() != null) {
                    activityJsonObj.put("lastUrl", contextProvider.getLastUrl());
                }
            }
            // putAll runs last, so any page key from UBTMobileAgent with the same name as one of
            // the keys above replaces it.
            activityJsonObj.putAll(UBTMobileAgent.getInstance().getCurrentPage());
        } catch (Exception e) {
            LogUtil.e("CTRIP_CRASH", "error when collect activity", e);
        }
        return activityJsonObj.toString();
    }
}
