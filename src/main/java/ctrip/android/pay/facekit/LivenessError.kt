package ctrip.android.pay.facekit

import org.json.JSONObject

/**
 * Ways a liveness check ends before the face page returns a result, with the result code and
 * message the caller gets (the face page's own codes: 1 missing parameter, 8 cancelled).
 */
enum class LivenessError(val code: String, val message: String) {
    PARAM_ERROR("1", "missing parameter"),
    TOKEN_ERROR("7", "face token not obtained"),
    CANCELLED("8", "cancelled");

    fun toJson(): JSONObject = JSONObject().put("returnCode", code).put("returnMessage", message)
}
