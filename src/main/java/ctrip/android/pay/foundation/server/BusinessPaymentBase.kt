/*
 * Shared request path for payment services: execCommand prepares the request, parses its service
 * code and asks the subclass's execCommandImpl for a response, using a 91002 error response when
 * none comes back. wirteToSdCard writes request and response beans as JSON to the payment log.
 * Both first check ASMUtils.getInterface for their key and index and, when it yields an object,
 * pass the call to it instead.
 */
package ctrip.android.pay.foundation.server

import com.alibaba.fastjson.JSON
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.BusinessRequestEntity
import ctrip.business.BusinessResponseEntity
import ctrip.business.ServerExceptionDefine

abstract class BusinessPaymentBase {
    private val SERVICE_LOG_TAG = "SERVICE_LOG_TAG | "
    abstract fun execCommandImpl(realServiceCode: Int, requestEntity: BusinessRequestEntity?): BusinessResponseEntity?
    fun execCommand(requestEntity: BusinessRequestEntity?): BusinessResponseEntity {
        if (ASMUtils.getInterface("63cc7e8a5dc5c0cce708b2cd120e273d", 1) != null) {
            return ASMUtils.getInterface("63cc7e8a5dc5c0cce708b2cd120e273d", 1).accessFunc(1, arrayOf<Any?>(requestEntity), this) as BusinessResponseEntity
        }
        requestEntity?.isProtocolBuffer = true
        requestEntity?.isSupportExtention = true
        // A missing request, bean or code becomes "0", so execCommandImpl receives 0; a
        // non-numeric code string makes toInt throw NumberFormatException.
        val serviceCode = (if (requestEntity?.requestBean?.realServiceCode != null) requestEntity.requestBean.realServiceCode else "0").toInt()
        // Subclasses return null when they have no response for this code, which selects the
        // default branch below.
        var businessResponseEntity = execCommandImpl(serviceCode, requestEntity)
        if (businessResponseEntity == null) {
            // no handler for this service code: answer with a default error response
            payLogTrace("o_pay_exec_default", "$serviceCode", "", "", "", "")
            businessResponseEntity = BusinessResponseEntity.getInstance()
            businessResponseEntity.responseState = "1"
            businessResponseEntity.errorCode = 91002
            businessResponseEntity.errorInfo = ServerExceptionDefine.getExceptionMsg(91002)
        }
        return businessResponseEntity!!
    }

    fun wirteToSdCard(requestEntity: BusinessRequestEntity?, responsety: BusinessResponseEntity?) {
        if (ASMUtils.getInterface("63cc7e8a5dc5c0cce708b2cd120e273d", 2) != null) {
            ASMUtils.getInterface("63cc7e8a5dc5c0cce708b2cd120e273d", 2).accessFunc(2, arrayOf<Any?>(requestEntity, responsety), this)
            return
        }
        // Nothing is logged when Env.isProductEnv reports the production environment.
        if (!Env.isProductEnv()) {
            // Stays empty without a request bean, so the response entry is still written, only
            // without a code.
            var serviceCode = ""
            if (requestEntity != null) {
                if (requestEntity.requestBean != null) {
                    serviceCode = requestEntity.requestBean.realServiceCode
                    payFileWritePaymentLog(SERVICE_LOG_TAG + "=" + serviceCode + "-Request:" + JSON.toJSONString(requestEntity.requestBean))
                }
            }
            if (responsety != null) {
                payFileWritePaymentLog(SERVICE_LOG_TAG + "=" + serviceCode + "-Response:" + JSON.toJSONString(responsety.responseBean))
            }
        }
    }
}
