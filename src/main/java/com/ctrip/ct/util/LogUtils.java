package com.ctrip.ct.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.model.log.LogInfo;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the app's log records (level, type, page title, text and the device/session tags) and
 * sends them to UBT as traces.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final String PLATFORM = "Android";

    public static LogInfo buildLog(LogInfo.Level level, LogInfo.Type type, String title, String value) {
        LogInfo logInfo = new LogInfo();
        logInfo.setLevel(level.toString());
        logInfo.setTitle(title);
        logInfo.setValue(value);
        logInfo.setTag_platform(PLATFORM);
        logInfo.setTag_type(type.toString());
        logInfo.setTag_device(CorpConfig.GLOBAL_DEVICE_NO);
        logInfo.setTag_session(CorpConfig.LOG_SESSION);
        logInfo.setTag_v(versionName());
        logInfo.setTag_cid(CorpConfig.ADV_CORP_ID);
        return logInfo;
    }

    private static String versionName() {
        Context context = CorpConfig.appContext;
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void uploadLog(LogInfo logInfo) {
        if (logInfo == null) {
            return;
        }
        Map<String, String> tags = new HashMap<>();
        tags.put("level", logInfo.getLevel());
        tags.put("tag1", logInfo.getTag_platform());
        tags.put("tag2", logInfo.getTag_type());
        tags.put("tag3", logInfo.getTag_device());
        tags.put("tag4", logInfo.getTag_v());
        tags.put("tag5", logInfo.getTag_cid());
        tags.put("session", logInfo.getTag_session());
        try {
            UBTMobileAgent.getInstance().trace(logInfo.getTitle(), logInfo.getValue(), tags);
        } catch (Exception e) {
            CorpLog.e(TAG, "uploadLog: " + e.getMessage());
        }
    }

    public static void logE(Throwable e) {
        logE(TAG, e);
    }

    public static void logE(String tag, Throwable e) {
        CorpLog.e(tag, Log.getStackTraceString(e));
    }
}
