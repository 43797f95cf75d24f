/*
 * ShortNumberBuilder shortens large numbers by scaling them to a power of ten and attaching a unit
 * word for that power. All digit formatting goes to an internal NumberBuilder, configured through
 * the chained setters. localFormat takes the number's decimal exponent and lets
 * ShortNumberFormatter adjust it to a factor. When that factor is positive, it formats the scaled
 * value and joins it with the factor's text through ShortNumberFormatter's format string.
 * Otherwise, or when that format string is empty, the whole number is formatted as NumberBuilder
 * would.
 */
package com.ctrip.ibu.localization.l10n.number.factory

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

import com.ctrip.ibu.localization.l10n.number.formatter.ShortNumberFormatter
import com.miderel.patchdispatcher.ASMUtils

import java.math.RoundingMode

/**
 * Localization module.
 */
class ShortNumberBuilder : NumberContract<ShortNumberBuilder> {
    private val numberBuilder: NumberBuilder = NumberBuilder()
    override fun minimumFractionDigits(minimumFractionDigits: Int): ShortNumberBuilder {
        // As in every method here, a handler found for this key and index takes the call, and the
        // body below is skipped.
        if (ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 1) != null) {
            return ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 1).accessFunc(1, arrayOf<Any>(minimumFractionDigits), this) as ShortNumberBuilder
        }
        numberBuilder.minimumFractionDigits(minimumFractionDigits)
        return this
    }

    override fun maximumFractionDigits(maximumFractionDigits: Int): ShortNumberBuilder {
        if (ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 2) != null) {
            return ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 2).accessFunc(2, arrayOf<Any>(maximumFractionDigits), this) as ShortNumberBuilder
        }
        numberBuilder.maximumFractionDigits(maximumFractionDigits)
        return this
    }

    override fun groupWithSymbol(flag: Boolean): ShortNumberBuilder {
        if (ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 3) != null) {
            return ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 3).accessFunc(3, arrayOf<Any>((if (flag) 1 else 0).toByte()), this) as ShortNumberBuilder
        }
        numberBuilder.groupWithSymbol(flag)
        return this
    }

    override fun setRoundMode(roundingMode: RoundingMode?): ShortNumberBuilder {
        if (ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 4) != null) {
            return ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 4).accessFunc(4, arrayOf<Any?>(roundingMode), this) as ShortNumberBuilder
        }
        numberBuilder.setRoundMode(roundingMode)
        return this
    }

    override fun localFormat(number: Number?): Spanned {
        if (ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 5) != null) {
            return ASMUtils.getInterface("c8c661a66e9eeaaa1a5583700f88035a", 5).accessFunc(5, arrayOf<Any?>(number), this) as Spanned
        }
        // A null number fails here with a NullPointerException.
        var realNumber = number!!.toDouble()
        // floor(log10(|x|)) is the exponent of the leading digit: 12345 gives 4.09, floored to 4,
        // and 0.5 gives -1. Zero gives negative infinity, which toInt turns into Int.MIN_VALUE.
        var magnitude = Math.floor(Math.log10(Math.abs(realNumber)))
        magnitude = ShortNumberFormatter.adjustToMinumumFactor(magnitude.toInt()).toDouble()
        // A non-positive factor means no shortening, so the number is formatted in full.
        if (magnitude <= 0) {
            return numberBuilder.localFormat(number)
        }

        // Formatted up front as the fallback when the short format string is empty.
        var result: Spanned = numberBuilder.localFormat(number)
        // If the adjusted factor is 3, 12345 becomes 12.345, which then gets the builder's
        // fraction-digit and rounding settings.
        realNumber /= Math.pow(10.0, magnitude)
        val numberStr = numberBuilder.localFormat(realNumber).toString()
        val unitStr: String = ShortNumberFormatter.sharkValueWithFactor(magnitude.toInt())!!
        val shortNumberFormat = ShortNumberFormatter.getShortNumberFormat()
        // The format string receives the scaled number as its first argument and the unit text as
        // its second.
        if (!TextUtils.isEmpty(shortNumberFormat)) result = SpannableString(String.format(shortNumberFormat!!, numberStr, unitStr))
        return result
    }

}
