/*
 * Reads device settings through the app context held by CorpContextHolder: a language code for the
 * current locale and the display size in pixels. Width and height both come from the
 * DisplayMetrics returned by getDisplayInfo.
 */
package com.ctrip.ct.corpfoundation.utils;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Locale;

public class Utils {
    public static String getSystemLanguage() {
        // As in the other files, a handler registered with ASMUtils for this method index replaces
        // the body.
        if (ASMUtils.getInterface("dbb98d4c2a04640e6665b2b367788cce", 1) != null) { return (String) ASMUtils.getInterface("dbb98d4c2a04640e6665b2b367788cce", 1).accessFunc(1, new Object[0], null); }
        Locale locale;
        // From Android N the configuration holds a LocaleList, and its first entry is the primary
        // locale; older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = CorpContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = CorpContextHolder.getContext().getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage().toLowerCase();
        String country = locale.getCountry().toUpperCase();
        if (language == null) {
            return "chs";
        } else if (language.equals("zh")) {
            if (country.equals("CN")) {
                return "chs";
            } else if (country.equals("TW")) {
                return "cht";
            } else {
                return "chs";
            }
        } else {
            return language;
        }
    }

    public static DisplayMetrics getDisplayInfo() {
        if (ASMUtils.getInterface("dbb98d4c2a04640e6665b2b367788cce", 2) != null) { return (DisplayMetrics) ASMUtils.getInterface("dbb98d4c2a04640e6665b2b367788cce", 2).accessFunc(2, new Object[0], null); }
        // Reads metrics from the application's resources, not from the context used for the
        // language lookup.
        Resources resources = (CorpContextHolder.getApplication().getResources());
        return resources.getDisplayMetrics();
    }

    public static int getDisplayWidth() {
        if (ASMUtils.getInterface("dbb98d4c2a04640e6665b2b367788cce", 3) != null) { return (Integer) ASMUtils.getInterface("dbb98d4c2a04640e6665b2b367788cce", 3).accessFunc(3, new Object[0], null); }
        return getDisplayInfo().widthPixels;
    }

    public static int getDisplayHeight() {
        if (ASMUtils.getInterface("dbb98d4c2a04640e6665b2b367788cce", 4) != null) { return (Integer) ASMUtils.getInterface("dbb98d4c2a04640e6665b2b367788cce", 4).accessFunc(4, new Object[0], null); }
        return getDisplayInfo().heightPixels;
    }
}
