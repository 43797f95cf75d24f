/*
 * Starts a Baidu Wallet payment from jumpUrl and turns the SDK's state code into a listener
 * result. The SDK callback does not report directly. handleBaiDuWalletResponse wraps the code in a
 * Message tagged through arg1 and queues it on mThirdPayHandler. handleResponse checks the tag
 * before mapping the code.
 */
package ctrip.android.pay.view.interpolator

import android.os.Message
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.baidu.android.pay.PayCallBack
import com.baidu.wallet.api.BaiduWallet
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel

class BaiduWalletInteropolator(listener: ThirdPayResponseListener, private val mRequestViewModel: ThirdPayRequestViewModel
                               , private val mContext: FragmentActivity?, isShowToast: Boolean) : ThirdPayInterpolator(listener, isShowToast) {
    override fun startPay2() {  
        // Without a context or a jumpUrl nothing starts and no result is reported.
        if (mContext == null || TextUtils.isEmpty(mRequestViewModel.jumpUrl)) {
            return
        }
        PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_baiduwallet")
        //调用baidu wallet的下单接口
        BaiduWallet.doPay(mContext, mRequestViewModel.jumpUrl, object :PayCallBack(){

            override fun onPayResult(stateCode: Int, payDesc: String?) {
                PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_response_baiduwallet stateCode: "+stateCode +" payDesc: "+payDesc)
                handleBaiDuWalletResponse(stateCode)
            }
        })
    }


    fun handleBaiDuWalletResponse(stateCode: Int) {
        // The state code travels in what and the tag in arg1; obtainMessage on this handler makes
        // it the target.
        val message = mThirdPayHandler.obtainMessage(stateCode)
        message.arg1 = MSG_ARG1_BAIDU_WALLET_RESPONSE
        mThirdPayHandler.sendMessage(message)
    }


    private val mThirdPayHandler = ThirdPayHandler(this)
    private val MSG_ARG1_BAIDU_WALLET_RESPONSE = 0x3339
    override fun handleResponse(o: Any) {
        // Codes 0 and 1 count as success (0), and 2 as cancel with a toast (2). Any other code, an
        // untagged Message, or a non-Message is reported as failure (1).
        if (o is Message && o.arg1 == MSG_ARG1_BAIDU_WALLET_RESPONSE) {
            when (o.what) {
                0, 1 -> {
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_baiduwallet_success")
                    listener?.onResult(0)
                }

                2 -> {
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_baiduwallet_cancel")
                    CommonUtil.showToast(CtripPayInit.getApplication().getApplicationContext().getString(R.string.pay_user_cancel))
                    listener?.onResult(2)
                }

                else -> {
                    PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_baiduwallet_failed_else")
                    listener?.onResult(1)
                }
            }

        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_baiduwallet_error")
            listener?.onResult(1)
        }

    }


}
