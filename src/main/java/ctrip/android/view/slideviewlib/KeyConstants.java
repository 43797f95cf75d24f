package ctrip.android.view.slideviewlib;

/**
 * Names of the captcha request fields, and the settings the captcha client reads: the AES key
 * material that encrypts the request fields and the captcha service hosts. The key material is
 * issued with the captcha appid and is configured per run (system properties), never built in.
 */
public class KeyConstants {
    public static final String DIMENSIONS_APP_VER = "appVer";
    public static final String DIMENSIONS_CARRIER = "carrier";
    public static final String DIMENSIONS_IDFA = "idfa";
    public static final String DIMENSIONS_DEVICE_NAME = "deviceName";
    public static final String DIMENSIONS_OS_NAME = "osName";
    public static final String DIMENSIONS_OS_VER = "osVer";
    public static final String DIMENSIONS_ENV_DEVICE_NAME = "envDeviceName";
    public static final String DIMENSIONS_ENV_SERIAL_NUM = "envSerialNum";
    public static final String DIMENSIONS_GPS_LATITUDE = "gpsLatitude";
    public static final String DIMENSIONS_GPS_LONGITUDE = "gpsLongitude";
    public static final String DIMENSIONS_ENV_ANDROID_ID = "envAndroidID";
    public static final String DIMENSIONS_MAC = "mac";
    public static final String DIMENSIONS_UID = "uid";
    public static final String DIMENSIONS_CLIENT = "client";

    public static final String EXTENDPARAM_SLIDER_WIDTH = "slider_width";
    public static final String EXTENDPARAM_SLIDER_HEIGHT = "slider_height";
    public static final String EXTENDPARAM_RESOLUTION_WIDTH = "resolution_width";
    public static final String EXTENDPARAM_RESOLUTION_HEIGHT = "resolution_height";
    public static final String EXTENDPARAM_SELECT_WIDTH = "select_width";
    public static final String EXTENDPARAM_SELECT_HEIGHT = "select_height";
    public static final String EXTENDPARAM_LANGUAGE = "language";

    public static final String VERIFYMSG_SLIDING_TIME = "sliding_time";
    public static final String VERIFYMSG_SLIDING_TRACK = "sliding_track";
    public static final String VERIFYMSG_VALUE = "value";
    public static final String VERIFYMSG_TIMEZONE = "timezone";
    public static final String VERIFYMSG_INPUT_TIME = "input_time";

    /** Hex salt, hex IV and passphrase of the captcha AES key (settings captcha.aes.salt/iv/key). */
    public static final String AES_SALT = System.getProperty("captcha.aes.salt", "");
    public static final String AES_IV = System.getProperty("captcha.aes.iv", "");
    public static final String AES_KEY = System.getProperty("captcha.aes.key", "");

    /** Captcha service base URLs (settings captcha.host.test / captcha.host.prod). */
    public static String testHost() {
        return System.getProperty("captcha.host.test", "https://gateway.test.example");
    }

    public static String prodHost() {
        return System.getProperty("captcha.host.prod", "https://m.app.example");
    }
}
