package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.Spanned;

import java.math.RoundingMode;

/**
 * Settings every number builder takes; each setter returns the builder for chaining.
 */
public interface NumberContract<T extends NumberContract<T>> {

    T minimumFractionDigits(int minimumFractionDigits);

    T maximumFractionDigits(int maximumFractionDigits);

    T groupWithSymbol(boolean flag);

    T setRoundMode(RoundingMode roundingMode);

    Spanned localFormat(Number number);
}
