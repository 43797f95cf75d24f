package ctrip.foundation.config;

import android.content.Context;
import android.provider.Settings;

import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;

/** Read access to the app identity given to FoundationLibConfig and to the info provider. */
public class AppInfoConfig {

    private static volatile String appUserAgent;

    public static String getAppId() {
        return FoundationLibConfig.getAppId();
    }

    public static String getPackageName() {
        return FoundationLibConfig.getPackageName();
    }

    public static String getAppVersionName() {
        return FoundationLibConfig.getVersionName();
    }

    public static String getAppInnerVersionCode() {
        return FoundationLibConfig.getInnerVersion();
    }

    public static String getSystemCode() {
        return FoundationLibConfig.getSystemCode();
    }

    public static String getSourceId() {
        return FoundationLibConfig.getSourceId();
    }

    public static String getAppTagStr() {
        return FoundationLibConfig.getAppTag();
    }

    public static String getUserId() {
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        return provider == null ? "" : provider.getUserId();
    }

    public static String getClientId() {
        BaseInfoProvider provider = FoundationLibConfig.getBaseInfoProvider();
        return provider == null ? "" : provider.getClientID();
    }

    /** The Android id of this device, or "" when there is no context yet. */
    public static String getDeviceId() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppUserAgent() {
        return appUserAgent;
    }

    public static void setAppUserAgent(String userAgent) {
        appUserAgent = userAgent;
    }
}
