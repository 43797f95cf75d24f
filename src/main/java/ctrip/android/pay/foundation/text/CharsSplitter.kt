/*
 * Turns a delimited string into its list of substrings, which Separable stores when it is
 * constructed, and makes that list iterable.
 */
package ctrip.android.pay.foundation.text

import com.miderel.patchdispatcher.ASMUtils

/**
 * 使用某个字符串分割另一个字符数组
 */
class CharsSplitter @JvmOverloads constructor(text: String? = "", delimiter: String = "|")
        : Separable<String>(text, delimiter), Iterable<String> {
    override fun split(text: String?, delimiter: String): ArrayList<String>? {
        if(ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c",1) != null) return ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c",1).accessFunc(1,arrayOf(text, delimiter),this) as ArrayList<String>?
        if (text == null || text.isBlank()) return null

        // Empty pieces are kept: "a||b" gives ["a", "", "b"], and "a|" gives ["a", ""].
        val chars = text.split(delimiter)
        val list: ArrayList<String> = arrayListOf()
        for (char in chars) {
            list.add(char)
        }

        return list
    }

    override fun equals(other: Any?): Boolean {
        if(ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c",2) != null) return ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c",2).accessFunc(2,arrayOf(other),this) as Boolean
        // This compares the held list, not another splitter, so it is true for a List with the
        // same strings in the same order.
        return value == other
    }

    override fun iterator(): Iterator<String> {
        if(ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c",3) != null) return ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c",3).accessFunc(3,arrayOf(),this) as Iterator<String>
        return value.iterator()
    }
}
