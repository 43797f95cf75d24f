/*
 * Builds key-value maps of payment identifiers and sends them to CtripActionLogUtil as trace, code
 * or page log events. Every function first asks ASMUtils.getInterface for a handler under its own
 * index. When a handler is returned, the arguments go to its accessFunc and nothing else in the
 * function runs. Otherwise the function fills a HashMap, mostly adding orderId, requestId,
 * businessType and similar keys only when the value is neither null nor empty, and then logs it.
 * Several trace helpers get that map from payGetBasicData, and payLogTraceSource routes through
 * payLogTrace.
 */
package ctrip.android.pay.foundation.util

import com.miderel.patchdispatcher.ASMUtils

import ctrip.business.ubt.CtripActionLogUtil

import java.util.HashMap

/**
 * Optional fields are added on top of payGetBasicData's map, and each one is skipped when null or
 * empty. For example, payLogTrace("c", "123", null, "", "", "timeout") logs {orderId=123,
 * networkError=timeout}.
 */
fun payLogTrace(code: String, orderID: String? = "", requestID: String? = "", businessType: String? = "", businessError: String? = "", networkError: String? = "") {

    // A non-null handler for index 1 takes over the call: the arguments are passed in declaration
    // order as an array, and the local logging below is skipped.
    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 1) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 1)
            .accessFunc(1, arrayOf(code, orderID, requestID, businessType, businessError, networkError), null)
        return
    }
    val basicData: HashMap<String, Any> = payGetBasicData(orderID,requestID,businessType)
    if (!businessError.isNullOrEmpty()) {
        basicData["businessError"] = businessError
    }
    if (!networkError.isNullOrEmpty()) {
        basicData["networkError"] = networkError
    }

    CtripActionLogUtil.logTrace(code, basicData)

}

/**
 * Returns a fresh map holding only the non-empty values among the four arguments, so with all
 * defaults it is empty. Callers add their own keys to it before logging. In the handler branch,
 * the handler's result is cast to HashMap<String, Any> and returned in place of a built map.
 */
fun payGetBasicData(orderID: String? = "", requestID: String? = "", businessType: String? = "", merchantId: String? = ""): HashMap<String, Any> {
    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 2) != null) {
        @Suppress("UNCHECKED_CAST")
        return ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 2)
            .accessFunc(2, arrayOf(orderID, requestID, businessType, merchantId), null) as HashMap<String, Any>
    }
    val basicData = HashMap<String, Any>()
    if (!orderID.isNullOrEmpty()) {
        basicData["orderId"] = orderID
    }
    if (!requestID.isNullOrEmpty()) {
        basicData["requestId"] = requestID
    }
    if (!businessType.isNullOrEmpty()) {
        basicData["businessType"] = businessType
    }
    if (!merchantId.isNullOrEmpty()) {
        basicData["merchantId"] = merchantId
    }
    return basicData
}

fun payLogTraceMerchantId(code: String, orderID: String? = "", requestID: String? = "", merchantId: String? = "") {

    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 3) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 3)
            .accessFunc(3, arrayOf(code, orderID, requestID, merchantId), null)
        return
    }
    // Passing an empty businessType keeps that key out of the map, so only orderId, requestId and
    // merchantId can appear.
    val basicData = payGetBasicData(orderID,requestID,"",merchantId)

    CtripActionLogUtil.logTrace(code, basicData)

}

/**
 * timeCost arrives as a string and is added under "timeCost" only when non-empty; the other keys
 * come from payGetBasicData.
 */
fun payLogTraceTimeCost(code: String, orderID: String? = "", requestID: String? = "", businessType: String? = "", timeCost: String? = "") {

    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 4) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 4)
            .accessFunc(4, arrayOf(code, orderID, requestID, businessType, timeCost), null)
        return
    }
    val basicData: HashMap<String, Any> = payGetBasicData(orderID,requestID,businessType)
    if (!timeCost.isNullOrEmpty()) {
        basicData["timeCost"] = timeCost
    }
    CtripActionLogUtil.logTrace(code, basicData)

}

/**
 * Any sourceType other than 1, 2 or 3 matches no branch, so nothing is logged.
 */
fun payLogTraceSource(sourceType: Int, orderID: String? = "", requestID: String? = "", businessType: String? = "") {

    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 5) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 5)
            .accessFunc(5, arrayOf(sourceType, orderID, requestID, businessType), null)
        return
    }

    // 1: native, 2: hybrid, 3: crn
    when (sourceType) {
        1 -> {
            payLogTrace("o_pay_source_native", orderID, requestID, businessType)
        }
        2 -> {
            payLogTrace("o_pay_source_hybrid", orderID, requestID, businessType)
        }
        3 -> {
            payLogTrace("o_pay_source_crn", orderID, requestID, businessType)
        }
    }

}

@JvmOverloads
fun payLogCode(code: String, orderID: String? = "", requestID: String? = "", businessType: String? = "", other: HashMap<String, String>? = null) {
    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 6) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 6)
            .accessFunc(6, arrayOf(code, orderID, requestID, businessType, other), null)
        return
    }
    val basicData = HashMap<String, Any>()
    if (!orderID.isNullOrEmpty()) {
        basicData["orderId"] = orderID
    }
    if (!requestID.isNullOrEmpty()) {
        basicData["requestId"] = requestID
    }
    if (!businessType.isNullOrEmpty()) {
        basicData["businessType"] = businessType
    }
    // Entries from other are put after the basic keys. An entry named orderId, requestId or
    // businessType therefore replaces the value set above; a null or empty map adds nothing.
    other?.apply {
        if (!isEmpty()) {
            basicData.putAll(this)
        }
    }
    CtripActionLogUtil.logCode(code, basicData)
}

/**
 * Logs a page event with the same three optional keys; the string templates store each value as a
 * String.
 */
fun payLogPage(code: String, orderID: String? = "", requestID: String? = "", businessType: String? = "") {
    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 11) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 11)
            .accessFunc(11, arrayOf(code, orderID, requestID, businessType), null)
        return
    }
    val basicData = HashMap<String, Any>()
    if (!orderID.isNullOrEmpty()) {
        basicData["orderId"] = "$orderID"
    }
    if (!requestID.isNullOrEmpty()) {
        basicData["requestId"] = "$requestID"
    }
    if (!businessType.isNullOrEmpty()) {
        basicData["businessType"] = "$businessType"
    }
    CtripActionLogUtil.logPage(code, basicData)
}

/**
 * Unlike the other overload, error is always stored, even when empty.
 */
fun payLogPage(code: String, error: String) {
    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 12) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 12)
            .accessFunc(12, arrayOf(code, error), null)
        return
    }

    val basicData = HashMap<String, Any>()
    basicData["error"] = error
    CtripActionLogUtil.logPage(code, basicData)
}

fun logTraceBuTransfer(mainCurrency: String) {
    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 13) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 13)
            .accessFunc(13, arrayOf(mainCurrency), null)
        return
    }
    val basicData = HashMap<String, Any>()
    basicData["mainCurrency"] = mainCurrency
    // The event code is fixed here; only mainCurrency varies between calls.
    CtripActionLogUtil.logTrace("o_pay_bu_transfer", basicData)
}

/**
 * @param code 日志Code
 */
fun paySelectcardLogTrace(code: String, brandId: String? = "NoDefaultPayType",orderID: String? = "", requestID: String? = "", businessType: String? = "") {
    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 14) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 14)
            .accessFunc(14, arrayOf(code, brandId, orderID, requestID, businessType), null)
        return
    }
    val basicData = HashMap<String, Any>()
    // brandId is always present. When omitted it is "NoDefaultPayType", and an explicit null is
    // rendered by the template as the text "null".
    basicData["brandId"] = "$brandId"
    if (!orderID.isNullOrEmpty()) {
        basicData["orderId"] = orderID
    }
    if (!requestID.isNullOrEmpty()) {
        basicData["requestId"] = requestID
    }
    if (!businessType.isNullOrEmpty()) {
        basicData["businessType"] = businessType
    }
    CtripActionLogUtil.logTrace(code, basicData)
}

/**
 * Logs a click through logCode, deriving the event code from changeTerm and stageCount when code
 * is null or empty.
 */
fun payTakeSpendClickLogTrace(code: String?, changeTerm:String?, stageCount:Int?, orderID: String? = "", requestID: String? = "", businessType: String? = "") {
    if (ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 15) != null) {
        ASMUtils.getInterface("7690cf0876d47c20428ea54aca87999f", 15)
            .accessFunc(15, arrayOf(code, changeTerm, stageCount, orderID, requestID, businessType), null)
        return
    }
    var paramsCode = code
    val basicData = HashMap<String, Any>()

    // 未传code时，根据分期期数或优惠券推导埋点code
    if (paramsCode.isNullOrEmpty()) {
        if (changeTerm == "TERM") {
            paramsCode = when (stageCount) {
                0 -> {"c_pay_paymain_loanpay_satge_0"
                }
                3 -> {"c_pay_paymain_loanpay_satge_3"
                }
                6 -> {"c_pay_paymain_loanpay_satge_6"
                }
                9 -> {"c_pay_paymain_loanpay_satge_9"
                }
                12 -> {"c_pay_paymain_loanpay_satge_12"
                }
                else -> {paramsCode
                }
            }
        }else if (changeTerm == "COUPON") {
            paramsCode = "c_pay_paymain_loanpay_coupon"
        }

    }

    if (!orderID.isNullOrEmpty()) {
        basicData["orderId"] = orderID
    }
    if (!requestID.isNullOrEmpty()) {
        basicData["requestId"] = requestID
    }
    if (!businessType.isNullOrEmpty()) {
        basicData["businessType"] = businessType
    }
    // The resulting code is sent along with whichever ids were non-empty.
    CtripActionLogUtil.logCode(paramsCode, basicData)
}
