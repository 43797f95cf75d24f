/*
 * Packs the outcome of a submitted order into a Bundle of flat key-value pairs for the caller,
 * returning null when there is no order model.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.os.Bundle

import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.view.utils.PaymentUtil

/**
 * 普通支付 支付流程中方法
 */
public fun buildResultBundle(orderSubmitModel:  OrderSubmitPaymentModel?): Bundle? {
    if (orderSubmitModel != null) {
        return Bundle().apply {
            // Order ID, external number and main amount are written only when orderInfoModel is
            // present.
            orderSubmitModel.orderInfoModel?.let {
                putLong("order_id", orderSubmitModel.orderInfoModel.orderID)
                putString("order_external_no", orderSubmitModel.orderInfoModel.externalNOForGroup)
                putLong("order_main_amount", orderSubmitModel.orderInfoModel.mainOrderAmount.priceValue)
            }
            putString("order_bill_no", orderSubmitModel.billNO)
            putInt("order_businesstype", orderSubmitModel.businessTypeEnum)
            val typeEnums = PaymentUtil.buildPayETypeWithinOrderPaymentModel(orderSubmitModel)
            // The value of each pay type enum is OR-ed in, so values 1 and 4 give 5. The key is
            // omitted when the list is null or empty.
            if (typeEnums != null && typeEnums.isNotEmpty()) {
                var payType = 0
                for (typeEnum in typeEnums) {
                    payType = payType or typeEnum.value
                }
                putInt("select_pay_type", payType)
            }
            putLong("amount_giftcard", orderSubmitModel.travelMoneyOfUsed.priceValue)
            putLong("amount_wallet", orderSubmitModel.walletMoneyOfUsed.priceValue)
            // This is the inverse of isNotNeedDelivery: 1 means delivery is needed.
            putInt("is_need_delivery", if (orderSubmitModel.isNotNeedDelivery) 0 else 1)
            putLong("foreign_card_fee", orderSubmitModel.foreignCardFee.priceValue)
            // 1 only when a pay result exists and its payStatusBitMap equals 2.
            putInt("is_realtimepay",
                if (orderSubmitModel.payResult != null && orderSubmitModel.payResult!!.payStatusBitMap == 2) 1 else 0)
        }
    }
    return null
}
