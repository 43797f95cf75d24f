/*
 * Static helpers that read facts about the running app from Android system services and the
 * package manager: its version name, top activity, current process name and kind, debuggable flag,
 * foreground state and market channel. Each public method first asks ASMUtils.getInterface for a
 * handler under one shared key and the method's own index, and when one is returned, its
 * accessFunc result is used and the body is skipped. The four process checks all build on
 * getProcessName, which matches the current pid against the running-process list and falls back to
 * an empty string. Context comes from the caller or from FoundationContextHolder or
 * CorpContextHolder.
 */
package com.ctrip.ct.corpfoundation.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;

import ctrip.foundation.FoundationContextHolder;

import java.util.List;

public class AppInfoUtil {

    // 三星渠道包versionName末尾追加的后缀
    private static final String VERSIONNAMEADDEDFORSAMSUNG = "ctch1";

    /**
     * 返回安装的app的versionName
     */

    public static String getVersionName(Context context) {
        // Each method passes its own index, 1 through 11, with the same key, hands its arguments
        // over as an Object array, and casts the handler's result to its own return type.
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 1) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 1).accessFunc(1, new Object[]{context}, null);
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            String versionName = packageInfo.versionName;

            // Example: a versionName of "7.2.0ctch1" is returned as "7.2.0". A null versionName
            // throws inside the try, and the method returns null, as it does when the package
            // lookup fails.
            if (versionName.endsWith(VERSIONNAMEADDEDFORSAMSUNG)) {
                versionName = versionName.replace(VERSIONNAMEADDEDFORSAMSUNG, "");
            }
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static String getTopActivity(Activity context) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 2) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 2).accessFunc(2, new Object[]{context}, null);
        }
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent, and the result is the top component's
        // toString form, which carries both package and class.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            return runningTaskInfos.get(0).topActivity.toString();
        } else {
            return null;
        }
    }


    public static String getTopActivityName(Context context) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 3) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 3).accessFunc(3, new Object[]{context}, null);
        }
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            // getShortClassName drops the package prefix when the class lives in the app's own
            // package, giving for example ".MainActivity".
            return runningTaskInfos.get(0).topActivity.getShortClassName();
        } else {
            return null;
        }
    }

    /**
     * 返回当前进程的名称
     */
    public static String getProcessName(Context context) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 4) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 4).accessFunc(4, new Object[]{context}, null);
        }
        int pid = android.os.Process.myPid();
        // Returned when the service or the process list is unavailable or no entry matches the
        // pid, so callers can call equals on the result without a null check.
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processList = manager
                    .getRunningAppProcesses();
            if (processList != null) {
                for (ActivityManager.RunningAppProcessInfo process : processList) {
                    // The matching entry's processName is the manifest process name, which for the
                    // default process equals the package name.
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        return processName;
    }

    /**
     * 判断当前进程, 如果是主进程, 返回true, 否则返回false
     */
    public static boolean isMainProcess(Context context) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 5) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 5).accessFunc(5, new Object[]{context}, null);
        }
        // The default process carries the package name, so only an exact match counts as main; the
        // empty fallback from getProcessName gives false.
        return getProcessName(context).equals(context.getPackageName());
    }

    /**
     * 判断当前进程, 如果是远程进程(非主进程的子进程), 返回true, 否则返回false
     */
    public static boolean isRomteProcess(Context context) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 6) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 6).accessFunc(6, new Object[]{context}, null);
        }
        try {
            // Compares against the package name plus one of five fixed suffixes, for example
            // "com.example.app:remote"; any exception raised on the way ends in false.
            String processName = getProcessName(context);
            //CT注册的process
            boolean isRomteProcess = processName.equals(context.getPackageName() + ":remote") ||
                    processName.equals(context.getPackageName() + ":pushsdk.v1") ||
                    processName.equals(context.getPackageName() + ":pushservice") ||
                    processName.equals(context.getPackageName() + ":publicproduct") ||
                    processName.equals(context.getPackageName() + ":cdexopt");
            if (isRomteProcess) return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 判断当前进程, 如果处于pushService进程, 返回true, 否则返回false
     */
    public static boolean isPushServiceProcess(Context context) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 7) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 7).accessFunc(7, new Object[]{context}, null);
        }
        try {
            String processName = getProcessName(context);
            // True only for the exact name of the package plus ":pushservice"; that same process
            // also counts as remote in isRomteProcess.
            boolean pushServiceProcess = processName.equals(context.getPackageName() + ":pushservice");
            if (pushServiceProcess) return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 判断当前进程, 如果处于publicproduct进程, 返回true, 否则返回false
     */
    public static boolean isPublicProductProcess(Context context) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 8) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 8).accessFunc(8, new Object[]{context}, null);
        }
        try {
            String processName = getProcessName(context);
            // Same exact-match rule with the ":publicproduct" suffix, which isRomteProcess also
            // lists.
            boolean pushServiceProcess = processName.equals(context.getPackageName() + ":publicproduct");
            if (pushServiceProcess) return true;
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * 判断apk是否可以调试
     */
    public static boolean isApkDebugable() {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 9) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 9).accessFunc(9, new Object[]{}, null);
        }
        try {
            // Tests the FLAG_DEBUGGABLE bit of the application flags, which the platform sets from
            // the manifest debuggable attribute; any exception yields false.
            ApplicationInfo info = FoundationContextHolder.getContext().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isAppOnForeground() {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 10) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 10).accessFunc(10, new Object[]{}, null);
        }
        ActivityManager activityManager = (ActivityManager) FoundationContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        // Only a process with the fixed name below at exactly IMPORTANCE_FOREGROUND counts;
        // visible or service importance levels count as background, and a null process list
        // already returned false above.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals("ctrip.android.view")
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static String getMarketChannel() {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 11) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 11).accessFunc(11, new Object[]{}, null);
        }
        String channelName = "";
        try {
            // Reads CHANNEL_KEY from the manifest meta-data as a string first; a value stored as a
            // number makes getString return null, so the fallback reads it with getInt, which
            // gives 0 when the key is absent.
            channelName = CorpContextHolder.getContext().getPackageManager()
                    .getApplicationInfo(CorpContextHolder.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("CHANNEL_KEY");
            if (channelName == null) {
                channelName = String.valueOf(CorpContextHolder.getContext().getPackageManager()
                        .getApplicationInfo(CorpContextHolder.getContext().getPackageName(),
                                PackageManager.GET_META_DATA).metaData.getInt("CHANNEL_KEY"));
            }

        } catch (Exception e) {

        }
        // An empty channel is returned as is; otherwise the package name and channel are joined
        // with a dot and lowercased, so package com.example.app with channel "Store1" gives
        // "com.example.app.store1" and a numeric 1001 gives "com.example.app.1001". A null
        // metaData throws inside the try and leaves the empty default.
        return TextUtils.isEmpty(channelName)?channelName:(CorpContextHolder.getApplication().getPackageName()+"."+channelName).toLowerCase();
    }

}
