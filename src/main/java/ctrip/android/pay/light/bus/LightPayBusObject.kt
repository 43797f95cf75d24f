/*
 * Routes bus requests for agreement signing to either the CRN plugin or the native signing
 * controller, depending on the business name. Each branch checks the argument count and the
 * runtime types of the vararg parameters before it delegates. A mismatch shows a busy toast and
 * returns null, while the URL and async hooks do nothing.
 */
package ctrip.android.pay.light.bus

import android.content.Context
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.bus.BusObject
import ctrip.android.pay.business.common.callback.IPayAgreementSignedCallback
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.light.crn.LightPayCRNPlugin
import ctrip.android.pay.light.sign.PayAgreementSignedController

/**
 * <p>
 * 为内部和其他个业务线提供通信和数据交互，如CRN
 * <p>
 */
class LightPayBusObject(host: String) : BusObject(host) {

    /**
     * Returns Unit when a signing flow was started and null otherwise, so callers can tell
     * acceptance from rejection by nullness alone.
     */
    override fun doDataJob(context: Context?, bizName: String?, vararg param: Any?): Any? {
        if (bizName == "payLight/crnAgreementSign") {
            if (param.size == 3) {
                val function = param[0]
                val aliPayAgreementSignedModel = param[1]
                val callback = param[2]
                // Arguments arrive untyped, so each one is checked with is before use; for
                // example, a HashMap passed instead of the ReadableMap fails this test and falls
                // through to the toast.
                if (context is CtripBaseActivity && function is String && aliPayAgreementSignedModel is ReadableMap && callback is Callback) {
                    LightPayCRNPlugin().rapidPayAgreementSign(context, function, aliPayAgreementSignedModel, callback)
                    return Unit
                }
            }
            CommonUtil.showToast("系统繁忙,请稍后重试(Pay-2002)")
            return null
        } else if (bizName == "payLight/agreementSign") {
            // The native path takes two arguments in the order model, callback, with no function
            // name in front.
            if (param.size == 2) {
                val aliPayAgreementSignedModel = param[0]
                val callback = param[1]
                if (context is CtripBaseActivity && aliPayAgreementSignedModel is PayAgreementSignedModel && callback is IPayAgreementSignedCallback) {
                    val controller = PayAgreementSignedController(context, aliPayAgreementSignedModel, callback)
                    controller.startAgreementSigned()
                    return Unit
                }
            }
            CommonUtil.showToast("系统繁忙,请稍后重试(Pay-2002)")
            return null
        }
        // Unknown business names return null quietly, without the toast shown by the two known
        // branches.
        return null
    }

    /**
     * Async data and URL jobs are accepted but produce no result and make no listener call.
     */
    override fun doAsyncDataJob(context: Context?, bizName: String?, resultListener: AsyncCallResultListener?, vararg param: Any?) {

    }

    override fun doAsyncURLJob(context: Context?, url: String?, resultListener: AsyncCallResultListener?) {

    }

    override fun doURLJob(context: Context?, url: String?): Any? {
        return null
    }
}
