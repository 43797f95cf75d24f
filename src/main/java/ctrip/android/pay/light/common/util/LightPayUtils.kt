package ctrip.android.pay.light.common.util

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.light.PayAgreementSignedActivity
import ctrip.android.pay.light.R
import ctrip.android.pay.light.common.callback.IAgreementSignedResult
import ctrip.base.component.dialog.CtripDialogHandleEvent
import java.io.Serializable

object LightPayUtils {

    /**
     * 判断是否支持支付宝
     */
    @JvmStatic
    fun isSupportAlipaySign(activity: CtripBaseActivity?, callback: CtripDialogHandleEvent?): Boolean {
        // The uninstalled alert is shown before returning false, so callers need not show their
        // own.
        if (!PackageUtils.isAlipayLocalInstalled()) {
            AlertUtils.showErrorInfo(activity, getString(R.string.pay_light_alipay_uninstalled), getString(R.string.pay_foundation_ok), "isSupportAlipaySign", callback)
            return false
        }
        return true
    }

    /**
     * 判断是否支持微信
     */
    fun isSupportWechatSign(activity: CtripBaseActivity?, callback: CtripDialogHandleEvent?): Boolean {
        // This function has no @JvmStatic, unlike the Alipay check, so Java callers reach it
        // through INSTANCE.
        if (!ThirdPay.getInstance().isWeChatInstalled()) {
            AlertUtils.showErrorInfo(activity, getString(R.string.pay_light_wechat_uninstalled), getString(R.string.pay_foundation_ok), "isSupportWechatSign", callback)
            return false
        }
        return true
    }

    @JvmStatic
    fun startPayAgreementSignedActivity(activity: Activity?, signedModel: PayAgreementSignedModel?,
                                        signedResult: IAgreementSignedResult?) {
        // A null activity or model makes this a silent no-op, and the result callback is not
        // stored.
        if (null == activity || null == signedModel) {
            return
        }
        // The callback is handed over through a static field rather than the intent. It is set
        // before startActivity so it is in place when the screen opens.
        PayAgreementSignedActivity.sSignResultCallback = signedResult
        val intent = Intent(activity, PayAgreementSignedActivity::class.java)
        // The cast throws ClassCastException if the model does not implement Serializable. The
        // activity must read the model back under this same key.
        intent.putExtra("THIRD_PAY_SIGN_MODEL", signedModel as Serializable)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun queryThirdPayFailedDialog(activity: FragmentActivity, content: String?, retryListener: CtripDialogHandleEvent,
                                  cancelListener: CtripDialogHandleEvent) {
        AlertUtils.showExcute(activity, "", content, activity.getString(R.string.pay_foundation_retry),
            activity.getString(R.string.cancel), "queryThirdPayFailedDialog", false, false,
            retryListener, cancelListener)
    }

}
