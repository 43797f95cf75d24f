/*
 * Stand-in for the Xiaomi MiPush SDK (not served): the members the app calls. registerPush issues
 * a registration id for the app and hands it to the app's PushMessageReceiver by broadcast, as the
 * system push service would; pause/resume are answered the same way.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_PAUSE_PUSH = "pause-push";
    public static final String COMMAND_RESUME_PUSH = "resume-push";

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final long ERROR_AUTHERICATION_ERROR = 70000052L;

    private static final String PREFS = "mipush_stand_in";

    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            deliver(context, COMMAND_REGISTER, ERROR_AUTHERICATION_ERROR, null);
            return;
        }
        String regId = issueRegId(appId, context.getPackageName());
        prefs(context).edit().putString("regId", regId).putBoolean("paused", false).commit();
        deliver(context, COMMAND_REGISTER, 0L, regId);
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).commit();
        deliver(context, COMMAND_PAUSE_PUSH, 0L, category);
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).commit();
        deliver(context, COMMAND_RESUME_PUSH, 0L, category);
    }


    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, String command, long resultCode, String arg) {
        MiPushCommandMessage message = new MiPushCommandMessage(command, resultCode,
                arg == null ? new ArrayList<String>() : new ArrayList<>(Collections.singletonList(arg)));
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, message);
        context.sendBroadcast(intent);
    }

    static String issueRegId(String appId, String packageName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("xiaomi:" + appId + ":" + packageName).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 24; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
