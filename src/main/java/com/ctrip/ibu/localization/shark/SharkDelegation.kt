/*
 * Supplies the Shark configuration: default attributes, the current locale, the supported locales
 * and a base-locale lookup. The locale rows are read from the app locales table once, while the
 * object is initialized, and converted to ISO form. Later calls reuse that list rather than
 * querying again.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.dao.shark.AppLocales
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.dao.SessionManager

/**
 * Description  Shark配置由此而来
 */
object SharkDelegation : ISharkConfiguration {

    /**
     * Rebuilt on every read, so the Locale entry always reflects the manager's current locale.
     */
    override val defaultAttributes: Map<SharkAttributesKey, Any> get() {
        return mapOf(
                SharkAttributesKey.Locale to currentLocale,
                SharkAttributesKey.AppID to defaultAppId
        )
    }

    override val currentLocale: String get() {
        val manager = IBULocaleManager.getInstance()
        return manager.getCurrentLocale().locale
    }

    private val allLocales: List<AppLocales> = lazyOf(
            SessionManager.obtainSharkDaoSession(Shark.getContext()).appLocalesDao.queryBuilder().build().list()
    ).value

    private val isoAllLocales: List<String> = lazyOf(
            allLocales.map { LocaleUtil.getISOLocale(it.locale) }
    ).value

    override val supportedLocale: List<String> get() {
        return this.isoAllLocales
    }

    /**
     * Converts the locale to Shark language form and finds the stored row with that locale.
     * Returns its base locale in ISO form, or null when no row matches or the base locale is null
     * or empty.
     */
    override val baseLocale: (String) -> String? get() {
        return { locale: String ->
            val shortLocale = LocaleUtil.wrapLocaleToSharkLang(locale)
            val baseLocale = allLocales.find { it.locale == shortLocale }?.baseLocale
            if (!baseLocale.isNullOrEmpty()) LocaleUtil.getISOLocale(baseLocale) else null
        }
    }
}
