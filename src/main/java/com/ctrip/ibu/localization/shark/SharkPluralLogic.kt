/*
 * Picks a plural category for a number, one enum constant per language code plus a fallback. Each
 * constant holds a lambda that tests the number's i, v and f values and returns a SharkPluralType.
 * Callers call suffix on the chosen constant; it returns Default for any negative number and
 * otherwise runs the lambda. The result's string form is the suffix text defined in
 * SharkPluralType.
 */
package com.ctrip.ibu.localization.shark

/**
 * Plural rules per language code, mapping a number to its [SharkPluralType].
 */
enum class SharkPluralLogic(private val logic: (n: Number) -> SharkPluralType) {
    en({ if (it.i == 1 && it.v == 0) SharkPluralType.One else SharkPluralType.Other }),
    de({ if (it.i == 1 && it.v == 0) SharkPluralType.One else SharkPluralType.Other }),
    ru({
        when {
            // The when branches are tried in order, so an i of 11 with v of 0 skips One (11 % 100
            // is 11) and lands in Many.
            it.v == 0 && (it.i % 10) == 1 && (it.i % 100) != 11 -> SharkPluralType.One
            it.v == 0 && (it.i % 10) in 2..4 && (it.i % 100) !in 12..14 -> SharkPluralType.Few
            it.v == 0 &&
                    ((it.i % 10) == 0
                            || (it.i % 10) in 5..9
                            || (it.i % 100) in 11..14) -> SharkPluralType.Many
            else -> SharkPluralType.Other
        }
    }),
    fr({
        when {
            it.i !in 0..1 -> SharkPluralType.Other
            else -> SharkPluralType.One
        }
    }),
    es({ if (it.i == 1 && it.f == 0) SharkPluralType.One else SharkPluralType.Other }),
    tl({
        when {
            it.v == 0 && (it.i in 1..3 || (it.i % 10) !in arrayOf(4, 6, 9)) -> SharkPluralType.One
            it.v == 0 || (it.f % 10) in arrayOf(4, 6, 9) -> SharkPluralType.Other
            else -> SharkPluralType.One
        }
    }),
    it({ if (it.i == 1 && it.v == 0) SharkPluralType.One else SharkPluralType.Other }),
    tr({ if (it.i == 1) SharkPluralType.One else SharkPluralType.Other }),
    pt({ if (it.i !in 0..1) SharkPluralType.Other else SharkPluralType.One }),
    nl({ if (it.i == 1 && it.v == 0) SharkPluralType.One else SharkPluralType.Other }),
    el({ if (it.i == 1 && it.v == 0) SharkPluralType.One else SharkPluralType.Other }),
    pl({
        when {
            it.i == 1 && it.v == 0 -> SharkPluralType.One
            it.v == 0 && (it.i % 10) in 2..4 && (it.i % 100) !in 12..14 -> SharkPluralType.Few
            // Because && binds tighter than ||, this reads as two v == 0 groups joined by ||; an i
            // of 12 with v of 0 misses Few (12 % 100 is in 12..14) and matches Many.
            it.v == 0 && it.i != 1 && (it.i % 10) in 0..1 || it.v == 0
                    && ((it.i % 10) in 5..9 || (it.i % 100) in 12..14) -> SharkPluralType.Many
            else -> SharkPluralType.Other
        }
    }),
    ar({
        when {
            // Every named case needs f == 0; an i of 103 with f of 0 gives 103 % 100 = 3, so Few.
            it.i == 0 && it.f == 0 -> SharkPluralType.Zero
            it.i == 1 && it.f == 0 -> SharkPluralType.One
            it.i == 2 && it.f == 0 -> SharkPluralType.Two
            (it.i % 100) in 3..10 && it.f == 0 -> SharkPluralType.Few
            (it.i % 100) in 11..99 && it.f == 0 -> SharkPluralType.Many
            else -> SharkPluralType.Other
        }
    }),
    default({
        SharkPluralType.Default
    });

    // Negative numbers always fall back to the default form
    fun suffix(number: Number): SharkPluralType =
        if (number.toDouble() < 0) SharkPluralType.Default else this.logic(number)
}
