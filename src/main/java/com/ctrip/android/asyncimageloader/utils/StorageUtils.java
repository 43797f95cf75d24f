package com.ctrip.android.asyncimageloader.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the image files go: a directory under the app's cache directory.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File dir = new File(context.getCacheDir(), cacheDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return context.getCacheDir();
        }
        return dir;
    }
}
