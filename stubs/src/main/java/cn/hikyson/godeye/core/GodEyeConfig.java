// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core;

import java.io.Serializable;

/** Which modules to install, each with its settings; a null config leaves that module out. */
public class GodEyeConfig implements Serializable {
    private BatteryConfig batteryConfig;
    private CpuConfig cpuConfig;
    private CrashConfig crashConfig;
    private FpsConfig fpsConfig;
    private HeapConfig heapConfig;
    private LeakConfig leakConfig;
    private PageloadConfig pageloadConfig;
    private PssConfig pssConfig;
    private RamConfig ramConfig;
    private SmConfig smConfig;
    private ThreadConfig threadConfig;
    private TrafficConfig trafficConfig;
    private MethodCanaryConfig methodCanaryConfig;
    private StartupConfig startupConfig;
    private NetworkConfig networkConfig;
    private AppSizeConfig appSizeConfig;
    private ViewCanaryConfig viewCanaryConfig;
    private ImageCanaryConfig imageCanaryConfig;

    public BatteryConfig getBatteryConfig() {
        return batteryConfig;
    }

    public CpuConfig getCpuConfig() {
        return cpuConfig;
    }

    public CrashConfig getCrashConfig() {
        return crashConfig;
    }

    public FpsConfig getFpsConfig() {
        return fpsConfig;
    }

    public HeapConfig getHeapConfig() {
        return heapConfig;
    }

    public LeakConfig getLeakConfig() {
        return leakConfig;
    }

    public PageloadConfig getPageloadConfig() {
        return pageloadConfig;
    }

    public PssConfig getPssConfig() {
        return pssConfig;
    }

    public RamConfig getRamConfig() {
        return ramConfig;
    }

    public SmConfig getSmConfig() {
        return smConfig;
    }

    public ThreadConfig getThreadConfig() {
        return threadConfig;
    }

    public TrafficConfig getTrafficConfig() {
        return trafficConfig;
    }

    public MethodCanaryConfig getMethodCanaryConfig() {
        return methodCanaryConfig;
    }

    public StartupConfig getStartupConfig() {
        return startupConfig;
    }

    public NetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public AppSizeConfig getAppSizeConfig() {
        return appSizeConfig;
    }

    public ViewCanaryConfig getViewCanaryConfig() {
        return viewCanaryConfig;
    }

    public ImageCanaryConfig getImageCanaryConfig() {
        return imageCanaryConfig;
    }

    public static class BatteryConfig implements Serializable {
    }

    public static class CpuConfig implements Serializable {
        public long intervalMillis = 2000;
    }

    public static class CrashConfig implements Serializable {
    }

    public static class FpsConfig implements Serializable {
        public long intervalMillis = 2000;
    }

    public static class HeapConfig implements Serializable {
        public long intervalMillis = 2000;
    }

    public static class LeakConfig implements Serializable {
        public boolean debug;
        public boolean debugNotification;
        /** Class name of a LeakRefInfoProvider. */
        public String leakRefInfoProvider;
    }

    public static class PageloadConfig implements Serializable {
        /** Class name of a PageInfoProvider. */
        public String pageInfoProvider;
    }

    public static class PssConfig implements Serializable {
        public long intervalMillis = 2000;
    }

    public static class RamConfig implements Serializable {
        public long intervalMillis = 2000;
    }

    public static class SmConfig implements Serializable {
        public boolean debugNotification;
        public long longBlockThresholdMillis = 500;
        public long shortBlockThresholdMillis = 500;
        public long dumpIntervalMillis = 1000;
    }

    public static class ThreadConfig implements Serializable {
        public long intervalMillis = 3000;
    }

    public static class TrafficConfig implements Serializable {
        public long intervalMillis = 2000;
    }

    public static class MethodCanaryConfig implements Serializable {
    }

    public static class StartupConfig implements Serializable {
    }

    public static class NetworkConfig implements Serializable {
    }

    public static class AppSizeConfig implements Serializable {
        public long delayMillis = 0;
    }

    public static class ViewCanaryConfig implements Serializable {
    }

    public static class ImageCanaryConfig implements Serializable {
    }

    public static class GodEyeConfigBuilder {
        private final GodEyeConfig config = new GodEyeConfig();

        public static GodEyeConfigBuilder godEyeConfig() {
            return new GodEyeConfigBuilder();
        }

        public GodEyeConfigBuilder withBatteryConfig(BatteryConfig batteryConfig) {
            config.batteryConfig = batteryConfig;
            return this;
        }

        public GodEyeConfigBuilder withCpuConfig(CpuConfig cpuConfig) {
            config.cpuConfig = cpuConfig;
            return this;
        }

        public GodEyeConfigBuilder withCrashConfig(CrashConfig crashConfig) {
            config.crashConfig = crashConfig;
            return this;
        }

        public GodEyeConfigBuilder withFpsConfig(FpsConfig fpsConfig) {
            config.fpsConfig = fpsConfig;
            return this;
        }

        public GodEyeConfigBuilder withHeapConfig(HeapConfig heapConfig) {
            config.heapConfig = heapConfig;
            return this;
        }

        public GodEyeConfigBuilder withLeakConfig(LeakConfig leakConfig) {
            config.leakConfig = leakConfig;
            return this;
        }

        public GodEyeConfigBuilder withPageloadConfig(PageloadConfig pageloadConfig) {
            config.pageloadConfig = pageloadConfig;
            return this;
        }

        public GodEyeConfigBuilder withPssConfig(PssConfig pssConfig) {
            config.pssConfig = pssConfig;
            return this;
        }

        public GodEyeConfigBuilder withRamConfig(RamConfig ramConfig) {
            config.ramConfig = ramConfig;
            return this;
        }

        public GodEyeConfigBuilder withSmConfig(SmConfig smConfig) {
            config.smConfig = smConfig;
            return this;
        }

        public GodEyeConfigBuilder withThreadConfig(ThreadConfig threadConfig) {
            config.threadConfig = threadConfig;
            return this;
        }

        public GodEyeConfigBuilder withTrafficConfig(TrafficConfig trafficConfig) {
            config.trafficConfig = trafficConfig;
            return this;
        }

        public GodEyeConfigBuilder withMethodCanaryConfig(MethodCanaryConfig methodCanaryConfig) {
            config.methodCanaryConfig = methodCanaryConfig;
            return this;
        }

        public GodEyeConfigBuilder withStartupConfig(StartupConfig startupConfig) {
            config.startupConfig = startupConfig;
            return this;
        }

        public GodEyeConfigBuilder withNetworkConfig(NetworkConfig networkConfig) {
            config.networkConfig = networkConfig;
            return this;
        }

        public GodEyeConfigBuilder withAppSizeConfig(AppSizeConfig appSizeConfig) {
            config.appSizeConfig = appSizeConfig;
            return this;
        }

        public GodEyeConfigBuilder withViewCanaryConfig(ViewCanaryConfig viewCanaryConfig) {
            config.viewCanaryConfig = viewCanaryConfig;
            return this;
        }

        public GodEyeConfigBuilder withImageCanaryConfig(ImageCanaryConfig imageCanaryConfig) {
            config.imageCanaryConfig = imageCanaryConfig;
            return this;
        }

        public GodEyeConfig build() {
            return config;
        }
    }
}
