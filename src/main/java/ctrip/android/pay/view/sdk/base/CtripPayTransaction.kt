package ctrip.android.pay.view.sdk.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle

import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.pay.business.initpay.ICtripPayTransaction
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.business.pay.bus.initpay.ICtripPayCallBack

abstract class CtripPayTransaction(mOnPayCallback: ICtripPayCallBack?) : ICtripPayTransaction {
    companion object {
        const val TRANSACTION_TAG_KEY = "ctripPayTransaction"
    }

    var isNotFinishPayPage = false

    var payWorker: PayTransationWorker? = null

    protected var mOnPayCallback: ICtripPayCallBack? = null

    init {
        this.mOnPayCallback = mOnPayCallback
        // Built in init so payWorker already holds the constructor callback before subclass
        // initializers run.
        this.payWorker = PayTransationWorker(this)
        this.payWorker?.setOnPayCallback(this.mOnPayCallback)
    }

    /**
     * Stores this transaction under a unique key, passes the key in the intent extras and starts the activity.
     */
    protected fun startTransactionActivity(intent: Intent, activity: Activity) {
        var bundle = intent.extras
        if (bundle == null) {
            bundle = Bundle()
        }
        // The key is the tag plus current milliseconds, e.g. ctripPayTransaction1234; this object
        // stays in PayDataStore and only the key travels in the intent.
        val key = TRANSACTION_TAG_KEY + System.currentTimeMillis()
        bundle.putString(TRANSACTION_TAG_KEY, key)
        PayDataStore.putValue(key, this)
        intent.putExtras(bundle)
        try {
            activity.startActivity(intent)
            // Passing zero for both resources turns off the transition animation.
            activity.overridePendingTransition(0, 0)
        } catch (ce: ActivityNotFoundException) {
            // A missing activity is only traced; the exception is not rethrown.
            PayLogTraceUtil.logTrace("o_pay_transaction_activity_not_found")
        }

    }
}
