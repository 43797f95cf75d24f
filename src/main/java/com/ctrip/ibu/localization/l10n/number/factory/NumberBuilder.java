/*
 * Formats a plain number as styled text using fraction-digit bounds, grouping and a rounding mode
 * held in protected fields, which CurrencyBuilder also reads and rewrites. localFormat copies
 * every setting onto the DecimalFormat from RealNumberFormatter on each call. Each method first
 * defers to an ASMUtils handler registered for its index.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.Spanned;

import com.ctrip.ibu.localization.l10n.entity.L10nNumberSpannableString;
import com.ctrip.ibu.localization.l10n.number.formatter.RealNumberFormatter;
import com.miderel.patchdispatcher.ASMUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberBuilder implements NumberContract<NumberBuilder> {

    /**
     * The defaults allow up to two fraction digits and require none, so 1.5 formats as 1.5 and
     * 1.256 as 1.26.
     */
    protected int maxFractionDigits = 2;

    protected int minFractionDigits = 0;

    /**
     * Half-even rounding with two digits turns 2.125 into 2.12 and 2.375 into 2.38.
     */
    private final RoundingMode DEFAULT_MODE = RoundingMode.HALF_EVEN;//默认银行家舍入

    protected RoundingMode roundMode = DEFAULT_MODE;

    protected boolean groupingUsed = true;


    @Override
    public NumberBuilder maximumFractionDigits(int maxFractionDigit) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 1) != null) {
            return (NumberBuilder) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 1).accessFunc(1, new Object[]{new Integer(maxFractionDigit)}, this);
        }
        this.maxFractionDigits = maxFractionDigit;
        return this;
    }

    @Override
    public NumberBuilder minimumFractionDigits(int minFractionDigit) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 2) != null) {
            return (NumberBuilder) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 2).accessFunc(2, new Object[]{new Integer(minFractionDigit)}, this);
        }
        this.minFractionDigits = minFractionDigit;//不足位数设置最小位数
        return this;
    }

    @Override
    public NumberBuilder groupWithSymbol(boolean useGroup) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 3) != null) {
            return (NumberBuilder) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 3).accessFunc(3, new Object[]{new Byte(useGroup ? (byte) 1 : (byte) 0)}, this);
        }
        this.groupingUsed = useGroup;
        return this;
    }

    @Override
    public NumberBuilder setRoundMode(RoundingMode roundMode) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 4) != null) {
            return (NumberBuilder) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 4).accessFunc(4, new Object[]{roundMode}, this);
        }
        this.roundMode = roundMode;
        return this;
    }

    @Override
    public Spanned localFormat(Number number) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 5) != null) {
            return (Spanned) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 5).accessFunc(5, new Object[]{number}, this);
        }
        // Exact zero, including -0.0, returns "0" at once when no fraction digits are required,
        // skipping grouping and rounding; with a minimum of 2 it goes through DecimalFormat and
        // gets the required zero digits.
        if (number.doubleValue() == 0 && minFractionDigits <= 0) {
            return new L10nNumberSpannableString("0", number);
        }
        DecimalFormat numberFormat = RealNumberFormatter.getDecimalFormat();
        numberFormat.setGroupingUsed(groupingUsed);
        // A null mode passed to setRoundMode falls back to half-even here.
        RoundingMode realRoundMode = this.roundMode != null ? this.roundMode : DEFAULT_MODE;
        numberFormat.setRoundingMode(realRoundMode);
        numberFormat.setMinimumFractionDigits(minFractionDigits);
        // Set after the minimum: a maximum below the minimum also lowers the minimum, so min 3
        // with max 2 gives at most two digits.
        numberFormat.setMaximumFractionDigits(maxFractionDigits);

        // The result keeps the original number alongside its formatted text.
        return new L10nNumberSpannableString(numberFormat.format(number), number);
    }
}
