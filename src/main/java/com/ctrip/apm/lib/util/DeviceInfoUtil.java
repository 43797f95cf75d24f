/*
 * Gathers device and process facts for reporting: whether an su binary is present, screen size,
 * process identity, formatted memory and heap usage, and the app's version. Every public method
 * first asks ASMUtils.getInterface for an object under one shared key and its own index. When one
 * exists, that object's accessFunc result is returned and the local code is skipped. Root state
 * and app version are cached in static fields, each guarded by its own lock object, so later calls
 * reuse the stored result instead of probing again.
 */
package com.ctrip.apm.lib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.util.Pair;

import cn.hikyson.godeye.core.internal.modules.memory.HeapInfo;
import cn.hikyson.godeye.core.internal.modules.memory.MemoryUtil;
import cn.hikyson.godeye.core.internal.modules.memory.PssInfo;
import cn.hikyson.godeye.core.internal.modules.memory.RamInfo;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.Locale;

public class DeviceInfoUtil {
    private static final Object ROOT_LOCK = new Object();
    private static final Object APPVERSION_LOCK = new Object();
    /**
     * Cached root result: -1 means not yet checked, 1 means an su file was found, 0 means none was
     * found or the check threw.
     */
    private static int systemRootState = -1;
    //当前版本号、版本名
    private static Pair<Long, String> sAppVersion;

    /**
     * 检查手机是否root
     */
    public static boolean isRoot() {
        if (ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 1) != null) {
            return (boolean) ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 1).accessFunc(1, new Object[]{}, null);
        }
        // The lock makes the probe run only once even when threads race, because every thread
        // after the first sees 0 or 1.
        synchronized (ROOT_LOCK) {
            if (systemRootState == 1) {
                return true;
            }
            if (systemRootState == 0) {
                return false;
            }
            // 常见的su二进制所在的路径
            String[] filePaths = {"/system/bin/", "/system/xbin/", "/system/sbin/",
                    "/sbin/", "/vendor/bin/"};
            try {
                for (String filePath : filePaths) {
                    File file = new File(filePath + "su");
                    if (file.exists()) {
                        systemRootState = 1;
                        return true;
                    }
                }
                // A negative result is cached as well, so a later change on disk is not noticed
                // while the process lives.
                systemRootState = 0;
                return false;
            } catch (Exception e) {
                // Any failure while probing counts as not rooted and is cached as such.
                systemRootState = 0;
                return false;
            }
        }
    }

    public static Point getScreenPoint(Application application) {
        //[["1","getScreenPoint","com.ctrip.apm.lib.util.DeviceInfoUtil","getScreenPoint","application","android.app.Application","android.graphics.Point"]]
        if (ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 2) != null) {
            return (Point) ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 2).accessFunc(2, new Object[]{application}, null);
        }

        // If the service is null the default Point is returned, so callers get 0x0 instead of an
        // exception.
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getSize(point);
        }
        return point;
    }


    public static boolean isMainProcess(Context context, String processName) {
        //[["1","isMainProcess","com.ctrip.apm.lib.util.DeviceInfoUtil","isMainProcess","context,processName","android.content.Context,java.lang.String","boolean"]]
        if (ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 3) != null) {
            return (boolean) ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 3).accessFunc(3, new Object[]{context,  processName}, null);
        }
        // A null or empty name gives false before the package name is ever read.
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        // Case and surrounding spaces are ignored, so " Com.Example.App " matches the package
        // com.example.app, while a child process such as com.example.app:push does not.
        return processName.toLowerCase().trim().equals(context.getPackageName().toLowerCase().trim());
    }

    public static String getCurrentProcessName(Context context) {
        //[["1","getCurrentProcessName","com.ctrip.apm.lib.util.DeviceInfoUtil","getCurrentProcessName","context","android.content.Context","java.lang.String"]]
        if (ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 4) != null) {
            return (String) ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 4).accessFunc(4, new Object[]{context}, null);
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If the running-process list is null, the loop throws and the catch returns "", the
            // same result as finding no entry for this pid.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName == null ? "" : appProcess.processName;
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    @NonNull
    public static Pair<String, String> getRamAndPssInfo(Context context) {
        if (ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 5) != null) {
            return (Pair<String, String>) ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 5).accessFunc(5, new Object[]{context}, null);
        }
        // Example: availMemKb 2097152 and totalMemKb 4194304 give "2.000GB(50.000%)"; a PSS of
        // 102400 KB gives "100.000MB(2.441%)". Both percentages are taken against total device
        // RAM.
        RamInfo ramInfo = MemoryUtil.getRamInfo(context);
        PssInfo appPssInfo = MemoryUtil.getAppPssInfo(context);
        return new Pair<>(
                String.format(Locale.US, "%.3fGB(%.3f%%)", ramInfo.availMemKb / 1024f / 1024f, ramInfo.availMemKb * 100f / ramInfo.totalMemKb),
                String.format(Locale.US, "%.3fMB(%.3f%%)", appPssInfo.totalPssKb / 1024f, appPssInfo.totalPssKb * 100f / ramInfo.totalMemKb)
        );
    }

    public static String getHeapInfo() {
        //[["1","getHeapInfo","com.ctrip.apm.lib.util.DeviceInfoUtil","getHeapInfo","","","java.lang.String"]]
        if (ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 6) != null) {
            return (String) ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 6).accessFunc(6, new Object[]{}, null);
        }
        HeapInfo appHeapInfo = MemoryUtil.getAppHeapInfo();
        // Example: allocatedKb 65536 with maxMemKb 262144 gives "64.000MB(25.000%)". Locale.US
        // keeps the decimal point a dot on any device locale.
        return String.format(Locale.US, "%.3fMB(%.3f%%)", appHeapInfo.allocatedKb / 1024f, appHeapInfo.allocatedKb * 100f / appHeapInfo.maxMemKb);
    }


    public static synchronized Pair<Long, String> getLocalVersion(Context context) {
        if (ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 7) != null) {
            return (Pair<Long, String>) ASMUtils.getInterface("63adb9d796239f77fa83c060706e5e49", 7).accessFunc(7, new Object[]{context}, null);
        }
        // The method is already synchronized on the class, and this block also holds
        // APPVERSION_LOCK around the cache check.
        synchronized (APPVERSION_LOCK) {
            // When the lookup throws, sAppVersion stays null, so this call returns null and the
            // next call tries again.
            if (sAppVersion == null) {
                try {
                    PackageInfo versionName =
                            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // The pair holds the long version code first and the version name second.
                    sAppVersion = new Pair<>(
                            PackageInfoCompat.getLongVersionCode(versionName),
                            versionName.versionName);
                } catch (Throwable ignored) {

                }
            }
            return sAppVersion;
        }
    }
}
