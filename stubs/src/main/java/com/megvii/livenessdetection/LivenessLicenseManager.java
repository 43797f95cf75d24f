// Stand-in for the Megvii liveness licence manager (native SDK). A licence is the expiry time the
// server grants; the server stand-in refuses, so none is ever stored and checks give 0.
package com.megvii.livenessdetection;

import android.content.Context;
import android.content.SharedPreferences;

import com.megvii.licensemanager.ILicenseManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessLicenseManager implements ILicenseManager {
    private static final String PREFS = "megvii_liveness_licence";
    private static final String KEY_EXPIRE = "expire";
    private final Context context;

    public LivenessLicenseManager(Context context) {
        this.context = context;
    }

    @Override
    public String getContext(String uuid) {
        return "liveness:" + context.getPackageName() + ":" + uuid;
    }

    @Override
    public long setLicense(String licence) {
        long expire = 0L;
        try {
            JSONObject json = new JSONObject(licence);
            if ("granted".equals(json.optString("result"))) {
                expire = json.optLong("expire", 0L);
            }
        } catch (JSONException | NullPointerException ignored) {
        }
        if (expire > System.currentTimeMillis()) {
            prefs().edit().putLong(KEY_EXPIRE, expire).apply();
            return expire;
        }
        return 0L;
    }

    public long checkCachedLicense() {
        long expire = prefs().getLong(KEY_EXPIRE, 0L);
        return expire > System.currentTimeMillis() ? expire : 0L;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
