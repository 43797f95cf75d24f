package ctrip.business.market;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ctrip.foundation.FoundationContextHolder;

/**
 * The market channel the app was shipped through: the "CHANNEL" meta-data of the manifest's
 * application entry, unless set at run time.
 */
public class CtripMarketManager {

    public static final String META_CHANNEL = "CHANNEL";
    public static final String GOOGLE_CHANNEL = "google";

    private static String channel;

    public static void setChannel(String marketChannel) {
        channel = marketChannel;
    }

    public static String getChannel() {
        if (channel == null) {
            channel = readManifestChannel();
        }
        return channel == null ? "" : channel;
    }

    public static boolean isGoogleChannel() {
        return GOOGLE_CHANNEL.equalsIgnoreCase(getChannel());
    }

    private static String readManifestChannel() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(META_CHANNEL);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
