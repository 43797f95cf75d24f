/*
 * Stand-in for Huawei HMS push (not served). getToken issues the app's token and hands it to the
 * app's PushReceiver by the REGISTRATION broadcast, as HMS core does; a client that is not
 * connected gets a failed TokenResult and no token.
 */
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class HuaweiPush {
    public static final Api<Object> PUSH_API = new Api<>("HuaweiPush.API");

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi();

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOT_CONNECTED = 907135001;

    private HuaweiPush() {
    }

    public static class HuaweiPushApi {

        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (client == null || !client.isConnected() || !client.hasApi(PUSH_API)) {
                return new PendingResult<>(new TokenResult(RESULT_NOT_CONNECTED));
            }
            Context context = client.getContext();
            Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION);
            intent.setPackage(context.getPackageName());
            intent.putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, issueToken(context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            context.sendBroadcast(intent);
            return new PendingResult<>(new TokenResult(RESULT_SUCCESS));
        }
    }

    static String issueToken(String packageName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("huawei:" + packageName).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 32; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
