/*
 * Provides country data and lookups for localization: the user's country setting, mappings between
 * dialing codes and country short names, flag drawables and localized country names. The country
 * list is read lazily from a bundled JSON asset by loadCountryData and cached in a static field,
 * and both code lookups reach it through getCountryList. The country setting prefers a value saved
 * through SiteSPUtil and otherwise takes a two-letter region from the system locale. Country names
 * are fetched through Shark.getString with a locale and a fixed app ID, and Taiwan gets a suffixed
 * key when isStrictTaiwan holds. Each method first delegates to the interface that
 * ASMUtils.getInterface returns for its index, when there is one.
 */
package com.ctrip.ibu.localization.site;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.model.IBUCountry;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IBUCountryManager {

    private static final String CountryNameSharkKeyPrefix = "key.countryName.";
    private static final String COUNTRY_APP_ID = "6003";
    /**
     * Appended to the Taiwan key only when isStrictTaiwan() is true, which selects a different
     * string for that case.
     */
    private static final String TWSpecialSuffix = ".for.Taiwanese";

    /**
     * Created eagerly when the class loads, so get() needs no lazy check.
     */
    private static IBUCountryManager instance = new IBUCountryManager();
    public static IBUCountryManager get(){
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 1) != null) {
            return (IBUCountryManager) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 1)
                    .accessFunc(1, new Object[0], null);
        }
        return instance;
    }

    private IBUCountryManager() {
    }

    /**
     * Strictly mobile version of Taiwan
     */
    public static boolean isStrictTaiwan() {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 2) != null) {
            return (Boolean) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 2)
                    .accessFunc(2, new Object[0], null);
        }
        // Both branches below require the app's current locale to be zh_TW and the system language
        // to be zh.
        Locale systemLocale = LocaleUtil.getSystemLocale();
        String countryCode = systemLocale.getCountry();
        String languageCode = systemLocale.getLanguage();
        IBULocale ibuLocale = IBULocaleManager.getInstance().getCurrentLocale();

        // Some system locales carry a script but no region, such as zh__#Hant. For those, a Hant
        // script in the locale's string form is required in place of the TW region.
        if (countryCode.isEmpty()) {
            return ibuLocale.getLocale().equalsIgnoreCase("zh_TW")
                    && systemLocale.toString().contains("Hant")
                    && languageCode.equalsIgnoreCase("zh");
        }

        return ibuLocale.getLocale().equalsIgnoreCase("zh_TW")
                && countryCode.equalsIgnoreCase("TW")
                && languageCode.equalsIgnoreCase("zh");
    }

    public void setCountryCode(Context context, String countryCode) {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 3) != null) {
            ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 3)
                    .accessFunc(3, new Object[]{context, countryCode}, this);
            return;
        }
        // The stored value is what getSettingCountryCode reads first.
        SiteSPUtil.setUserCountryCode(context, countryCode);
    }

    public String getSettingCountryCode(Context context) {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 4) != null) {
            return (String) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 4)
                    .accessFunc(4, new Object[]{context}, this);
        }
        String userCountryCode = SiteSPUtil.getUserCountryCode(context);
        // An explicit user choice wins. Only an empty stored value falls back to the system
        // locale's region, normalised by filterSystemCountryCode.
        if (!TextUtils.isEmpty(userCountryCode)) {
            return userCountryCode;
        } else {
            Locale systemLocale = LocaleUtil.getSystemLocale();
            return filterSystemCountryCode(systemLocale.getCountry());
        }
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public List<String> getCountryCodeByPhoneNo(Context context, @NonNull String phoneCode) {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 5) != null) {
            return (List<String>) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 5)
                    .accessFunc(5, new Object[]{context, phoneCode}, this);
        }
        List<String> listCountry = new ArrayList<>();

        if (TextUtils.isEmpty(phoneCode)) {
            return listCountry;
        }

        // Several countries can share one dialing code, so every match is collected in list order.
        // Entries with an empty code are skipped, and an unknown code gives an empty list.
        for (IBUCountry country : getCountryList(context)) {
            if (TextUtils.isEmpty(country.getCode())) {
                continue;
            }
            if (phoneCode.equals(country.getCode())) {
                listCountry.add(country.getShortName());
            }
        }
        return listCountry;
    }


    @Nullable
    public String getPhoneCodeByCountryCode(Context context, @NonNull String countryCode){
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 6) != null) {
            return (String) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 6)
                    .accessFunc(6, new Object[]{context, countryCode}, this);
        }
        // Holds the matched country's code. It stays null when the input is empty or no short name
        // matches.
        String countryShortName = null;
        if (TextUtils.isEmpty(countryCode)) {
            return countryShortName;
        }

        if(getCountryList(context).size() > 0){
            // The short-name match ignores case, so "us" matches "US". The loop does not stop at a
            // match, so with duplicate short names the last one wins.
            for (IBUCountry country:getCountryList(context)){
                if (countryCode.equalsIgnoreCase(country.getShortName())){
                    countryShortName = country.getCode();
                }
            }
        }

        return countryShortName;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public List<IBUCountry> getCountryList(Context context) {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 7) != null) {
            return (List<IBUCountry>) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 7)
                    .accessFunc(7, new Object[]{context}, this);
        }
        // The list is loaded on first use and kept in the static field. An empty list also
        // triggers a load, so a failed or empty read is retried on the next call.
        if (countryList == null || countryList.isEmpty()) {
            countryList = loadCountryData(context);
        }

        return countryList;
    }

    /**
     * 获取国家对应的flag 资源
     */
    public Integer countryFlagResourceId(String country) {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 8) != null) {
            return (Integer) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 8)
                    .accessFunc(8, new Object[]{country}, this);
        }
        if (TextUtils.isEmpty(country)) {
            return null;
        }

        // The code is lowercased with a fixed English locale so the result does not depend on the
        // device locale. For example, "US" gives flag_icon_us.
        String flagName = String.format("flag_icon_%s", country.toLowerCase(new Locale("en", "US")));
        final Integer resId;
        try {
            resId = Shark.getContext().getResources().getIdentifier(flagName, "drawable", Shark.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // getIdentifier returns 0 when no drawable has that name, and that case is turned into
        // null just like a thrown exception.
        if (resId == 0) return null;
        return resId;
    }

    @Nullable
    public String getCountryName(String key) {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 9) != null) {
            return (String) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 9)
                    .accessFunc(9, new Object[]{key}, this);
        }
        // Uses the app's current locale string, such as zh_TW, as the lookup language.
        return getCountryNameWithLocale(key, IBULocaleManager.getInstance().getCurrentLocale().getLocale());
    }

    @Nullable
    public String getCountryNameWithLocale(String key, String language) {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 10) != null) {
            return (String) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 10)
                    .accessFunc(10, new Object[]{key, language}, this);
        }
        // If initialization has not happened, it is reported through the configured log and null
        // is returned without any lookup.
        if (!Shark.isSharkInit()) {
            Shark.getConfiguration().getLog().boom("ibu.shark.getcountryname.init.error@ibu.framework",
                    new RuntimeException("shark has not initialized"));
            return null;
        }
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The lookup is scoped by locale and by the fixed country app ID.
        final Map<SharkAttributesKey, String> attributes = new HashMap<>();
        attributes.put(SharkAttributesKey.Locale, language);
        attributes.put(SharkAttributesKey.AppID, COUNTRY_APP_ID);

        // 添加台湾手机版相关的Special处理
        key = CountryNameSharkKeyPrefix + key;
        // The comparison ignores case, so a caller key of "tw" also matches and yields
        // key.countryName.tw.for.Taiwanese.
        if (key.equalsIgnoreCase(CountryNameSharkKeyPrefix + "TW") && isStrictTaiwan()) {
            return Shark.getString(key + TWSpecialSuffix, attributes);
        }

        return Shark.getString(key, attributes);
    }

    /**
     * 本地国家数据
     */
    private static final String DATA_PATH = "storage/ibu_country.json";

    @Nullable
    private static List<IBUCountry> countryList = new ArrayList<>();

    @NonNull
    @SuppressWarnings("unchecked")
    private List<IBUCountry> loadCountryData(@NonNull Context context) {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 11) != null) {
            return (List<IBUCountry>) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 11)
                    .accessFunc(11, new Object[]{context}, this);
        }
        InputStream inputStream = null;
        BufferedReader br = null;
        try {
            // The whole asset is read into a byte buffer sized by available(), decoded with the
            // platform default charset, and parsed by Gson into a list of IBUCountry.
            inputStream = context.getAssets().open(DATA_PATH);
            br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String jsonString = new String(buffer);
            Gson gson = new Gson();
            return gson.fromJson(jsonString, new TypeToken<List<IBUCountry>>() {
            }.getType());
        } catch (IOException e) {
            return new ArrayList<>();
        } finally {
            // Both streams are closed in turn, and any closing error is swallowed so it cannot
            // replace the returned value.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                // closing errors are ignored
            }
        }
    }

    private static String filterSystemCountryCode(String countryCode) {
        if (ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 12) != null) {
            return (String) ASMUtils.getInterface("58fcbf9a370b76750f6e2f38640a33a3", 12)
                    .accessFunc(12, new Object[]{countryCode}, null);
        }
        // An empty region code defaults to "US".
        if (TextUtils.isEmpty(countryCode)) {
            return "US";
        }
        // A value with an underscore keeps only the part before it. For example, "AB_CD" becomes
        // "AB".
        if (!TextUtils.isEmpty(countryCode) && countryCode.contains("_")) {
            countryCode = countryCode.substring(0, countryCode.indexOf("_"));
        }
        //如果countrycode 长度不等于2，就默认返回 US
        if (countryCode.length() != 2) {
            return "US";
        }

        return countryCode;
    }
}
