/*
 * Stand-in for the Vivo push SDK (not served). Supported on vivo/iQOO devices; turnOnPush needs
 * initialize() and the app's "com.vivo.push.app_id" meta-data, issues the registration id and
 * hands it to the app's OpenClientPushMessageReceiver by broadcast, as the system push does.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PushClient {
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_NOT_SUPPORT = 101;
    public static final int STATE_NOT_INITIALIZED = 102;
    public static final int STATE_NO_APP_ID = 1002;

    private static PushClient instance;

    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "iqoo".equalsIgnoreCase(Build.BRAND);
    }

    public String getRegId() {
        return prefs().getString("regId", null);
    }

    public void turnOnPush(IPushActionListener listener) {
        int state;
        String appId = appId();
        if (!isSupport()) {
            state = STATE_NOT_SUPPORT;
        } else if (!initialized) {
            state = STATE_NOT_INITIALIZED;
        } else if (appId == null || appId.isEmpty()) {
            state = STATE_NO_APP_ID;
        } else {
            String regId = issueRegId(appId, context.getPackageName());
            prefs().edit().putString("regId", regId).commit();
            Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
            intent.setPackage(context.getPackageName());
            intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId);
            context.sendBroadcast(intent);
            state = STATE_SUCCESS;
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private String appId() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get("com.vivo.push.app_id");
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivopush_stand_in", Context.MODE_PRIVATE);
    }

    static String issueRegId(String appId, String packageName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("vivo:" + appId + ":" + packageName).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
