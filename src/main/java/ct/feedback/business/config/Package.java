/*
 * Classifies the installed build from the manifest's CTRIP_BUILD_TIMESTAMP meta-data and exposes
 * that type, the build time, a build ID and version helpers. The type is computed once by a lazy
 * singleton on the first type query, and changePackageTypeToAutomation can override it later. The
 * build time and the ID derived from it are cached in static fields, while appVersion holds only
 * what setAppVersion stores.
 */
package ct.feedback.business.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;

import ctrip.foundation.util.StringUtil;

public class Package {
    /**
     * 当前包的类型，见Package.ePackageBuildType
     */
    private static ePackageBuildType packageBuildType = ePackageBuildType.NONE;
    /**
     * 由构建时间得到的当前包构建的ID
     */
    private static String pkgBuildID = "";
    /**
     * 从Manifest中获得当前包构建的时间
     */
    private static String pkgBuildTime = "";
    /**
     * 当前app version
     */
    private static String appVersion;

    public static boolean isPreInstallPackage = false;

    /**
     * 包类型
     */
    public enum ePackageBuildType {
        NONE,
        MCD,
        DEV,
        AUTOMATION,
        UNITTEST
    }

    /**
     * 获得当前的包构建类型
     *
     * @return 'MCD' is MCD build; 'DEV' is development build; 'UNITTEST' is unit test
     */
    private static ePackageBuildType getPackageBuildType() {
        // The checks run in order. A timestamp containing "BUILD" gives MCD even if it also
        // contains "TEST", and one containing "TEST" gives DEV. Otherwise a ROBOLECTRIC
        // environment variable equal to TRUE gives UNITTEST, and anything else falls back to DEV.
        // AUTOMATION is never produced here.
        String strBuildTime = Package.getPackageBuildTime();
        ePackageBuildType ePkgBuildType = Package.ePackageBuildType.DEV;

        if (StringUtil.isNotEmpty(strBuildTime) && strBuildTime.contains(TAG_SIT_TYPE))
            ePkgBuildType = Package.ePackageBuildType.MCD;
        else if (StringUtil.isNotEmpty(strBuildTime) && strBuildTime.contains(TAG_TEST_TYPE)) {
            ePkgBuildType = Package.ePackageBuildType.DEV;
        } else if (System.getenv("ROBOLECTRIC") != null && System.getenv("ROBOLECTRIC").equalsIgnoreCase("TRUE")) {
            //单元测试
            ePkgBuildType = Package.ePackageBuildType.UNITTEST;
        }
        return ePkgBuildType;
    }

    /**
     * 包构建的key
     */
    private static final String BUILD_TIMESTAMP = "CTRIP_BUILD_TIMESTAMP";
    /**
     * SIT正式包构建的标记
     */
    private static final String TAG_SIT_TYPE = "BUILD";
    /**
     * 测试包构建的标记
     */
    private static final String TAG_TEST_TYPE = "TEST";


    private static Package g_package = null;

    private Package() {
        // Runs once, on the first call of getInstance.
        packageBuildType = getPackageBuildType();
    }

    private static Package getInstance() {
        if (g_package == null)
            g_package = new Package();
        return g_package;
    }

    /**
     * 包版本号
     *
     * @param context Application context
     * @return app version string
     */
    public static String appDislayVersion(Context context) {
        // Returns an empty string when context is null or the package is not found. Every "ctch1"
        // is removed once the name ends with it, so "1.2.3ctch1" becomes "1.2.3".
        String verion = "";
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo;
            try {
                packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                verion = packInfo.versionName;
                if (verion.endsWith("ctch1")) {
                    verion = verion.replace("ctch1", "");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return verion;
    }

    public static String getAppVersion() {
        // Null until setAppVersion has been called.
        return appVersion;
    }


    public static boolean isPackageDebugable() {
        try {
            ApplicationInfo info = CorpContextHolder.getContext().getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application info; any exception, such as having
            // no context yet, gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否是UnitTest单元测试
     */
    public static boolean isUnitTestPackage() {
        getInstance();
        return packageBuildType == ePackageBuildType.UNITTEST;
    }

    /**
     * 是否为自动化测试包
     */
    public static boolean isAutomationPackage() {
        getInstance();
        return packageBuildType == ePackageBuildType.AUTOMATION;
    }

    /**
     * 将包的类型改为自动化启动的包
     */
    public synchronized static void changePackageTypeToAutomation() {
        // getInstance runs first so the constructor cannot later replace AUTOMATION with the
        // computed type. The method synchronizes on the class.
        getInstance();
        packageBuildType = ePackageBuildType.AUTOMATION;
    }

    /**
     * 是否是MCD包
     *
     * @return MCD 返回true;  其它返回false
     */
    public static boolean isMCDPackage() {
        getInstance();
        return packageBuildType == ePackageBuildType.MCD;
    }

    /**
     * 是否是DEV包
     *
     * @return DEV 返回true;  其它返回false
     */
    public static boolean isDEVPackage() {
        getInstance();
        return packageBuildType == ePackageBuildType.DEV;
    }

    /**
     * 获得当前包的构建时间
     */
    public static String getPackageBuildTime() {
        // Only a non-empty time counts as a cache hit, so an empty or null result is read from the
        // manifest again on every call. A missing meta-data bundle throws and leaves "", while a
        // missing key stores null.
        if (!StringUtil.emptyOrNull(pkgBuildTime))
            return pkgBuildTime;
        Context context = CorpContextHolder.getContext();
        String buildTime = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            buildTime = appInfo.metaData.getString(BUILD_TIMESTAMP);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pkgBuildTime = buildTime;
        return pkgBuildTime;
    }

    /**
     * 获得当前包的构建ID
     */
    public static String getPackageBuildID() {
        // Removes every "BUILD" from the build time, so "123BUILD" yields "123". With no build
        // time the ID stays the empty string, and it is recomputed on each call.
        if (!StringUtil.emptyOrNull(pkgBuildID))
            return pkgBuildID;
        String strBuildTime = getPackageBuildTime();
        if (!StringUtil.emptyOrNull(strBuildTime)) {
            pkgBuildID = strBuildTime.replace(TAG_SIT_TYPE, "");
        }
        return pkgBuildID;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }
}
