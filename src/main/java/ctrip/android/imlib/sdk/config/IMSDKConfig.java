/*
 * Holds the IM SDK's process-wide settings as static fields: app ID, app version, platform, XMPP
 * and HTTP protocol versions, system and source codes, service code, account type and the three
 * OpenIM hosts. Getters return the current field and setters overwrite it, so every caller sees
 * the last value set. Each accessor first asks ASMUtils for a handler under its own index; when
 * one exists, the accessor returns or delegates through it instead of touching the fields. Loading
 * the class calls into the application context for the message action and the app version, so that
 * context must be obtainable before first use.
 */
package ctrip.android.imlib.sdk.config;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * IMSDK的配置项
 */
public class IMSDKConfig {

    //当前使用的AppID
    private static String CTCHAT_APP_ID = "99999999";

    /**
     * isMainApp compares the current app ID with this value, ignoring case. The default app ID
     * equals it, so isMainApp is true until setChatAppID stores a different ID.
     */
    public static final String MAIN_APP_ID = "99999999";

    /**
     * isIBUApp is true only once setChatAppID has stored "37"; case is ignored in the comparison.
     */
    public static final String IBU_APP_ID = "37";

    //聊天消息的Action，以包名为前缀
    public static final String ACTION_CHAT_MESSAGE = BaseContextUtil.getApplicationContext().getPackageName() + ".im.message";

    private static final String CTCHAT_APP_PLATFORM = "ANDROID";

    //应用的版本号，默认值，启动时从包信息中读取
    private static String CTCHAT_APP_VERSION = "1.0";

    //当前的版本
    private static final String CTCHAT_XMPP_ORIGINAL_VERSION = "1.0.0";
    private static final String CTCHAT_XMPP_CURRENT_VERSION = "1.3.0";

    private static final String CTCHAT_HTTP_CURRENT_VERSION = "812.000";

    private static final String CTCHAT_HTTP_SYSTEMCODE = "32";

    private static final String CTCHAT_HTTP_SOURCEID = "8890";

    /**
     * Same default as IMSDKOptions.serviceCode; setServiceCode replaces it with no range check.
     */
    private static int SERVICE_CODE = 11679;

    //Defines different customer roles, 0 for default customer
    private static int ACCOUNT_TYPE;

    //IM OPENIM 地址
    private static String ENV_HOST_FAT_FOR_OPENIM = "im.fat.example";
    private static String ENV_HOST_UAT_FOR_OPENIM = "im.uat.example";
    private static String ENV_HOST_PRD_FOR_OPENIM = "im.prd.example";

    static {
        // Runs once when the class is loaded and reads only the package's versionName (flags 0),
        // replacing the "1.0" default.
        PackageManager packageManager = BaseContextUtil.getApplicationContext().getPackageManager();
        try {
            CTCHAT_APP_VERSION = packageManager.getPackageInfo(BaseContextUtil.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup throws NameNotFoundException, only the stack trace is printed
            // and the version keeps its "1.0" default.
            e.printStackTrace();
        }
    }

    public static String getChatAppID() {
        // Index 1 under this class's key. The accessors below use indexes 1 to 24, one each, and
        // pass null as the target because the methods are static.
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 1) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 1).accessFunc(1, new Object[]{}, null));
        }
        return CTCHAT_APP_ID;
    }

    public static void setChatAppID(String appKey) {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 2) != null) {
            // Setters pass their argument inside the Object array and return right after
            // delegating, so the static field is left unchanged.
            ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 2).accessFunc(2, new Object[]{appKey}, null);
            return;
        }
        // A null or empty key is ignored and the previous ID is kept. For example,
        // setChatAppID("37") followed by setChatAppID("") leaves isIBUApp() true.
        if (!TextUtils.isEmpty(appKey)) {
            CTCHAT_APP_ID = appKey;
        }
    }

    public static String getChatAppVersion() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 3) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 3).accessFunc(3, new Object[]{}, null));
        }
        return CTCHAT_APP_VERSION;
    }

    public static String getChatAppPlatform() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 4) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 4).accessFunc(4, new Object[]{}, null));
        }
        return CTCHAT_APP_PLATFORM;
    }

    /**
     * 是否是主APP
     */
    public static boolean isMainApp() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 5) != null) {
            // The handler's result is cast to boolean, so it must return a Boolean; a null result
            // would throw on unboxing. The same holds for the int accessors.
            return ((boolean) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 5).accessFunc(5, new Object[]{}, null));
        }
        return CTCHAT_APP_ID.equalsIgnoreCase(MAIN_APP_ID);
    }

    /**
     * 是否是IBU的APP
     */
    public static boolean isIBUApp() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 6) != null) {
            return ((boolean) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 6).accessFunc(6, new Object[]{}, null));
        }
        return CTCHAT_APP_ID.equalsIgnoreCase(IBU_APP_ID);
    }

    public static String originalXmppVersion() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 7) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 7).accessFunc(7, new Object[]{}, null));
        }
        return CTCHAT_XMPP_ORIGINAL_VERSION;
    }

    public static String currentXmppVersion() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 8) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 8).accessFunc(8, new Object[]{}, null));
        }
        return CTCHAT_XMPP_CURRENT_VERSION;
    }

    public static String currentHttpVersion() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 9) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 9).accessFunc(9, new Object[]{}, null));
        }
        return CTCHAT_HTTP_CURRENT_VERSION;
    }

    public static String currentSystemCode() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 10) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 10).accessFunc(10, new Object[]{}, null));
        }
        return CTCHAT_HTTP_SYSTEMCODE;
    }

    public static String currentSourceID() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 11) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 11).accessFunc(11, new Object[]{}, null));
        }
        return CTCHAT_HTTP_SOURCEID;
    }

    public static int getServiceCode() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 12) != null) {
            return ((int) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 12).accessFunc(12, new Object[]{}, null));
        }
        return SERVICE_CODE;
    }

    public static void setServiceCode(int serviceCode) {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 13) != null) {
            // serviceCode is autoboxed to an Integer so that it fits the Object array.
            ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 13).accessFunc(13, new Object[]{serviceCode}, null);
            return;
        }
        SERVICE_CODE = serviceCode;
    }

    public static int getAccountType() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 14) != null) {
            return ((int) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 14).accessFunc(14, new Object[]{}, null));
        }
        return ACCOUNT_TYPE;
    }

    public static void setAccountType(int accountType) {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 15) != null) {
            ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 15).accessFunc(15, new Object[]{accountType}, null);
            return;
        }
        // Any int is stored. Only 0, 1 and 2 are recognized by the account checks at the end of
        // the class; any other value makes all three return false.
        ACCOUNT_TYPE = accountType;
    }

    public static String getEnvHostFatForOpenim() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 16) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 16).accessFunc(16, new Object[]{}, null));
        }
        return ENV_HOST_FAT_FOR_OPENIM;
    }

    public static void setEnvHostFatForOpenim(String envHost) {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 17) != null) {
            ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 17).accessFunc(17, new Object[]{envHost}, null);
            return;
        }
        // Unlike setChatAppID, this setter and the two host setters below store null and empty
        // strings as given.
        ENV_HOST_FAT_FOR_OPENIM = envHost;
    }

    public static String getEnvHostUatForOpenim() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 18) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 18).accessFunc(18, new Object[]{}, null));
        }
        return ENV_HOST_UAT_FOR_OPENIM;
    }

    public static void setEnvHostUatForOpenim(String envHost) {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 19) != null) {
            ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 19).accessFunc(19, new Object[]{envHost}, null);
            return;
        }
        ENV_HOST_UAT_FOR_OPENIM = envHost;
    }

    public static String getEnvHostPrdForOpenim() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 20) != null) {
            return ((String) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 20).accessFunc(20, new Object[]{}, null));
        }
        return ENV_HOST_PRD_FOR_OPENIM;
    }

    public static void setEnvHostPrdForOpenim(String envHost) {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 21) != null) {
            ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 21).accessFunc(21, new Object[]{envHost}, null);
            return;
        }
        ENV_HOST_PRD_FOR_OPENIM = envHost;
    }

    public static boolean isOpenIMAccount() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 22) != null) {
            return ((boolean) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 22).accessFunc(22, new Object[]{}, null));
        }
        // Each of the three account checks tests a different value of ACCOUNT_TYPE, so at most one
        // of them is true at a time; here the value is 2.
        return ACCOUNT_TYPE == 2;
    }

    public static boolean isCtripCustomerAccount() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 23) != null) {
            return ((boolean) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 23).accessFunc(23, new Object[]{}, null));
        }
        // ACCOUNT_TYPE starts at 0 as an uninitialized static int, so this check is true until
        // setAccountType stores another value.
        return ACCOUNT_TYPE == 0;
    }

    public static boolean isCtripBizAccount() {
        if (ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 24) != null) {
            return ((boolean) ASMUtils.getInterface("15a0b40288894dd1417ecd186f505247", 24).accessFunc(24, new Object[]{}, null));
        }
        // True only for ACCOUNT_TYPE 1.
        return ACCOUNT_TYPE == 1;
    }
}
