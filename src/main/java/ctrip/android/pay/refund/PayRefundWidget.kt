package ctrip.android.pay.refund

import android.content.Context
import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.service.RefundInforSearchResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getStringFromJson
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.pay.IOnReundCallback
import org.json.JSONObject

/**
 * The native refund step of an order that RefundManager has checked: asks the payment service
 * for the order's refunds (orderID, businesstype, externalNO, billNO of the JSON) and shows what
 * it answers. The caller is told when the user leaves it, whatever the answer.
 */
object PayRefundWidget {

    @JvmStatic
    fun initRefundWidget(context: Context?, paramJson: String?, onReundCallback: IOnReundCallback?) {
        val activity = (context as? FragmentActivity) ?: (CtripPayInit.currentActivity as? FragmentActivity)
        if (activity == null || paramJson.isNullOrEmpty()) {
            onReundCallback?.onRefundCallback()
            return
        }
        val param = JSONObject(paramJson)
        val orderId = param.optLong("orderID", -1L)
        val businessType = param.optInt("businesstype", -1)
        val externalNo = param.getStringFromJson("externalNO")
        val billNo = param.getStringFromJson("billNO")
        PaymentSOTPClient.sendGetRefundInfo(activity.supportFragmentManager, orderId, businessType, externalNo, billNo,
            object : PaySOTPCallback<RefundInforSearchResponse> {
                override fun onSucceed(response: RefundInforSearchResponse) {
                    val message = if (response.resultCode == 0) {
                        response.disclaimer.takeUnless { it.isNullOrEmpty() } ?: response.resultMessage
                    } else {
                        response.resultMessage
                    }
                    showResult(activity, message, onReundCallback)
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    CommonUtil.showToast(activity.getString(R.string.pay_network_not_available))
                    onReundCallback?.onRefundCallback()
                }
            })
    }

    private fun showResult(activity: FragmentActivity, message: String?, onReundCallback: IOnReundCallback?) {
        if (activity.isFinishing) {
            onReundCallback?.onRefundCallback()
            return
        }
        AlertUtils.showErrorInfo(activity, message ?: "", activity.getString(R.string.pay_yes_i_know), "pay_refund_info",
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    onReundCallback?.onRefundCallback()
                }
            })
    }
}
