/*
 * Stand-in for the Meizu push SDK (not served). register issues the app's push id and answers the
 * app's MzPushMessageReceiver by broadcast, as the Flyme push service does; switchPush answers
 * with the new switch state.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PushManager {
    private static final String PREFS = "mzpush_stand_in";

    public static void register(Context context, String appId, String appKey) {
        RegisterStatus status;
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            status = new RegisterStatus("110000", "appId or appKey missing", null);
        } else {
            String pushId = issuePushId(appId, context.getPackageName());
            prefs(context).edit().putString("pushId", pushId).commit();
            status = new RegisterStatus(BasicPushStatus.SUCCESS_CODE, "", pushId);
        }
        deliver(context, MzPushMessageReceiver.METHOD_REGISTER_STATUS, status);
    }

    public static String getPushId(Context context) {
        return prefs(context).getString("pushId", null);
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, int type, boolean switcher) {
        PushSwitchStatus status;
        if (pushId == null || !pushId.equals(getPushId(context))) {
            status = new PushSwitchStatus("110002", "unknown pushId", pushId, false);
        } else {
            prefs(context).edit().putBoolean("switch_" + type, switcher).commit();
            status = new PushSwitchStatus(BasicPushStatus.SUCCESS_CODE, "", pushId, switcher);
        }
        deliver(context, MzPushMessageReceiver.METHOD_PUSH_STATUS, status);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, String method, BasicPushStatus status) {
        Intent intent = new Intent(MzPushMessageReceiver.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MzPushMessageReceiver.EXTRA_METHOD, method);
        intent.putExtra(MzPushMessageReceiver.EXTRA_STATUS, status);
        context.sendBroadcast(intent);
    }

    static String issuePushId(String appId, String packageName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("meizu:" + appId + ":" + packageName).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
