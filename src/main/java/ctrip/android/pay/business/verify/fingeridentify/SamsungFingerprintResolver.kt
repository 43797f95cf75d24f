/*
 * Lists the unique IDs of fingerprints enrolled on a Samsung device through a SpassFingerprint
 * built once from the given context. getEnrolledIds walks the SparseArray the SDK returns and
 * keeps only String values, in index order. It returns null when there is no SDK object or no
 * array.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import android.util.SparseArray
import com.miderel.patchdispatcher.ASMUtils
import com.samsung.android.sdk.pass.SpassFingerprint

class SamsungFingerprintResolver
/**
 * @param context the current context.
 */
(context: Context?) : FingerprintResolver {
    // Null when the context is null, which makes getEnrolledIds return null.
    private val mSpassFingerprint: SpassFingerprint? =
        context?.run { SpassFingerprint(context) }

    @Suppress("UNCHECKED_CAST")
    override fun getEnrolledIds(): List<String>? {
            if (ASMUtils.getInterface("5b6c051c66b5793b265eb7f2ee985b26", 1) != null) {
                return ASMUtils.getInterface("5b6c051c66b5793b265eb7f2ee985b26", 1)
                    .accessFunc(1, arrayOfNulls<Any>(0), this) as List<String>?
            }
            val arrayIds: SparseArray<*>? =
                mSpassFingerprint?.getRegisteredFingerprintUniqueID()
            if (arrayIds != null) {
                val size = arrayIds.size()
                val tmpList = ArrayList<String>()
                var i = 0
                // An empty array yields an empty list, not null; non-String values are dropped, so
                // the list can be shorter than size.
                while (i < size) {
                    val key = arrayIds.keyAt(i)
                    val value = arrayIds.get(key)
                    // 只保留字符串类型的指纹ID
                    if (value is String) {
                        tmpList.add(value)
                    }
                    i++
                }
                return tmpList
            } else {
                return null
            }
        }
}
