/*
 * Holds app-wide constants and mutable static settings for the feedback module, such as system
 * code, version, source IDs, server hosts and ports, and log switches. The environment queries
 * keep no state of their own and delegate to Env, whose first use resolves the environment once.
 * IS_TEST is fixed when this class is initialised, so it does not follow later changes made
 * through Env.saveNetworkEnv.
 */
package ct.feedback.business.config;

import java.util.ArrayList;
import java.util.Arrays;

public class CtripConfig {

    // 业务系统编码inetVersion
    public static String SYSTEMCODE = "32";

    // 版本号
    public static String VERSION = "708.000";

    public static String SOURCEID = "8892";
    public static int SOURCEID_INT = 8892;
    public static int APP_GRAY_RELEASE_NUM = 1154;

    public final static String SYSTEM_PARAMETER_FILE = "SystemParams";
    public final static String SYSTEM_PARAM_PAYMENT_SERVER_IP = "iphone_payment_server_Ip";
    public final static String SYSTEM_PARAM_PAYMENT_SERVER_PORT = "iphone_payment_server_Port";


    //上线的服务器地址
    public final static String SERVER_IP_DNS = "mobileap.example";
    public static String SERVER_IP_TEST = "10.2.29.231";// 测试用服务器地址
    public final static int SID_JINLI = 8081;
    public final static int SID_SELF = 8892;
    public final static int SHORT_HOT_PORT = 8080;
    /**
     * A mutable list that starts with SHORT_HOT_PORT (8080) and 443. Because it is public and
     * static, any change is seen app-wide.
     */
    public static ArrayList<Integer> shortPorts = new ArrayList<Integer>(Arrays.asList(SHORT_HOT_PORT, 443));
    public final static String LANGUAGE = "01";// 默认语言类型
    public static int PORT = 443;// 生产环境端口，即默认的
    public static int PORT_TEST = 443;// test环境端口，线下环境
    public static String PAYMENT_IP_TEST = "10.3.2.86";//支付地址
    public static int PAYMENT_PORT_TEST = 443;//支付端口

    public static boolean IS_ACTIONLOG_SHOW_PAGE = false;
    public static boolean IS_ACTIONLOG_SHOW = false;//是否显示行为日志信息
    public static boolean IS_LOGGING_COMM_SERIAL_DATA = true;


    public static final String TELEPHONE_SELF = "4000000000";// 客服电话
    public static int H5_FLIGHT_ORDER_ENVIRO = 5;

    public static String USER_INFO_URL_PREFIX = "http://m.example/restapi/soa2/10397/";

    public static final String LOCATIONLATPARAMNAME = "androidLocationLat";
    public static final String LOCATIONLNGPARAMNAME = "androidLocationLong";
    public static final String DEFAULT_CLIENT_ID = "00000000000000000000";//默认ID
    /**
     * Evaluated at class initialisation, which triggers Env's reads of SharedPreferences and the
     * manifest, so the app context must already be available through CorpContextHolder.
     */
    public static final boolean IS_TEST = isTest();
    public static final String SERVERIPPARAMNAME = "androidPhoneEnvIP";//服务器IP参数名
    public static final String SERVERPORTPARAMNAME = "androidPhoneEnvPort";//服务器端口参数名
    public static final String MAIN_IP_SPECIAL_PRODUCT = "203.0.113.66";
    public static final String PAYMENT_IP_SPECIAL_PRODUCT = "203.0.113.66";
    public static final int MAIN_PORT_SPECIAL_PRODUCT = 443;
    public static final int PAYMENT_PORT_SPECIAL_PRODUCT = 443;

    public static String APP_ID = "99999999";

    private static boolean shakeDevice = false;

    /**
     * getEnv maps only onto UAT, FAT and PRO; LPT is never returned by this class.
     */
    public enum EnvType {
        UAT, FAT, LPT, PRO
    }

    /**
     * 判断是否是生产环境
     */
    public static boolean isProductEnv() {
        return Env.isProductEnv();
    }

    /**
     * 判断是否是测试环境
     */
    public static boolean isTestEnv() {
        return Env.isTestEnv();
    }

    /**
     * 判断是否是堡垒环境
     */
    public static boolean isSpecialProduct() {
        return Env.isBaolei();
    }

    /**
     * 判断当前环境
     */
    public static EnvType getEnv() {
        // PRO is both the default and the result for any environment without a branch here, such
        // as BAOLEI.
        EnvType env = EnvType.PRO;
        if (Env.isProductEnv()) {
            env = EnvType.PRO;
        } else if (Env.isUAT()) {
            env = EnvType.UAT;
        } else if (Env.isFAT()) {
            env = EnvType.FAT;
        }
        return env;
    }

    private static boolean isTest() {
        return Env.isTestEnv();
    }

    /**
     * Both accessors synchronize on the class, so a write made on one thread is visible to later
     * reads on another.
     */
    public static synchronized boolean getShakeDevice() {
        return CtripConfig.shakeDevice;
    }

    public static synchronized void setShakeDevice(boolean boo) {
        CtripConfig.shakeDevice = boo;

    }
}
