/*
 * Converts bus-layer insurance entries into a new list of InsuranceInformationModel. Null entries
 * are skipped. An entry whose conversion throws is logged with PayLogUtil and an action trace,
 * then dropped, so the result can be shorter than the input. Null or empty input gives a new empty
 * list.
 */
package ctrip.android.pay.business.utils

import ctrip.android.pay.foundation.server.model.InsuranceInformationModel
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.business.handle.PriceType
import ctrip.business.pay.bus.model.InsuranceInfoModel
import ctrip.business.ubt.CtripActionLogUtil

import kotlin.jvm.JvmStatic

class PayBusinessUtil private constructor() {
    companion object {
        @JvmStatic
        fun parseInsuranceInfo(insuranceList: List<InsuranceInfoModel?>?): ArrayList<InsuranceInformationModel> {
            if (insuranceList.isNullOrEmpty()) {
                return arrayListOf()
            }
            val list = ArrayList<InsuranceInformationModel>()
            for (model in insuranceList) {
                if (model == null) continue
                try {
                    val insuranceInformationModel =
                        InsuranceInformationModel().apply {
                            this.insuranceAmount = PriceType(model.amount)
                            this.insuranceCurrency =
                                if (model.currency.isNullOrBlank()) "CNY" else model.currency?.toUpperCase()
                            // If provider is null, Kotlin's toString gives the text "null" rather
                            // than throwing.
                            this.provider = model.provider.toString()
                        }
                    list.add(insuranceInformationModel)
                } catch (e: Exception) {
                    PayLogUtil.logException(e, null)
                    CtripActionLogUtil.logTrace("o_pay_parseInsuranceInfo_error", e.message)
                }
            }
            return list
        }
    }
}
