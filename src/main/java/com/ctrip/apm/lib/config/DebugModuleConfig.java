/*
 * Debug-oriented ModuleConfig whose constructor fills every module field inherited from
 * ModuleConfig with a default GodEyeConfig object. It then turns on the leak and sm debug
 * notifications, names the provider classes for leak references and page info, and sets both sm
 * block thresholds to 2000. Each disable method clears exactly one of those fields to null, so a
 * caller builds a config by constructing it and then disabling the modules it does not want.
 * Nothing in this class re-creates a cleared field. Each instance method forwards to the ASMUtils
 * object for its index when one exists, passing this as the target.
 */
package com.ctrip.apm.lib.config;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.GodEyeConfig;

import com.ctrip.apm.lib.provider.CTApmLeakRefInfoProvider;
import com.ctrip.apm.lib.provider.CTApmPageInfoProvider;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * Keep protects the class and its members from shrinking and renaming, which matters to code that
 * handles it reflectively, such as the Gson serialization Log4Apm applies to ModuleConfig
 * arguments.
 */
@Keep
public class DebugModuleConfig extends ModuleConfig {
    /**
     * Starts from the library's defaults for all eighteen modules. Only leak, pageload and sm are
     * changed afterwards, and every other field keeps what its no-argument constructor set.
     */
    public DebugModuleConfig() {
        batteryConfig = new GodEyeConfig.BatteryConfig();
        cpuConfig = new GodEyeConfig.CpuConfig();
        crashConfig = new GodEyeConfig.CrashConfig();
        fpsConfig = new GodEyeConfig.FpsConfig();
        heapConfig = new GodEyeConfig.HeapConfig();
        leakConfig = new GodEyeConfig.LeakConfig();
        leakConfig.debug = true;
        leakConfig.debugNotification = true;
        // Providers are given as fully qualified class names rather than instances; getName keeps
        // these strings in step if the provider classes are renamed or moved.
        leakConfig.leakRefInfoProvider = CTApmLeakRefInfoProvider.class.getName();
        pageloadConfig = new GodEyeConfig.PageloadConfig();
        pageloadConfig.pageInfoProvider = CTApmPageInfoProvider.class.getName();
        pssConfig = new GodEyeConfig.PssConfig();
        ramConfig = new GodEyeConfig.RamConfig();
        smConfig = new GodEyeConfig.SmConfig();
        smConfig.debugNotification = true;
        // Both block thresholds get the same value, 2000, replacing whatever SmConfig's
        // constructor set.
        smConfig.longBlockThresholdMillis = 2000;
        smConfig.shortBlockThresholdMillis = 2000;
        threadConfig = new GodEyeConfig.ThreadConfig();
        trafficConfig = new GodEyeConfig.TrafficConfig();
        methodCanaryConfig = new GodEyeConfig.MethodCanaryConfig();
        startupConfig = new GodEyeConfig.StartupConfig();
        networkConfig = new GodEyeConfig.NetworkConfig();
        appSizeConfig = new GodEyeConfig.AppSizeConfig();
        viewCanaryConfig = new GodEyeConfig.ViewCanaryConfig();
        imageCanaryConfig = new GodEyeConfig.ImageCanaryConfig();
    }

    /**
     * Dispatch indexes run from 1 to 18 in declaration order, and this is passed as the target so
     * the ASMUtils object acts on this instance. The field is set to null rather than reset, so
     * anything that later reads batteryConfig must accept null.
     */
    public void disableBatteryConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 1) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 1).accessFunc(1, new Object[]{}, this);
            return;
        }

        batteryConfig = null;
    }

    public void disableCpuConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 2) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        cpuConfig = null;
    }

    public void disableCrashConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 3) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        crashConfig = null;
    }

    public void disableFpsConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 4) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        fpsConfig = null;
    }

    public void disableHeapConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 5) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 5).accessFunc(5, new Object[]{}, this);
            return;
        }

        heapConfig = null;
    }

    /**
     * Nulling leakConfig also discards the debug flags and the leak provider name set in the
     * constructor. Calling it again has no further effect because the field is already null.
     */
    public void disableLeakConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 6) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 6).accessFunc(6, new Object[]{}, this);
            return;
        }

        leakConfig = null;
    }

    /**
     * Also drops the page info provider name assigned in the constructor.
     */
    public void disablePageloadConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 7) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        pageloadConfig = null;
    }

    public void disablePssConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 8) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 8).accessFunc(8, new Object[]{}, this);
            return;
        }

        pssConfig = null;
    }

    public void disableRamConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 9) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 9).accessFunc(9, new Object[]{}, this);
            return;
        }

        ramConfig = null;
    }

    /**
     * Also drops the debug notification flag and the two 2000 thresholds set in the constructor.
     */
    public void disableSmConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 10) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 10).accessFunc(10, new Object[]{}, this);
            return;
        }

        smConfig = null;
    }

    public void disableThreadConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 11) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 11).accessFunc(11, new Object[]{}, this);
            return;
        }

        threadConfig = null;
    }

    public void disableTrafficConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 12) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 12).accessFunc(12, new Object[]{}, this);
            return;
        }

        trafficConfig = null;
    }

    public void disableMethodCanaryConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 13) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 13).accessFunc(13, new Object[]{}, this);
            return;
        }

        methodCanaryConfig = null;
    }

    public void disableStartupConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 14) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 14).accessFunc(14, new Object[]{}, this);
            return;
        }

        startupConfig = null;
    }

    public void disableNetworkConfig() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 15) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 15).accessFunc(15, new Object[]{}, this);
            return;
        }

        networkConfig = null;
    }

    /**
     * Index 16. Only appSizeConfig is cleared, and the other module fields are left as they are.
     */
    public void disableAppSize() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 16) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 16).accessFunc(16, new Object[]{}, this);
            return;
        }

        appSizeConfig = null;
    }

    public void disableViewCanary() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 17) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 17).accessFunc(17, new Object[]{}, this);
            return;
        }

        viewCanaryConfig = null;
    }

    /**
     * Last of the eighteen switches, at index 18. The constructor's ImageCanaryConfig instance is
     * dropped, and no method here creates a new one.
     */
    public void disableImageCanary() {
        if (ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 18) != null) {
            ASMUtils.getInterface("c8eedd407f3ba7e5b949a0f5b1eb3610", 18).accessFunc(18, new Object[]{}, this);
            return;
        }

        imageCanaryConfig = null;
    }


}
