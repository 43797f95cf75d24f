/*
 * Builds asset paths for packaged databases by joining storage and the name with the platform
 * separator, e.g. shark.db gives storage/shark.db on Android.
 */
package com.ctrip.ibu.localization.shark.dbtrasfer;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;

public class DbAssetHelper {

    private static final String DB_PREFIX = "storage";

    public static String getDbAssetsPath(String dbName) {
        if (ASMUtils.getInterface("8a8e7c2d1b46d8c021f324b3718a600f", 1) != null) {
            return (String) ASMUtils.getInterface("8a8e7c2d1b46d8c021f324b3718a600f", 1).accessFunc(1, new Object[]{dbName}, null);
        }
        return String.format("%s%s%s", DB_PREFIX, File.separator, dbName);
    }
}
