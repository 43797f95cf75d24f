/*
 * Gives every input filter equality by class, so any two instances of one subclass compare equal
 * because their canonical class names match. Null never matches.
 */
package ctrip.android.pay.foundation.text

import android.text.InputFilter

import com.miderel.patchdispatcher.ASMUtils

abstract class AbsInputFilter : InputFilter {
    override fun equals(other: Any?): Boolean {
        // When ASMUtils returns a handler for this key and index, the call goes to that handler
        // and the class-name check below never runs.
        if(ASMUtils.getInterface("566e5ebe0c390b2ffa11b9ebcfd6fde9",1) != null) return ASMUtils.getInterface("566e5ebe0c390b2ffa11b9ebcfd6fde9",1).accessFunc(1,arrayOf(other),this) as Boolean
        return if (other == null) false else javaClass.canonicalName == other.javaClass.canonicalName
    }
}
