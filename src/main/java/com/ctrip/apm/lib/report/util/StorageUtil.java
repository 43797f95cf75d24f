/*
 * Finds a writable cache subdirectory on Android and creates it when it is missing.
 * externalCacheDirectory uses the external cache dir only when storage is mounted and
 * WRITE_EXTERNAL_STORAGE is granted, while appCacheDirectory uses the internal cache dir with no
 * such checks. Both return null when the base dir is absent or the subdirectory cannot be created
 * or written. The two writability helpers leave creation to FileUtils and then test canWrite.
 */
package com.ctrip.apm.lib.report.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.ctrip.apm.lib.util.FileUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;

public class StorageUtil {

    /**
     * Get the external app cache directory.
     *
     * @param context the application context.
     * @return the external cache directory.
     */
    public static File externalCacheDirectory(Context context, String dirName) {
        if (ASMUtils.getInterface("adf0ad6369b220ff27d126286f249de2", 1) != null)
            return (File) ASMUtils.getInterface("adf0ad6369b220ff27d126286f249de2", 1).accessFunc(1, new Object[]{context, dirName}, null);
        // Both conditions must hold; otherwise the method goes straight to the final null and does
        // not touch the filesystem.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                ContextCompat.checkSelfPermission(
                        context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            File appCacheDir = context.getExternalCacheDir();
            // getExternalCacheDir can still return null after the mounted check, for example when
            // shared storage becomes unavailable, so it is tested on its own.
            if (appCacheDir == null) {
                return null;
            }
            File dataDirectory = new File(appCacheDir, dirName);
            if (!directoryWritableAfterMkdirs(dataDirectory)) {
                return null;
            }

            return dataDirectory;
        }

        return null;
    }

    public static File appCacheDirectory(Context context, String dirName) {
        if (ASMUtils.getInterface("adf0ad6369b220ff27d126286f249de2", 2) != null)
            return (File) ASMUtils.getInterface("adf0ad6369b220ff27d126286f249de2", 2).accessFunc(2, new Object[]{context, dirName}, null);
        // Unlike the external variant, this path needs no storage-state or permission check.
        File appCacheDir = context.getCacheDir();
        if (appCacheDir == null) {
            return null;
        }
        File dataDirectory = new File(appCacheDir, dirName);
        if (!directoryWritableAfterMkdirs(dataDirectory)) {
            return null;
        }

        return dataDirectory;
    }

    /**
     * Check if the directory is writable after creating it when missing.
     */
    public static boolean directoryWritableAfterMkdirs(File dir) {
        if (ASMUtils.getInterface("adf0ad6369b220ff27d126286f249de2", 3) != null)
            return (boolean) ASMUtils.getInterface("adf0ad6369b220ff27d126286f249de2", 3).accessFunc(3, new Object[]{dir}, null);
        // The && short-circuits, so canWrite runs only when the directory exists or was just
        // created, and a directory that cannot be made gives false.
        return FileUtils.createOrExistsDir(dir) && dir.canWrite();
    }

    public static boolean fileWritableAfterMk(File file) {
        if (ASMUtils.getInterface("adf0ad6369b220ff27d126286f249de2", 4) != null)
            return (boolean) ASMUtils.getInterface("adf0ad6369b220ff27d126286f249de2", 4).accessFunc(4, new Object[]{file}, null);
        // Same rule as for directories: the file is created if missing, and false is returned when
        // creation fails or the file cannot be written.
        return FileUtils.createOrExistsFile(file) && file.canWrite();
    }
}
