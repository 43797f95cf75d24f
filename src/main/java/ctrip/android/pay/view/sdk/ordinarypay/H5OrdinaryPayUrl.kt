/*
 * Keeps four string values in one process-wide object, each starting out empty and staying set
 * until it is overwritten or cleared. Every getter, setter and clear call first asks
 * ASMUtils.getInterface for a handler under this object's key; a getter's result then comes from
 * that handler, and a setter's value goes to it without touching the stored field.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import com.miderel.patchdispatcher.ASMUtils

object H5OrdinaryPayUrl {
    /**
     * Getters use odd handler indexes and setters use even ones, in pairs: 1 and 2 here, then 3
     * and 4, 5 and 6, and 7 and 8 for the later values.
     */
    var from = ""
        get() {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 1) != null) {
                return ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as String
            }
            // The stored value is returned only when no handler is found.
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 2) != null) {
                ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 2)
                    .accessFunc(2, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
    var sback = ""
        get() {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 3) != null) {
                return ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 3)
                    .accessFunc(3, arrayOf<Any>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 4) != null) {
                ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 4)
                    .accessFunc(4, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
    var eback = ""
        get() {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 5) != null) {
                return ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 5)
                    .accessFunc(5, arrayOf<Any>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 6) != null) {
                ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 6)
                    .accessFunc(6, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
    var rback = ""
        get() {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 7) != null) {
                return ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 7)
                    .accessFunc(7, arrayOf<Any>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 8) != null) {
                ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 8)
                    .accessFunc(8, arrayOf<Any>(value), this)
                return
            }
            field = value
        }

    /**
     * Index 9 belongs to clear as a whole. Without that handler, each reset below goes through the
     * matching setter, so the setter handlers at indexes 2, 4, 6 and 8 can still take the empty
     * values in place of the stored fields.
     */
    fun clear() {
        if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 9) != null) {
            ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 9)
                .accessFunc(9, arrayOf<Any>(), this)
            return
        }
        from = ""
        sback = ""
        eback = ""
        rback = ""
    }
}
