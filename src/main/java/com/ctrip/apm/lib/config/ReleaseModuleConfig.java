/*
 * Builds a ModuleConfig with only the leak, page-load, SM and app-size settings filled in, and
 * lets callers null any of those four afterwards.
 */
package com.ctrip.apm.lib.config;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.GodEyeConfig;

import com.ctrip.apm.lib.provider.CTApmLeakRefInfoProvider;
import com.ctrip.apm.lib.provider.CTApmPageInfoProvider;
import com.miderel.patchdispatcher.ASMUtils;

@Keep
public class ReleaseModuleConfig extends ModuleConfig {

    /**
     * All other inherited fields stay null, so their getters return null on the fallback path.
     */
    public ReleaseModuleConfig() {
        leakConfig = new GodEyeConfig.LeakConfig();
        leakConfig.debug = false;
        leakConfig.debugNotification = false;
        // Providers are given as fully qualified class-name strings rather than instances.
        leakConfig.leakRefInfoProvider = CTApmLeakRefInfoProvider.class.getName();

        pageloadConfig = new GodEyeConfig.PageloadConfig();
        pageloadConfig.pageInfoProvider = CTApmPageInfoProvider.class.getName();

        smConfig = new GodEyeConfig.SmConfig();
        smConfig.debugNotification = false;
        // Both thresholds are 3000 ms, so long and short blocks share one cutoff.
        smConfig.longBlockThresholdMillis = 3000;
        smConfig.shortBlockThresholdMillis = 3000;

        // Created with its own defaults; no fields are set.
        appSizeConfig = new GodEyeConfig.AppSizeConfig();
    }

    /**
     * Each disable method uses this class's own key with indices 1 to 4, delegating when the
     * lookup is non-null. Otherwise it nulls the field, which then reads as null in the getter and
     * toString, and repeated calls change nothing further.
     */
    public void disableLeakConfig() {
        if (ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 1) != null) {
            ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 1).accessFunc(1, new Object[0], this);
            return;
        }
        this.leakConfig = null;
    }

    public void disablePageloadConfig() {
        if (ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 2) != null) {
            ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 2).accessFunc(2, new Object[0], this);
            return;
        }
        this.pageloadConfig = null;
    }

    public void disableSmConfig() {
        if (ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 3) != null) {
            ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 3).accessFunc(3, new Object[0], this);
            return;
        }
        this.smConfig = null;
    }

    public void disableAppSize() {
        if (ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 4) != null) {
            ASMUtils.getInterface("8d1a887d4e84c1f6ecb966629eae25ae", 4).accessFunc(4, new Object[0], this);
            return;
        }
        this.appSizeConfig = null;
    }
}
