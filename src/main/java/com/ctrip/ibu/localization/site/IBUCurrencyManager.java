/*
 * Keeps the app's selected currency in one lazily created shared instance. The current currency is
 * resolved in order: the static cache, the code saved in shared preferences (moved over from an
 * older stored object if needed), a default for the system locale's country, the stored USD entry,
 * and finally a hand-built USD object. Currency lists come from IBUCurrencyService and are ordered
 * by the current locale's top-currency codes. setCurrency saves the choice, replaces the static
 * cache and notifies the registered listeners, and onCurrencyDataChanged switches to the default
 * when a new list no longer holds the current currency.
 */
package com.ctrip.ibu.localization.site;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.service.IBUCurrencyService;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IBUCurrencyManager implements ICurrencyService {

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully built
     * manager.
     */
    private static volatile IBUCurrencyManager instance;
    private static final Object mutex = new Object();
    private IBUCurrencyService mCurrencyDao;
    /**
     * A copy-on-write list, so notifyCurrencyChange loops over a snapshot and a listener may
     * register or unregister during a callback without a ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<CurrencyChangeListener> listenerList;
    /**
     * Static cache of the selected currency; null means it has not been resolved yet.
     * getCurrentCurrency fills it lazily and setCurrency replaces it.
     */
    private static volatile IBUCurrency currentCurrency = null;

    public static IBUCurrencyManager getInstance() {
        IBUCurrencyManager res = instance;
        if (res == null) {
            synchronized (mutex) {
                // Checks again under the lock so two threads that both saw null on the fast path
                // build only one manager.
                res = instance;
                if (res == null) {
                    instance = res = new IBUCurrencyManager();
                }
            }
        }
        return res;
    }

    private IBUCurrencyManager() {
        listenerList = new CopyOnWriteArrayList<>();
        mCurrencyDao = new IBUCurrencyService();
    }

    @Override
    public IBUCurrency getCurrentCurrency() {
        // After these two steps the result is never null, because getDefaultCurrency ends with a
        // hand-built USD object when the store has nothing.
        if (currentCurrency == null) {
            currentCurrency = getCurrencyInSp();
        }
        if (currentCurrency == null) {
            currentCurrency = getDefaultCurrency();
        }

        return currentCurrency;
    }

    /**
     * get currency that saved in shared preferences
     *
     * @return currency
     */
    private IBUCurrency getCurrencyInSp() {
        IBUCurrency currencyFromSp = null;
        String sharkCurrency = SiteSPUtil.getCurrency(Shark.getContext());
        // The newer preference holds only the currency code. When it is empty, the older stored
        // object is read and its name is written to the new key, so the next call takes the else
        // branch. A parse failure is logged and yields null, which sends the caller on to the
        // default.
        if (TextUtils.isEmpty(sharkCurrency)) {
            //get currency from old sp
            try {
                currencyFromSp = SiteSPUtil.getOldCurrency(Shark.getContext());
                if (currencyFromSp != null) {
                    SiteSPUtil.setCurrency(Shark.getContext(), currencyFromSp.getName());
                }
            } catch (JsonParseException e) {
                Shark.getConfiguration().getLog().boom("ibu.l10n.site.currency.current.objget.error", e);
            }
        } else {
            // Returns null when the store has no entry for the saved code, and getCurrentCurrency
            // then falls back to the default.
            currencyFromSp = mCurrencyDao.queryCurrencyByCode(sharkCurrency);
        }
        return currencyFromSp;
    }

    /**
     * get default currency
     *
     * @return currency
     */
    private IBUCurrency getDefaultCurrency() {
        // Fallback chain: the locale's default from the store, then the stored USD entry, then a
        // USD object built here with its shark key and a full-width dollar sign.
        IBUCurrency currency = getPreDefaultCurrency();
        if (currency == null) {
            //fall back to USD
            currency = mCurrencyDao.queryCurrencyByCode("USD");
        }
        if (currency == null) {
            currency = new IBUCurrency();
            currency.setName("USD");
            currency.setSharkKey("key.currency.usd");
            currency.setSymbol("＄");
        }

        if (currency == null) {
            throw new NullPointerException("default currency can not be null");
        }

        return currency;
    }

    /**
     * Maps ISO country codes to currency codes. The "OTHER" entry is the value used for any
     * country that is not listed.
     */
    private static final Map<String, String> defaultCurrencyMap = new HashMap<>();

    static {
        defaultCurrencyMap.put("GB", "GBP");
        defaultCurrencyMap.put("JE", "GBP");
        defaultCurrencyMap.put("GG", "GBP");
        defaultCurrencyMap.put("IM", "GBP");
        defaultCurrencyMap.put("GS", "GBP");

        defaultCurrencyMap.put("RU", "RUB");

        defaultCurrencyMap.put("AU", "AUD");
        defaultCurrencyMap.put("CX", "AUD");
        defaultCurrencyMap.put("CC", "AUD");
        defaultCurrencyMap.put("KI", "AUD");
        defaultCurrencyMap.put("NR", "AUD");
        defaultCurrencyMap.put("TV", "AUD");

        defaultCurrencyMap.put("CA", "CAD");
        defaultCurrencyMap.put("TH", "THB");
        defaultCurrencyMap.put("BR", "BRL");

        defaultCurrencyMap.put("IN", "INR");
        defaultCurrencyMap.put("PL", "PLN");
        defaultCurrencyMap.put("MY", "MYR");
        defaultCurrencyMap.put("ID", "IDR");
        defaultCurrencyMap.put("PH", "PHP");

        defaultCurrencyMap.put("NZ", "NZD");
        defaultCurrencyMap.put("CK", "NZD");
        defaultCurrencyMap.put("NU", "NZD");
        defaultCurrencyMap.put("AQ", "NZD");
        defaultCurrencyMap.put("TK", "NZD");
        defaultCurrencyMap.put("PN", "NZD");

        defaultCurrencyMap.put("CH", "CHF");
        defaultCurrencyMap.put("LI", "CHF");

        defaultCurrencyMap.put("TR", "TRY");
        defaultCurrencyMap.put("CN", "CNY");
        defaultCurrencyMap.put("TW", "TWD");
        defaultCurrencyMap.put("HK", "HKD");
        defaultCurrencyMap.put("MO", "HKD");
        defaultCurrencyMap.put("SG", "SGD");
        defaultCurrencyMap.put("BN", "SGD");
        defaultCurrencyMap.put("KR", "KRW");
        defaultCurrencyMap.put("JP", "JPY");

        //Eu
        defaultCurrencyMap.put("AT", "EUR");
        defaultCurrencyMap.put("BE", "EUR");
        defaultCurrencyMap.put("CY", "EUR");
        defaultCurrencyMap.put("EE", "EUR");
        defaultCurrencyMap.put("FI", "EUR");
        defaultCurrencyMap.put("FR", "EUR");
        defaultCurrencyMap.put("DE", "EUR");
        defaultCurrencyMap.put("GR", "EUR");
        defaultCurrencyMap.put("IE", "EUR");
        defaultCurrencyMap.put("IT", "EUR");
        defaultCurrencyMap.put("LV", "EUR");
        defaultCurrencyMap.put("LT", "EUR");
        defaultCurrencyMap.put("LU", "EUR");
        defaultCurrencyMap.put("MT", "EUR");
        defaultCurrencyMap.put("NL", "EUR");
        defaultCurrencyMap.put("PT", "EUR");
        defaultCurrencyMap.put("SK", "EUR");
        defaultCurrencyMap.put("SI", "EUR");
        defaultCurrencyMap.put("ES", "EUR");
        defaultCurrencyMap.put("AD", "EUR");
        defaultCurrencyMap.put("MC", "EUR");
        defaultCurrencyMap.put("SM", "EUR");
        defaultCurrencyMap.put("VA", "EUR");
        defaultCurrencyMap.put("TF", "EUR");
        defaultCurrencyMap.put("PM", "EUR");
        defaultCurrencyMap.put("BL", "EUR");

        defaultCurrencyMap.put("OTHER", "USD");
    }

    private IBUCurrency getPreDefaultCurrency() {
        String country = LocaleUtil.getSystemLocale().getCountry();
        String currencyCode;

        // An empty country, or one not in the map, uses the "OTHER" entry. For example, country
        // "MO" gives "HKD", while "US" is not listed and gives "USD". The lookup returns null if
        // the store lacks that code.
        if (TextUtils.isEmpty(country) || defaultCurrencyMap.containsKey(country) == false) {
            currencyCode = defaultCurrencyMap.get("OTHER");
        } else {
            currencyCode = defaultCurrencyMap.get(country);
        }

        return mCurrencyDao.queryCurrencyByCode(currencyCode);
    }

    /**
     * 常用币种
     *
     * @param locale
     * @return
     */
    public List<IBUCurrency> getTopCurrencyByLocale(IBULocale locale) {
        // Returns only the locale's top currencies, in the locale's order. For example, top
        // ["EUR","GBP"] with stored [USD, GBP, EUR] gives [EUR, GBP]. The locale must not be null.
        return wrapperTopCurrency(getCurrencies(), locale.getTopCurrency());
    }

    @NonNull
    public List<IBUCurrency> getTopCurrency() {
        return getTopCurrencyByLocale(IBULocaleManager.getInstance().getCurrentLocale());
    }

    /**
     * 所有币种，常用币种在前
     *
     * @param locale
     * @return
     */
    public List<IBUCurrency> getAllCurrencyByLocale(IBULocale locale) {
        // Returns every stored currency with the top ones first. For example, stored [USD, GBP,
        // EUR, JPY] with top [EUR, GBP] gives [EUR, GBP, USD, JPY].
        return sortCurrencyByTopCurrency(getCurrencies(), locale.getTopCurrency());
    }

    /**
     * all supported currency
     */
    @Override
    public List<IBUCurrency> getAllCurrency() {
        return getAllCurrencyByLocale(IBULocaleManager.getInstance().getCurrentLocale());
    }

    public List<IBUCurrency> getCurrencies() {
        return mCurrencyDao.queryAllCurrency();
    }

    /**
     * 常用货币列表
     *
     * @param currencylist
     * @param topCurrencies
     * @return
     */
    private List<IBUCurrency> wrapperTopCurrency(List<IBUCurrency> currencylist, List<String> topCurrencies) {
        List<IBUCurrency> tempList = new ArrayList<IBUCurrency>();
        if (currencylist == null || currencylist.isEmpty()) {
            return tempList;
        }
        if (topCurrencies != null && !topCurrencies.isEmpty()) {

            for (String topcurrency : topCurrencies) {
                // Codes not found are skipped. Order follows topCurrencies, not the stored list.
                IBUCurrency topIBUCurrency = getIBUCurrencyByName(currencylist, topcurrency);
                if (topIBUCurrency != null) {
                    tempList.add(topIBUCurrency);
                }
            }
        }

        return tempList;
    }

    /**
     * 常用货币放在前面
     *
     * @param currencylist
     * @param topCurrencies
     * @return
     */
    private List<IBUCurrency> sortCurrencyByTopCurrency(List<IBUCurrency> currencylist, List<String> topCurrencies) {
        List<IBUCurrency> result = new ArrayList<IBUCurrency>();
        if (currencylist == null || currencylist.isEmpty()) {
            return result;
        }
        List<IBUCurrency> tempList = new ArrayList<IBUCurrency>();
        if (topCurrencies != null && !topCurrencies.isEmpty()) {

            for (String topcurrency : topCurrencies) {
                IBUCurrency topIBUCurrency = getIBUCurrencyByName(currencylist, topcurrency);
                if (topIBUCurrency != null) {
                    tempList.add(topIBUCurrency);
                }
            }
            // Takes the picked entries out of the fetched list so they are not repeated in the
            // tail. This changes the list returned by getCurrencies in place.
            currencylist.removeAll(tempList);
            result.addAll(tempList);
        }
        result.addAll(currencylist);
        return result;
    }

    /**
     * Trims the stored name but not the argument, and compares case-sensitively. The first match
     * wins, and null means no match.
     */
    public IBUCurrency getIBUCurrencyByName(List<IBUCurrency> currencylist, String topcurrency) {
        for (IBUCurrency currency : currencylist) {
            if (currency.getName().trim().equals(topcurrency)) {
                return currency;
            }
        }
        return null;
    }

    @Override
    public void setCurrency(IBUCurrency targetCurrency, IBUCurrency currentCurrency) {
        // The lock on this keeps concurrent calls from interleaving, so the saved preference and
        // the cache change in the same order. Listeners run on the calling thread while the lock
        // is held.
        synchronized (this) {
            // A null target is ignored: nothing is saved and no listener is called. The second
            // parameter hides the static field, which is why the field is qualified by the class
            // name, and it reaches listeners as the old value.
            if (targetCurrency != null) {

                SiteSPUtil.setCurrency(Shark.getContext(), targetCurrency.getName());
                IBUCurrencyManager.currentCurrency = targetCurrency;

                notifyCurrencyChange(IBUCurrencyManager.currentCurrency, currentCurrency);
            }
        }
    }

    private void notifyCurrencyChange(IBUCurrency newCurrency, IBUCurrency oldCurrency) {
        for (CurrencyChangeListener listener : listenerList) {
            if (listener != null) {
                listener.onCurrencyChange(newCurrency, oldCurrency);
            }
        }
    }


    /**
     * 保存币种列表到数据库
     *
     * @param currencies
     */
    public boolean saveCurrencyListInDB(List<IBUCurrency> currencies) {
        return mCurrencyDao.insertCurrencyList(currencies);
    }

    /**
     * Gives the position in the top-first list of the current locale, matching trimmed names on
     * both sides. For example, in [EUR, GBP, USD] the currency USD is at 2. Returns -1 for a null
     * argument, an empty list or no match.
     */
    @Override
    public int indexOfCurrency(IBUCurrency currency) {
        if (currency == null) {
            return -1;
        }
        List<IBUCurrency> currencylist = getAllCurrencyByLocale(IBULocaleManager.getInstance().getCurrentLocale());
        if (currencylist == null || currencylist.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < currencylist.size(); i++) {
            IBUCurrency selectCurrency = currencylist.get(i);
            if (currency.getName().trim().equals(selectCurrency.getName().trim())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void registerCurrencyChangeListener(CurrencyChangeListener listener) {
        // Nothing prevents duplicates, so a listener registered twice is called twice for each
        // change.
        if (listener != null) {
            listenerList.add(listener);
        }
    }

    /**
     * The CurrencyDelConst fields are set before setCurrency, so listeners called during the
     * switch can already read the removed currency.
     */
    public void onCurrencyDataChanged(@Nullable List<IBUCurrency> entityList) {
        if (checkCurrentRemoved(entityList)) {
            IBUCurrency oldCurrency = currentCurrency;

            CurrencyDelConst.currency_isDelete = true;
            CurrencyDelConst.removedCurrency = oldCurrency;
            setCurrency(getDefaultCurrency(), oldCurrency);
        }
    }

    /**
     * Returns true only when a currency is cached and no entry in the list matches its name,
     * ignoring case. A null or empty list counts as removal. For example, cached "JPY" with [usd,
     * jpy] gives false, and with [USD] gives true. With nothing cached it returns false, so no
     * reset happens before the first resolution.
     */
    private boolean checkCurrentRemoved(@Nullable List<IBUCurrency> entityList) {
        if (entityList != null && !entityList.isEmpty()) {
            for (IBUCurrency currency : entityList) {
                if (currentCurrency != null
                        && currency.getName().equalsIgnoreCase(currentCurrency.getName())) {
                    return false;
                }
            }
        }

        return currentCurrency != null;
    }

    @Override
    public void unRegisterCurrencyChangerListener(CurrencyChangeListener listener) {
        if (listener != null) {
            // Collects each entry that is this very instance, including duplicates from repeated
            // registration, and removes them all in one call.
            List<CurrencyChangeListener> templist = new ArrayList<>();
            for (CurrencyChangeListener item : listenerList) {
                if (item != null && item == listener) {
                    templist.add(item);
                }
            }
            listenerList.removeAll(templist);
        }
    }

}
