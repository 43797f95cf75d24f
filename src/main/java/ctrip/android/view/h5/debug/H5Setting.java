package ctrip.android.view.h5.debug;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/**
 * The H5 debug switches (e.g. "H5DebugLocal": load hybrid packages from the local work dir).
 */
public class H5Setting {

    public static final String PREFS_NAME = "h5_debug_setting";

    public static SharedPreferences h5SettingSharedPrefs =
            FoundationContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
}
