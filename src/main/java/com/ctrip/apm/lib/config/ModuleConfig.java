/*
 * Holds one optional GodEye settings object per monitoring module as public fields, with a getter
 * for each and a toString over all of them. Every getter and toString first asks
 * ASMUtils.getInterface for an object under the class key string and that method's own index. When
 * one is returned, its accessFunc result is cast and returned in place of the normal body;
 * accessFunc is called with the same index, no arguments and this instance. Only when the lookup
 * yields null does the method read the field or build the string. Fields start as null, and
 * subclasses such as ReleaseModuleConfig fill or clear them.
 */
package com.ctrip.apm.lib.config;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.GodEyeConfig;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

@Keep
public class ModuleConfig implements Serializable {

    /**
     * Each field is public and starts as null, and its getter's fallback returns it unchanged, so
     * callers must handle a null module config.
     */
    public GodEyeConfig.BatteryConfig batteryConfig;

    public GodEyeConfig.CpuConfig cpuConfig;

    public GodEyeConfig.CrashConfig crashConfig;

    public GodEyeConfig.FpsConfig fpsConfig;

    public GodEyeConfig.HeapConfig heapConfig;

    public GodEyeConfig.LeakConfig leakConfig;

    public GodEyeConfig.PageloadConfig pageloadConfig;

    public GodEyeConfig.PssConfig pssConfig;

    public GodEyeConfig.RamConfig ramConfig;

    public GodEyeConfig.SmConfig smConfig;

    public GodEyeConfig.ThreadConfig threadConfig;

    public GodEyeConfig.TrafficConfig trafficConfig;

    public GodEyeConfig.MethodCanaryConfig methodCanaryConfig;

    public GodEyeConfig.StartupConfig startupConfig;

    public GodEyeConfig.NetworkConfig networkConfig;

    public GodEyeConfig.AppSizeConfig appSizeConfig;

    public GodEyeConfig.ViewCanaryConfig viewCanaryConfig;

    public GodEyeConfig.ImageCanaryConfig imageCanaryConfig;

    /**
     * Index 1 is used both for the lookup and for accessFunc; each getter below takes the next
     * index up to 18 and toString takes 19, so adding or reordering methods must keep every index
     * unique under this key and matched between the two calls.
     */
    public GodEyeConfig.BatteryConfig getBatteryConfig() {
        // getInterface is called twice with the same arguments, once to test and once to invoke;
        // an empty Object array is passed because the getter takes no parameters.
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 1) != null) {
            return (GodEyeConfig.BatteryConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 1).accessFunc(1, new Object[0], this);
        }
        // Fallback returns the field reference itself, so changes made through the returned object
        // show up in this config.
        return batteryConfig;
    }

    public GodEyeConfig.CpuConfig getCpuConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 2) != null) {
            return (GodEyeConfig.CpuConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 2).accessFunc(2, new Object[0], this);
        }
        return cpuConfig;
    }

    public GodEyeConfig.CrashConfig getCrashConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 3) != null) {
            return (GodEyeConfig.CrashConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 3).accessFunc(3, new Object[0], this);
        }
        return crashConfig;
    }

    public GodEyeConfig.FpsConfig getFpsConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 4) != null) {
            return (GodEyeConfig.FpsConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 4).accessFunc(4, new Object[0], this);
        }
        return fpsConfig;
    }

    /**
     * Index 5; like every getter here, a delegated result replaces the field entirely and the
     * field is not read.
     */
    public GodEyeConfig.HeapConfig getHeapConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 5) != null) {
            return (GodEyeConfig.HeapConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 5).accessFunc(5, new Object[0], this);
        }
        return heapConfig;
    }

    public GodEyeConfig.LeakConfig getLeakConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 6) != null) {
            return (GodEyeConfig.LeakConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 6).accessFunc(6, new Object[0], this);
        }
        return leakConfig;
    }

    public GodEyeConfig.PageloadConfig getPageloadConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 7) != null) {
            return (GodEyeConfig.PageloadConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 7).accessFunc(7, new Object[0], this);
        }
        return pageloadConfig;
    }

    public GodEyeConfig.PssConfig getPssConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 8) != null) {
            return (GodEyeConfig.PssConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 8).accessFunc(8, new Object[0], this);
        }
        return pssConfig;
    }

    public GodEyeConfig.RamConfig getRamConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 9) != null) {
            return (GodEyeConfig.RamConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 9).accessFunc(9, new Object[0], this);
        }
        return ramConfig;
    }

    /**
     * Index 10; ReleaseModuleConfig sets this field to an object with 3000 ms block thresholds,
     * which is what its instances return unless the lookup supplies another.
     */
    public GodEyeConfig.SmConfig getSmConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 10) != null) {
            return (GodEyeConfig.SmConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 10).accessFunc(10, new Object[0], this);
        }
        return smConfig;
    }

    public GodEyeConfig.ThreadConfig getThreadConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 11) != null) {
            return (GodEyeConfig.ThreadConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 11).accessFunc(11, new Object[0], this);
        }
        return threadConfig;
    }

    public GodEyeConfig.TrafficConfig getTrafficConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 12) != null) {
            return (GodEyeConfig.TrafficConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 12).accessFunc(12, new Object[0], this);
        }
        return trafficConfig;
    }

    public GodEyeConfig.MethodCanaryConfig getMethodCanaryConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 13) != null) {
            return (GodEyeConfig.MethodCanaryConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 13).accessFunc(13, new Object[0], this);
        }
        return methodCanaryConfig;
    }

    public GodEyeConfig.StartupConfig getStartupConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 14) != null) {
            return (GodEyeConfig.StartupConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 14).accessFunc(14, new Object[0], this);
        }
        return startupConfig;
    }

    /**
     * Index 15; the field stays null unless a caller or subclass assigns it.
     */
    public GodEyeConfig.NetworkConfig getNetworkConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 15) != null) {
            return (GodEyeConfig.NetworkConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 15).accessFunc(15, new Object[0], this);
        }
        return networkConfig;
    }

    public GodEyeConfig.AppSizeConfig getAppSizeConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 16) != null) {
            return (GodEyeConfig.AppSizeConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 16).accessFunc(16, new Object[0], this);
        }
        return appSizeConfig;
    }

    public GodEyeConfig.ViewCanaryConfig getViewCanaryConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 17) != null) {
            return (GodEyeConfig.ViewCanaryConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 17).accessFunc(17, new Object[0], this);
        }
        return viewCanaryConfig;
    }

    /**
     * Last getter, index 18; the accessFunc result is cast to the declared type, so an object of
     * any other type raises ClassCastException here.
     */
    public GodEyeConfig.ImageCanaryConfig getImageCanaryConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 18) != null) {
            return (GodEyeConfig.ImageCanaryConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 18).accessFunc(18, new Object[0], this);
        }
        return imageCanaryConfig;
    }

    /**
     * Overrides Object.toString with index 19 under the same key as the getters.
     */
    @Override
    public String toString() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 19) != null) {
            return (String) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 19).accessFunc(19, new Object[0], this);
        }
        // Fallback reads the fields directly rather than through the getters, so a delegated
        // getter result never appears here. It lists all 18 fields in declaration order as
        // name=value pairs between braces; StringBuilder prints a null field as null, so a bare
        // instance gives ModuleConfig{batteryConfig=null, cpuConfig=null, ...
        // imageCanaryConfig=null}.
        return new StringBuilder()
                .append("ModuleConfig{")
                .append("batteryConfig=")
                .append(batteryConfig)
                .append(", cpuConfig=")
                .append(cpuConfig)
                .append(", crashConfig=")
                .append(crashConfig)
                .append(", fpsConfig=")
                .append(fpsConfig)
                .append(", heapConfig=")
                .append(heapConfig)
                .append(", leakConfig=")
                .append(leakConfig)
                .append(", pageloadConfig=")
                .append(pageloadConfig)
                .append(", pssConfig=")
                .append(pssConfig)
                .append(", ramConfig=")
                .append(ramConfig)
                .append(", smConfig=")
                .append(smConfig)
                .append(", threadConfig=")
                .append(threadConfig)
                .append(", trafficConfig=")
                .append(trafficConfig)
                .append(", methodCanaryConfig=")
                .append(methodCanaryConfig)
                .append(", startupConfig=")
                .append(startupConfig)
                .append(", networkConfig=")
                .append(networkConfig)
                .append(", appSizeConfig=")
                .append(appSizeConfig)
                .append(", viewCanaryConfig=")
                .append(viewCanaryConfig)
                .append(", imageCanaryConfig=")
                .append(imageCanaryConfig)
                .append('}')
                .toString();
    }
}
