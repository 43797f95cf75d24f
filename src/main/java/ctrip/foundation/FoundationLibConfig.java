package ctrip.foundation;

import android.app.Application;
import android.content.Context;

/** App identity and info provider, set once at start by the app and read via AppInfoConfig. */
public class FoundationLibConfig {

    private static String appId;
    private static String packageName;
    private static String versionName;
    private static String innerVersion;
    private static String systemCode;
    private static String appTag;
    private static String sourceId;
    private static BaseInfoProvider baseInfoProvider;

    public static void init(Context context, String appId, String packageName, String versionName,
                            String innerVersion, String systemCode, String appTag, String sourceId,
                            BaseInfoProvider provider) {
        if (context != null) {
            if (FoundationContextHolder.getContext() == null) {
                FoundationContextHolder.setContext(context.getApplicationContext() != null
                        ? context.getApplicationContext() : context);
            }
            if (FoundationContextHolder.getApplication() == null && context.getApplicationContext() instanceof Application) {
                FoundationContextHolder.setApplication((Application) context.getApplicationContext());
            }
        }
        FoundationLibConfig.appId = appId;
        FoundationLibConfig.packageName = packageName;
        FoundationLibConfig.versionName = versionName;
        FoundationLibConfig.innerVersion = innerVersion;
        FoundationLibConfig.systemCode = systemCode;
        FoundationLibConfig.appTag = appTag;
        FoundationLibConfig.sourceId = sourceId;
        FoundationLibConfig.baseInfoProvider = provider;
    }

    public static BaseInfoProvider getBaseInfoProvider() {
        return baseInfoProvider;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getInnerVersion() {
        return innerVersion;
    }

    public static String getSystemCode() {
        return systemCode;
    }

    public static String getAppTag() {
        return appTag;
    }

    public static String getSourceId() {
        return sourceId;
    }
}
