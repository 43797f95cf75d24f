package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.SecureRandom;

import ctrip.foundation.FoundationContextHolder;

/**
 * A 20-digit id the client makes itself while the server has not given one yet: the current
 * time in milliseconds followed by random digits, made once and then kept.
 */
public class LocalGeneratedClientID {

    static final String SP_NAME = "ctrip_client_id";
    static final String SP_KEY = "localGeneratedClientId";

    private static String localID;

    public static synchronized String getLocalGeneratedClientID() {
        if (!TextUtils.isEmpty(localID)) {
            return localID;
        }
        Context context = FoundationContextHolder.getContext();
        SharedPreferences sp = context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp == null ? null : sp.getString(SP_KEY, null);
        if (TextUtils.isEmpty(id)) {
            StringBuilder builder = new StringBuilder(String.valueOf(System.currentTimeMillis()));
            SecureRandom random = new SecureRandom();
            while (builder.length() < 20) {
                builder.append(random.nextInt(10));
            }
            id = builder.substring(0, 20);
            if (sp != null) {
                sp.edit().putString(SP_KEY, id).commit();
            }
        }
        localID = id;
        return id;
    }
}
