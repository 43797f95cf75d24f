package com.ctrip.ibu.localization.l10n.number.factory;

import android.content.Context;

/**
 * A number builder that also places a currency symbol and styles number and symbol apart.
 */
public interface CurrencyNumberContract<T extends CurrencyNumberContract<T>> extends NumberContract<T> {

    T currencyCode(String currencyCode);

    T addNumberSpans(Object... spans);

    T addSymbolSpans(Object... spans);

    T setNumberSize(Context context, int sizeResId);

    T setNumberPixelSize(int numberPixelSize);

    T setNumberColor(Context context, int colorResId);

    T setNumberColorInt(int colorInt);

    T setNumberTypeface(int typeFace);

    T setSymbolSize(Context context, int sizeResId);

    T setSymbolPixelSize(int symbolPixelSize);

    T setSymbolColor(Context context, int colorResId);

    T setSymbolColorInt(int colorInt);

    T setSymbolTypeface(int typeFace);
}
