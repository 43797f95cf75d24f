/*
 * Stand-in for the OPPO push SDK (coloros mcssdk, not served). Push is supported when the OPPO
 * push service app (com.coloros.mcs or com.heytap.mcs) is installed; register issues the
 * registration id and answers the callback on the main thread, as the service does.
 */
package com.coloros.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PushManager {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_SUPPORT = -2;
    public static final int CODE_AUTH_FAILED = 14;

    private static final String[] SERVICE_PACKAGES = {"com.coloros.mcs", "com.heytap.mcs"};
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private PushCallback callback;
    private String registerId;
    private boolean paused;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : SERVICE_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
        if (!isSupportPush(context)) {
            answer(CODE_NOT_SUPPORT, null);
        } else if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            answer(CODE_AUTH_FAILED, null);
        } else {
            registerId = issueRegisterId(appKey, context.getPackageName());
            answer(CODE_SUCCESS, registerId);
        }
    }

    /** Asks for the current registration id again; it arrives in the callback's onRegister. */
    public void getRegister() {
        if (context == null) {
            return;
        }
        answer(registerId == null ? CODE_NOT_SUPPORT : CODE_SUCCESS, registerId);
    }

    public void pausePush() {
        paused = true;
    }

    public void resumePush() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    private void answer(final int code, final String id) {
        final PushCallback cb = callback;
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onRegister(code, id);
            }
        });
    }

    static String issueRegisterId(String appKey, String packageName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(("oppo:" + appKey + ":" + packageName).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
