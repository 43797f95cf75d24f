/*
 * Holds a risk-control reference ID and its verification code as one value object, with equality,
 * hashing and string form written out over exactly these two fields.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.business.ViewModel

// 风控数据实体类 Data class for risk verify.
data class RiskVerifyData(
    //风控referenceID
    var referenceID: String,
    //风控验证码
    var verifyCode: String
) : ViewModel() {
    /**
     * Two instances are equal only when both referenceID and verifyCode match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RiskVerifyData) return false
        if (referenceID != other.referenceID) return false
        if (verifyCode != other.verifyCode) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the two field hashes with multiplier 31, so field hashes 1 and 2 give 1*31+2 =
        // 33.
        var result = referenceID.hashCode()
        result = 31 * result + verifyCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "RiskVerifyData(referenceID=$referenceID, verifyCode=$verifyCode)"
    }

}
