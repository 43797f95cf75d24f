/*
 * Resolves which network environment (FAT, UAT, PRD or BAOLEI) the app runs against and answers
 * queries about it. The first query creates a singleton whose constructor fills the static
 * networkEnvType. It tries the "envType" key in the "ConfigSetting" preferences first, then the
 * manifest meta-data "CTRIP_ENV", then the package type. Every getter calls getInstance first, so
 * that resolution has run before the field is read. saveNetworkEnv changes and persists the value,
 * while the separate "recEnvType" key is read and written independently of it.
 */
package ct.feedback.business.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class Env {

    /**
     * This PRD value is seen only until the constructor runs, because every getter resolves first.
     */
    private static eNetworkEnvType networkEnvType = eNetworkEnvType.PRD;
    private static Env g_env = null;

    /**
     * The stored preference wins, then the manifest. With neither, MCD packages default to PRD and
     * all others to UAT. Example: with no saved value and a non-MCD package, the manifest lookup
     * yields NONE and the result is UAT.
     */
    private Env() {
        // 从SharedPreference中获得环境信息
        eNetworkEnvType enWkType = getNetwokEnvTypeFromSharedPreference();
        if (enWkType == eNetworkEnvType.NONE) {
            // 如果SharedPreference中环境信息无效，尝试从Manifest中获得环境信息
            enWkType = getNetworkEnvTypeFromManifest();

            if (enWkType == eNetworkEnvType.NONE) {
                // 如果MCD包中无环境信息，认为是生产环境
                // 其它非MCD包的环境为uat
                if (!Package.isMCDPackage()) {
                    networkEnvType = eNetworkEnvType.UAT;
                } else {
                    networkEnvType = eNetworkEnvType.PRD;
                }
            } else {
                networkEnvType = enWkType;
            }
        } else {
            // 如果SharedPreference中有环境信息
            networkEnvType = enWkType;
        }
    }

    private static Env getInstance() {
        if (g_env == null)
            g_env = new Env();
        return g_env;
    }

    public static enum eNetworkEnvType {
        /**
         * NONE only signals "no answer" from the lookups. The constructor skips it and
         * saveNetworkEnv rejects it, so networkEnvType never holds it. The code values are not
         * read in this class.
         */
        NONE("Unknown", 3),
        FAT("FAT", 0),
        UAT("UAT", 2),
        PRD("PRD", 3),
        BAOLEI("BAOLEI", 1);

        private eNetworkEnvType(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        private String name;
        private int code;
    }

    /**
     * Matches the enum names case-insensitively, so "uat" gives UAT; an empty or unknown value
     * gives NONE.
     */
    private static eNetworkEnvType getNetwokEnvTypeFromSharedPreference() {
        eNetworkEnvType env = eNetworkEnvType.NONE;
        String envTypeName = CorpContextHolder.getContext()
                .getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE)
                .getString("envType", "");
        if (envTypeName.equalsIgnoreCase(eNetworkEnvType.UAT.getName())) {
            env = eNetworkEnvType.UAT;
        } else if (envTypeName.equalsIgnoreCase(eNetworkEnvType.FAT.getName())) {
            env = eNetworkEnvType.FAT;
        } else if (envTypeName.equalsIgnoreCase(eNetworkEnvType.BAOLEI.getName())) {
            env = eNetworkEnvType.BAOLEI;
        } else if (envTypeName.equalsIgnoreCase(eNetworkEnvType.PRD.getName())) {
            env = eNetworkEnvType.PRD;
        }
        return env;
    }

    /**
     * Only MCD packages are read; all others get NONE. A missing or empty CTRIP_ENV gives PRD and
     * an unrecognised value gives NONE. Any exception, including a manifest with no meta-data
     * bundle, also leaves NONE.
     */
    private static eNetworkEnvType getNetworkEnvTypeFromManifest() {
        eNetworkEnvType env = eNetworkEnvType.NONE;
        try {
            Context context = CorpContextHolder.getContext();
            if (Package.isMCDPackage()) {
                LogUtil.e("ENV", env + ", isMCDPackage");
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                String ctripEnv = appInfo.metaData.getString("CTRIP_ENV");
                if (StringUtil.emptyOrNull(ctripEnv)) {
                    env = eNetworkEnvType.PRD;
                } else if (ctripEnv.equalsIgnoreCase(eNetworkEnvType.FAT.getName())) {
                    env = eNetworkEnvType.FAT;
                } else if (ctripEnv.equalsIgnoreCase(eNetworkEnvType.UAT.getName())) {
                    env = eNetworkEnvType.UAT;
                } else if (ctripEnv.equalsIgnoreCase(eNetworkEnvType.BAOLEI.getName())) {
                    env = eNetworkEnvType.BAOLEI;
                } else if (ctripEnv.equalsIgnoreCase(eNetworkEnvType.PRD.getName())) {
                    env = eNetworkEnvType.PRD;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return env;
    }

    public static boolean isFAT() {
        getInstance();
        return networkEnvType == eNetworkEnvType.FAT;
    }

    public static boolean isUAT() {
        getInstance();
        return networkEnvType == eNetworkEnvType.UAT;
    }


    public static boolean isBaolei() {
        getInstance();
        return networkEnvType == eNetworkEnvType.BAOLEI;
    }

    /**
     * 当前环境是否是生产环境？
     */

    public static boolean isProductEnv() {
        getInstance();
        return networkEnvType == eNetworkEnvType.PRD;
    }

    /**
     * 判断是否是测试环境
     */
    public static boolean isTestEnv() {
        // BAOLEI and PRD both count as not test.
        return isFAT() || isUAT();
    }

    public static eNetworkEnvType getNetworkEnvType() {
        getInstance();
        return networkEnvType;
    }

    /**
     * 保存服务器环境
     *
     * @param env
     */
    public static void saveNetworkEnv(final eNetworkEnvType env) {
        // getInstance runs first so that a later first-time construction cannot overwrite the
        // value set here. Passing NONE or the current value does nothing. Otherwise the name is
        // committed synchronously to "envType", where the constructor finds it on the next launch.
        getInstance();
        if (networkEnvType == env || env == eNetworkEnvType.NONE)
            return;
        networkEnvType = env;
        CorpContextHolder
                .getApplication()
                .getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE)
                .edit().putString("envType", env.getName()).commit();
    }

    /**
     * 生产环境下，当前环境与Manifest中的环境不一致时才显示调试信息
     */
    public static boolean canShowDebugViewForProductEnv() {
        getInstance();
        // Returns false only when the current environment is PRD and the manifest also resolves to
        // PRD. Example: a saved "PRD" on a package whose manifest says UAT returns true.
        if (networkEnvType == eNetworkEnvType.PRD) {
            return !(networkEnvType == getNetworkEnvTypeFromManifest());
        }
        return true;
    }

    /**
     * Writes "recEnvType", which the networkEnvType logic never reads.
     */
    public static void saveRecEnvType(final String env) {
        CorpContextHolder
                .getApplication()
                .getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE)
                .edit().putString("recEnvType", env).commit();
    }

    public static boolean isProEnv() {
        // An exact, case-sensitive match on "PRO"; with nothing stored, the default "UAT" gives
        // false.
        return CorpContextHolder
                .getContext()
                .getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE)
                .getString("recEnvType", "UAT").equals("PRO");
    }
}
