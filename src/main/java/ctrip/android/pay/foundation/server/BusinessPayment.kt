/*
 * Hands the service code and request to the object ASMUtils.getInterface returns for its key and
 * index 1, if any; otherwise it returns null, so BusinessPaymentBase.execCommand builds its 91002
 * error response.
 */
package ctrip.android.pay.foundation.server

import com.miderel.patchdispatcher.ASMUtils
import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity

object BusinessPayment : BusinessPaymentBase() {

    override fun execCommandImpl(realServiceCode: Int, requestEntity: BusinessRequestEntity?): BusinessResponseEntity? {
        if (ASMUtils.getInterface("5dd6dec04199818e894ec1f0db9cef37", 1) != null) {
            return ASMUtils.getInterface("5dd6dec04199818e894ec1f0db9cef37", 1).accessFunc(1, arrayOf(realServiceCode, requestEntity), this) as BusinessResponseEntity?
        }
        return null
    }

}
