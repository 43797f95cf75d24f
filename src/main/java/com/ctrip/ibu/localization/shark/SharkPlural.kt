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
        return if (this.toString().contains('.')) {
            this.toString().split('.').last().toInt()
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
