package com.ctrip.ibu.localization.shark

val Number.i: Int
    get() {
        return this.toInt()
    }

val Number.v: Int
    get() {
        return if (this.toString().contains('.')) {
            this.toString().split('.').last().length
        } else {
            0
        }
    }

val Number.f: Int
    get() {
        // Exponent notation is written out in full. Only the last nine fraction digits are kept,
        // so a long fraction fits an Int; the rules read f only through f == 0 and f % 10.
        val text = this.toString().toBigDecimalOrNull()?.toPlainString() ?: this.toString()
        return if (text.contains('.')) {
            text.split('.').last().takeLast(9).toInt()
        } else {
            0
        }
    }

fun sharkPluralLogic(languageCode: String): SharkPluralLogic {
    var logic: SharkPluralLogic
    try {
        logic = SharkPluralLogic.valueOf(languageCode)
    } catch (e: IllegalArgumentException) {
        logic = SharkPluralLogic.default
    }
    return logic
}
