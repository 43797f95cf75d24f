/*
 * Classifies the running app package by build type and reads version and build metadata through
 * the Android package manager. The build type is worked out once, when the lazily created
 * singleton's constructor runs, from the CTRIP_BUILD_TIMESTAMP manifest meta-data value and the
 * ROBOLECTRIC environment variable. It is stored in a static field that the is...Package queries
 * read after forcing that creation. Build time and build ID are kept in static strings after their
 * first non-empty read. Every method first asks ASMUtils.getInterface for a handler under this
 * class key and its own index; when one exists, the call goes to that handler's accessFunc and the
 * local body is skipped.
 */
package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

public class Package {

    /**
     * Created at most once under the class lock by double-checked locking; volatile so other
     * threads see a fully constructed instance.
     */
    private volatile static Package g_package;
    /**
     * Stays NONE only until the first getInstance; after that the constructor's computed value is
     * held, and changePackageTypeToAutomation is the only other writer.
     */
    private static volatile ePackageBuildType packageBuildType = ePackageBuildType.NONE;
    public static boolean isPreInstallPackage = false;

    private Package() {
        packageBuildType = getPackageBuildType();
    }

    /**
     * Called mainly for its side effect: the first call runs the constructor, which fills
     * packageBuildType, so each is...Package method calls it before reading that field.
     */
    private static Package getInstance() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 1) != null) {
            return (Package) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 1)
                    .accessFunc(1, new Object[0], null);
        }
        if (g_package == null) {
            synchronized (Package.class) {
                if (g_package == null) {
                    g_package = new Package();
                }
            }
        }
        return g_package;
    }

    /**
     * MCD, DEV and UNITTEST come from getPackageBuildType, AUTOMATION only from
     * changePackageTypeToAutomation, and NONE means not yet classified.
     */
    public enum ePackageBuildType {
        NONE, MCD, DEV, AUTOMATION, UNITTEST,
    }

    //获取当前app的版本号
    public static String appDislayVersion(Context context) {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 2) != null) {
            return (String) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 2)
                    .accessFunc(2, new Object[]{context}, null);
        }
        String appVersion = "";
        // A null context, or a failed lookup caught below, returns the empty string.
        if (context != null) {
            PackageManager pkgManage = context.getPackageManager();
            PackageInfo appInfo;
            try {
                appInfo = pkgManage.getPackageInfo(context.getPackageName(), 0);
                // replace removes every occurrence of "ctch1", not only the trailing one, e.g.
                // "Xctch1" becomes "X"; a null versionName throws inside the try and leaves "".
                appVersion = appInfo.versionName.endsWith("ctch1") ? appInfo.versionName.replace("ctch1", "")
                        : appInfo.versionName;
            } catch (Exception appDislayVersion) {
                appDislayVersion.printStackTrace();
            }
        }
        return appVersion;
    }

    //只依据系统属性判断是否为可调试包
    public static boolean isPackageDebugable() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 3) != null) {
            return (Boolean) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 3)
                    .accessFunc(3, new Object[0], null);
        }
        try {
            // Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo; any exception, such as
            // an unset context, makes the result false.
            return (FoundationContextHolder.context.getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ex) {

        }
        return false;
    }

    public static boolean isUnitTestPackage() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 4) != null) {
            return (Boolean) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 4)
                    .accessFunc(4, new Object[0], null);
        }
        getInstance();
        return (packageBuildType == ePackageBuildType.UNITTEST);
    }

    public static boolean isAutomationPackage() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 5) != null) {
            return (Boolean) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 5)
                    .accessFunc(5, new Object[0], null);
        }
        getInstance();
        return (packageBuildType == ePackageBuildType.AUTOMATION);
    }


    /**
     * 切换为自动化包类型
     */
    public static synchronized void changePackageTypeToAutomation() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 6) != null) {
            ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 6).accessFunc(6, new Object[0], null);
            return;
        }
        // getInstance must run first: if the constructor ran after this assignment it would
        // overwrite AUTOMATION with the computed type.
        getInstance();
        packageBuildType = ePackageBuildType.AUTOMATION;
    }

    /**
     * CTRIP_BUILD_TIMESTAMP中含有BUILD标识的包
     */
    public static boolean isMCDPackage() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 7) != null) {
            return (Boolean) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 7)
                    .accessFunc(7, new Object[0], null);
        }
        getInstance();
        return (packageBuildType == ePackageBuildType.MCD);
    }

    public static boolean isDEVPackage() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 8) != null) {
            return (Boolean) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 8)
                    .accessFunc(8, new Object[0], null);
        }
        getInstance();
        return packageBuildType == ePackageBuildType.DEV;
    }

    public static boolean isMCDReleasePackage() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 9) != null) {
            return (Boolean) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 9)
                    .accessFunc(9, new Object[0], null);
        }
        // Needs both the MCD build type and a PRD original network environment as reported by Env.
        return (isMCDPackage() && Env.getOriginalEnvType() == Env.eNetworkEnvType.PRD);
    }


    private static ePackageBuildType getPackageBuildType() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 10) != null) {
            return (ePackageBuildType) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 10)
                    .accessFunc(10, new Object[0], null);
        }
        // Checks run in order: "123BUILD" gives MCD, "123TEST" gives DEV, no tag with ROBOLECTRIC
        // set to true in any case gives UNITTEST, anything else stays DEV; a timestamp holding
        // both tags is MCD because BUILD is tested first.
        String timeStamp = Package.getPackageBuildTime();
        ePackageBuildType type = ePackageBuildType.DEV;
        if (StringUtil.isNotEmpty(timeStamp) && timeStamp.contains(TAG_SIT_TYPE)) {
            type = ePackageBuildType.MCD;
        } else if (StringUtil.isNotEmpty(timeStamp) && timeStamp.contains(TAG_TEST_TYPE)) {
            type = ePackageBuildType.DEV;
        } else if (System.getenv("ROBOLECTRIC") != null && System.getenv("ROBOLECTRIC").equalsIgnoreCase("TRUE")) {
            type = ePackageBuildType.UNITTEST;
        }
        return type;
    }

    public static String getPackageBuildTime() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 11) != null) {
            return (String) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 11)
                    .accessFunc(11, new Object[0], null);
        }
        // Only a non-empty value is cached, so while the meta-data is absent every call queries
        // the package manager again.
        if (!StringUtil.emptyOrNull(pkgBuildTime)) {
            return pkgBuildTime;
        }

        pkgBuildTime = getPackageMetaData(BUILD_TIMESTAMP);

        return pkgBuildTime;
    }

    public static String getPackageBuildID() {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 12) != null) {
            return (String) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 12)
                    .accessFunc(12, new Object[0], null);
        }
        if (!StringUtil.emptyOrNull(pkgBuildID)) {
            return pkgBuildID;
        }
        String buTime = getPackageBuildTime();
        if (!StringUtil.emptyOrNull(buTime)) {
            // Strips every "BUILD" marker, e.g. "123BUILD" gives "123"; a timestamp without it is
            // used unchanged, and an empty build time leaves the ID empty.
            pkgBuildID = buTime.replace(TAG_SIT_TYPE, "");
        }
        return pkgBuildID;
    }

    public static String getPackageMetaData(String name) {
        if (ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 13) != null) {
            return (String) ASMUtils.getInterface("f07bc6bb7e76b3ffd40e2078a143a92a", 13)
                    .accessFunc(13, new Object[]{name}, null);
        }
        Context context = FoundationContextHolder.getContext();
        String metadata = "";

        try {
            // GET_META_DATA is required for ai.metaData to be filled; a null context, a missing
            // metaData bundle or a failed lookup is caught and leaves "".
            ApplicationInfo ai = FoundationContextHolder.getContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            metadata = bundle.getString(name);

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Never returns null: a key absent from the bundle yields "".
        return metadata == null ? "" : metadata;
    }

    /**
     * Manifest meta-data key whose string value is the build timestamp parsed above.
     */
    private static final String BUILD_TIMESTAMP = "CTRIP_BUILD_TIMESTAMP";

    private static final String TAG_TEST_TYPE = "TEST";

    /**
     * Its presence in the timestamp marks an MCD package, and getPackageBuildID removes it to form
     * the ID.
     */
    private static final String TAG_SIT_TYPE = "BUILD";
    /**
     * Lazy caches; "" means not loaded yet or the source value was empty.
     */
    private static String pkgBuildID = "";
    private static String pkgBuildTime = "";

}
