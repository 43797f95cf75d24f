package ctrip.android.pay.business.business.sign

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ctrip.android.pay.business.listener.OnResultByNumber
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.foundation.FoundationContextHolder

/**
 * Opens a wallet's withholding (auto-debit) signing page. Signing started from a wallet H5 page
 * (SOURCE_FROM_WALLET) answers that page when the user is back in the app (the next activity
 * resumed); signing from the API call (SOURCE_FROM_API_CALL) leaves the answer to the caller.
 */
object PayWithholding : WithholdingAid {
    val SOURCE_FROM_WALLET = 1
    val SOURCE_FROM_API_CALL = 2

    private var current: IPayWithholding? = null
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    @JvmStatic
    @JvmOverloads
    fun openAlipayWithholding(activity: Activity?, url: String?, source: Int = SOURCE_FROM_API_CALL,
                              listener: H5BusinessJob.BusinessResultListener? = null): Boolean {
        return open(AlipayWithholding(this), activity, url, source, listener)
    }

    @JvmStatic
    @JvmOverloads
    fun openWechatWithholding(url: String?, source: Int = SOURCE_FROM_API_CALL,
                              listener: H5BusinessJob.BusinessResultListener? = null): Boolean {
        return open(WechatWithholding(this), null, url, source, listener)
    }

    @JvmStatic
    fun openWechatPaymentPointWithholding(url: String?, source: Int, callback: OnResultByNumber): Boolean {
        return open(WeChatPaymentPointWithholding(this, callback), null, url, source, null)
    }

    private fun open(withholding: AbsPayWithholding, activity: Activity?, url: String?, source: Int,
                     listener: H5BusinessJob.BusinessResultListener?): Boolean {
        current?.recycle()
        withholding.resultListener = listener
        current = withholding
        return withholding.openWithholding(activity, url, source)
    }

    override fun doLater(source: Int?) {
        if (source != SOURCE_FROM_WALLET) {
            return
        }
        val application = FoundationContextHolder.getContext()?.applicationContext as? Application ?: return
        lifecycleCallbacks?.let { application.unregisterActivityLifecycleCallbacks(it) }
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                application.unregisterActivityLifecycleCallbacks(this)
                lifecycleCallbacks = null
                current?.callback2Caller()
                current?.recycle()
                current = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        lifecycleCallbacks = callbacks
        application.registerActivityLifecycleCallbacks(callbacks)
    }
}
