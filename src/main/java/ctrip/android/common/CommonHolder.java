/*
 * Holds app-wide constants plus mutable static fields for test endpoints, the server
 * sub-environment value and a user ID.
 */
package ctrip.android.common;

public final class CommonHolder {
    public static final String APP_ID = "5112";
    public static final String INNER_VERSION = "772.000";
    public static final String LANGUAGE = "01";
    /**
     * Non-final fields here can be reassigned at runtime, while the static final String literals
     * are compile-time constants copied into calling classes when those classes are compiled.
     */
    public static String PAYMENT_IP_TEST = "10.3.2.86";
    public static int PAYMENT_PORT_TEST = 443;
    public static final String SERVERSUBENV = "server_sub_env";
    public static String SERVER_IP_TEST = "10.2.240.118";
    public static final String SOURCEID = "8892";
    public static final String SYSTEMCODE = "32";
    public static final String SYSTEM_PARAMETER_FILE = "SystemParams";
    public static final String UBT_APPID = "5112";
    public static final String VERSION_NAME = "7.72.0";
    public static String ServerSubEnvValue = "";
    public static String USER_ID = "";
}
