/*
 * Builds a localized currency string as styled text. The setters store number settings in a
 * NumberBuilder, and they store the currency code, sizes, colors, typefaces and spans in an
 * IBUCurrencyFormatStyle; each local body returns this for chaining. localFormat fills in a
 * missing currency code from the current currency and fits the fraction digits to that currency's
 * default. It then formats the number through the NumberBuilder, places it and the symbol into the
 * currency's format string, and attaches the stored spans over the number text and the symbol
 * text. Every method first offers the call to an ASMUtils handler by its index and runs its own
 * body only when none is found.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.number.formatter.RealCurrencyFormatter;
import com.ctrip.ibu.localization.l10n.number.formatter.old.L10nFormatHelper;
import com.ctrip.ibu.localization.l10n.number.style.IBUCurrencyFormatStyle;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.math.RoundingMode;
import java.util.List;

public class CurrencyBuilder implements CurrencyNumberContract<CurrencyBuilder> {

    /**
     * Set once the caller chooses a minimum or maximum explicitly; localFormat then keeps or caps
     * that value instead of overwriting it with the currency default. They are never cleared, so
     * they stay set for every later call on this builder.
     */
    private boolean isCustomMinimFraction = false, isCustomMaximumFraction = false;

    /**
     * Holds digits, grouping and rounding; localFormat rewrites both fraction-digit bounds on
     * every call, so after a call they hold the adjusted values, not just the caller's settings.
     */
    private NumberBuilder numberBuilder;
    /**
     * Holds the currency code and all span and appearance settings for the number and symbol
     * parts.
     */
    private IBUCurrencyFormatStyle style;

    public CurrencyBuilder() {
        numberBuilder = new NumberBuilder();
        style = new IBUCurrencyFormatStyle();
    }

    @Override
    public CurrencyBuilder currencyCode(String currencyCode) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 1) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 1).accessFunc(1, new Object[]{currencyCode}, this);
        }
        style.setCurrencyCode(currencyCode);
        return this;
    }

    @Override
    public CurrencyBuilder groupWithSymbol(boolean useGroup) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 2) != null) {
            // The boolean crosses to the handler as a Byte, 1 for true and 0 for false.
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 2).accessFunc(2, new Object[]{new Byte(useGroup ? (byte) 1 : (byte) 0)}, this);
        }
        numberBuilder.groupWithSymbol(useGroup);
        return this;
    }

    @Override
    public CurrencyBuilder setRoundMode(RoundingMode roundMode) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 3) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 3).accessFunc(3, new Object[]{roundMode}, this);
        }
        numberBuilder.setRoundMode(roundMode);
        return this;
    }

    @Override
    public CurrencyBuilder addNumberSpans(Object... spans) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 4) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 4).accessFunc(4, new Object[]{spans}, this);
        }
        // Stored through style and read back by localFormat, which sets each one over the number
        // text.
        style.addNumberSpans(spans);
        return this;
    }

    @Override
    public CurrencyBuilder addSymbolSpans(Object... spans) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 5) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 5).accessFunc(5, new Object[]{spans}, this);
        }
        // Stored through style and read back by localFormat, which sets each one over the symbol
        // text found with its separator.
        style.addSymbolSpans(spans);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberSize(Context context, int sizeResId) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 6) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 6).accessFunc(6, new Object[]{context, new Integer(sizeResId)}, this);
        }
        style.setNumberSize(context, sizeResId);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberPixelSize(int numberPixelSize) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 7) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 7).accessFunc(7, new Object[]{new Integer(numberPixelSize)}, this);
        }
        style.setNumberPixelSize(numberPixelSize);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberColor(Context context, int colorResId) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 8) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 8).accessFunc(8, new Object[]{context, new Integer(colorResId)}, this);
        }
        style.setNumberColor(context, colorResId);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberColorInt(int colorInt) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 9) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 9).accessFunc(9, new Object[]{new Integer(colorInt)}, this);
        }
        style.setNumberColorInt(colorInt);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberTypeface(int typeFace) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 10) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 10).accessFunc(10, new Object[]{new Integer(typeFace)}, this);
        }
        style.setNumberTypeface(typeFace);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolSize(Context context, int sizeResId) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 11) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 11).accessFunc(11, new Object[]{context, new Integer(sizeResId)}, this);
        }
        style.setSymbolSize(context, sizeResId);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolPixelSize(int symbolPixelSize) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 12) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 12).accessFunc(12, new Object[]{new Integer(symbolPixelSize)}, this);
        }
        style.setSymbolPixelSize(symbolPixelSize);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolColor(Context context, int colorResId) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 13) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 13).accessFunc(13, new Object[]{context, new Integer(colorResId)}, this);
        }
        style.setSymbolColor(context, colorResId);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolColorInt(int colorInt) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 14) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 14).accessFunc(14, new Object[]{new Integer(colorInt)}, this);
        }
        style.setSymbolColorInt(colorInt);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolTypeface(int typeFace) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 15) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 15).accessFunc(15, new Object[]{new Integer(typeFace)}, this);
        }
        style.setSymbolTypeface(typeFace);
        return this;
    }

    @Override
    public CurrencyBuilder minimumFractionDigits(int minFractionDigit) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 16) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 16).accessFunc(16, new Object[]{new Integer(minFractionDigit)}, this);
        }
        // Marks the minimum as caller-chosen, so localFormat keeps it unless it is negative.
        isCustomMinimFraction = true;
        numberBuilder.minimumFractionDigits(minFractionDigit);
        return this;
    }

    @Override
    public CurrencyBuilder maximumFractionDigits(int maxFractionDigit) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 17) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 17).accessFunc(17, new Object[]{new Integer(maxFractionDigit)}, this);
        }
        // Marks the maximum as caller-chosen, so localFormat keeps it, capped at the currency's
        // default digits.
        isCustomMaximumFraction = true;
        numberBuilder.maximumFractionDigits(maxFractionDigit);
        return this;
    }

    @Override
    public Spanned localFormat(Number number) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 18) != null) {
            return (Spanned) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 18).accessFunc(18, new Object[]{number}, this);
        }
        // With no currency code set, the current currency's name is used and stored in style, so
        // later calls on this builder keep that code even if the current currency changes.
        if (style.getCurrencyCode() == null || TextUtils.isEmpty(style.getCurrencyCode())) {
            String currencyFromShark = IBUCurrencyManager.getInstance().getCurrentCurrency().getName();
            style.setCurrencyCode(currencyFromShark);
        }
        // Default fraction digit count for this currency; both bounds below are derived from it.
        int digit = RealCurrencyFormatter.getDefaultFractionFromShark(style.getCurrencyCode());

        if (isCustomMinimFraction) {
            // A negative custom minimum falls back to the default: with a default of 2, a minimum
            // of -1 becomes 2 and a minimum of 1 stays 1.
            int customDigit = numberBuilder.minFractionDigits < 0 ? digit : numberBuilder.minFractionDigits;
            numberBuilder.minimumFractionDigits(customDigit);
        } else {
            numberBuilder.minimumFractionDigits(digit);//最小位数
        }

        if (isCustomMaximumFraction) {
            // A custom maximum cannot exceed the default: with a default of 2, a maximum of 4
            // becomes 2 and a maximum of 0 stays 0.
            int customDigit = numberBuilder.maxFractionDigits > digit ? digit : numberBuilder.maxFractionDigits;
            numberBuilder.maximumFractionDigits(customDigit);
        } else {
            numberBuilder.maximumFractionDigits(digit);//最大位数
        }

        // This exact text is inserted into the format string and then searched for, to place the
        // number spans.
        String numberFormatString = numberBuilder.localFormat(number).toString();
        String format = RealCurrencyFormatter.getCurrencyFormat(style.getCurrencyCode());
        String symbol = RealCurrencyFormatter.getCurrencySymbol(style.getCurrencyCode());
        String currencyFormatString;
        // Outside debug mode, a currency with an empty symbol shows its code in place of the
        // symbol; debug mode keeps the empty symbol.
        if (!Shark.getConfiguration().isDebug() && symbol.equals("")) {
            symbol = style.getCurrencyCode();
        }
        // The format string receives the symbol as its first argument and the number text as its
        // second; the currency's format decides their order and spacing in the output.
        currencyFormatString = String.format(format, symbol, numberFormatString);

        SpannableStringBuilder builder = new SpannableStringBuilder(currencyFormatString);
        List<Object> numberSpans = style.getNumberSpans();
        if (numberSpans != null && !numberSpans.isEmpty()) {
            // indexOf takes the first match; if the number text is not found, start is -1 and
            // setSpan throws, which the catch below logs.
            int start = currencyFormatString.indexOf(numberFormatString);//number在format中的起始位置
            int end = start + numberFormatString.length();
            for (Object span : numberSpans) {
                try {
                    builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    Log.e("IBUCurrencyFormatter", e.getMessage(), e);
                    if (Shark.getConfiguration().isDebug()) {
                        // In debug mode the exception is rethrown so a bad span range stops
                        // formatting; otherwise it is only logged and the loop goes on to the next
                        // span.
                        throw e;
                    }
                }
            }
        }

        List<Object> symbolSpans = style.getSymbolSpans();
        if (symbolSpans != null && !symbolSpans.isEmpty()) {
            // Spans cover the symbol together with its separator as returned by L10nFormatHelper,
            // not the symbol looked up above; an empty result skips all symbol spans.
            String symbolWithSeparator = L10nFormatHelper.getCurrencySymbolWithSeparator(style.getCurrencyCode());
            if (!TextUtils.isEmpty(symbolWithSeparator)) {
                // Same first-match rule as for the number: if the text is missing, start is -1,
                // setSpan fails, and the same log-or-rethrow handling applies.
                int start = currencyFormatString.indexOf(symbolWithSeparator);//currencySymbol在format中的起始位置
                int end = start + symbolWithSeparator.length();
                for (Object span : symbolSpans) {
                    try {
                        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        Log.e("IBUCurrencyFormatter", e.getMessage(), e);
                        if (Shark.getConfiguration().isDebug()) {
                            throw e;
                        }
                    }
                }
            }
        }
        // The builder itself is returned as the Spanned result, carrying whichever spans were set.
        return builder;
    }
}
