/*
 * Holds the values used when saving a bank card during payment: two agreement titles, a business
 * type, request and order ids, a bank agreement id, a real-name tip and two flags. Every accessor
 * first asks ASMUtils.getInterface for a handler under one fixed key and an index. When a handler
 * is returned, the read or write goes to its accessFunc and the backing field is bypassed;
 * otherwise the plain field is used. Getters take odd indices and setters the next even one, from
 * 1/2 for the first property to 17/18 for the last, so each index names exactly one accessor.
 */
package ctrip.android.pay.business.bankcard.viewmodel

import com.miderel.patchdispatcher.ASMUtils

import ctrip.business.ViewModel

/**
 * All state starts as empty strings, zero or false. Any read before a setter runs therefore gets
 * those defaults and never null.
 */
class SaveCardViewModel : ViewModel() {

    /**
     * Uses getter index 1 and setter index 2. The getter casts the handler's result with as
     * String, so a null or non-string result throws instead of falling back to the field.
     */
    var ctripQuickPayAgreementTitle: String = ""
        get() {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 1) != null) {
                return ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 1)
                    .accessFunc(1, arrayOf<Any?>(), this) as String
            }
            return field
        }
        set(value) {
            // When a handler takes the write, the value goes out in a one-element array and the
            // backing field is left as it was. If a later read falls back to the field, it still
            // returns the older value, for example "" after setting "x".
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 2) != null) {
                ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 2)
                    .accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            // This line runs only when no handler exists for index 2, and it is the only place the
            // title is stored locally.
            field = value
        }

    /**
     * Works the same way with indices 3 and 4.
     */
    var bankQuickPayAgreementTitle: String = ""
        get() {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 3) != null) {
                return ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 3)
                    .accessFunc(3, arrayOf<Any?>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 4) != null) {
                ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 4)
                    .accessFunc(4, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Uses indices 5 and 6. The getter casts the handler's result with as Int, so the handler must
     * return an Int and not another number type such as Long.
     */
    var bustype: Int = 0
        get() {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 5) != null) {
                return ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 5)
                    .accessFunc(5, arrayOf<Any?>(), this) as Int
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 6) != null) {
                ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 6)
                    .accessFunc(6, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Uses indices 7 and 8, with the same fallback to the backing field.
     */
    var requestid: String = ""
        get() {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 7) != null) {
                return ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 7)
                    .accessFunc(7, arrayOf<Any?>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 8) != null) {
                ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 8)
                    .accessFunc(8, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Uses indices 9 and 10. The result is cast to Long, so a handler returning an Integer fails
     * the cast even for a small value like 5.
     */
    var orderid: Long = 0L
        get() {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 9) != null) {
                return ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 9)
                    .accessFunc(9, arrayOf<Any?>(), this) as Long
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 10) != null) {
                ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 10)
                    .accessFunc(10, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Uses indices 11 and 12.
     */
    var bankAgreementID: String = ""
        get() {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 11) != null) {
                return ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 11)
                    .accessFunc(11, arrayOf<Any?>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 12) != null) {
                ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 12)
                    .accessFunc(12, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Uses indices 13 and 14.
     */
    var realNameTips: String = ""
        get() {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 13) != null) {
                return ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 13)
                    .accessFunc(13, arrayOf<Any?>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 14) != null) {
                ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 14)
                    .accessFunc(14, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Uses indices 15 and 16. The field stays false until a setter stores a value locally.
     */
    var defaultSaveCard: Boolean = false
        get() {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 15) != null) {
                return ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 15)
                    .accessFunc(15, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 16) != null) {
                // booleans are handed to the patch dispatcher as a byte
                ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 16)
                    .accessFunc(16, arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this)
                return
            }
            field = value
        }

    /**
     * Uses indices 17 and 18. The setter encodes the value as defaultSaveCard's does: true becomes
     * byte 1 and false becomes byte 0.
     */
    var isFirstOrderDiscount: Boolean = false
        get() {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 17) != null) {
                return ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 17)
                    .accessFunc(17, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 18) != null) {
                ASMUtils.getInterface("70459804c1d35a81b69e3ab9e6cdf747", 18)
                    .accessFunc(18, arrayOf<Any?>(if (value) 1.toByte() else 0.toByte()), this)
                return
            }
            field = value
        }
}
