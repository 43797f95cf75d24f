package ctrip.foundation.util;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;

/**
 * Which process and which app flavour this is. The app decides what its main process is by
 * setting a MainProcessInfoProvider (the corporate app runs its main work in
 * "<package>:business"); without one the process named after the package is the main one.
 */
public class AppInfoUtil {

    public interface MainProcessInfoProvider {
        boolean isMainProcess(Context context);
    }

    /** App id 37 is the international (Trip.com) flavour; read when the class is first used. */
    public static boolean isAppTypeIBU = "37".equals(AppInfoConfig.getAppId());

    private static volatile MainProcessInfoProvider mainProcessInfoProvider;

    public static void setMainProcessInfoProvider(MainProcessInfoProvider provider) {
        mainProcessInfoProvider = provider;
    }

    public static boolean isMainProcess(Context context) {
        MainProcessInfoProvider provider = mainProcessInfoProvider;
        if (provider != null) {
            return provider.isMainProcess(context);
        }
        if (context == null) {
            return false;
        }
        return context.getPackageName().equals(getProcessName(context));
    }

    public static String getProcessName(Context context) {
        return DeviceUtil.getCurrentProcessName(context);
    }

    public static boolean isAppOnForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }
}
