/*
 * Stores two display preferences, a unit system and a temperature scale, as strings in one private
 * SharedPreferences file. Callers reach it through a single lazily created instance. Each getter
 * returns a fixed default when nothing has been stored. Every method first asks ASMUtils for a
 * replacement keyed by this class's hash and the method's own index; when one is returned, the
 * call is handed to it and the body below is skipped.
 */
package com.ctrip.ibu.localization.l10n.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;

public class I10nStoreManager {

    private static final String SP_FILE_NAME = "ctrip.store.main";

    /**
     * Set once in the constructor, so the instance keeps the first context passed to get.
     */
    private Context mContext;

    private I10nStoreManager(Context context) {
        this.mContext = context;
    }

    private static I10nStoreManager sInstance;

    /**
     * Only the first call creates the instance; later calls return it and ignore their context
     * argument.
     */
    public static I10nStoreManager get(Context context) {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 1) != null) {
            return (I10nStoreManager) ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 1).accessFunc(1, new Object[]{context}, null);
        }

        if (sInstance == null) {
            sInstance = new I10nStoreManager(context);
        }
        return sInstance;
    }

    public void setUnitPreference(String unit) {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 2) != null) {
            ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 2).accessFunc(2, new Object[]{unit}, this);
            return;
        }

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // failed write is not reported to the caller.
        getI10nSP().edit().putString("unit_preference", unit).apply();
    }

    public String getUnitPreference() {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 3) != null) {
            return (String) ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 3).accessFunc(3, new Object[0], this);
        }

        // Returns "METRIC" when the key is absent; IBURNL10nConfigurationModule turns this value
        // into a lowercase unit type for JavaScript.
        return getI10nSP().getString("unit_preference", "METRIC");
    }

    public void setTemperaturePreference(String temperature) {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 4) != null) {
            ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 4).accessFunc(4, new Object[]{temperature}, this);
            return;
        }

        getI10nSP().edit().putString("temperature_preference", temperature).apply();
    }

    public String getTemperaturePreference() {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 5) != null) {
            return (String) ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 5).accessFunc(5, new Object[0], this);
        }

        return getI10nSP().getString("temperature_preference", "CELSIUS");
    }

    /**
     * Looks the file up on every call instead of caching it; Android returns the same
     * SharedPreferences object for the same name within a process.
     */
    private SharedPreferences getI10nSP() {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 6) != null) {
            return (SharedPreferences) ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 6).accessFunc(6, new Object[0], this);
        }

        return mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }
}
