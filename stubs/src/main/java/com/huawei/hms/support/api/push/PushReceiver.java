/*
 * Stand-in for Huawei HMS push (not served): the app's receiver base. The REGISTRATION broadcast
 * becomes onToken; onEvent's default does nothing, as in the SDK.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    static final String EXTRA_DEVICE_TOKEN = "device_token";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            byte[] token = intent.getByteArrayExtra(EXTRA_DEVICE_TOKEN);
            onToken(context, token == null ? null : new String(token, StandardCharsets.UTF_8), extras);
        }
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public abstract void onToken(Context context, String token, Bundle extras);

    public abstract boolean onPushMsg(Context context, byte[] msg, Bundle bundle);

    public abstract void onPushState(Context context, boolean pushState);
}
