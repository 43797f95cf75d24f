package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * [Utils] Currency Formatter.
 *
 */

public class RealCurrencyFormatter {
    private static final String kSharkCurrencySymbol = "key.l10n.app.currency.symbol.";
    private static final String kSharkCurrencyDefaultFractionDigit = "key.l10n.currency.minor.";
    private static final String kSharkCurrencyFormat = "key.l10n.app.currency.format";
    private static final String kSharkCurrencyFormats = "key.l10n.app.currency.format.";
    private static final String APPID = "6002";
    private static final String DEFAULT_INVALID_VALUE = "-1";
    /**
     * Find the string value in Shark by appid `6002`.
     *
     * @param key Shark key
     * @param def value used when the key is missing
     * @return If key exists, it returns the string value corresponding to the key.
     * If key does not exist (and not in debug mode), it returns the default string value.
     */
    private static String getSharkValueWithDefault(String key, String def) {
        // As in the other methods here, a dispatcher registered for this index replaces the whole
        // method body.
        if(ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339",1) != null){
            return (String) ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339",1).accessFunc(1,new Object[]{key,def},null);
        }
        String value = Shark.getStringWithAppid(APPID, key);

        // An empty translation is returned as "" rather than def. Only a value equal to the key is
        // treated as missing.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        // Shark echoes the key when it has no entry. Outside debug mode the echo is replaced by
        // def, while in debug mode the key text itself is returned.
        if (!Shark.getConfiguration().isDebug() && TextUtils.equals(key, value)) {
            value = def;
        }

        return value;
    }

    /**
     * Get the currency symbol corresponding to key. The key is lowercased with Langauge = "en" , Region = "US".
     * If the Shark key does not exist and not in debug mode, return key.
     *
     * @param key Please refer to ISO 4217 Table
     * @return The currency symbol corresponding to key
     */
    public static String getCurrencySymbol(String key) {
        if(ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339",2) != null){
            return (String) ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339",2).accessFunc(2,new Object[]{key},null);
        }
        // A null or empty code returns "" without a Shark lookup.
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        // Lowercased with a fixed en-US locale so the key does not depend on the device locale.
        // For example, "USD" looks up "key.l10n.app.currency.symbol.usd", and when that is missing
        // the result is "USD" unchanged.
        return getSharkValueWithDefault(kSharkCurrencySymbol + key.toLowerCase(new Locale("en", "US")), key);
    }


    /**
     * Get the number format corresponding to key.
     *
     * @param key Please refer to ISO 4217 Table
     * @return The currency format corresponding to key
     */
    public static String getCurrencyFormat(String key) {
        if(ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339",3) != null){
            return (String) ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339",3).accessFunc(3,new Object[]{key},null);
        }

        // Get the default currency format: `L10nNumberFormatterConfig.KEY_DEFAULT_CURRENCY_FORMAT`
        if (TextUtils.isEmpty(key)) {
            return L10nNumberFormatterConfig.getCurrencyFormat(L10nNumberFormatterConfig.KEY_DEFAULT_CURRENCY_FORMAT);
        }

        // the key is required to be lowercase
        final String subString = key.toLowerCase(new Locale("en", "US"));
        // When the key does not exist, the value returned by Shark will be the same value
        final String defValue = kSharkCurrencyFormats + subString;

        // The result is a format key such as "NUMBER_SPACE_CURRENCY", not a pattern. It is turned
        // into a pattern only at the return.
        String value = Shark.getStringWithAppid(APPID, kSharkCurrencyFormats + subString);

        // Empty, "-1" or the echoed key all mean there is no currency-specific entry, so the
        // app-wide format key is read instead.
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, DEFAULT_INVALID_VALUE)) {
            // Get the default currency format from Shark
            value = Shark.getStringWithAppid(APPID, kSharkCurrencyFormat);
        } else if (TextUtils.equals(value, defValue)) {
            // When the key does not exist, the value returned by Shark will be the same value
            // Get default currency format from Shark
            value = Shark.getStringWithAppid(APPID, kSharkCurrencyFormat);
        }

        // If the app-wide key is also missing, Shark's echo is not a known format key, and the
        // config falls back to "%1$s %2$s".
        return L10nNumberFormatterConfig.getCurrencyFormat(value);
    }

    /**
     * Get the default number of decimal places corresponding to the currency; the current currency is used when none is given.
     *
     * @param currencyCode Please refer to ISO 4217 Table
     * @return The default number of decimal places corresponding to key
     */
    public static int getDefaultFractionFromShark(String currencyCode) {
        if(ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339",4) != null){
            return (Integer) ASMUtils.getInterface("4fae46ced909e161df4e80c9a8bce339",4).accessFunc(4,new Object[]{currencyCode},null);
        }
        // A null or empty code means the currency currently selected in IBUCurrencyManager.
        final String currency = TextUtils.isEmpty(currencyCode) ? IBUCurrencyManager.getInstance().getCurrentCurrency().getName() : currencyCode;
        final String key = kSharkCurrencyDefaultFractionDigit + currency.toLowerCase(new Locale("en", "US"));
        Map<SharkAttributesKey, Object> attributes = new HashMap<SharkAttributesKey, Object>();
        // Read with the configured default locale rather than the current one, so a currency gets
        // the same digit count in every locale.
        attributes.put(SharkAttributesKey.Locale, Shark.getConfiguration().getDefaultLocale());
        attributes.put(SharkAttributesKey.AppID, APPID);

        String value = Shark.getString(key, attributes);
        // Stays 2 when the entry is empty, echoes the key, or is not an integer.
        int fractionDigits = 2;

        if (!TextUtils.isEmpty(value) && !TextUtils.equals(key, value)) {

            try {
                fractionDigits = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return fractionDigits;
    }
}
