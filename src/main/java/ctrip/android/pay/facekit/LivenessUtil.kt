/*
 * Builds a LivenessModel from liveness JSON, given either as text or as a parsed JSONObject. Both
 * overloads read the same keys and fall back to empty strings, 0 or 0L when a key is absent. Both
 * also rewrite ext: its platform field is lifted into the model, and the client ID is added before
 * ext is stored back as a string. The text overload catches JSON errors, while the JSONObject
 * overload lets them propagate to its caller.
 */
package ctrip.android.pay.facekit

import ctrip.android.service.clientinfo.ClientID
import ctrip.business.ubt.CtripActionLogUtil

import org.json.JSONException
import org.json.JSONObject

fun parseLivenessJson(livenessJson: String): LivenessModel {
    return try {
        val livenessObj = JSONObject(livenessJson)
        val token = livenessObj.optString("token", "")
        val source = livenessObj.optString("source", "")
        val productNo = livenessObj.optString("productNo", "")
        val step = livenessObj.optString("step", "")
        val tppCode = livenessObj.optString("tppCode", "")
        val skipVerify = livenessObj.optString("skipVerify", "")
        val ext = livenessObj.optString("ext", "")
        val platform: String
        // A non-blank ext must itself be JSON text. For ext {"platform":"a"}, platform becomes "a"
        // and the stored ext becomes that object plus clientId. A blank ext yields platform "" and
        // an ext holding only clientId.
        val extObj = if (ext.isNotBlank()) {
            val _extObj = JSONObject(ext)
            platform = _extObj.optString("platform", "")
            _extObj
        } else {
            platform = ""
            JSONObject()
        }
        extObj.put("clientId", ClientID.getClientID())

        val orderID = livenessObj.optLong("orderID", 0L)
        val requestID = livenessObj.optString("requestID", "")
        val businessType = livenessObj.optInt("businessType", 0)
        val realSource = livenessObj.optString("realSource", "")

        LivenessModel(
            token,
            source,
            productNo,
            tppCode,
            step,
            skipVerify,
            extObj.toString(),
            orderID,
            requestID,
            businessType,
            platform,
            realSource
        )
    } catch (e: JSONException) {
        // Any parse failure, including a malformed ext, is logged with the raw input and yields a
        // default LivenessModel instead of throwing.
        e.printStackTrace()
        CtripActionLogUtil.logTrace("o_pay_face_parse_failed", "parse failed:$livenessJson")
        LivenessModel()
    }
}

@Throws(JSONException::class)
fun parseLivenessJson(livenessJson: JSONObject): LivenessModel {
    val token = livenessJson.optString("token", "")
    val source = livenessJson.optString("source", "")
    val productNo = livenessJson.optString("productNo", "")
    val step = livenessJson.optString("step", "")
    val tppCode = livenessJson.optString("tppCode", "")
    val skipVerify = livenessJson.optString("skipVerify", "")
    val ext = livenessJson.optString("ext", "")
    val platform: String
    // Unlike the text overload, a malformed ext here throws JSONException to the caller.
    val extObj = if (ext.isNotBlank()) {
        val _extObj = JSONObject(ext)
        platform = _extObj.optString("platform", "")
        _extObj
    } else {
        platform = ""
        JSONObject()
    }
    extObj.put("clientId", ClientID.getClientID())

    val orderID = livenessJson.optLong("orderID", 0L)
    val requestID = livenessJson.optString("requestID", "")
    val businessType = livenessJson.optInt("businessType", 0)
    val realSource = livenessJson.optString("realSource", "")

    return LivenessModel(
        token,
        source,
        productNo,
        tppCode,
        step,
        skipVerify,
        extObj.toString(),
        orderID,
        requestID,
        businessType,
        platform,
        realSource
    )
}
