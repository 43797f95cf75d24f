package com.ctrip.ct.model.leoma.frame;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.ct.util.SharedPrefUtils;

/**
 * Moves the login token that earlier versions kept in the Leoma cookie storage over to the web
 * view's cookies: it is handed out once and then removed from the old storage.
 */
public class LeomaStorageShift {

    static final String COOKIE_STORAGE = "CookieStorage";
    static final String KEY_TOKEN = "token";

    private static volatile LeomaStorageShift instance;

    public static LeomaStorageShift getInstance() {
        if (instance == null) {
            synchronized (LeomaStorageShift.class) {
                if (instance == null) {
                    instance = new LeomaStorageShift();
                }
            }
        }
        return instance;
    }

    /**
     * The token of the old storage, or null when there is none (or it was shifted already).
     */
    public String getCookieStorage() {
        SharedPreferences storage = SharedPrefUtils.getLeomaSharedPreferences(COOKIE_STORAGE);
        String token = storage.getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        storage.edit().remove(KEY_TOKEN).apply();
        return token;
    }
}
