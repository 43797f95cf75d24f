/*
 * MeasurementBuilder formats a number together with a measurement unit. A NumberBuilder receives
 * every digit, grouping and rounding setting, and measurementType picks the unit. localFormat
 * formats the number and maps the stored type string to a MeasurementSharkEnum entry. It then
 * reads that entry's unit text and template from Shark under appid 6002, turns the template's
 * placeholders into positional format arguments and fills them in. Setters return the builder for
 * chaining, may be called in any order before localFormat, and keep their values across calls.
 */
package com.ctrip.ibu.localization.l10n.number.factory

import android.text.SpannableString
import android.text.Spanned

import com.ctrip.ibu.localization.Shark
import com.miderel.patchdispatcher.ASMUtils

import java.math.RoundingMode
import java.util.NoSuchElementException

/**
 * Localization module.
 */
class MeasurementBuilder : MeasurementContract<MeasurementBuilder> {
    /**
     * Holds every number setting, so the digits are formatted here and never by this class itself.
     */
    private val numberBuilder: NumberBuilder = NumberBuilder()
    /**
     * Empty by default, which equals NONE's type, so calling localFormat without measurementType
     * uses NONE's keys and reports no mismatch.
     */
    private var measurementType: String = ""

    override fun minimumFractionDigits(minimumFractionDigits: Int): MeasurementBuilder {
        // Each method first asks ASMUtils for a handler under this class key and the method's
        // index. When one exists, the arguments go to its accessFunc, its result is cast back and
        // returned, and the body below is skipped.
        if (ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 1) != null) {
            return ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 1).accessFunc(1, arrayOf<Any>(minimumFractionDigits), this) as MeasurementBuilder
        }
        numberBuilder.minimumFractionDigits(minimumFractionDigits)
        return this
    }

    override fun maximumFractionDigits(maximumFractionDigits: Int): MeasurementBuilder {
        if (ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 2) != null) {
            return ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 2).accessFunc(2, arrayOf<Any>(maximumFractionDigits), this) as MeasurementBuilder
        }
        numberBuilder.maximumFractionDigits(maximumFractionDigits)
        return this
    }

    override fun groupWithSymbol(flag: Boolean): MeasurementBuilder {
        if (ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 3) != null) {
            // The Boolean is passed to the handler as a byte, 1 for true and 0 for false.
            return ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 3).accessFunc(3, arrayOf<Any>((if (flag) 1 else 0).toByte()), this) as MeasurementBuilder
        }
        numberBuilder.groupWithSymbol(flag)
        return this
    }

    override fun setRoundMode(roundingMode: RoundingMode?): MeasurementBuilder {
        if (ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 4) != null) {
            return ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 4).accessFunc(4, arrayOf<Any?>(roundingMode), this) as MeasurementBuilder
        }
        numberBuilder.setRoundMode(roundingMode)
        return this
    }

    override fun measurementType(type: String): MeasurementBuilder {
        if (ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 5) != null) {
            return ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 5).accessFunc(5, arrayOf<Any>(type), this) as MeasurementBuilder
        }
        // Stored as given; it is only matched against MeasurementSharkEnum when localFormat runs.
        measurementType = type
        return this
    }

    override fun localFormat(number: Number?): Spanned {
        if (ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 6) != null) {
            return ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 6).accessFunc(6, arrayOf<Any?>(number), this) as Spanned
        }
        // Fraction digits, grouping and rounding all come from the settings forwarded to
        // numberBuilder.
        val numberStr = numberBuilder.localFormat(number)
        val type = MeasurementSharkEnum.from(measurementType)
        // The template key is the unit key plus .template, so KILOMETER reads
        // key.units.metric.distance and key.units.metric.distance.template.
        val unitStr = Shark.getStringWithAppid("6002", type.sharkKey)
        val template = Shark.getStringWithAppid("6002", type.toTemplateSharkKey())
        var realTemp = template

        realTemp = parseTemplate(realTemp)

        // numberStr fills %1$s and unitStr fills %2$s, so the template alone decides the order and
        // spacing of number and unit.
        return SpannableString(String.format(realTemp, numberStr, unitStr))
    }

    // Turns the NUMBER/UNIT/SPACE placeholders of a template into format arguments.
    private fun parseTemplate(template: String): String {
        if (ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 7) != null) {
            return ASMUtils.getInterface("b445bd12ad40f848ef1df63d38393f64", 7).accessFunc(7, arrayOf<Any>(template), this) as String
        }
        // Underscores are dropped last, after the words are replaced, so they can separate tokens:
        // NUMBER_SPACE_UNIT becomes %1$s_ _%2$s, then %1$s %2$s, which formats 12.5 and km as 12.5
        // km.
        return template.replace("NUMBER", "%1\$s").replace("UNIT", "%2\$s").replace("SPACE", " ").replace("_", "")
    }

    /**
     * Each entry pairs the Shark key of its unit text with the type string that from compares
     * against.
     */
    enum class MeasurementSharkEnum(val sharkKey: String, val type: String) {
        NONE("key.measurement.type.error", ""),
        CELSIUS("key.temperature.celsius.symbol", "CELSIUS"),
        FAHRENHEIT("key.temperature.fahrenheit.symbol", "FAHRENHEIT"),
        KILOMETER("key.units.metric.distance", "KILOMETER"),
        METER("key.units.metric.distance.meter", "METER"),
        SQUAREMETER("key.units.metric.area", "SQUAREMETER"),
        KILOGRAM("key.units.metric.weight.kilogram", "KILOGRAM"),
        MILE("key.units.imperial.distance", "MILE"),
        FEET("key.units.imperial.distance.feet", "FEET"),
        SQUAREFEET("key.units.imperial.area", "SQUAREFEET"),
        POUND("key.units.imperial.weight.pound", "POUND"),
        PERCENT("key.units.percent", "PERCENT"),
        CENTIMETER("key.units.metric.distance.centimeter", "CENTIMETER"),
        INCH("key.units.imperial.distance.inch", "INCH");

        companion object {
            fun from(type: String): MeasurementSharkEnum {
                if (ASMUtils.getInterface("bf712c74bd7b65b0dfba7b2770258983", 1) != null) {
                    return ASMUtils.getInterface("bf712c74bd7b65b0dfba7b2770258983", 1).accessFunc(1, arrayOf<Any>(type), this) as MeasurementSharkEnum
                }
                // first throws NoSuchElementException when no entry's type is exactly equal, so a
                // case difference also misses; the mismatch is reported and NONE is returned
                // instead of an exception.
                return try {
                    values().first {
                        it.type == type
                    }
                } catch (e: NoSuchElementException) {
                    Shark.getConfiguration().log.report("ibu.l10n.get.measurement.type.mismatch", e)
                    NONE
                }
            }
        }

        fun toTemplateSharkKey(): String {
            if (ASMUtils.getInterface("c67b4b06b5f961a7a1da5bdaf7c4d09b", 1) != null) {
                return ASMUtils.getInterface("c67b4b06b5f961a7a1da5bdaf7c4d09b", 1).accessFunc(1, arrayOf<Any>(), this) as String
            }
            return "$sharkKey.template"
        }
    }
}
