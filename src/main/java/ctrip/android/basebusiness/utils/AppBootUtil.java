/*
 * Reports two startup metrics through LogUtil.logMetrics. recordBootTime sends one
 * "o_app_boot_time" entry per process, guarded by the static record flag. recordApplicationCreate,
 * called with the Application in the main process, adds one to a launch count stored in the
 * "CTBaseBootUtil" preferences. It then registers lifecycle callbacks. When the first activity
 * they see resumes or pauses, the callbacks report the count as "o_app_boot_monitor" and reset it
 * to zero. Before its own body, each method asks ASMUtils for a handler and hands the whole call
 * to it when one is returned.
 */
package ctrip.android.basebusiness.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.ActivityLifecycleCallbacksImpl;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于计算冷启动时间
 */

public class AppBootUtil {

    /**
     * Set by the first recordBootTime call so that later calls in the same process return early.
     * It is public, so other code can also set or clear it.
     */
    public static boolean record = false;

    /**
     * Sent as the "type" value through name(), for example "WELCOME".
     */
    public enum FromType {
        WELCOME,
        HOME
    }

    private static final String APP_CREATE_COUNT = "appCreateCount";

    /**
     * 记录App冷启动时间
     */
    public static void recordBootTime(FromType type, long useTime, boolean isFirstInstall, Map<String, String> startData) {
        // If ASMUtils returns a handler for this key and index, the arguments are boxed and
        // forwarded to it, and nothing below runs. The boolean is passed as a Byte of 1 or 0. The
        // same gate opens every method in these classes.
        if (ASMUtils.getInterface("857ebf750ed1dc84e7c301355c0a43fc", 1) != null) {
            ASMUtils.getInterface("857ebf750ed1dc84e7c301355c0a43fc", 1).accessFunc(1, new Object[]{type, new Long(useTime), new Byte(isFirstInstall ? (byte) 1 : (byte) 0), startData}, null);
            return;
        }
        if (record) {
            return;
        }
        record = true;

        // The caller's startData is copied first, so the fixed keys put below overwrite any
        // entries of the same name.
        Map<String, String> values = new HashMap<>();
        if (startData != null) {
            values.putAll(startData);
        }
        values.put("type", type.name());

        // Holds "1" when FoundationContextHolder reports that the app is not in the foreground at
        // the moment of this call.
        values.put("appGotoBackground", FoundationContextHolder.isAppOnForeground() ? "0" : "1");
        values.put("firstInstall", isFirstInstall ? "1" : "0");
        values.put("fontSize", String.valueOf(getFontSize()));

        // useTime is divided by 1000 as a float, so 2350 becomes 2.35.
        LogUtil.logMetrics("o_app_boot_time", useTime / 1000f, values);
    }

    /**
     * Returns the configuration's fontScale. It falls back to 1 if reading it throws, including
     * when FoundationContextHolder.context is null.
     */
    private static float getFontSize() {
        if (ASMUtils.getInterface("857ebf750ed1dc84e7c301355c0a43fc", 2) != null) {
            return (float) ASMUtils.getInterface("857ebf750ed1dc84e7c301355c0a43fc", 2).accessFunc(2, new Object[0], null);
        }
        float fontSize = 1f;
        try {
            fontSize = FoundationContextHolder.context.getResources().getConfiguration().fontScale;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fontSize;
    }

    /**
     * 记录首页打开的次数
     */
    public static void recordApplicationCreate(final Application application) {
        if (ASMUtils.getInterface("857ebf750ed1dc84e7c301355c0a43fc", 3) != null) {
            ASMUtils.getInterface("857ebf750ed1dc84e7c301355c0a43fc", 3).accessFunc(3, new Object[]{application}, null);
            return;
        }
        // Only the main process counts launches or registers the callbacks.
        if (!AppInfoUtil.isMainProcess(application)) {
            return;
        }

        SharedPreferences sharedPreferences = application.getSharedPreferences("CTBaseBootUtil", Context.MODE_PRIVATE);
        // The count survives across launches. It goes up by one per main-process creation and only
        // returns to 0 when a first-page report is made.
        int appCreate = sharedPreferences.getInt(APP_CREATE_COUNT, 0);
        sharedPreferences.edit().putInt(APP_CREATE_COUNT, appCreate + 1).apply();

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {

            // Hash of the first activity that is resumed or paused; -1 means none has been seen
            // yet. Events from activities with any other hash are ignored.
            int firstActivityHash = -1;
            // Limits each registered callback object to a single "o_app_boot_monitor" report,
            // whichever path fires first.
            boolean pageRecorded = false;

            @Override
            public void onActivityResumed(final Activity activity) {
                if (ASMUtils.getInterface("ae4db3343dcc124bacbcc929fcc5dda7", 2) != null) {
                    ASMUtils.getInterface("ae4db3343dcc124bacbcc929fcc5dda7", 2).accessFunc(2, new Object[]{activity}, this);
                    return;
                }
                super.onActivityResumed(activity);

                if (firstActivityHash == -1) {
                    firstActivityHash = activity.hashCode();
                }

                if (firstActivityHash != activity.hashCode()) {
                    return;
                }

                // Runs with 1000 passed to ThreadUtils.runOnUiThread. If the activity pauses
                // before it runs, the paused path reports first with "FromPaused", and this one
                // then returns on pageRecorded.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("8bdec24a6d84817a1bdf23899ba95def", 1) != null) {
                            ASMUtils.getInterface("8bdec24a6d84817a1bdf23899ba95def", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        recordFirstPageAppear(activity.getClass().getName(), "FromResumed");
                    }
                }, 1000);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (ASMUtils.getInterface("ae4db3343dcc124bacbcc929fcc5dda7", 3) != null) {
                    ASMUtils.getInterface("ae4db3343dcc124bacbcc929fcc5dda7", 3).accessFunc(3, new Object[]{activity}, this);
                    return;
                }
                super.onActivityPaused(activity);
                if (firstActivityHash == -1) {
                    firstActivityHash = activity.hashCode();
                }

                if (firstActivityHash != activity.hashCode()) {
                    return;
                }

                recordFirstPageAppear(activity.getClass().getName(), "FromPaused");
            }

            public void recordFirstPageAppear(String pageName, String from) {
                if (ASMUtils.getInterface("ae4db3343dcc124bacbcc929fcc5dda7", 1) != null) {
                    ASMUtils.getInterface("ae4db3343dcc124bacbcc929fcc5dda7", 1).accessFunc(1, new Object[]{pageName, from}, this);
                    return;
                }
                if (pageRecorded) {
                    return;
                }
                pageRecorded = true;
                SharedPreferences sharedPreferences = application.getSharedPreferences("CTBaseBootUtil", Context.MODE_PRIVATE);
                // One is subtracted because the count already includes the current creation. A
                // stored 3 yields a bootCount of 2.
                int bootCount = sharedPreferences.getInt(APP_CREATE_COUNT, 0) - 1;
                // Reset before logging, so the next creation stores 1 and reports 0 if it reaches
                // its first page.
                sharedPreferences.edit().putInt(APP_CREATE_COUNT, 0).apply();

                Map<String, String> map = new HashMap<>();
                map.put("pageName", pageName);
                map.put("bootCount", "" + bootCount);
                map.put("from", from);
                // bootCount is sent both as the metric value and as the "bootCount" tag.
                LogUtil.logMetrics("o_app_boot_monitor", bootCount, map);
            }
        });
    }

}
