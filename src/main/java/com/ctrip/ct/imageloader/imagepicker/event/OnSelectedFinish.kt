/*
 * Event object holding a non-null list of strings in picList, which is read and written through
 * accessors that check ASMUtils first.
 */
package com.ctrip.ct.imageloader.imagepicker.event

import com.miderel.patchdispatcher.ASMUtils

class OnSelectedFinish(picList: ArrayList<String>) {
    var picList: ArrayList<String> = picList
        get() {
            // Index 1 routes the getter and index 2 routes the setter. The result of a routed get
            // is cast to ArrayList<String>.
            if (ASMUtils.getInterface("c082085921200010ad29f9f5fdb9cb20", 1) != null) {
                return ASMUtils.getInterface("c082085921200010ad29f9f5fdb9cb20", 1).accessFunc(
                        1,
                        arrayOf<Any>(),
                        this) as ArrayList<String>
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c082085921200010ad29f9f5fdb9cb20", 2) != null) {
                ASMUtils.getInterface("c082085921200010ad29f9f5fdb9cb20", 2).accessFunc(
                        2,
                        arrayOf<Any?>(value),
                        this)
                return
            }
            field = value
        }
}
