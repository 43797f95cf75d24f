/*
 * Converts payment amounts between yuan and fen (one hundredth of a yuan) and formats fen as
 * two-decimal text. Each function first asks ASMUtils.getInterface with the shared key and its own
 * index; when that returns non-null, the call is handed to its accessFunc and the result is cast,
 * so none of the local logic runs. Otherwise the conversions use BigDecimal, and null, blank or
 * negative input gives a zero or empty result, depending on the function.
 */
package ctrip.android.pay.foundation.util

import android.text.TextUtils

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.R

import java.math.BigDecimal

/**
 * Parses yuan text and returns fen, cutting off any fraction below one fen: "12.345" becomes
 * 1234.5 and then 1234. Null or empty text returns 0, while text that is not a number makes the
 * BigDecimal constructor throw NumberFormatException.
 */
fun formatY2F(amount: String?): Long {
    var fen = 0L
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 1) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 1).accessFunc(1, arrayOf<Any?>(amount), null) as Long
    }
    if (!TextUtils.isEmpty(amount)) {
        val y = BigDecimal(amount)
        fen = y.multiply(BigDecimal(100)).toLong()
    }
    return fen
}

/**
 * Fen to yuan text with exactly two decimals: 12345 gives 123.45 and then "123.45", and 5 gives
 * "0.05". Negative values skip the branch and return the empty string.
 */
fun toDecimalString(value: Long): String {
    var v = ""
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 2) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 2).accessFunc(2, arrayOf<Any?>(value), null) as String
    }
    if (value >= 0) {
        val v1 = value / 100.0
        v = String.format("%1\$.2f", v1)
    }
    return v
}

/**
 * The amount in fen as yuan text, as [toDecimalString] gives it.
 */
@JvmName("toDecimalStringOf")
fun Long.toDecimalString(): String = toDecimalString(this)

/**
 * Prepends the pay_rmb string resource to the two-decimal text, so a negative value yields only
 * the prefix.
 */
fun toDecimalStringWithRMB(value: Long): String {
    return if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 3) != null) {
        ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 3).accessFunc(3, arrayOf<Any?>(value), null) as String
    } else getString(R.string.pay_rmb) + toDecimalString(value)
}

/**
 * Same text as toDecimalStringWithRMB, with the literal 使用 and a space in front.
 */
fun toDecimalStringWithRMBInGiftCrad(value: Long): String {
    return if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 4) != null) {
        ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 4).accessFunc(4, arrayOf<Any?>(value), null) as String
    } else "使用 ${getString(R.string.pay_rmb)}${toDecimalString(value)}"
}

/**
 * Exact product of two decimal strings, for example "1.5" and "2" give 3.0. If either input is
 * null or blank, the result is zero.
 */
fun multiplyDeep(num1: String?, num2: String?): BigDecimal {
    if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 5) != null) {
        return ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 5).accessFunc(5, arrayOf<Any?>(num1, num2), null) as BigDecimal
    }
    return if (num1?.isNotBlank() != true || num2?.isNotBlank() != true) BigDecimal(0) else BigDecimal(num1).multiply(BigDecimal(num2))
}

/**
 * Fen to yuan as an exact BigDecimal: 12345 becomes 123.45. Dividing by 100 always terminates, so
 * divide needs no rounding mode. Null or negative input returns zero.
 */
fun formatF2Y(amount: Long?): BigDecimal {
    return if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 6) != null) {
        ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 6).accessFunc(6, arrayOf<Any?>(amount), null) as BigDecimal
    } else amount?.takeIf { it >= 0 }?.toBigDecimal()?.divide(BigDecimal(100)) ?: BigDecimal(0)
}

/**
 * Same truncating yuan-to-fen conversion as the String overload, but null returns 0.
 */
fun formatY2F(amount: BigDecimal?): Long {
    return if (ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 7) != null) {
        ASMUtils.getInterface("b23a93a1b8c73b01049bdcef51450d18", 7).accessFunc(7, arrayOf<Any?>(amount), null) as Long
    } else amount?.multiply(BigDecimal(100))?.toLong() ?: 0L
}
