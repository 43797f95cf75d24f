/*
 * Logs completion of a password-setting flow when the wallet H5 page finishes. Only type 1 with
 * resultCode 1 is acted on. A scene flag stored earlier in PayDataStore picks the trace code,
 * which is logged with the stored order info. Afterwards the flag and the order info are removed.
 * Other requests are ignored, and the listener is never called.
 */
package ctrip.android.pay.view.hybrid.job

import android.app.Activity

import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment

import org.json.JSONObject

class WalletBusinessFinishJob : AbstractJob {
    constructor(h5Fragment: H5Fragment) : super(h5Fragment) {}
    constructor(activity: Activity) : super(activity) {}

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener?) {
        // A null request makes the safe call yield null, which is not 1, so the request is
        // skipped.
        if (inJsonObj?.optInt("type") == 1) { //设置支付密码之后的返回
            val resultCode = inJsonObj?.optInt("resultCode")
            if (resultCode == 1) {
                // 密码设置成功埋点
                val logTraceViewModel = PayDataStore.getValue(DATA_ORDER_INFO) as? LogTraceViewModel
                // Comparing with true also skips absent or non-Boolean values. If both flags are
                // set, loan pay wins and the gift card flag stays in the store.
                if (PayDataStore.getValue(SCENE_PASSWORD_SETTING_LOAN_PAY) == true) {
                    PayLogTraceUtil.logCode(logTraceViewModel, "c_pay_setpassword_loanpay_complete")
                    PayDataStore.removeValue(SCENE_PASSWORD_SETTING_LOAN_PAY)
                }else if (PayDataStore.getValue(SCENE_PASSWORD_SETTING_GIFT_CARD) == true) {
                    PayLogTraceUtil.logCode(logTraceViewModel, "c_pay_setpassword_wallet_complete")
                    PayDataStore.removeValue(SCENE_PASSWORD_SETTING_GIFT_CARD)
                }
                // The order info is removed even when neither scene flag matched and nothing was
                // logged.
                PayDataStore.removeValue(DATA_ORDER_INFO)
            }
        }
    }

    companion object {
        const val SCENE_PASSWORD_SETTING_LOAN_PAY = "password_setting_loan_pay"
        const val SCENE_PASSWORD_SETTING_GIFT_CARD = "password_setting_gift_card_pay"
        const val DATA_ORDER_INFO = "DATA_ORDER_INFO"
    }

}
