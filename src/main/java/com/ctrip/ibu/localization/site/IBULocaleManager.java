/*
 * Keeps the app's current locale: a lazily created singleton resolves it from stored preferences,
 * then from the system locale, then from the configured default, and persists what it picks.
 * Setting a locale writes it to preferences, updates the Android configuration, rebuilds the Shark
 * string cache for that locale and then notifies registered listeners on the main thread.
 * Supported locales come from an IBULocaleService query, and lookups by name scan that list. A
 * stored locale is swapped for the same language combined with the chosen country when that pair
 * is supported. Each method first asks ASMUtils for a handler under its own index and, if one is
 * returned, uses its result instead of running the body.
 */
package com.ctrip.ibu.localization.site;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.model.IBULocaleHelper;
import com.ctrip.ibu.localization.site.service.IBULocaleService;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.ctrip.ibu.localization.util.AppConfigurationManager;
import com.google.gson.JsonSyntaxException;
import com.miderel.patchdispatcher.ASMUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IBULocaleManager implements ILocaleService {
    private static final String TAG = IBULocaleManager.class.getSimpleName();
    /**
     * Published through volatile so that a thread seeing a non-null value also sees a fully
     * constructed manager.
     */
    private static volatile IBULocaleManager instance;
    private static final Object mutex = new Object();
    /**
     * Shared by register, unregister, removeAll and notify; every access locks on this list
     * itself.
     */
    private final List<LocaleChangeListener> listenerList = new ArrayList<>();
    private IBULocaleService localeDao = new IBULocaleService();

    private IBULocaleManager() {
    }

    /**
     * Double-checked locking: the read outside the lock skips synchronization once the manager
     * exists, and the second read inside the lock stops two threads that both saw null from each
     * creating a manager.
     */
    public static IBULocaleManager getInstance() {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 1) != null) {
            return (IBULocaleManager) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 1).accessFunc(1, new Object[0], null);
        }
        IBULocaleManager tmp = instance;
        if (tmp == null) {
            synchronized (mutex) {
                tmp = instance;
                if (tmp == null) {
                    tmp = new IBULocaleManager();
                    instance = tmp;
                }
            }
        }
        return tmp;
    }

    @Override
    public List<IBULocale> getAllLocale() throws LocaleLoadException {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 2) != null) {
            return (List<IBULocale>) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 2).accessFunc(2, new Object[0], this);
        }
        List<IBULocale> localeList = localeDao.queryForAllLocale();
        if (localeList == null) {
            throw new LocaleLoadException();
        }
        return localeList;
    }

    /**
     * Cache shared by all callers, null until first resolved or set; because it is public, setting
     * it to null makes the next getCurrentLocale resolve it again.
     */
    public static volatile IBULocale currentLocale;

    @Override
    public IBULocale getCurrentLocale() {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 3) != null) {
            return (IBULocale) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 3).accessFunc(3, new Object[0], this);
        }
        if (currentLocale == null) {
            currentLocale = getLocaleInSP();
        }

        if (currentLocale == null) {
            currentLocale = this.getIBULocaleBySysSetting();
            // The unhooked getIBULocaleBySysSetting builds a fallback object when no lookup
            // matches, so getLocale() is called on a non-null value.
            SiteSPUtil.setLocale(Shark.getContext(), currentLocale.getLocale());
        }

        return currentLocale;
    }

    /**
     * Reads the locale name from the newer preference key; when that is empty, it falls back to
     * the older stored locale object and copies its name to the newer key. A stored name that is
     * no longer in the locale table clears the key, so the next read goes to the older store or
     * the system setting. A JSON parse failure of the older store is reported through boom and
     * yields null.
     */
    private IBULocale getLocaleInSP() {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 4) != null) {
            return (IBULocale) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 4).accessFunc(4, new Object[0], this);
        }
        IBULocale ibuLocale = null;
        String localeStr = SiteSPUtil.getLocale(Shark.getContext());
        if (TextUtils.isEmpty(localeStr)) {
            try {
                ibuLocale = SiteSPUtil.getOldUserLocaleStore(Shark.getContext());
                if (ibuLocale != null) {
                    SiteSPUtil.setLocale(Shark.getContext(), ibuLocale.getLocale());
                }
                Log.d(TAG, "get current locale from old sp and refresh new sp");
            } catch (JsonSyntaxException e) {
                Shark.getConfiguration().getLog().boom("ibu.l10n.site.locale.current.objget.error", e);
            }
        } else {
            ibuLocale = localeDao.queryIBULocalByLocaleName(localeStr);
            if (ibuLocale == null) {
                SiteSPUtil.setLocale(Shark.getContext(), "");
            } else {
                Log.d(TAG, "get current locale from new sp");
            }
        }

        if (ibuLocale != null) {
            // Any locale found is reconciled with the country from country settings, e.g. stored
            // en_CN with country US becomes en_US when en_US is supported.
            ibuLocale = this.convertedLocaleFromIllegalLocaleIfNeeded(ibuLocale, IBUCountryManager.get().getSettingCountryCode(Shark.getContext()));
        }


        return ibuLocale;
    }

    @Override
    public void setCurrentLocale(final IBULocale locale) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 5) != null) {
            ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 5).accessFunc(5, new Object[]{locale}, this);
            return;
        }
        SiteSPUtil.setLocale(Shark.getContext(), locale.getLocale());
        currentLocale = locale;
        String[] parse = LocaleUtil.getLanCodeAndCountry(locale.getLocale());
        AppConfigurationManager.updateConfiguration(Shark.getContext(), new Locale(parse[0], parse[1]));
        changeI18nLanguage(locale.getLocale());

        // Listeners always run on the main thread. From another thread, an Observable subscribed
        // on the Android main scheduler posts the call there, so this method returns before
        // listeners run; on the main thread they run synchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    if (ASMUtils.getInterface("333961f61d52bc3b1eb5cc78314c99ba", 1) != null) {
                        ASMUtils.getInterface("333961f61d52bc3b1eb5cc78314c99ba", 1).accessFunc(1, new Object[]{e}, this);
                        return;
                    }
                    notifyLocaleChange(locale);
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        } else {
            notifyLocaleChange(locale);
        }
    }

    /**
     * Rebuilds the Shark string cache for the given locale name so later lookups use the new
     * language.
     */
    private void changeI18nLanguage(String localeStr) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 6) != null) {
            ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 6).accessFunc(6, new Object[]{localeStr}, this);
            return;
        }
        Shark.getSharkCacheComponent().setupCache(localeStr);
    }

    private void notifyLocaleChange(IBULocale newLocale) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 7) != null) {
            ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 7).accessFunc(7, new Object[]{newLocale}, this);
            return;
        }
        // Iterates over a copy taken under the same lock that register and unregister use, so a
        // listener that changes the list does not disturb the loop. Null entries are skipped.
        synchronized (listenerList) {
            if (listenerList.isEmpty()) {
                return;
            }
            // Callbacks run while the lock is held; Java monitors are reentrant, so a listener
            // that registers or unregisters on this thread proceeds, while other threads calling
            // those methods wait until the loop ends.
            for (LocaleChangeListener listener : new ArrayList<>(listenerList)) {
                if (listener != null) {
                    listener.onLocaleChange(newLocale);
                }
            }
        }
    }

    /**
     * 将locale的语言码与设置的国家码组合成新的locale，若新locale在支持的locale列表中，则返回该locale
     * 例如原有的locale为en_CN，设置的国家码为US，转换之后的locale是en_US
     * 注意，如果没有匹配上则返回原有的locale
     **/
    public IBULocale convertedLocaleFromIllegalLocaleIfNeeded(IBULocale locale, String countryCode) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 8) != null) {
            return (IBULocale) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 8).accessFunc(8, new Object[]{locale, countryCode}, this);
        }
        try {
            // A null countryCode formats as "en_null", which matches no locale, so the original is
            // returned.
            String localeStr = String.format("%s_%s", locale.getLauangeCode(), countryCode);
            for (IBULocale oneLocale : getAllLocale()) {
                if (localeStr.equals(oneLocale.getLocale())) {
                    Map<String, Object> kv = new HashMap<>();
                    kv.put("newLocale", oneLocale.getLocale());
                    kv.put("countryCode", countryCode);
                    kv.put("oldLocale", locale.getLocale());
                    Shark.getConfiguration().getLog().trace("ibu.l10.illegal.locale.countrycode.combination.migrate", kv);
                    return oneLocale;
                }
            }
        } catch (LocaleLoadException e) {
            // A load failure ends the search and falls through to returning the original locale.
            e.printStackTrace();
        }
        return locale;
    }

    @Override
    public IBULocale getIBULocaleBySysSetting() {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 9) != null) {
            return (IBULocale) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 9).accessFunc(9, new Object[0], this);
        }
        Locale locale = LocaleUtil.getSystemLocale();
        return getIBULocaleBySysSetting(locale);
    }

    /**
     * 通过对比系统当前locale和sdk内所有支持的locale，匹配出合适的语言
     **/
    public IBULocale getIBULocaleBySysSetting(Locale originSystemLocale) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 10) != null) {
            return (IBULocale) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 10).accessFunc(10, new Object[]{originSystemLocale}, this);
        }
        IBULocale localBySysSetting = null;
        //优先判断用户修改了系统设置，产生了扩展语言
        final Locale systemLocale = LocaleUtil.correctExtensionLocale(originSystemLocale);
        String languageStr = LocaleUtil.correctIllegalLocale(systemLocale);
        if (!TextUtils.isEmpty(languageStr)) {
            localBySysSetting = localeDao.queryIBULocalByLocaleName(languageStr);
        }

        // 如果在相同语言下没有找到对应locale，则查找该语言下任一locale， 例如 en_CN -> en_US
        if (localBySysSetting == null && !TextUtils.isEmpty(languageStr)) {
            List<IBULocale> localByLanguage = IBULocaleHelper.getSupportLocalesByLanguageCode(LocaleUtil.getLanguageCodeByLocale(languageStr));
            if (localByLanguage != null && !localByLanguage.isEmpty()) {
                localBySysSetting = localByLanguage.get(0);
            }
        }
        if (localBySysSetting == null) {
            localBySysSetting = localeDao.queryIBULocalByLocaleName(Shark.getConfiguration().getDefaultLocale());
        }
        if (localBySysSetting == null) {
            // Last resort when even the default name is missing from the table: an object filled
            // with fixed English values, so this method does not return null.
            localBySysSetting = new IBULocale();
            localBySysSetting.setLocale(Shark.getConfiguration().getDefaultLocale());
            localBySysSetting.setLocaleName("English");
            localBySysSetting.setFlagUrl("https://pages.site.example/flags/english.png");
            localBySysSetting.setHost("site.example");
            localBySysSetting.setLanguage("ENGLISH");
            localBySysSetting.setSite("en");
            localBySysSetting.setTopCurrency(Arrays.asList("CNY", "USD", "HKD"));
        }
        if (localBySysSetting == null) {
            throw new NullPointerException("locale string can not be null");
        }
        // Traces both the chosen locale and the corrected system locale.
        Map<String, Object> kv = new HashMap<>();
        kv.put("appLocale", localBySysSetting);
        kv.put("systemLocale", systemLocale);
        Shark.getConfiguration().getLog().trace("shark.locale.default.match", kv);
        return localBySysSetting;
    }

    /**
     * Returns the insert result unchanged; SiteInfoManager records it as the locale part of its
     * update result.
     */
    public boolean saveLocalesInDB(List<IBULocale> locales) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 11) != null) {
            return (boolean) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 11).accessFunc(11, new Object[]{locales}, this);
        }

        return localeDao.insertLocales(locales);
    }

    @Override
    public IBULocale getIBULocale(String localeStr) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 12) != null) {
            return (IBULocale) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 12).accessFunc(12, new Object[]{localeStr}, this);
        }
        if (TextUtils.isEmpty(localeStr)) {
            throw new NullPointerException("locale string can not be null");
        }
        try {
            List<IBULocale> localeList = getAllLocale();
            for (IBULocale locale : localeList) {
                if (localeStr.equals(locale.getLocale())) {
                    return locale;
                }
            }
        } catch (LocaleLoadException e) {
            Shark.getConfiguration().getLog().boom(IBULocaleManager.TAG, e);
        }

        return null;
    }

    /**
     * 安全的获取IBULocale对象，如果不存在对应的locale数据，则按系统设置获取
     */
    public IBULocale getIBULocaleSafely(String localeStr) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 13) != null) {
            return (IBULocale) ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 13).accessFunc(13, new Object[]{localeStr}, this);
        }
        IBULocale ibuLocale = getIBULocale(localeStr);
        if (ibuLocale == null) {
            return getIBULocaleBySysSetting();
        }
        return ibuLocale;
    }

    @Override
    public void registerLocaleChangeListener(LocaleChangeListener localeChangeListener) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 14) != null) {
            ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 14).accessFunc(14, new Object[]{localeChangeListener}, this);
            return;
        }
        synchronized (listenerList) {
            if (localeChangeListener != null) {
                listenerList.add(localeChangeListener);
            }
        }
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void unRegisterLocaleChangeListener(LocaleChangeListener localeChangeListener) {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 15) != null) {
            ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 15).accessFunc(15, new Object[]{localeChangeListener}, this);
            return;
        }
        if (localeChangeListener != null) {
            final List<LocaleChangeListener> localTempList = new ArrayList<>();
            synchronized (listenerList) {
                for (LocaleChangeListener listener : listenerList) {
                    if (listener != null && listener == localeChangeListener) {
                        localTempList.add(listener);
                    }
                    Log.d("IBULocaleManager","remove listener:"+listener);
                }
                listenerList.removeAll(localTempList);
            }
        }
    }

    @Override
    public void removeAllListener() {
        if (ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 16) != null) {
            ASMUtils.getInterface("c7beb55a9e196c63cb5fa3ea9a0b20e4", 16).accessFunc(16, new Object[0], this);
            return;
        }
        synchronized (listenerList) {
            listenerList.clear();
        }
    }
}
