/*
 * Translates symbolic separator and currency-layout keys, as stored in Shark, into the literal
 * characters and positional format strings used when rendering numbers and prices. Three static
 * tables are filled once in static initializers and afterwards only read. Each getter looks its
 * key up in one table. For a key that table lacks, it returns a fixed default entry and records a
 * trace event through Shark's configured log. Before any lookup, each getter hands the call to a
 * patch dispatcher when ASMUtils supplies one.
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ctrip.ibu.localization.Shark;
import com.miderel.patchdispatcher.ASMUtils;

class L10nNumberFormatterConfig {
    /**
     * Public defaults for callers; each equals a key put into the matching table below, so a
     * lookup with it never hits the fallback.
     */
    public static final String KEY_DEFAULT_DECIMAL_SEPARATOR = "FULL_STOP";
    public static final String KEY_DEFAULT_GROUPING_SEPARATOR = "COMMA";

    /**
     * Symbolic names as they arrive from Shark; each is a key in one or both separator tables.
     */
    private static final String KEY_SPACE = "SPACE";
    private static final String KEY_APOSTROPHE = "APOSTROPHE";
    private static final String KEY_COMMA = "COMMA";
    private static final String KEY_FULL_STOP = "FULL_STOP";
    private static final String KEY_MIDDLE_DOT = "MIDDLE_DOT";
    private static final String KEY_THIN_SPACE = "THIN_SPACE";
    private static final String KEY_NARROW_NO_BREAK_SPACE = "NARROW_NO_BREAK_SPACE";
    private static final String KEY_DOT_ABOVE = "DOT_ABOVE";

    private static final String VALUE_SPACE = " ";
    private static final String VALUE_APOSTROPHE = "'";
    private static final String VALUE_COMMA = ",";
    private static final String VALUE_FULL_STOP = ".";
    private static final String VALUE_MIDDLE_DOT = "·";
    /**
     * Thin space (U+2009) and narrow no-break space (U+202F); like every other value here, each is
     * a single char.
     */
    private static final String VALUE_THIN_SPACE = "\u2009";
    private static final String VALUE_NARROW_NO_BREAK_SPACE = "\u202F";
    private static final String VALUE_DOT_ABOVE = "˙";

    /**
     * Tables keyed by the KEY_ names; DECIMAL_SEPARATORS holds only the comma and full stop, while
     * GROUPING_SEPARATORS holds all eight symbols.
     */
    private static final ArrayMap<String, String> DECIMAL_SEPARATORS;
    private static final ArrayMap<String, String> GROUPING_SEPARATORS;
    private static final ArrayMap<String, String> CURRENCY_FORMATS;

    public static final String KEY_DEFAULT_CURRENCY_FORMAT = "CURRENCY_SPACE_NUMBER";
    private static final String KEY_CURRENCY_NUMBER = "CURRENCY_NUMBER";
    private static final String KEY_NUMBER_CURRENCY = "NUMBER_CURRENCY";
    private static final String KEY_CURRENCY_SPACE_NUMBER = "CURRENCY_SPACE_NUMBER";
    private static final String KEY_NUMBER_SPACE_CURRENCY = "NUMBER_SPACE_CURRENCY";

    /**
     * Argument 1 is the currency symbol and argument 2 the number, so the NUMBER_ layouts only
     * swap their order while the caller passes the same arguments.
     */
    private static final String VALUE_CURRENCY_NUMBER = "%1$s%2$s"; // e.g. ￥123
    private static final String VALUE_NUMBER_CURRENCY = "%2$s%1$s"; // e.g. 123Kr
    private static final String VALUE_CURRENCY_SPACE_NUMBER = "%1$s %2$s"; // e.g. $ 123
    private static final String VALUE_NUMBER_SPACE_CURRENCY = "%2$s %1$s"; // e.g. 123 Kr


    static {
        GROUPING_SEPARATORS = new ArrayMap<>();
        GROUPING_SEPARATORS.put(KEY_SPACE, VALUE_SPACE);
        GROUPING_SEPARATORS.put(KEY_APOSTROPHE, VALUE_APOSTROPHE);
        GROUPING_SEPARATORS.put(KEY_COMMA, VALUE_COMMA);
        GROUPING_SEPARATORS.put(KEY_FULL_STOP, VALUE_FULL_STOP);
        GROUPING_SEPARATORS.put(KEY_MIDDLE_DOT, VALUE_MIDDLE_DOT);
        GROUPING_SEPARATORS.put(KEY_THIN_SPACE, VALUE_THIN_SPACE);
        GROUPING_SEPARATORS.put(KEY_NARROW_NO_BREAK_SPACE, VALUE_NARROW_NO_BREAK_SPACE);
        GROUPING_SEPARATORS.put(KEY_DOT_ABOVE, VALUE_DOT_ABOVE);

        // A key valid only for grouping, such as SPACE, is absent here and so falls back to the
        // full stop in getDecimalSeparator.
        DECIMAL_SEPARATORS = new ArrayMap<>();
        DECIMAL_SEPARATORS.put(KEY_COMMA, VALUE_COMMA);
        DECIMAL_SEPARATORS.put(KEY_FULL_STOP, VALUE_FULL_STOP);
        // add more available separators here
    }

    static{
        CURRENCY_FORMATS = new ArrayMap<>();

        CURRENCY_FORMATS.put(KEY_CURRENCY_NUMBER, VALUE_CURRENCY_NUMBER);
        CURRENCY_FORMATS.put(KEY_CURRENCY_SPACE_NUMBER, VALUE_CURRENCY_SPACE_NUMBER);
        CURRENCY_FORMATS.put(KEY_NUMBER_CURRENCY, VALUE_NUMBER_CURRENCY);
        CURRENCY_FORMATS.put(KEY_NUMBER_SPACE_CURRENCY, VALUE_NUMBER_SPACE_CURRENCY);
        // add more available currency formats here
    }

    /**
     * @param key decimal separator key from Shark
     * @return decimal separator, falling back to a full stop for unknown keys
     */
    public static String getDecimalSeparator(String key) {
        // When ASMUtils returns a dispatcher for this method index, its result replaces the table
        // lookup entirely, including the fallback and the trace.
        if(ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d",1) != null){
            return (String) ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d",1).accessFunc(1,new Object[]{key},null);
        }
        String value = DECIMAL_SEPARATORS.get(key);
        // For an unknown key such as "SPACE" or "-1", the full stop is returned and a trace event
        // is logged; the fallback entry is always present, so the result is never null.
        if (TextUtils.isEmpty(value)) {
            value = DECIMAL_SEPARATORS.get(KEY_FULL_STOP);
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.number.decimal.separator.error", null);
        }

        return value;
    }

    /**
     * @param key grouping separator key from Shark
     * @return grouping separator, falling back to a comma for unknown keys
     */
    public static String getGroupingSeparator(String key) {
        if(ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d",2) != null){
            return (String) ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d",2).accessFunc(2,new Object[]{key},null);
        }
        String value = GROUPING_SEPARATORS.get(key);
        // Same fallback rule as the decimal case, with the comma as the default; e.g. "DOT_ABOVE"
        // maps to "˙", but "TAB" yields "," plus a trace event.
        if (TextUtils.isEmpty(value)) {
            value = GROUPING_SEPARATORS.get(KEY_COMMA);
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.number.grouping.separator.error", null);
        }

        return value;
    }

    /**
     *
     * @param key currency format key from Shark
     * @return currency format like `%1$s %2$s`
     */
    public static String getCurrencyFormat(String key) {
        if(ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d",3) != null){
            return (String) ASMUtils.getInterface("b3ab409926a4081ff8f6543639748d0d",3).accessFunc(3,new Object[]{key},null);
        }
        String value = CURRENCY_FORMATS.get(key);
        // An unknown or empty layout key falls back to CURRENCY_SPACE_NUMBER, the same entry as
        // KEY_DEFAULT_CURRENCY_FORMAT, giving "%1$s %2$s".
        if (TextUtils.isEmpty(value)) {
            value = CURRENCY_FORMATS.get(KEY_CURRENCY_SPACE_NUMBER);
            Shark.getConfiguration().getLog().trace("ibu.l10n.shark.currency.format.error", null);
        }

        return value;
    }
}
