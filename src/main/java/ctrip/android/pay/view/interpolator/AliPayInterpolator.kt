/*
 * Runs an Alipay payment and turns its outcome into a listener result code. Construction fills
 * logTraceMap, removes two fragments and rewrites urlType. startPay2 waits for the optional
 * loading view's dismiss animation when one is set, then takes one of two paths. One is local
 * sign-and-pay, whose result returns through iAliPayController. The other is the simple counter
 * via AliPayer with mThirdPayHandler, whose Message replies are read in handleResponse. Both paths
 * end in onResult, which restores the pay view.
 */
package ctrip.android.pay.view.interpolator

import android.os.Message
import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.controller.IAliPayController
import ctrip.android.pay.foundation.controller.IPayController
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.listener.OnAnimationEndListener
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.view.alipay.AliPayAndSign
import ctrip.android.pay.view.alipay.AliPayer
import ctrip.android.pay.view.commonview.ListChoiceForBank
import ctrip.android.pay.view.listener.AliPayAnimationListener
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

class AliPayInterpolator(listener: ThirdPayResponseListener, private val mRequestViewModel: ThirdPayRequestViewModel, private val mContext: FragmentActivity?
                         , isShowToast: Boolean) : ThirdPayInterpolator(listener, isShowToast) {
    /**
     * Null until setLoadingListener is called; when set, startPay2 waits for its dismiss animation
     * and onResult calls showPayView again.
     */
    private var mLoadingListener: AliPayAnimationListener? = null

    //用户是否是取消了支付宝
    private var mIsUserCancel = false

    private fun init() {
        CtripFragmentExchangeController.removeFragment(mContext?.supportFragmentManager, "CardBinFragment")
        CtripFragmentExchangeController.removeFragment(mContext?.supportFragmentManager, ListChoiceForBank::class.java.getName());
        // Runs once at construction: 0 or 3 become 4 and any other value becomes 1. A starting
        // urlType of 2 therefore ends as 1, which lets goAliPay pick the local sign path.
        if (mRequestViewModel.urlType == 0 || mRequestViewModel.urlType == 3) {
            //如果是0或者3 设置为4
            mRequestViewModel.urlType = 4
        } else {
            mRequestViewModel.urlType = 1
        }
    }

    /**
     * Passed to AliPayAndSign on the local path; its result goes straight to onResult. Each
     * getLogTraceMap call builds a new map without the resultCode entry that handleResponse writes
     * into logTraceMap.
     */
    private val iAliPayController = object : IAliPayController {
        override fun alipayLocalResult(result: Int) {
            onResult(result)
        }
        override fun getLogTraceMap(): HashMap<String, String> {
            val map = HashMap<String, String>()
            map.put("requestId", mRequestViewModel.logTrace.mRequestID)
            map.put("orderId", "" + mRequestViewModel.logTrace.mOrderID)
            map.put("businessType", "" + mRequestViewModel.logTrace.mBuzTypeEnum)
            return map
        }
    }
    private val logTraceMap = HashMap<String, String>()
    private val mThirdPayHandler = ThirdPayHandler(this)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below logTraceMap or it would touch an uninitialized map.
     */
    init {
        logTraceMap.put("requestId", mRequestViewModel.logTrace.mRequestID)
        logTraceMap.put("orderId", "" + mRequestViewModel.logTrace.mOrderID)
        logTraceMap.put("businessType", "" + mRequestViewModel.logTrace.mBuzTypeEnum)
        init()
    }

    override fun startPay2() {
        if (mLoadingListener != null) {
            mLoadingListener!!.dissmissPayView(object : OnAnimationEndListener {
                override fun onAnimationEnd() {
                    goAliPay()
                }

            })
        } else {
            goAliPay()
        }
    }

    private fun goAliPay() {
        // Needs both urlType 1 and an installed Alipay app; otherwise the simple counter path is
        // used.
        if (1 == mRequestViewModel.urlType && PackageUtils.isAlipayLocalInstalled()) {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_sign_alipay")
            OrdinaryPayThirdUtils.saveAliPaySignContract()
            goAliPayLocal()
        } else {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_begin_simple_alipay")
            goAliPayForSimpleCounter()
        }
    }

    override fun handleResponse(o: Any) {
        val message = o as Message
        // Only what == 1 is treated as a payment reply; other values are logged and dropped
        // without onResult, so the listener hears nothing.
        if (message.what != 1) {
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_index_error", "index:" + message.what)
            return
        }

        if (message.obj == null) {
           return
        }
        // A missing or non-HashMap obj also ends silently. A null resultStatus is logged as the
        // text null and lands in the final else as FAIL.
        val obj = message.obj as? HashMap<String,String>?:return
        val resultStatus = obj.get("resultStatus")
        logTraceMap.put("resultCode", resultStatus+"")
        CtripActionLogUtil.logTrace("o_pay_alipay_result", logTraceMap)
        if ("-1000" == resultStatus) {//发生异常
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_exception", "-1000" + obj.get("exception"))
            onResult(FAIL)
            return

        } else if ("9000" == resultStatus) {//成功
            CtripActionLogUtil.logTrace("o_pay_simple_alipay_success",logTraceMap)
            onResult(SUCCESS)

        } else if ("8000" == resultStatus || "6004" == resultStatus) {//正在处理中
            showToast("正在处理中")
            CtripActionLogUtil.logTrace("o_pay_simple_alipay_success",logTraceMap)
            onResult(UNKNOWN)

        } else if("6001" == resultStatus){//用户取消
            // Only 6001 sets mIsUserCancel, so onResult reports 3; 6002 also ends in CANCEL but
            // leaves the flag false and reports 2.
            mIsUserCancel = true
            showToast(CtripPayInit.getApplication().getApplicationContext().getString(R.string.pay_user_cancel))
            //add UBT log
            CtripActionLogUtil.logCode("c_pay_alipaycancel")
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_cancel", "6001")
            onResult(CANCEL)

        } else if ("6002".equals(resultStatus, ignoreCase = true)) {//网络连接出错
            showToast("网络连接出错")
            //用户取消
            showToast(CtripPayInit.getApplication().getApplicationContext().getString(R.string.pay_user_cancel))
            //add UBT log
            CtripActionLogUtil.logCode("c_pay_alipaycancel")
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_cancel", "6002")
            onResult(CANCEL)

        } else {
            if ("4000".equals(resultStatus, ignoreCase = true)) {//订单支付失败
                showToast("订单支付失败")
            }
            PayLogTraceUtil.logTrace(mRequestViewModel.logTrace, "o_pay_simple_alipay_failed", "4000")
            onResult(FAIL)
        }
        // After the result is dispatched, each known status is logged again under its own event
        // id, and any other status, null included, under one shared id.
        when(resultStatus){
            "9000" -> CtripActionLogUtil.logTrace("127690", logTraceMap)
            "8000" -> CtripActionLogUtil.logTrace("127691", logTraceMap)
            "4000" -> CtripActionLogUtil.logTrace("127692", logTraceMap)
            "6001" -> CtripActionLogUtil.logTrace("127694", logTraceMap)
            "6002" -> CtripActionLogUtil.logTrace("127695", logTraceMap)
            "6004" -> CtripActionLogUtil.logTrace("127696", logTraceMap)
            else -> CtripActionLogUtil.logTrace("127697", logTraceMap)
        }
    }

    /**
     * 将自己的数据传给支付宝客户端
     */
    fun goAliPayLocal() {
        // On either start path a null context, or an empty jumpUrl on the simple path, returns
        // without calling onResult.
        if (mContext == null) {
            return
        }
        AliPayAndSign.instance.payAndSign(mContext, iAliPayController as IPayController, mRequestViewModel.jumpUrl)
    }

    fun goAliPayForSimpleCounter() {
        if (mThirdPayHandler == null) {
            LogUtil.e("Handler is null.")
            return
        }
        val aliPayer = AliPayer.instance
        if (mContext == null || StringUtil.emptyOrNull(mRequestViewModel.jumpUrl)) {
            return
        }
        aliPayer.pay(mContext, mRequestViewModel.jumpUrl, mThirdPayHandler)
    }

    /**
     * SUCCESS maps to 0, FAIL to 1 and UNKNOWN to 4. CANCEL maps to 3 after a user cancel,
     * clearing the flag, and to 2 otherwise. showPayView runs even when listener is null.
     */
    fun onResult(result: Int) {
        mLoadingListener?.showPayView()
        val listener = listener ?: return
        when (result) {
            SUCCESS -> {
                listener.onResult(0)
            }
            FAIL -> {
                listener.onResult(1)
            }
            CANCEL -> {
                if (mIsUserCancel) {
                    listener.onResult(3)
                    mIsUserCancel = false
                } else {
                    listener.onResult(2)
                }
            }
            UNKNOWN -> {
                listener.onResult(4)
            }
        }
    }

    fun setLoadingListener(loadingListener: AliPayAnimationListener) {
        this.mLoadingListener = loadingListener
    }

    /**
     * Internal codes differ from listener codes; for example UNKNOWN 3 is reported as 4.
     */
    companion object {
        const val SUCCESS = 0
        const val FAIL = 1
        const val CANCEL = 2
        const val UNKNOWN = 3
    }

    /**
     * Returns the live map, so resultCode values written by later handleResponse calls appear in
     * it.
     */
    fun getLogTraceMap() :HashMap<String, String>{
        return logTraceMap
    }


}
