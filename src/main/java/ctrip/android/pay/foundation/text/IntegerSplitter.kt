/*
 * Parses a delimited string into integers, which Separable stores when it is constructed, and
 * makes that list iterable.
 */
package ctrip.android.pay.foundation.text

import com.miderel.patchdispatcher.ASMUtils

class IntegerSplitter @JvmOverloads constructor(text: String? = "", delimiter: String = "|")
        : Separable<Int>(text, delimiter), Iterable<Int> {
    override fun split(text: String?, delimiter: String): ArrayList<Int>? {
        if(ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105",1) != null) return ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105",1).accessFunc(1,arrayOf(text, delimiter),this) as ArrayList<Int>?
        if (text == null || text.isBlank()) return null

        val chars = text.split(delimiter)
        val list: ArrayList<Int> = arrayListOf()
        // A single bad token discards the whole result. "1|x|3" returns null, so the splitter
        // starts empty.
        try {
            for (char in chars) {
                // toInt does not trim, so "1| 2" fails on " 2".
                list.add(char.toInt())
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return null
        }
        return list
    }

    override fun iterator(): Iterator<Int> {
        if(ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105",2) != null) return ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105",2).accessFunc(2,arrayOf(),this) as Iterator<Int>
        return value.iterator()
    }

    override fun equals(other: Any?): Boolean {
        if(ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105",3) != null) return ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105",3).accessFunc(3,arrayOf(other),this) as Boolean
        // This compares the held list with other, so a List of the same ints in the same order is
        // equal to this splitter.
        return value == other
    }
}
