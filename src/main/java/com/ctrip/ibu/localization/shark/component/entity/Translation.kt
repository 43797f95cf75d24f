/*
 * Gson model for a translation payload: an appid and a list of TranslationContent entries, each
 * marked @Expose and read from its @SerializedName JSON name. Every getter, setter and toString
 * first asks ASMUtils for a handler at its own index, from 1 to 5. If one is found, that handler's
 * result is returned or applied instead of the backing field.
 */
package com.ctrip.ibu.localization.shark.component.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderel.patchdispatcher.ASMUtils

import java.io.Serializable

class Translation : Serializable {

    @SerializedName("appid")
    @Expose
    var appid: String? = null
        get() {
            if (ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 1) != null) {
                return ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 1).accessFunc(1, arrayOf<Any>(), this) as String?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 2) != null) {
                ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 2).accessFunc(2, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }

    @SerializedName("contentList")
    @Expose
    var contentList: List<TranslationContent>? = null
        get() {
            if (ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 3) != null) {
                // The handler's result is cast without checking its element type, so a wrong
                // element type only fails later, when an entry is read.
                @Suppress("UNCHECKED_CAST")
                return ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 3).accessFunc(3, arrayOf<Any>(), this) as List<TranslationContent>?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 4) != null) {
                ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 4).accessFunc(4, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }

    override fun toString(): String {
        if (ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 5) != null) {
            return ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 5).accessFunc(5, arrayOf<Any>(), this) as String
        }
        // Nested entries print through TranslationContent.toString. A null appid or a null list
        // prints as null.
        return "Translation{" +
                "appid='" + appid + '\''.toString() +
                ", contentList=" + contentList +
                '}'.toString()
    }
}
