/*
 * Keeps push tokens in the private SharedPreferences file named by PUSHSDK_V2_KEY. It holds one
 * slot for type "GL_" and one shared by every other type. Each save is announced with a broadcast
 * limited to this app's package. The getters return "" when nothing was stored. Each method first
 * defers to an ASMUtils handler for its index, 1 to 3.
 */
package ctrip.android.pushsdkv2.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;

public class StorageUtil {
    private static final String PUSHSDK_V2_KEY = "com_pushsdk_v2_key";
    private static final String TOKEN_KEY = "token_key";
    private static final String GOOGLE_TOKEN_KEY = "google_token_key";
    private static final String TURN_OFF_KEY = "turn_off_key";

    public static String getPushToken(Context context) {
        if (ASMUtils.getInterface("233ea60420c5edf68c6d57c6dd621600", 1) != null) {
            return (String) ASMUtils.getInterface("233ea60420c5edf68c6d57c6dd621600", 1)
                    .accessFunc(1, new Object[]{context}, null);
        }
        SharedPreferences preferences = context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE);
        return preferences.getString(TOKEN_KEY, "");
    }


    public static String getGooglePushToken(Context context) {
        if (ASMUtils.getInterface("233ea60420c5edf68c6d57c6dd621600", 2) != null) {
            return (String) ASMUtils.getInterface("233ea60420c5edf68c6d57c6dd621600", 2)
                    .accessFunc(2, new Object[]{context}, null);
        }
        SharedPreferences preferences = context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE);
        return preferences.getString(GOOGLE_TOKEN_KEY, "");
    }

    public static void savePushToken(Context context, String token, String type) {
        if (ASMUtils.getInterface("233ea60420c5edf68c6d57c6dd621600", 3) != null) {
            ASMUtils.getInterface("233ea60420c5edf68c6d57c6dd621600", 3)
                    .accessFunc(3, new Object[]{context, token, type}, null);
            return;
        }
        // The match ignores case, so "gl_" also lands in the Google slot; a null type matches
        // nothing and goes to the general slot.
        if ("GL_".equalsIgnoreCase(type)) {
            // commit writes synchronously before the broadcast is sent, so a receiver reading the
            // preferences sees the new token.
            context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE).edit().putString(GOOGLE_TOKEN_KEY, token).commit();
        } else {
            context.getSharedPreferences(PUSHSDK_V2_KEY, Context.MODE_PRIVATE).edit().putString(TOKEN_KEY, token).commit();
        }
        Intent intent = new Intent();
        intent.setAction("ctrip.android.view.pushsdkv2.TOKEN");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        // Token and type travel as extras, so receivers need not read storage to learn which slot
        // changed.
        intent.putExtra("token", token);
        intent.putExtra("type", type);
        context.sendBroadcast(intent);
    }
}
