/*
 * Creates the four builder kinds: number, currency, measurement and short-number. Each factory
 * method returns a new instance with default settings, unless an ASMUtils handler registered for
 * its index supplies the result instead.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import com.miderel.patchdispatcher.ASMUtils;

public class NumberFormatFactory {
    /**
     * Each call gives a separate builder, so settings on one do not carry to another; a
     * CurrencyBuilder keeps its currency code and fraction flags across its own later calls.
     */
    public static NumberBuilder numberBuilder() {
        if (ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 1) != null) {
            return (NumberBuilder) ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 1).accessFunc(1, new Object[0], null);
        }
        return new NumberBuilder();
    }

    public static CurrencyBuilder currencyBuilder() {
        if (ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 2) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 2).accessFunc(2, new Object[0], null);
        }
        return new CurrencyBuilder();
    }

    public static MeasurementBuilder measurementBuilder() {
        if (ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 3) != null) {
            return (MeasurementBuilder) ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 3).accessFunc(3, new Object[0], null);
        }
        return new MeasurementBuilder();
    }

    public static ShortNumberBuilder shortNumberBuilder() {
        if (ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 4) != null) {
            return (ShortNumberBuilder) ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 4).accessFunc(4, new Object[0], null);
        }
        return new ShortNumberBuilder();
    }
}
