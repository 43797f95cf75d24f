/*
 * Static helpers for the crash-reporting code: a flag that blocks or allows the crash sender, gzip
 * compression of an upload payload, and two checks of the current process against the app's
 * package name. Every method first asks ASMUtils.getInterface for a handler keyed by this class's
 * string and a per-method index from 1 to 5. When a handler is returned, the arguments go to its
 * accessFunc and the local body is skipped. The flag lives in one static field that
 * setBlockCrashSender and isBlockCrashSender share, with no synchronization.
 */
package ctrip.android.crash.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.AppInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class CrashUtils {
    public static final String CRASH_TAG = "CTRIP_CRASH";
    /**
     * Starts as false, so the sender is not blocked until setBlockCrashSender(true) runs locally;
     * in the shown code only the two accessors below touch it.
     */
    private static boolean blockCrashSender = false;

    public static void setBlockCrashSender(boolean block) {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 1) != null) {
            // The boolean is passed to the handler boxed as a Byte, 1 for true and 0 for false,
            // and the local field is left unchanged on this path.
            ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 1).accessFunc(1, new Object[]{new Byte(block ? (byte) 1 : (byte) 0)}, null);
        } else {
            blockCrashSender = block;
        }
    }

    public static boolean isBlockCrashSender() {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 2).accessFunc(2, new Object[0], null)).booleanValue();
        }
        return blockCrashSender;
    }

    public static byte[] compressUploadByte(byte[] data) {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 3) != null) {
            return (byte[]) ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 3).accessFunc(3, new Object[]{data}, null);
        }
        // The gzip stream has to be closed before toByteArray, because close flushes the remaining
        // deflated data and writes the gzip trailer; reading the buffer earlier would give a
        // truncated archive.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
            gzipStream.write(data);
            gzipStream.close();
            byte[] bytes = outputStream.toByteArray();
            outputStream.close();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isValidProcess(Context context) {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 4).accessFunc(4, new Object[]{context}, null)).booleanValue();
        }
        try {
            String processName = AppInfoUtil.getProcessName(context);
            // Only two processes pass: the main one, whose name equals the package name, and the
            // one named package plus ':crashservice'. For package a.b, 'a.b' and
            // 'a.b:crashservice' pass while 'a.b:push' fails. Any exception, including a
            // NullPointerException on a null process name, gives false.
            return processName.equals(context.getPackageName()) || processName.equals(context.getPackageName() + ":crashservice");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSamePackageProcessExist(Context context) {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1", 5).accessFunc(5, new Object[]{context}, null)).booleanValue();
        } else {
            int pid = android.os.Process.myPid();
            String pkgName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Without the activity service, or without a process list below, the answer is false
            // rather than an error.
            if (activityManager == null) {
                return false;
            } else {
                List appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses == null) {
                    return false;
                } else {

                    for (Object appProcess1 : appProcesses) {
                        ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) appProcess1;
                        // The current process is skipped by pid, and any other process that is the
                        // main process or a 'pkg:' sub-process counts. For package a.b, another
                        // process named a.b:remote returns true. The match ignores case only for
                        // the bare main name.
                        if (appProcess.pid != pid && (appProcess.processName.startsWith(pkgName + ":") || appProcess.processName.equalsIgnoreCase(pkgName))) {
                            return true;
                        }
                    }

                    return false;
                }
            }
        }
    }
}
