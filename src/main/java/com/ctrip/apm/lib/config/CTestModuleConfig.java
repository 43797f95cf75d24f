/*
 * Builds a ModuleConfig from the JSON file ct_apm_test_config.json in the app's external files
 * directory. It falls back to a default-constructed instance when the directory or file is
 * missing, when reading or parsing throws, or when parsing yields null. Failures are logged under
 * the "CTApm" tag and are never thrown to the caller.
 */
package com.ctrip.apm.lib.config;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.ctrip.apm.lib.util.FileIOUtils;
import com.ctrip.apm.lib.util.FileUtils;
import com.ctrip.apm.lib.util.GsonUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;

/**
 * Keep stops code shrinkers from removing or renaming the class, which Gson needs in order to
 * build it by reflection in createFromFile.
 */
@Keep
public class CTestModuleConfig extends ModuleConfig {

    private static final String TEST_CONFIG_JSON = "ct_apm_test_config.json";

    /**
     * Never returns null. The existence check and the read each call getExternalFilesDir
     * separately, so storage that becomes unavailable between them ends in the fallback.
     */
    public static CTestModuleConfig createFromFile(Context context) {
        if (ASMUtils.getInterface("20405660793cb6b56f87aa34ad824a37", 1) != null) {
            return (CTestModuleConfig) ASMUtils.getInterface("20405660793cb6b56f87aa34ad824a37", 1).accessFunc(1, new Object[]{context}, null);
        }

        if (isTestConfigFileExist(context)) {
            try {
                if (context.getExternalFilesDir(null) != null) {
                    String testConfigJson = FileIOUtils.readFile2String(configPath(context));
                    CTestModuleConfig config = GsonUtil.getGson2().fromJson(testConfigJson, CTestModuleConfig.class);
                    if (config != null) {
                        return config;
                    }
                }
            } catch (Throwable e) {
                Log.e("CTApm", "Ctest module generate fail:" + e.getLocalizedMessage());
            }
        } else {
            Log.e("CTApm", "Ctest module generate fail:" + configPath(context).getAbsolutePath() + " not exist.");
        }
        // Reached on every failure path, including a file whose content parses to null.
        return new CTestModuleConfig();
    }

    /**
     * Any exception, such as a storage access failure, is treated as the file being absent.
     */
    private static boolean isTestConfigFileExist(Context context) {
        if (ASMUtils.getInterface("20405660793cb6b56f87aa34ad824a37", 2) != null) {
            return (Boolean) ASMUtils.getInterface("20405660793cb6b56f87aa34ad824a37", 2).accessFunc(2, new Object[]{context}, null);
        }

        try {
            if (context.getExternalFilesDir(null) == null) {
                return false;
            }
            return FileUtils.isFileExists(configPath(context));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Resolves relative to the external files directory; both callers check that directory for
     * null before using the result.
     */
    private static File configPath(Context context) {
        if (ASMUtils.getInterface("20405660793cb6b56f87aa34ad824a37", 3) != null) {
            return (File) ASMUtils.getInterface("20405660793cb6b56f87aa34ad824a37", 3).accessFunc(3, new Object[]{context}, null);
        }

        return new File(context.getExternalFilesDir(null), TEST_CONFIG_JSON);
    }
}
