/*
 * Hands its one call to the object ASMUtils returns for its key and index, when there is one.
 */
package ctrip.android.pay.bankcard.util

import com.miderel.patchdispatcher.ASMUtils

object PayCardUtil {
    fun get() {
        val argument = arrayOf<Any>()
        ASMUtils.getInterface("7f558e753f7f69cc79590ad578cd5abf", 1)?.let {
            it.accessFunc(1, argument, this)
            return
        }
    }
}
