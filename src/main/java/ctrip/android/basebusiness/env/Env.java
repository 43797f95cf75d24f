/*
 * Decides which network environment (FAT, UAT, BAOLEI or PRD) the app talks to and lets callers
 * query or switch it. The first query builds the private singleton, whose constructor takes the
 * saved "envType" from the "ConfigSetting" preferences, then the manifest's CTRIP_ENV meta-data,
 * then a default chosen by Package.isMCDPackage(), and writes the result into the static
 * networkEnvType. The is* checks and getNetworkEnvType call getInstance first so this resolution
 * has run; saveNetworkEnv changes the static value and persists it for the next launch. A separate
 * "recEnvType" preference is read and written independently of that value. Every method first asks
 * ASMUtils.getInterface for a handler under this class's key and its own index, and if one is
 * returned, hands the call to its accessFunc and skips the body.
 */
package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 网络层环境类,此类使用时，请确认你，明确这一个操作
 * <p>
 * 此类的actions 操作会影响切换
 */
public class Env {

    /**
     * 环境信息列表
     */
    public enum eNetworkEnvType {

        /**
         * NONE means "not resolved" and is never stored; NONE and PRD share code 3, so the code
         * alone cannot tell them apart.
         */
        NONE("Unknown", 3),
        FAT("FAT", 0),
        UAT("UAT", 2),
        PRD("PRD", 3),
        BAOLEI("BAOLEI", 1);

        /**
         * 环境文字描述
         */
        private String name;
        /**
         * 在调试面板上的顺序
         */
        private int code;

        private eNetworkEnvType(String name, int code) {
            this.name = name;
            this.code = code;
        }

        /**
         * The name is the text stored in and matched against preferences and meta-data, compared
         * case-insensitively.
         */
        public String getName() {
            if (ASMUtils.getInterface("3932fad8628937b5425017579ac05fff", 3) != null) {
                return (String) ASMUtils.getInterface("3932fad8628937b5425017579ac05fff", 3).accessFunc(3, new Object[0], this);
            }
            return name;
        }


        public int getCode() {
            if (ASMUtils.getInterface("3932fad8628937b5425017579ac05fff", 4) != null) {
                return (int) ASMUtils.getInterface("3932fad8628937b5425017579ac05fff", 4).accessFunc(4, new Object[0], this);
            }
            return code;
        }
    }

    /**
     * PRD is only the value before getInstance first runs; the constructor overwrites it on that
     * first call.
     */
    private static volatile eNetworkEnvType networkEnvType = eNetworkEnvType.PRD;

    /**
     * 单例的对象
     */
    private static volatile Env g_env = null;

    /**
     * 获取单例，私有函数
     */
    private static Env getInstance() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 1) != null) {
            return (Env) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 1).accessFunc(1, new Object[0], null);
        }
        // Not synchronized, so two threads arriving together may both run the constructor; each
        // one resolves the value again from the same sources.
        if (g_env == null) {
            g_env = new Env();
        }
        return g_env;
    }

    /**
     * 从SharedPreferences获取Env的信息
     */
    private static eNetworkEnvType getNetwokEnvTypeFromSharedPreference() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 2) != null) {
            return (eNetworkEnvType) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 2).accessFunc(2, new Object[0], null);
        }
        // An empty or unrecognized saved value stays NONE, which makes the constructor fall
        // through to the manifest.
        eNetworkEnvType result = eNetworkEnvType.NONE;
        SharedPreferences sharedPreferences = FoundationContextHolder.getContext().getSharedPreferences(
                "ConfigSetting", 0);
        String variableName = "envType";
        String curType = sharedPreferences.getString(variableName, "");
        if (curType.equalsIgnoreCase(eNetworkEnvType.UAT.getName())) {
            result = eNetworkEnvType.UAT;
        } else if (curType.equalsIgnoreCase(eNetworkEnvType.FAT.getName())) {
            result = eNetworkEnvType.FAT;
        } else if (curType.equalsIgnoreCase(eNetworkEnvType.BAOLEI.getName())) {
            result = eNetworkEnvType.BAOLEI;
        } else if (curType.equalsIgnoreCase(eNetworkEnvType.PRD.getName())) {
            result = eNetworkEnvType.PRD;
        }
        return result;
    }

    /**
     * 从Manifest的meta-data读取环境
     */
    private static eNetworkEnvType getNetworkEnvTypeFromManifest() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 3) != null) {
            return (eNetworkEnvType) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 3).accessFunc(3, new Object[0], null);
        }
        // Meta-data is read only when Package.isMCDPackage() is true; otherwise the result stays
        // NONE.
        eNetworkEnvType result = eNetworkEnvType.NONE;
        try {
            Context context = FoundationContextHolder.getContext();
            if (Package.isMCDPackage()) {
                LogUtil.e("ENV", result + ", isMCDPackage");
                String network = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("CTRIP_ENV");
                if (StringUtil.emptyOrNull(network)) {
                    // A missing or empty CTRIP_ENV gives PRD, not NONE, while an unrecognized
                    // non-empty value leaves NONE.
                    result = eNetworkEnvType.PRD;
                } else {
                    if (network.equalsIgnoreCase(eNetworkEnvType.FAT.getName())) {
                        result = eNetworkEnvType.FAT;
                    } else if (network.equalsIgnoreCase(eNetworkEnvType.UAT.getName())) {
                        result = eNetworkEnvType.UAT;
                    } else if (network.equalsIgnoreCase(eNetworkEnvType.BAOLEI.getName())) {
                        result = eNetworkEnvType.BAOLEI;
                    } else if (network.equalsIgnoreCase(eNetworkEnvType.PRD.getName())) {
                        result = eNetworkEnvType.PRD;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure, including a missing metaData bundle, is logged and leaves NONE.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 私有构造函数，不对外开放
     */
    private Env() {
        // Priority is saved preference, then manifest, then default: a saved "fat" gives FAT even
        // if the manifest says PRD.
        eNetworkEnvType envTypeFromFile = getNetwokEnvTypeFromSharedPreference();
        if (envTypeFromFile != eNetworkEnvType.NONE) {
            networkEnvType = envTypeFromFile;
        } else {
            eNetworkEnvType envTypeFromV3 = getNetworkEnvTypeFromManifest();
            if (envTypeFromV3 != eNetworkEnvType.NONE) {
                networkEnvType = envTypeFromV3;
            } else {
                // Reached when neither source gives a value: UAT when Package.isMCDPackage() is
                // false, otherwise PRD.
                if (!Package.isMCDPackage()) {
                    networkEnvType = eNetworkEnvType.UAT;
                } else {
                    networkEnvType = eNetworkEnvType.PRD;
                }
            }
        }
    }

    /**
     * 获取env 的原始环境,和网络无关
     */
    public static eNetworkEnvType getOriginalEnvType() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 4) != null) {
            return (eNetworkEnvType) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 4).accessFunc(4, new Object[0], null);
        }
        // Reads the manifest on every call and skips both the singleton and the saved preference,
        // so a runtime switch does not change its result; it is NONE whenever
        // Package.isMCDPackage() is false.
        return getNetworkEnvTypeFromManifest();
    }

    /**
     * 是否是 FAT 环境
     */
    public static boolean isFAT() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 5) != null) {
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 5).accessFunc(5, new Object[0], null);
        }
        // Called only for its side effect of running the constructor once so networkEnvType is
        // resolved.
        getInstance();
        return networkEnvType == eNetworkEnvType.FAT;
    }

    /**
     * 是否是 UAT 环境
     */
    public static boolean isUAT() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 6) != null) {
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 6).accessFunc(6, new Object[0], null);
        }
        getInstance();
        return networkEnvType == eNetworkEnvType.UAT;
    }

    /**
     * 是否是预发布
     */
    public static boolean isBaolei() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 7) != null) {
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 7).accessFunc(7, new Object[0], null);
        }
        getInstance();
        return networkEnvType == eNetworkEnvType.BAOLEI;
    }

    /**
     * 判断是否为生产环境
     */
    public static boolean isProductEnv() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 8) != null) {
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 8).accessFunc(8, new Object[0], null);
        }
        getInstance();
        return networkEnvType == eNetworkEnvType.PRD;
    }

    /**
     * 判断是否为测试环境
     */
    public static boolean isTestEnv() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 9) != null) {
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 9).accessFunc(9, new Object[0], null);
        }
        // BAOLEI is not counted as a test environment here.
        return isFAT() || isUAT();
    }

    /**
     * 获取网络的当前环境
     */
    public static eNetworkEnvType getNetworkEnvType() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 10) != null) {
            return (eNetworkEnvType) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 10).accessFunc(10, new Object[0], null);
        }
        getInstance();
        return networkEnvType;
    }

    /**
     * 保存网络环境
     */
    public static void saveNetworkEnv(eNetworkEnvType eType) {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 11) != null) {
            ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 11).accessFunc(11, new Object[]{eType}, null);
            return;
        }
        getInstance();
        // Switching to the current value or to NONE writes nothing.
        if (networkEnvType == eType || eType == eNetworkEnvType.NONE) {
            return;
        }
        // The static changes before the write, so queries in this process see the new value at
        // once, and commit stores the name that getNetwokEnvTypeFromSharedPreference matches on
        // the next launch.
        networkEnvType = eType;
        Context context = FoundationContextHolder.getApplication();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConfigSetting", 0);
        sharedPreferences.edit().putString("envType", eType.getName())
                .commit();
    }

    /**
     * 是否允许弹出调试的面板: 当前为生产环境且与Manifest中的环境一致时不允许，其他情况都允许
     */
    public static boolean canShowDebugViewForProductEnv() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 12) != null) {
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 12).accessFunc(12, new Object[0], null);
        }
        getInstance();
        boolean result = true;
        // Shown only when the current value is PRD and the manifest also resolves to PRD; with a
        // manifest value of NONE or anything else, or any non-PRD current value, the panel is
        // allowed.
        if (networkEnvType == eNetworkEnvType.PRD) {
            eNetworkEnvType originalType = getNetworkEnvTypeFromManifest();
            if (networkEnvType == originalType) {
                result = false;
            }
        }
        return result;
    }

    public static void saveRecEnvType(String type) {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 13) != null) {
            ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 13).accessFunc(13, new Object[]{type}, null);
            return;
        }
        Context context = FoundationContextHolder.getApplication();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConfigSetting", 0);
        // Stored under "recEnvType", which the constructor never reads, so this does not change
        // networkEnvType.
        sharedPreferences.edit().putString("recEnvType", type).commit();
    }

    public static boolean isProEnv() {
        if (ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 14) != null) {
            return (boolean) ASMUtils.getInterface("d1f3dd5c9e1a836284a90f9824b09de6", 14).accessFunc(14, new Object[0], null);
        }
        SharedPreferences sharedPreferences = FoundationContextHolder.getContext().getSharedPreferences(
                "ConfigSetting", 0);
        String variableName = "recEnvType";
        // Defaults to "UAT" when nothing is saved, and matches only the exact, case-sensitive
        // string "PRO", not the "PRD" used by eNetworkEnvType.
        String env = sharedPreferences.getString(variableName, "UAT");
        return env.equals("PRO");
    }
}
