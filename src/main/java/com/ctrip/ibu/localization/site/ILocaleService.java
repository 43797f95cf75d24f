package com.ctrip.ibu.localization.site;

import com.ctrip.ibu.localization.site.exception.LocaleLoadException;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.List;

public interface ILocaleService {

    List<IBULocale> getAllLocale() throws LocaleLoadException;

    IBULocale getCurrentLocale();

    void setCurrentLocale(IBULocale locale);

    IBULocale getIBULocaleBySysSetting();

    IBULocale getIBULocale(String localeStr);

    void registerLocaleChangeListener(LocaleChangeListener localeChangeListener);

    void unRegisterLocaleChangeListener(LocaleChangeListener localeChangeListener);

    void removeAllListener();

    interface LocaleChangeListener {
        void onLocaleChange(IBULocale locale);
    }
}
