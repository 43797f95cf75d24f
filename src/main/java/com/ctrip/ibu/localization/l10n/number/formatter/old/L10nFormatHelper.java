/*
 * Works out where a currency's symbol sits and what text separates it from the amount, using the
 * format string from RealCurrencyFormatter.getCurrencyFormat, in which %1$s marks the symbol and
 * %2$s the amount. getCurrencySymbolWithSeparator combines getCurrencySymbolOrder,
 * getCurrencySymbol and getCurrencySeparator into one string. Each method first asks
 * ASMUtils.getInterface for a handler under its own index. If one exists, the method returns that
 * handler's result and skips its own body.
 */
package com.ctrip.ibu.localization.l10n.number.formatter.old;

import android.text.TextUtils;

import com.ctrip.ibu.localization.l10n.number.CurrencySymbolOrder;
import com.ctrip.ibu.localization.l10n.number.formatter.RealCurrencyFormatter;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 货币相关格式化工具
 */
@Deprecated
public class L10nFormatHelper {

    /**
     * 货币符号占位符，格式化字段中，货币符号被表示为 %1$s
     */
    private static final String FORMATTER_PLACE_HOLDER_FOR_CURRENCY = "%1$s";

    /**
     * 货币数值占位符，格式化字段中，货币数值被表示为 %2$s
     */
    private static final String FORMATTER_PLACE_HOLDER_FOR_AMOUNT = "%2$s";


    /**
     * 返回目标货币的符号和分隔符。<br/>
     * 符号在前时返回符号+分隔符，否则返回分隔符+符号。
     *
     * @param currencyCode 货币代码
     * @return 货币符号与分隔符
     */
    public static String getCurrencySymbolWithSeparator(String currencyCode) {
        if (ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 1) != null) {
            return (String) ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 1).accessFunc(1, new Object[]{currencyCode}, null);
        }
        // A null order is treated like START, so the symbol comes first unless the format places
        // it after the amount. Example: format "%2$s %1$s" gives END and separator " ", so the
        // result is " " followed by the symbol.
        CurrencySymbolOrder order = getCurrencySymbolOrder(currencyCode);
        if (order == null || order == CurrencySymbolOrder.START) {
            return getCurrencySymbol(currencyCode) + getCurrencySeparator(currencyCode);
        } else {
            return getCurrencySeparator(currencyCode) + getCurrencySymbol(currencyCode);
        }
    }

    /**
     * 返回货币符号相对于数值的位置。<p/>
     * 格式中货币符号占位符在数值占位符之前时返回 {@link CurrencySymbolOrder#START}，
     * 之后时返回 {@link CurrencySymbolOrder#END}；格式为空或缺少占位符时返回 {@link CurrencySymbolOrder#START}。
     *
     * @param currencyCode 货币代码
     * @return 货币符号顺序
     */
    public static CurrencySymbolOrder getCurrencySymbolOrder(String currencyCode) {
        if (ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 2) != null) {
            return (CurrencySymbolOrder) ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 2).accessFunc(2, new Object[]{currencyCode}, null);
        }
        // START is the fallback whenever the format is empty or lacks either placeholder, so a
        // format holding only "%2$s" still reports the symbol first.
        CurrencySymbolOrder order = CurrencySymbolOrder.START;
        String format = RealCurrencyFormatter.getCurrencyFormat(currencyCode);
        if (!TextUtils.isEmpty(format) && format.contains(FORMATTER_PLACE_HOLDER_FOR_AMOUNT) && format.contains(FORMATTER_PLACE_HOLDER_FOR_CURRENCY)) {
            // Compares the first positions of the two placeholders. In "%1$s%2$s" the amount is at
            // 4 and the symbol at 0, and 4 > 0 yields START. In "%2$s%1$s" the same test yields
            // END.
            return format.indexOf(FORMATTER_PLACE_HOLDER_FOR_AMOUNT) > format.indexOf(FORMATTER_PLACE_HOLDER_FOR_CURRENCY) ? CurrencySymbolOrder.START : CurrencySymbolOrder.END;
        }
        return order;
    }


    /**
     * 返回货币的符号。
     *
     * @param currencyCode 货币代码
     * @return 货币符号
     */
    private static String getCurrencySymbol(String currencyCode) {
        if (ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 3) != null) {
            return (String) ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 3).accessFunc(3, new Object[]{currencyCode}, null);
        }
        // The symbol comes straight from RealCurrencyFormatter, with no handling of null or empty
        // values here.
        return RealCurrencyFormatter.getCurrencySymbol(currencyCode);
    }

    /**
     * 返回货币符号的分隔符，即格式中去掉两个占位符后剩下的部分。
     *
     * @param currencyCode 货币代码
     * @return 货币符号分隔符
     */
    private static String getCurrencySeparator(String currencyCode) {
        if (ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 4) != null) {
            return (String) ASMUtils.getInterface("83a08dbbc14bbb8e002c8c1cf16160d8", 4).accessFunc(4, new Object[]{currencyCode}, null);
        }
        // Every character other than the two placeholders counts as the separator, and every
        // occurrence of each placeholder is stripped. "%1$s %2$s" leaves a single space. A null or
        // empty format yields "", so this method never adds the text "null" to the concatenation
        // in getCurrencySymbolWithSeparator.
        String format = RealCurrencyFormatter.getCurrencyFormat(currencyCode);
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        format = format.replace(FORMATTER_PLACE_HOLDER_FOR_CURRENCY, "");
        format = format.replace(FORMATTER_PLACE_HOLDER_FOR_AMOUNT, "");
        return format;
    }

}
