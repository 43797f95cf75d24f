package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ctrip.foundation.FoundationContextHolder;

/**
 * The client id the server gave this install, kept in memory and in SharedPreferences.
 */
public class ClientID {

    public static final String DEFAULT_CLIENTID = "00000000000000000000";
    static final String SP_NAME = "ctrip_client_id";
    static final String SP_KEY = "clientId";

    private static volatile String clientID;

    private static SharedPreferences prefs() {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getClientID() {
        String id = clientID;
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = prefs();
            id = sp == null ? null : sp.getString(SP_KEY, null);
            if (TextUtils.isEmpty(id)) {
                return DEFAULT_CLIENTID;
            }
            clientID = id;
        }
        return id;
    }

    public static void saveClientID(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        clientID = id;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(SP_KEY, id).commit();
        }
    }

    /** A server-made id: 20 digits and not the all-zero default. */
    public static boolean isClientID20Format(String id) {
        return id != null && id.length() == 20 && id.matches("\\d{20}") && !DEFAULT_CLIENTID.equals(id);
    }

    static void clearForTest() {
        clientID = null;
    }
}
