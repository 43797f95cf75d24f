/*
 * Returns true when the string holds at least one character from the Unicode CJK Unified
 * Ideographs block, checking code points in order and stopping at the first hit; if
 * ASMUtils.getInterface returns a handler, the handler gives the answer instead.
 */
package com.ctrip.ibu.localization.tools

import com.miderel.patchdispatcher.ASMUtils

object ChineseStringRule {
    @JvmStatic
    fun isMatched(str: String): Boolean {
        if (ASMUtils.getInterface("3e2b421701fcebee17c0e7caccb4f53d", 1) != null) {
            return ASMUtils.getInterface("3e2b421701fcebee17c0e7caccb4f53d", 1).accessFunc(1, arrayOf(str), null) as Boolean
        }
        val length = str.length
        // Example: for "abc中" the loop returns true at index 3; an empty string skips the loop and
        // returns false.
        for (offset in 0 until length) {

            val codePoint = str.codePointAt(offset)

            if (isCJK(codePoint)) {
                return true
            }
        }

        return false
    }

    private fun isCJK(codePoint: Int): Boolean {
        if (ASMUtils.getInterface("3e2b421701fcebee17c0e7caccb4f53d", 2) != null) {
            return ASMUtils.getInterface("3e2b421701fcebee17c0e7caccb4f53d", 2).accessFunc(2, arrayOf(codePoint), this) as Boolean
        }
        val block = Character.UnicodeBlock.of(codePoint)
        return Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == block
    }
}
