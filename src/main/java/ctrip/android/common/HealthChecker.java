/*
 * Decides whether a throwable should be withheld from crash reporting. check scans installed
 * packages against dangerousPKG and sets isInstallXposed. needFilter then drops throwables whose
 * stack contains a particular bridge entry frame, and in the product environment it also consults
 * localFiter. localFiter matches two exact messages and lets the second be filtered at most twice
 * per inner version code, keeping the count in SharedPreferences. check has to run before
 * needFilter for the stack test to apply, since the flag starts false.
 */
package ctrip.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.sp.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthChecker {
    private static final int MAXCOUNT = 2;
    private static volatile HealthChecker instance;
    private List<String> dangerousPKG = new ArrayList();
    /**
     * Set true only by check, and never reset for the life of the singleton.
     */
    private boolean isInstallXposed = false;
    private int localCount = 0;

    /**
     * Creates the single instance on first call; because the method is synchronized, only one
     * thread can construct it.
     */
    public static synchronized HealthChecker getInstance() {
        if (ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 1) != null) {
            return (HealthChecker) ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            synchronized (HealthChecker.class) {
                if (instance == null) {
                    instance = new HealthChecker();
                }
            }
        }
        return instance;
    }

    private HealthChecker() {
        this.dangerousPKG.add("de.robv.android.xposed.installer");
        this.dangerousPKG.add("de.robv.android.xposed");
    }

    public void check(Context context) {
        if (ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 2) != null) {
            ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        try {
            // Stops at the first installed package whose name is in dangerousPKG. Any exception
            // from the package manager is swallowed and leaves the flag unchanged.
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            if (installedPackages != null) {
                for (PackageInfo packageInfo : installedPackages) {
                    if (this.dangerousPKG.contains(packageInfo.packageName)) {
                        this.isInstallXposed = true;
                        return;
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    public boolean needFilter(Throwable th) {
        if (ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 3).accessFunc(3, new Object[]{th}, this)).booleanValue();
        }
        try {
            if (this.isInstallXposed) {
                StackTraceElement[] stackTrace = th.getStackTrace();
                if (stackTrace != null) {
                    for (StackTraceElement stackTraceElement : stackTrace) {
                        // Compares each frame's toString() by substring, so a matching frame
                        // anywhere in the stack filters the throwable.
                        if (stackTraceElement.toString().contains("de.robv.android.xposed.XposedBridge.main")) {
                            return true;
                        }
                    }
                }
            }
            // Outside the product environment the result is false. Any exception in this method
            // also yields false, so the throwable is reported.
            if (Env.isProductEnv()) {
                return localFiter(th);
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    private boolean localFiter(Throwable th) {
        if (ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 4).accessFunc(4, new Object[]{th}, this)).booleanValue();
        }
        if (th == null || th.getMessage() == null) {
            return false;
        }
        if (th.getMessage().equals("ctrip.android.pushsdkv2.receiver.HWPushRecevier")) {
            return true;
        }
        if (th.getMessage().equals("android.content.res.Resources$NotFoundException")) {
            // localCount is loaded from preferences only while it is below 1, under a key that
            // includes the inner version code, so the count restarts with each version. With
            // nothing stored, the first occurrence loads 0, stores 1 and is filtered. The second
            // stores 2 and is filtered. The third sees 2 and is reported, as is every later one,
            // even after a restart, since 2 is reloaded.
            if (this.localCount < 1) {
                this.localCount = ((Integer) SharedPreferenceUtil.get(FoundationContextHolder.context, "bundle_health_check_" + AppInfoConfig.getAppInnerVersionCode(), 0)).intValue();
            }
            int i = this.localCount;
            if (i < 2) {
                this.localCount = i + 1;
                SharedPreferenceUtil.put(FoundationContextHolder.context, "bundle_health_check_" + AppInfoConfig.getAppInnerVersionCode(), Integer.valueOf(this.localCount));
                return true;
            }
        }
        return false;
    }
}
