/*
 * Holds an EditText and three integer settings (length, index, itemType) in a ViewModel. Every
 * accessor first asks ASMUtils.getInterface for a handler under this class's key and a slot
 * number, odd for reads and even for writes. It uses the backing field only when no handler comes
 * back.
 */
package ctrip.android.pay.business.bankcard.viewmodel

import android.widget.EditText

import com.miderel.patchdispatcher.ASMUtils

import ctrip.business.ViewModel

class CursorAutoNextModel : ViewModel() {

    var editText: EditText? = null
        set(value) = ASMUtils.getInterface("6de9733f1bca2b69bc67d2ef5ee778bd", 2)?.let { it.accessFunc(2, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
         }
            get() = ASMUtils.getInterface("6de9733f1bca2b69bc67d2ef5ee778bd", 1).let { if (it != null) it.accessFunc(1, arrayOf<Any?>(), this) as EditText? else field }

    var length: Int = 0
        set(value) = ASMUtils.getInterface("6de9733f1bca2b69bc67d2ef5ee778bd", 4)?.let { it.accessFunc(4, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
         }
            get() = ASMUtils.getInterface("6de9733f1bca2b69bc67d2ef5ee778bd", 3)?.let { it.accessFunc(3, arrayOf<Any?>(), this) as Int } ?: run { field }

    var index: Int = 0
        set(value) = ASMUtils.getInterface("6de9733f1bca2b69bc67d2ef5ee778bd", 6)?.let { it.accessFunc(6, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
         }
            get() = ASMUtils.getInterface("6de9733f1bca2b69bc67d2ef5ee778bd", 5)?.let { it.accessFunc(5, arrayOf<Any?>(), this) as Int } ?: run { field }

    var itemType: Int = 0
        set(value) = ASMUtils.getInterface("6de9733f1bca2b69bc67d2ef5ee778bd", 8)?.let { it.accessFunc(8, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
         }
            get() = ASMUtils.getInterface("6de9733f1bca2b69bc67d2ef5ee778bd", 7)?.let { it.accessFunc(7, arrayOf<Any?>(), this) as Int } ?: run { field }
}
