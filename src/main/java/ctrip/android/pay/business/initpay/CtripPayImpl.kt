/*
 * Runs a payment transaction and turns its failures into user feedback. commit calls preCheck and
 * then doOperate. An alert-type failure shows a dialog when the host is a FragmentActivity and
 * ends there. Otherwise the message is toasted and the failure is rethrown to the caller.
 */
package ctrip.android.pay.business.initpay

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.foundation.exception.CtripPayNeedAlertException
import ctrip.android.pay.foundation.util.AlertUtils

open class CtripPayImpl(private val mCtripPayTransaction:ICtripPayTransaction) : ICtripPay {

    @Throws(CtripPayException::class)
    override fun commit(activity: Activity) {
        try{
            // preCheck runs first, so a failed check throws before doOperate starts.
            mCtripPayTransaction.preCheck()
            mCtripPayTransaction.doOperate(activity)
        }catch (e: CtripPayNeedAlertException){
            if(activity is FragmentActivity) {
                AlertUtils.showErrorInfo(activity, e.message, e.bottomMsg, "params_error")
            } else {
                CommonUtil.showToast(e.message)
                throw CtripPayException(e.message)
            }
        }catch (e: CtripPayException){
            CommonUtil.showToast(e.message)
            throw e
        }
    }
}
