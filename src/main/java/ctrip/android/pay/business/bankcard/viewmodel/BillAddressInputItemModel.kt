/*
 * Holds six independent Boolean flags, each starting false. Every getter and setter first checks
 * ASMUtils.getInterface with this class's key and a fixed index: getters use the odd indices 1 to
 * 11 and each setter uses the even index after its getter. A non-null dispatcher takes over the
 * call through accessFunc; otherwise the backing field is read or written directly. No flag reads
 * or changes another, so they can be set in any order.
 */
package ctrip.android.pay.business.bankcard.viewmodel

import com.miderel.patchdispatcher.ASMUtils

import ctrip.business.ViewModel

class BillAddressInputItemModel : ViewModel() {
    /**
     * Getter index 1, setter index 2; with no dispatcher a fresh instance reports false until the
     * setter stores true.
     */
    var isNeedZipCode: Boolean = false
        get() {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 1) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedZipCode:Z
            if (patchRedirect != null) {
                // The dispatcher's result is cast straight to Boolean, so it must return a
                // non-null Boolean for this cast to succeed.
                return patchRedirect.accessFunc(1, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 2) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedZipCode:(Z)V
            if (patchRedirect != null) {
                // The flag is sent as a Byte rather than a Boolean: true goes as 1 and false as 0,
                // the same encoding every setter in this class uses.
                patchRedirect.accessFunc(2, arrayOf<Any?>((if (v) 1 else 0).toByte()), this)
                return
            }
            // This line is reached only when no dispatcher exists, because the dispatched path
            // returns before it and the assignment never runs.
            field = v
        }

    /**
     * Uses indices 3 and 4; otherwise it follows the same read-or-dispatch shape as isNeedZipCode.
     */
    var isNeedEmail: Boolean = false
        get() {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 3) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedEmail:Z
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(3, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 4) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedEmail:(Z)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(4, arrayOf<Any?>((if (v) 1 else 0).toByte()), this)
                return
            }
            field = v
        }

    /**
     * Indices 5 and 6, so setting true with a dispatcher present calls accessFunc(6, [1 as Byte],
     * this) and returns.
     */
    var isNeedCountry: Boolean = false
        get() {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 5) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedCountry:Z
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(5, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 6) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedCountry:(Z)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(6, arrayOf<Any?>((if (v) 1 else 0).toByte()), this)
                return
            }
            field = v
        }

    /**
     * Indices 7 and 8; every accessor here passes the same key string to getInterface, and only
     * the index tells them apart.
     */
    var isNeedProvince: Boolean = false
        get() {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 7) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedProvince:Z
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(7, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 8) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedProvince:(Z)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(8, arrayOf<Any?>((if (v) 1 else 0).toByte()), this)
                return
            }
            field = v
        }

    /**
     * Indices 9 and 10; isNeedCity = false with a dispatcher present sends accessFunc(10, [0 as
     * Byte], this) and returns without touching the field.
     */
    var isNeedCity: Boolean = false
        get() {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 9) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedCity:Z
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(9, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 10) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedCity:(Z)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(10, arrayOf<Any?>((if (v) 1 else 0).toByte()), this)
                return
            }
            field = v
        }

    /**
     * Indices 11 and 12, the highest in this class, closing the run of six getter-setter pairs.
     */
    var isNeedAddress: Boolean = false
        get() {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 11) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedAddress:Z
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(11, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 12) //ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel.isNeedAddress:(Z)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(12, arrayOf<Any?>((if (v) 1 else 0).toByte()), this)
                return
            }
            field = v
        }

}
