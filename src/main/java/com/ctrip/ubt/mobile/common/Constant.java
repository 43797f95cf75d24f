/*
 * Collects the string keys, fixed values and numeric codes that the rest of the program uses for
 * settings, message types, storage names and timing. Most string constants are key names whose
 * value is the name itself, but several differ from their Java name. The class holds only
 * constants and has no behaviour.
 */
package com.ctrip.ubt.mobile.common;

public class Constant {

    public static final String UBT_PVID = "UBT_PVID";
    public static final String UBT_LAUNCHID = "UBT_LAUNCHID";
    /**
     * The field name mixes case, but the key value is all upper case, so lookups must use this
     * constant rather than retype the name.
     */
    public static final String UBT_FlAG = "UBT_FLAG";
    public static final String UBT_SID = "UBT_SID";
    public static final String UBT_RANDOM = "UBT_RANDOM";
    public static final String UBT_UUID = "UBT_UUID";
    public static final String UBT_LAST_ACTIONTIME = "UBT_LAST_ACTIONTIME";
    public static final String UBT_BOOTCOUNT = "UBT_BOOTCOUNT";
    /**
     * The field says MSQ while the value says MSG; always refer to the field.
     */
    public static final String UBT_MSQ_SEQ_NUM = "UBT_MSG_SEQ_NUM";
    /**
     * Unlike its neighbours, this holds a dotted version value rather than a key name.
     */
    public static final String UBT_VER = "3.3.5";

    /**
     * A short value, not a key, placed with the connection settings below.
     */
    public static final String TCP_LONGConn = "L_TCP";
    public static final String USE_TCP = "USE_TCP";
    public static final String DISABLED = "DISABLED";

    public static final String TCP_HOST = "TCP_HOST";
    public static final String TCP_HOST_IPV6 = "TCP_HOST_IPV6";
    public static final String DISPATCH_URL = "DISPATCH_URL";

    // 长连的位置
    public static final String TCP_IP_LIST = "IP_LIST";
    /**
     * Debug and weighted variants of the IP list key; their values drop the TCP_ prefix used in
     * the Java names.
     */
    public static final String TCP_IP_LIST_DEBUG = "IP_LIST_DEBUG";
    public static final String TCP_WEIGTH_IP_LIST = "WEIGTH_IP_LIST";
    public static final String PACKET_MAX_LENGTH = "DISPATCH_PACKET_MAX_LENGTH";
    public static final String USER_MAX_LENGTH = "USER_MAX_LENGTH";
    public static final String REALTIME_PERIOD = "DISPATCH_PERIOD_REALTIME";
    public static final String NORMAL_PERIOD = "DISPATCH_PERIOD";

    /**
     * One dispatch period key per network kind; together with NORMAL_PERIOD and REALTIME_PERIOD,
     * each value is a distinct key string.
     */
    public static final String DISPATCH_2G_PERIOD = "DISPATCH_PERIOD_CELLULAR_2G";
    public static final String DISPATCH_3G_PERIOD = "DISPATCH_PERIOD_CELLULAR_3G";
    public static final String DISPATCH_4G_PERIOD = "DISPATCH_PERIOD_CELLULAR_4G";
    public static final String DISPATCH_WIFI_PERIOD = "DISPATCH_PERIOD_WIFI";

    public static final String DISPATCH_URL_DEBUG = "DISPATCH_URL_DEBUG";

    /**
     * Format version strings, one per message type below; TYPE_ACTION's version is ACTION_VERSION
     * further down, and this class has no version for TYPE_PRIVATE.
     */
    public static final String METRIC_VERSION = "3";
    public static final String TRACE_VERSION = "3";
    public static final String EXPOSURE_VERSION = "1";
    public static final String MALFUNCTION_VERSION = "1";
    public static final String PAGEVIEW_VERSION = "2";
    public static final String HYBRID_VERSION = "1";
    public static final String MONITOR_VERSION = "1";

    /**
     * Message type names, all sharing the "m_" prefix.
     */
    public static final String TYPE_METRIC = "m_metric";
    public static final String TYPE_TRACE = "m_trace";
    public static final String TYPE_EXPOSURE = "m_exposure";
    public static final String TYPE_MALFUNCTION = "m_malfunction";
    public static final String TYPE_PAGEVIEW = "m_pv";
    public static final String TYPE_HYBRID = "m_hybrid";
    public static final String TYPE_MONITOR = "m_monitor";
    public static final String TYPE_PRIVATE = "m_private";
    public static final String TYPE_ACTION = "m_action";

    /**
     * Storage limit keys; the values begin with QUEUE or LOCALQUEUE, not DB.
     */
    public static final String DB_MAX_FILE_SIZE = "QUEUE_MAX_FILE_SIZE";
    public static final String DB_MAX_MSG_SIZE = "QUEUE_MAX_MESSAGE_SIZE";
    public static final String QUEUE_MAX_MESSAGES = "LOCALQUEUE_MAXMESSAGES";

    public static final String MESSAGE_TTL = "MESSAGE_TTL";
    public static final String MESSAGE_PRIOR = "MESSAGE_PRIORITY";
    public static final String SESSION_EXPIRE = "SESSION_EXPIRY";
    /**
     * The value names a dequeue size even though the field says LOAD_MSG_COUNT.
     */
    public static final String LOAD_MSG_COUNT = "DISPATCH_DEQUEUE_SIZE";
    public static final String MAX_PACKAGE_COUNT = "DISPATCH_MAX_PACKAGE";
    /**
     * Lower-case value, unlike most setting keys in this class.
     */
    public static final String SEND_TIMES = "retry_times";

    /**
     * Names of files that hold sequence numbers; they are plain names with no path.
     */
    public static final String RM_MSG_SEQ_NUM = "rm_msg_seq_num_file";
    public static final String RM_RT_SEQ_NUM = "rm_rt_seq_num_file";

    public static final String MSG_SEQ_NUM = "msg_sequence_num_file";
    public static final String BU_MSG_SEQ_NUM = "bu_msg_seq_num_file";
    public static final String BU_RT_SEQ_NUM = "bu_rt_seq_num_file";
    public static final String CONFIG_UPDATE = "CONFIG_UPDATE";
    /**
     * Short keys for a config revision and version, with CONFIG_VER as a fixed value.
     */
    public static final String CONFIG_REV_KEY = "rev";
    public static final String CONFIG_VER_KEY = "ver";
    public static final String CONFIG_VER = "3.0";
    public static final String CONFIG_WIFI_PERIOD = "CONFIG_UPDATEPERIOD_WIFI";
    public static final String CONFIG_2G_PERIOD = "CONFIG_UPDATEPERIOD_CELLULAR_2G";
    public static final String CONFIG_3G_PERIOD = "CONFIG_UPDATEPERIOD_CELLULAR_3G";
    public static final String CONFIG_4G_PERIOD = "CONFIG_UPDATEPERIOD_CELLULAR_4G";
    public static final String SID_SEQ_NUM = "sid_sequence_num_file";
    public static final String MON_SEQ_NUM = "monitor_sequence_num_file";
    public static final String HYB_SEQ_NUM = "hybrid_sequence_num_file";

    /**
     * A message prefix followed by three metric-style keys that begin with "$.".
     */
    public static final String ERROR_PREFIX = "Error occurred during ";
    public static final String SOCKET_ERROR = "$.error.socket";
    public static final String SQLITE_ERROR = "$.error.sqlite";
    public static final String DEFAULT_ERROR = "$.error.default";

    public static final String SDK_OS = "Android";

    public static final String EVENT_MAX_PER_SECOND = "EVENT_THRESHOLD_MAXPERSECOND";
    public static final String EVENT_MAX_REPEAT = "EVENT_THRESHOLD_MAXREPEAT";

    /**
     * Key and text for a warning about over-long user data.
     */
    public static final String LONG_MSG_WARN_KEY = "UBT_WARN";
    public static final String LONG_MSG_WARN_VALUE = "user data too long.";

    public static final String Debug_Mode = "Debug_Mode";//内网build 用于区分内网build,外网build
    /**
     * Differs from Debug_Mode only by case, and Java string comparison is case-sensitive, so the
     * two are separate keys.
     */
    public static final String DEBUG_MODE = "debug_mode";

    public static final String TAG = "UBTMobileAgent";
    /**
     * Metric keys use two styles: "$." for internal ones and "fx.ubt.mobile." for the last two.
     */
    public static final String Metric_Key_Error = "$.internal.error";
    public static final String Metric_Key_Error_Fatal = "$.internal.error.fatal";
    public static final String Metric_Key_Clean_DB = "$.storage.trim";
    public static final String Metric_Key_PVDuration = "fx.ubt.mobile.pv.duration";
    public static final String Metric_Key_AppANR = "fx.ubt.mobile.appanr";

    public static final String DB_STORAGE_MAX_SIZE = "DB_MAXSIZE";
    public static final String MSG_COUNT_MAX_SIZE = "MSG_COUNT_MAXSIZE";
    /**
     * Durations in milliseconds as int. WEEK is 604,800,000 and fits in an int (max
     * 2,147,483,647), but 30 * DAY would overflow unless done in long.
     */
    public static final int DAY = 1000 * 60 * 60 * 24;
    public static final int HOUR = 1000 * 60 * 60;
    public static final int MINUTE = 1000 * 60;
    public static final int WEEK = 1000 * 60 * 60 * 24 * 7;
    public static final int SECOND = 1000;

    /**
     * Each database version is paired with its own file name, so version 2 uses a separate file
     * rather than the same one.
     */
    public static final int DB_VERSION = 1;
    public static final int DB_VERSION_V2 = 2;
    public static final int DB_MSG_DATA_VERSION = 1;
    public static final String DB_NAME = "UBT.db";
    public static final String DB_NAME_V2 = "UBTMSG.db";

    public static final String META_LAUNCH_ID = "launchId";
    public static final String APP_LAUNCH_TRACE = "$app.launch";
    public static final String APP_LAUNCH_PV = "$app_launch";
    public static final String APP_CARRIER = "$app.user.carrier";

    /**
     * Tag key names, a general one and one for RN views.
     */
    public static final String ubtAutoActionTagKey = "ubt_auto_action_tag_key";
    public static final String ubtAutoActionTagKeyRN = "react_test_id";

    public static final String PROCEDURE_UPGRADE_CONF = "PROCEDURE_UPGRADE";
    public static final String PROCEDURE_UPGRADE = "procedure_upgrade";

    public static final String ACTION_JS_URL = "ACTION_JS_URL";

    /**
     * The value reads as a list of message types to leave out of dispatch, despite the field name.
     */
    public static final String CLOSE_TOPICID = "DISPATCH_EXCLUDE_TYPES";

    public static final String ACTION_VERSION = "3";
    public static final String START_HYBRID_PAGE_VER = "1.0";

    public static final String SENSOR_CHECK_TIME = "SENSOR_CHECK_TIME";

    public static final String ANR_TRACK = "ANR_TRACK";
    public static final String T_ACT_TRACK = "T_ACT_TRACK";
    public static final String CONFIG_TEST_CDN = "TEST_CDN";
    public static final String CONFIG_TEST_CDN_TIME = "TEST_CDN_TIME";

    public static final String Trace_Key_Ipv6 = "$app.ipv6";
    public static final String Trace_Key_ISWORMS = "$app.worm.detect";

    // 是否开启传感器定时采集
    public static final String Trace_Key_Sensor_Status = "$app.worm.detect.sensorstatus";
    /**
     * Key for sensor check results, next to the status key above.
     */
    public static final String Trace_Key_Sensor_Check_ISWORMS = "$app.worm.detect.sensorcheck";

    public static final String UBTDEBUG = "UBTDEBUG";

    public static final String windowName = "CTRIP_ANDROID_VIEW";
    /**
     * Concatenates to "//CTRIP_ANDROID_VIEW/PhoneWindow/DecorView".
     */
    public static final String prefixPath = "//" + windowName + "/PhoneWindow/DecorView";
    /**
     * Bounds of the IP weight range, from 0 up to 2000.
     */
    public static final int MAX_IP_WEIGHT = 2000;
    public static final int MIN_IP_WEIGHT = 0;

    public static final String REALTIMESENDQUEUE_MAX_SIZE = "REALTIME_QUEUE_SIZE";


    //--------------------------INT-----------------------------
    public static final short DISPATCH_REALTIME_PRIORITY = 99;
    /**
     * Priorities are shorts; the real-time value of 99 sits well above the default minimum of 1.
     */
    public static final short DISPATCH_DEFAULT_MIN_PRIORITY = 1;

    /**
     * Boxed Integer codes; values 0 to 5 lie in the Integer cache, so autoboxed equal ints give
     * the same object, but equals is still the general comparison.
     */
    public static final Integer Init = 0;
    public static final Integer Load_Config = 1;
    public static final Integer Check_Net = 2;
    public static final Integer Load_Queue = 3;
    public static final Integer Send_Data = 4;
    public static final Integer Crash_Report = 5;


    /**
     * NET_TYPE_5G is 6, after WIFI, so these codes do not rise in network generation order and
     * must not be compared by size.
     */
    public static final Integer NET_TYPE_NONE = 0;
    public static final Integer NET_TYPE_2G = 1;
    public static final Integer NET_TYPE_3G = 2;
    public static final Integer NET_TYPE_4G = 3;
    public static final Integer NET_TYPE_OTHER = 4;
    public static final Integer NET_TYPE_WIFI = 5;
    public static final Integer NET_TYPE_5G = 6;

    public static final Integer PACK_MAX_SIZE = 4000;
    /**
     * Boxed limit that is 500 times PACK_MAX_SIZE.
     */
    public static final Integer PROTOBUF_PACK_MAX_SIZE = 2000000;

}
