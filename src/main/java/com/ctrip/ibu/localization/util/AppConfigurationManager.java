/*
 * Applies the locale held by IBULocaleManager to Android resources. On API 24 and above,
 * attachBaseContext wraps a base context by building a new configuration context with a one-entry
 * LocaleList. The updateConfiguration overloads instead change the Configuration of existing
 * Resources in place. The paths without a locale argument build one through getCurrentLocale. Each
 * static method first delegates to an ASMUtils interface registered for its index, passing null as
 * the instance.
 */
package com.ctrip.ibu.localization.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Locale;

public class AppConfigurationManager {

    public static Context attachBaseContext(Context base) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 1) != null) {
            return (Context) ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 1).accessFunc(1, new Object[]{base}, null);
        }
        // Below API 24 the base context is returned unchanged, so on those versions only the
        // updateConfiguration methods change the locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(base, getCurrentLocale());
        }
        return base;
    }

    public static void updateConfiguration(Context context) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 2) != null) {
            ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 2).accessFunc(2, new Object[]{context}, null);
            return;
        }
        Locale locale = getCurrentLocale();

        // Both the given context's resources and the application context's resources are updated.
        // Unlike the overload that takes a locale, this one does not call Locale.setDefault.
        updateConfiguration(context.getResources(), locale);
        updateConfiguration(context.getApplicationContext().getResources(), locale);
    }

    public static void updateConfiguration(Context context, Locale locale) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 3) != null) {
            ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 3).accessFunc(3, new Object[]{context, locale}, null);
            return;
        }
        // The default locale is set first, and then only this context's resources are updated. The
        // application context's resources are left as they are.
        Locale.setDefault(locale);
        updateConfiguration(context.getResources(), locale);
    }

    private static void updateConfiguration(Resources res, Locale locale) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 4) != null) {
            ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 4).accessFunc(4, new Object[]{res, locale}, null);
            return;
        }
        Configuration configuration = res.getConfiguration();
        // The Configuration returned by the Resources is changed and written back with the current
        // display metrics, so only the locale differs.
        configuration.setLocale(locale);
        res.updateConfiguration(configuration, res.getDisplayMetrics());
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, Locale locale) {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 5) != null) {
            return (Context) ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 5).accessFunc(5, new Object[]{context, locale}, null);
        }
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        // The original resources are not modified. Only the returned context carries the new
        // locale list, so callers must use the return value.
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    private static Locale getCurrentLocale() {
        if (ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 6) != null) {
            return (Locale) ASMUtils.getInterface("50aeeba87105e312ba7b1bea9b01ec5a", 6).accessFunc(6, new Object[]{}, null);
        }
        IBULocale ibuLocale = IBULocaleManager.getInstance().getCurrentLocale();
        // For language code en and country code US this yields the locale en_US.
        return new Locale(ibuLocale.getLauangeCode(), ibuLocale.getCountryCode());
    }
}
