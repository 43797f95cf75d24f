/*
 * Gives FingerprintResolver a Huawei implementation that lists enrolled fingerprint IDs through
 * HwFingerprintAuth.
 */
package ctrip.android.pay.business.verify.fingeridentify

import com.miderel.patchdispatcher.ASMUtils
import com.miderel.patchdispatcher.IChangeDispatcher
import com.huawei.securitymgr.HwFingerprintAuth

class HuaWeiFingerprintResolver : FingerprintResolver {
    private var mFpAuth: HwFingerprintAuth? = null

    /**
     * Opens the auth handle, reads its IDs, then releases the handle and clears the field so
     * nothing is kept between calls. IDs [3, 7] become ["3", "7"]. The method returns null when
     * the handle fails to open or there are no IDs.
     */
    override fun getEnrolledIds(): List<String>? {

        val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("4cda88aa692cdcc724222409906be111", 1)
        if (dispatcher != null) {
            return ASMUtils.getInterface("4cda88aa692cdcc724222409906be111", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as List<String>?
        }
        mFpAuth = HwFingerprintAuth.open(1)
        if (mFpAuth == null) return null
        val ids = mFpAuth?.ids
        mFpAuth?.release()
        mFpAuth = null
        if (ids != null && ids.isNotEmpty()) {
            val enrolledIds = java.util.ArrayList<String>()
            for (i in ids) {
                enrolledIds.add(i.toString())
            }
            return enrolledIds
        }
        return null
    }

}
