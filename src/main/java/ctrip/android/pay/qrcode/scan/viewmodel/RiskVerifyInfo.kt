/*
 * Carries what a risk check needs: card category, order ID, card info ID and the card's reserved
 * phone number. The companion builds it from a SubmitInfo, and equality, hashing and string form
 * cover all four fields.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.business.ViewModel

// 风险验证需要信息的实体类 Data class for risk verify.
data class RiskVerifyInfo(
    //支付卡品类
    val category: PaymentCardTypeCategoryEnum,
    //订单id
    val orderID: String,
    //卡id
    val cardInfoID: String,
    //卡预留手机号
    val verifyPhone: String
) : ViewModel() {
    companion object {
        // 由提交信息构建风险验证信息
        fun getRiskVerifyInfo(info: SubmitInfo): RiskVerifyInfo {
            // Category is fixed to CCD whatever card was selected; orderID comes from orderInfo,
            // while cardInfoID and verifyPhone both come from selectCard.
            return RiskVerifyInfo(
                PaymentCardTypeCategoryEnum.CCD,
                info.orderInfo.orderID, info.selectCard.cardInfoId,
                info.selectCard.mobile
            )
        }
    }

    /**
     * Returns false at the first differing field, in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RiskVerifyInfo) return false
        if (category != other.category) return false
        if (orderID != other.orderID) return false
        if (cardInfoID != other.cardInfoID) return false
        if (verifyPhone != other.verifyPhone) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds field hashes as ((a*31+b)*31+c)*31+d, wrapping on Int overflow; hashes 1, 2, 3, 4
        // give 33, then 1026, then 31810.
        var result = category.hashCode()
        result = 31 * result + orderID.hashCode()
        result = 31 * result + cardInfoID.hashCode()
        result = 31 * result + verifyPhone.hashCode()
        return result
    }

    override fun toString(): String {
        return "RiskVerifyInfo(category=$category, orderID=$orderID, cardInfoID=$cardInfoID, verifyPhone=$verifyPhone)"
    }
}
