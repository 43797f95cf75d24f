/*
 * Process-wide holder for a caller-supplied IDeviceInfoConfigSource. getInstance lazily creates
 * one shared instance, setDeviceIndoConfig stores the source and getDeviceInfoConfigSource returns
 * it, or null until one has been set.
 */
package ctrip.android.view.slideviewlib;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 配置类
 */
public class CheckLoginConfig {

    private static CheckLoginConfig checkLoginConfig;
    /**
     * Null until setDeviceIndoConfig is called; a later call replaces it.
     */
    private IDeviceInfoConfigSource deviceInfoConfigSource;

    public static CheckLoginConfig getInstance() {
        // When ASMUtils returns an interface for this index, the call is handed to its accessFunc
        // and the body is skipped; the other two methods follow the same pattern.
        if (ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544", 1) != null) {
            return (CheckLoginConfig) ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544", 1).accessFunc(1, new Object[0], null);
        }
        if (checkLoginConfig == null) {
            checkLoginConfig = new CheckLoginConfig();
        }

        return checkLoginConfig;
    }


    /**
     * 设置请求需要的device info
     *
     * @param deviceInfoConfig
     */
    public void setDeviceIndoConfig(IDeviceInfoConfigSource deviceInfoConfig) {
        if (ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544", 2) != null) {
            ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544", 2).accessFunc(2, new Object[]{deviceInfoConfig}, this);
            return;
        }
        this.deviceInfoConfigSource = deviceInfoConfig;
    }

    /**
     * 接口，返回请求需要的device info
     */
    public interface IDeviceInfoConfigSource {
        /**
         * Every getter returns a String, so numeric values such as latitude and longitude must be
         * supplied in text form.
         */
        public String getIdfa();

        public String getDeviceName();

        public String getMac();

        public String getGpsLatitude();

        public String getGpsLongitude();

        public String getOsName();

        public String getOsVer();

        public String getEnvDeviceName();

        public String getEnvAndroidID();

        public String getEnvSerialNum();

        public String getAppVer();


        public String getCarrier();

        public String getUid();

        public String getClient();
    }

    public IDeviceInfoConfigSource getDeviceInfoConfigSource() {
        if (ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544", 3) != null) {
            return (IDeviceInfoConfigSource) ASMUtils.getInterface("68985688aed8b3c5a3ca72f774bf8544", 3).accessFunc(3, new Object[0], this);
        }
        // The source is returned as stored, without being checked for null.
        return deviceInfoConfigSource;
    }
}
