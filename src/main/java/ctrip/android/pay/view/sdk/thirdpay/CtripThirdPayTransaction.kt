package ctrip.android.pay.view.sdk.thirdpay

import android.app.Activity
import android.content.Intent

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.sender.cachebean.ThirdPayCacheBean
import ctrip.android.pay.view.sdk.base.CtripPayTransaction
import ctrip.business.pay.bus.initpay.ICtripPayCallBack

/**
 * Holds the third-party pay cache bean that cacheBean exposes.
 */
class CtripThirdPayTransaction @Throws(CtripPayException::class) constructor(private val mThirdPayCacheBean: ThirdPayCacheBean, onPayCallback: ICtripPayCallBack) : CtripPayTransaction(onPayCallback) {
    /**
     * 获取当前事务的缓存数据
     */
    override fun getCacheBean(): CacheBean? {
            // Each method asks getInterface with its own index; a non-null handler takes over the
            // call through accessFunc and the body below is skipped.
            val patchRedirect = ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 2)
            if (patchRedirect != null) return patchRedirect.accessFunc(2, arrayOf<Any>(), this) as CacheBean?
            return mThirdPayCacheBean
        }

    /**
     * 启动第三方支付页面
     */
    override fun doOperate(activity: Activity) {
        val patchRedirect = ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 4)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(4, arrayOf<Any>(activity), this)
            return
        }
        // Starts CtripThirdPayActivity from the given activity.
        startTransactionActivity(Intent(activity, CtripThirdPayActivity::class.java), activity)
    }

    /**
     * 返回订单提交的Model
     */
    override fun getOrderSubmitModel(): OrderSubmitPaymentModel? {
        val patchRedirect = ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 3)
        // This transaction supplies no order submit model unless a handler does.
        if (patchRedirect != null) return patchRedirect.accessFunc(3, arrayOf<Any>(), this) as OrderSubmitPaymentModel?
        return null
    }

    /**
     * 预处理
     */
    @Throws(CtripPayException::class)
    override fun preCheck() {
        // With no handler, preCheck does nothing and never throws.
        val patchRedirect = ASMUtils.getInterface("e12bd13900a99a62e39e5798cb4747e9", 1)
        if (patchRedirect != null) {
            patchRedirect.accessFunc(1, arrayOf<Any>(), this)
            return
        }
    }

}
