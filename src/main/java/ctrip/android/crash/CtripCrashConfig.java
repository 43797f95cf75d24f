/*
 * Holds tuning values for crash reporting as public mutable fields: page limit, automatic page
 * collection, upload period, uploads per run, a native-crash flag and a check delay. getDefault
 * builds an instance with pageMaxSize 20, uploadTimePeriod 300000, maxUploadTimesOnce 4,
 * checkAndUploadDelay 1000 and both flags false. The public constructor sets the same defaults and
 * then overwrites every field except enableAutoPageCollector, which only its setter changes.
 */
package ctrip.android.crash;

import com.miderel.patchdispatcher.ASMUtils;

public class CtripCrashConfig {
    public long checkAndUploadDelay;
    public boolean enableAutoPageCollector;
    public int maxUploadTimesOnce;
    public boolean needNativeCrash;
    public int pageMaxSize;
    public long uploadTimePeriod;

    private CtripCrashConfig() {
        this.pageMaxSize = 20;
        this.enableAutoPageCollector = false;
        this.uploadTimePeriod = 300000;
        this.needNativeCrash = false;
        this.maxUploadTimesOnce = 4;
        this.checkAndUploadDelay = 1000;
    }

    public CtripCrashConfig(int pageMaxSize, long uploadTimePeriod, boolean needNativeCrash, int maxUploadTimesOnce, long checkAndUploadDelay) {
        // Defaults are assigned first and then replaced by the arguments, so
        // enableAutoPageCollector is the only field that keeps its default of false.
        this.pageMaxSize = 20;
        this.enableAutoPageCollector = false;
        this.uploadTimePeriod = 300000;
        this.needNativeCrash = false;
        this.maxUploadTimesOnce = 4;
        this.checkAndUploadDelay = 1000;
        this.pageMaxSize = pageMaxSize;
        this.needNativeCrash = needNativeCrash;
        this.maxUploadTimesOnce = maxUploadTimesOnce;
        this.uploadTimePeriod = uploadTimePeriod;
        this.checkAndUploadDelay = checkAndUploadDelay;
    }

    public void setEnableAutoPageCollector(boolean enableAutoPageCollector) {
        if (ASMUtils.getInterface("7014e54ffba6e7ecb09a555755612564", 1) != null) {
            ASMUtils.getInterface("7014e54ffba6e7ecb09a555755612564", 1).accessFunc(1, new Object[]{new Byte(enableAutoPageCollector ? (byte) 1 : 0)}, this);
        } else {
            this.enableAutoPageCollector = enableAutoPageCollector;
        }
    }

    /**
     * Builds a new instance on each call, so a caller may change its fields without affecting
     * other callers.
     */
    public static CtripCrashConfig getDefault() {
        if (ASMUtils.getInterface("7014e54ffba6e7ecb09a555755612564", 2) != null) {
            return (CtripCrashConfig) ASMUtils.getInterface("7014e54ffba6e7ecb09a555755612564", 2).accessFunc(2, new Object[0], null);
        }
        return new CtripCrashConfig();
    }
}
