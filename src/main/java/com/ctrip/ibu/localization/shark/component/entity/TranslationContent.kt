/*
 * Gson model for one translated string: key, language, value and last-change time, each nullable
 * and read from its @SerializedName JSON name. Each field's getter and setter use consecutive
 * ASMUtils indices, odd for the getter and even for the setter: 1 and 2 for the key, 3 and 4 for
 * the language, 5 and 6 for the value, 7 and 8 for the time. toString uses index 9. When a handler
 * exists at an index, it replaces the field access.
 */
package com.ctrip.ibu.localization.shark.component.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderel.patchdispatcher.ASMUtils

import org.joda.time.DateTime

class TranslationContent {

    @SerializedName("translationContentKey")
    @Expose
    var translationContentKey: String? = null
        get() {
            if (ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 1) != null) {
                return ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 1).accessFunc(1, arrayOf<Any>(), this) as String?
            }
            return field
        }
        set(value) {
            // The setter passes the new value to the handler as its only argument. When a handler
            // runs, the backing field is left unchanged, so a later getter without a handler still
            // returns the old value.
            if (ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 2) != null) {
                ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 2).accessFunc(2, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }

    @SerializedName("language")
    @Expose
    var language: String? = null
        get() {
            if (ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 3) != null) {
                return ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 3).accessFunc(3, arrayOf<Any>(), this) as String?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 4) != null) {
                ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 4).accessFunc(4, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }

    @SerializedName("translationContentValue")
    @Expose
    var translationContentValue: String? = null
        get() {
            if (ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 5) != null) {
                return ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 5).accessFunc(5, arrayOf<Any>(), this) as String?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 6) != null) {
                ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 6).accessFunc(6, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }

    /**
     * DateTime is the Joda-Time type. Gson has no built-in adapter for it, so reading this field
     * from JSON depends on an adapter registered on the Gson instance that is used.
     */
    @SerializedName("datachangeLastTime")
    @Expose
    var datachangeLastTime: DateTime? = null
        get() {
            if (ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 7) != null) {
                // The handler must return a DateTime or null here, otherwise the cast throws
                // ClassCastException.
                return ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 7).accessFunc(7, arrayOf<Any>(), this) as DateTime?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 8) != null) {
                ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 8).accessFunc(8, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }

    override fun toString(): String {
        if (ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 9) != null) {
            return ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 9).accessFunc(9, arrayOf<Any>(), this) as String
        }
        // The label printed is TranslationContentResponse, not the class name, so searches in logs
        // must use that text. Null fields print as null, and the time is printed with DateTime's
        // own toString.
        return "TranslationContentResponse{" +
                "translationContentKey='" + translationContentKey + '\''.toString() +
                ", language='" + language + '\''.toString() +
                ", translationContentValue='" + translationContentValue + '\''.toString() +
                ", datachangeLastTime=" + datachangeLastTime +
                '}'.toString()
    }
}
