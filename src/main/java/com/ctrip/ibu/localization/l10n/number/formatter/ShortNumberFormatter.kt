/*
 * Reads short-number display settings from Shark strings under APPID. getShortNumberFormat maps a
 * configured format key to a positional pattern that joins a number and a unit symbol.
 * sharkValueWithFactor reads the unit string for one power and returns null when the value is not
 * usable. adjustToMinumumFactor calls sharkValueWithFactor repeatedly to find how far a power can
 * be lowered while keeping the same unit string. The kMaxShortNumberPower getter and every public
 * method first hand the call to an ASMUtils interface when one is returned, and skip their own
 * body in that case.
 */
package com.ctrip.ibu.localization.l10n.number.formatter

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.ctrip.ibu.localization.Shark
import com.miderel.patchdispatcher.ASMUtils
import kotlin.jvm.JvmStatic

object ShortNumberFormatter {
    private val DEFAULT_INVALID_VALUE = "-1"
    private val kSharkShortNumberFormat = "key.l10n.short.number.format"
    private val kSharkShortNumberPrefix = "key.l10n.short.number.factor."
    private val APPID = "6002"
    /**
     * Upper bound for adjustToMinumumFactor. The getter returns 12 unless ASMUtils interface index
     * 1 supplies a value.
     */
    val kMaxShortNumberPower: Int = 12
        get() {
            if (ASMUtils.getInterface("64e5f9692949fd7e6c68d71dae396ee7", 1) != null) {
                return ASMUtils.getInterface("64e5f9692949fd7e6c68d71dae396ee7", 1).accessFunc(1, arrayOf<Any>(), this) as Int
            }
            return field
        }
    /**
     * 该格式通过Shark配置获取，目前有4种格式，默认为VALUE_NUMBER_SYMBOL
     * 1. "SYMBOL_NUMBER" --> VALUE_SYMBOL_NUMBER
     * 2. "SYMBOL_SPACE_NUMBER" --> VALUE_SYMBOL_SPACE_NUMBER
     * 3. "NUMBER_SYMBOL" --> VALUE_NUMBER_SYMBOL
     * 4. "NUMBER_SPACE_SYMBOL" --> VALUE_NUMBER_SPACE_SYMBOL
     */
    private val KEY_SHORT_NUMBER_FORMAT_SYMBOL_NUMBER = "SYMBOL_NUMBER"
    private val KEY_SHORT_NUMBER_FORMAT_SYMBOL_SPACE_NUMBER = "SYMBOL_SPACE_NUMBER"
    private val KEY_SHORT_NUMBER_FORMAT_NUMBER_SYMBOL = "NUMBER_SYMBOL"
    private val KEY_SHORT_NUMBER_FORMAT_NUMBER_SPACE_SYMBOL = "NUMBER_SPACE_SYMBOL"
    /**
     * In every pattern, argument 1 is the number and argument 2 is the symbol. The SYMBOL_
     * variants only swap the positional indexes, so callers always pass the number first and the
     * symbol second.
     */
    private val VALUE_NUMBER_SYMBOL = "%1\$s%2\$s"          //数字和单位符号之间没有空格，比如5K
    private val VALUE_NUMBER_SPACE_SYMBOL = "%1\$s %2\$s"   //数字和单位符号之间有空格，比如5 K
    private val VALUE_SYMBOL_NUMBER = "%2\$s%1\$s"          //单位符号和数字之间没有空格，比如K5
    private val VALUE_SYMBOL_SPACE_NUMBER = "%2\$s %1\$s"   //单位符号和数字之间有空格，比如K 5
    /**
     * Filled once in init with the four keys. Any other key, including a null Shark result, looks
     * up as null.
     */
    private val SHORT_NUMBER_FORMATS = ArrayMap<String, String>()
    init {
        SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_SYMBOL_NUMBER] = VALUE_SYMBOL_NUMBER
        SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_SYMBOL_SPACE_NUMBER] = VALUE_SYMBOL_SPACE_NUMBER
        SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_NUMBER_SYMBOL] = VALUE_NUMBER_SYMBOL
        SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_NUMBER_SPACE_SYMBOL] = VALUE_NUMBER_SPACE_SYMBOL
    }

    @JvmStatic
    fun getShortNumberFormat(): String? {
        if (ASMUtils.getInterface("64e5f9692949fd7e6c68d71dae396ee7", 2) != null) {
            return ASMUtils.getInterface("64e5f9692949fd7e6c68d71dae396ee7", 2).accessFunc(2, arrayOf<Any>(), null) as String?
        }

        val key = Shark.getStringWithAppid(APPID, kSharkShortNumberFormat)
        var format = SHORT_NUMBER_FORMATS[key]
        // A missing or unknown Shark key gives null here. The code then falls back to the
        // NUMBER_SYMBOL pattern and logs a trace, so this path never returns null.
        if (TextUtils.isEmpty(format)) {
            format = SHORT_NUMBER_FORMATS[KEY_SHORT_NUMBER_FORMAT_NUMBER_SYMBOL]
            Shark.getConfiguration().log.trace("ibu.l10n.shark.short.number.format.error", null)
        }
        return format
    }

    @JvmStatic
    fun adjustToMinumumFactor(factor: Int): Int {
        if (ASMUtils.getInterface("64e5f9692949fd7e6c68d71dae396ee7", 3) != null) {
            return ASMUtils.getInterface("64e5f9692949fd7e6c68d71dae396ee7", 3).accessFunc(3, arrayOf<Any>(factor), null) as Int
        }

        val maxFactor = kMaxShortNumberPower
        // Factors above the maximum are clamped without asking Shark, e.g. 15 gives 12.
        val diff = factor - maxFactor
        if (diff > 0) return maxFactor
        val val0 = sharkValueWithFactor(factor)
        // If the requested power has no usable unit string, there is nothing to match against, so
        // the result is 0.
        if (TextUtils.isEmpty(val0)) {
            return 0
        }
        // Walk down to find the smallest factor that still maps to the same value
        for (i in factor - 1 downTo 2) {
            val val1 = sharkValueWithFactor(i)
            // Example: factors 3, 4 and 5 map to the same string and 2 maps to another, so factor
            // 5 checks 4 and 3 (equal), then 2 (different), and returns 3. A null value at i also
            // counts as different.
            if (!TextUtils.equals(val1, val0)) {
                return i + 1
            }
        }
        // Reached when factor is 2 or less (the loop is empty), or when every power down to 2
        // matches.
        return 0
    }

    @JvmStatic
    fun sharkValueWithFactor(factor: Int): String? {
        if (ASMUtils.getInterface("64e5f9692949fd7e6c68d71dae396ee7", 4) != null) {
            return ASMUtils.getInterface("64e5f9692949fd7e6c68d71dae396ee7", 4).accessFunc(4, arrayOf<Any>(factor), null) as String?
        }

        // The key is the prefix plus the number, e.g. "key.l10n.short.number.factor.3". An empty
        // result, the key echoed back, or DEFAULT_INVALID_VALUE all yield null.
        val key = kSharkShortNumberPrefix + factor
        val val0 = Shark.getStringWithAppid(APPID, key)
        return if (!TextUtils.isEmpty(val0) && !TextUtils.equals(key, val0)
                && !TextUtils.equals(val0, DEFAULT_INVALID_VALUE)
        ) {
            val0
        } else null
    }
}
