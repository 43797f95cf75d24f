/*
 * Applies an app-selected language to a context's resources and returns the context inside this
 * wrapper class. wrap turns the language code into a Locale and makes it the JVM default. It then
 * writes the Locale into the resources' Configuration through the setter for the API level, a
 * LocaleList from N on and the single locale before that, and commits it with updateConfiguration.
 * The getContextWrapper overloads only route into wrap. Every static method first asks ASMUtils
 * for a handler under its own index; when one exists, the method passes its arguments to that
 * handler and skips its own body.
 */
package com.ctrip.ct.corpfoundation.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ct.corpfoundation.utils.Utils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Locale;

/**
 * Adds no overrides, so the wrapper behaves like its base context, whose resources wrap has
 * already updated.
 */
public class MyContextWrapper extends ContextWrapper {
    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * Mutates the Configuration returned by the context's resources in place and then commits it;
     * a null or empty language skips all of that and only wraps the context.
     */
    public static ContextWrapper wrap(Context context, String language) {
        if(ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 1)!=null){
            return (ContextWrapper) ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 1).accessFunc(1, new Object[]{context, language}, null);
        }
        Log.e("ContextWrapper", "current language is " + language);
        Log.e("ContextWrapper", "system language is " + Utils.getSystemLanguage());

        Configuration configuration = context.getResources().getConfiguration();
        if (!TextUtils.isEmpty(language)) {
            // Both branches map chs and cht to zh and differ only in the country. A language that
            // differs from the system one gets no country, so cht becomes zh. One equal to the
            // system value gets CN attached, so cht becomes zh_CN.
            if (!Utils.getSystemLanguage().equals(language)) {
                if (language.equals("chs") || language.equals("cht")) {
                    language = "zh";
                }
                Locale locale = new Locale(language);
                // Changing the JVM default makes locale-sensitive formatting elsewhere in the
                // process follow the chosen language too.
                Locale.setDefault(locale);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setSystemLocale(configuration, locale);
                } else {
                    setSystemLocaleLegacy(configuration, locale);
                }
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            } else {
                if (language.equals("chs") || language.equals("cht")) {
                    language = "zh";
                }
                Locale locale = new Locale(language, "CN");
                Locale.setDefault(locale);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setSystemLocale(configuration, locale);
                } else {
                    setSystemLocaleLegacy(configuration, locale);
                }
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            }
        }
        return new MyContextWrapper(context);
    }

    /**
     * Reads the single deprecated locale field, for API levels below N.
     */
    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        if(ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 2)!=null){
            return (Locale) ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 2).accessFunc(2, new Object[]{config}, null);
        }
        return config.locale;
    }

    /**
     * Returns the first, highest-priority entry of the configuration's locale list.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        if(ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 3)!=null){
            return (Locale) ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 3).accessFunc(3, new Object[]{config}, null);
        }
        return config.getLocales().get(0);
    }

    /**
     * Sets only the primary locale on the configuration; wrap uses this below API N.
     */
    @SuppressWarnings("deprecation")
    public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        if(ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 4)!=null){
            ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 4).accessFunc(4, new Object[]{config, locale}, null);
            return;
        }
        config.setLocale(locale);
    }

    /**
     * Builds a one-entry LocaleList and installs it both as the process default and on the
     * configuration, so the primary locale and the list agree.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(Configuration config, Locale locale) {
        if(ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 5)!=null){
            ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 5).accessFunc(5, new Object[]{config, locale}, null);
            return;
        }
        config.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
    }

    /**
     * Supplies the context from CorpContextHolder and Config.CURRENT_LANGUAGE to the two-argument
     * overload.
     */
    public static ContextWrapper getContextWrapper() {
        if(ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 6)!=null){
            return (ContextWrapper) ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 6).accessFunc(6, new Object[]{}, null);
        }
        return getContextWrapper(CorpContextHolder.getContext(), Config.CURRENT_LANGUAGE);
    }

    public static ContextWrapper getContextWrapper(Context context, String savedLanguage) {
        if(ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 7)!=null){
            return (ContextWrapper) ASMUtils.getInterface("a986826ac18b03b51d283e118b5dff34", 7).accessFunc(7, new Object[]{context, savedLanguage}, null);
        }
        return wrap(context, savedLanguage);
    }
}
