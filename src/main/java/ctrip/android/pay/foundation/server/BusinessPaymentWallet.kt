/*
 * Hands the code and request to the object ASMUtils.getInterface returns for its key and index 1,
 * if any; otherwise it returns null for every request, so execCommand answers with its 91002
 * error.
 */
package ctrip.android.pay.foundation.server

import com.miderel.patchdispatcher.ASMUtils
import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity

object BusinessPaymentWallet : BusinessPaymentBase() {
    override fun execCommandImpl(realServiceCode: Int, requestEntity: BusinessRequestEntity?): BusinessResponseEntity? {
        if (ASMUtils.getInterface("ffc0b967b1b2014526f2d5bdc591cc6f", 1) != null) {
            return ASMUtils.getInterface("ffc0b967b1b2014526f2d5bdc591cc6f", 1).accessFunc(1, arrayOf<Any?>(realServiceCode, requestEntity), this) as BusinessResponseEntity?
        }
        if (requestEntity == null) {
            return null
        }
        return null
    }
}
