/*
 * Formats prices in three ways: it rounds a whole-number price down to a multiple of 100, maps
 * "RMB" to "CNY", and turns decimal price strings into comma-grouped text. The ToCent and
 * IgnoreDecimalZero variants pad the fraction digits and then pass the string to
 * parsePriceWithSeparator, which does the grouping. Each static method first checks ASMUtils for a
 * handler under this class key and its index, and returns that handler's result when one exists.
 */
package ctrip.android.pay.business.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

public class PriceUtil {
    public PriceUtil() {
    }

    public static long formatPriceByDecimalDemand(long price, boolean needDecimal) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 1) != null) {
            return (long) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 1).accessFunc(1, new Object[]{price, (byte) (needDecimal ? 1 : 0)}, null);
        }
        // Integer division drops the last two digits: 12345 becomes 12300, and -150 becomes -100
        // because Java division truncates toward zero.
        return needDecimal ? price : (price / 100) * 100;
    }

    public static String parsePriceWithSeparatorToCent(String price) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 2) != null) {
            return (String) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 2).accessFunc(2, new Object[]{price}, null);
        }
        // Null, empty and a lone "." are returned unchanged and are not grouped.
        if (!TextUtils.isEmpty(price) && !price.equals(".")) {
            // "1234" becomes "1234.00" and "1234.5" becomes "1234.50" before grouping, giving
            // "1,234.00" and "1,234.50".
            if (!price.contains(".")) {
                price += ".00";
            } else {
                int dotIndex = price.lastIndexOf(".");
                if (price.length() - (dotIndex + 1) < 2) {
                    price += "0";
                }
            }
            return parsePriceWithSeparator(price);
        } else {
            return price;
        }
    }

    public static String formatCNYCurrency(String currency) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 3) != null) {
            return (String) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 3).accessFunc(3, new Object[]{currency}, null);
        }
        // Only "RMB" actually changes; any other value, including null, comes back as given.
        if (("CNY".equals(currency) || "RMB".equals(currency))) {
            currency = "CNY";
        }
        return currency;
    }

    public static String parsePriceWithSeparator(String price) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 4) != null) {
            return (String) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 4).accessFunc(4, new Object[]{price}, null);
        }
        if (!TextUtils.isEmpty(price) && !price.equals(".")) {
            int dotIndex = price.lastIndexOf(".");
            int length = 3;
            // With no dot, the whole string counts as the integer part.
            if (dotIndex < 0) {
                dotIndex = price.length();
            }
            if (dotIndex > length) {
                // 从整数部分末尾向前每三位插入一个逗号
                StringBuffer sb = new StringBuffer(price);
                // Commas go in from right to left, so each insert never shifts the positions still
                // to come. "1234567.89" has its dot at 7, gets a comma at 4 and then at 1, giving
                // "1,234,567.89". Integer parts of three digits or fewer are left alone.
                for (int start = dotIndex - length; start > 0; start -= 3) {
                    sb.insert(start, ",");
                }
                price = sb.toString();
            }
        }
        return price;
    }

    public static String parsePriceWithSeparatorIgnoreDecimalZero(String price) {
        if (ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 5) != null) {
            return (String) ASMUtils.getInterface("75949ece6c6abd8d5df89af52c9793dd", 5).accessFunc(5, new Object[]{price}, null);
        }
        if (!TextUtils.isEmpty(price) && !price.equals(".")) {
            // Unlike the ToCent variant, a price without a dot gets no ".00": "1234" becomes
            // "1,234", while "1234.5" still becomes "1,234.50".
            if (price.contains(".")) {
                int dotIndex = price.lastIndexOf(".");
                if (price.length() - (dotIndex + 1) < 2) {
                    price += "0";
                }
            }
            return parsePriceWithSeparator(price);
        } else {
            return price;
        }
    }
}
