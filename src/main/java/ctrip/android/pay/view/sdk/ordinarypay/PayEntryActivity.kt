/*
 * Opens the payment entry screen, which gathers page data and a result handler from its caller and
 * passes both to PayEntryManager to send the payment request. Page data comes from a parcelable
 * exchange model or a serializable extra; the handler comes from PayDataStore under a key carried
 * in the intent. If either is missing, the activity logs a trace and finishes. On a state save,
 * the page data is parked in PayDataStore with its key in the bundle, and restoreData reads it
 * back on recreation.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.business.utils.initIntentClassLoader
import ctrip.android.pay.business.verify.fingeridentify.initDeviceSupportFinger
import ctrip.android.pay.foundation.activity.PayBaseActivity
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.handle.PayEntryManager
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.StringUtil

/**
 * 支付入口的页面
 */
public class PayEntryActivity : PayBaseActivity() {
    /**
     * Page data; stays null until onCreate finds it in the intent or in saved state.
     */
    private var mViewData: CacheBean? = null
    private var isNewOrdinaryPay: Boolean = false
    /**
     * Set when state is saved and cleared by restoreData; while it is true, onDestroy keeps the
     * handler.
     */
    private var mIsKilled: Boolean = false
    /**
     * Key for the handler in PayDataStore, kept so it can be written into saved state.
     */
    private var requestResultHandlerKey: String? = ""
    private var mRequestResultHandler: PayEntryManager.PayEntryRequestResultHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        if (intent == null || intent.extras == null) {
            finishCurrentActivity()
            return
        }
        CtripStatusBarUtil.setTransparent(this)
        mViewData = getViewData(intent.extras)
        if (mViewData == null) {
            initIntentClassLoader(intent, savedInstanceState, CacheBean::class.java)
            initIntentClassLoader(intent, savedInstanceState, CtripPageExchangeModel::class.java)
            mViewData = intent.getSerializableExtra("View_Data") as? CacheBean
        }
        isNewOrdinaryPay = intent.getBooleanExtra("IS_NEW_ORDINARY_PAY", false)
        requestResultHandlerKey = intent.getStringExtra("PAY_REQUEST_RESULT_HANDLER")
        if (!StringUtil.emptyOrNull(requestResultHandlerKey)) {
            val value = PayDataStore.removeValue(requestResultHandlerKey)
            // A stored value of any other type leaves the handler null, which ends the activity
            // just below.
            mRequestResultHandler = value as? PayEntryManager.PayEntryRequestResultHandler
        }
        if (mRequestResultHandler == null) {
            CtripActionLogUtil.logTrace("o_pay_entryActivity_mRequestResultHandler_null", "pay mRequestResultHandler is null ")
            finishCurrentActivity()
            return
        }
        // This runs after the handler lookup. A handler key read from saved state is kept for the
        // next save but is not used to find a handler here; the call mainly recovers mViewData
        // when the intent held none.
        restoreData(savedInstanceState)
        if (mViewData == null) {
            CtripActionLogUtil.logTrace("o_pay_entryActivity_mViewData_null", "pay mViewData is null ")
            finishCurrentActivity()
            return
        }
        // A mViewData that is not a PaymentCacheBean is passed on as null.
        val payEntryManager = PayEntryManager(this, mViewData as? PaymentCacheBean, mRequestResultHandler)
        // Only the new flow sets up fingerprint support before sending its request.
        if (isNewOrdinaryPay) {
            initDeviceSupportFinger(this)
            payEntryManager.sendService()
        } else {
            payEntryManager.sendOldService()
        }
    }

    private fun getViewData(bundle: Bundle?): CacheBean? {
        if (bundle == null) {
            return null
        }
        val exchangeModel = bundle.getParcelable<Parcelable>("CtripBaseExchangeModel") as? CtripPageExchangeModel
        return exchangeModel?.getViewData()
    }

    /**
     * Page data is taken from the bundle only when the intent gave none. The flow flag and handler
     * key from the bundle overwrite the intent values.
     */
    private fun restoreData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        mIsKilled = false
        if (mViewData == null) {
            val payCacheBeanKey = savedInstanceState.getString("PAY_ACTIVITY_CACHE_BEAN")
            if (!TextUtils.isEmpty(payCacheBeanKey)) {
                val value = PayDataStore.removeValue(payCacheBeanKey)
                mViewData = value as? CacheBean
            }
        }
        isNewOrdinaryPay = savedInstanceState.getBoolean("IS_NEW_ORDINARY_PAY")
        requestResultHandlerKey = savedInstanceState.getString("PAY_REQUEST_RESULT_HANDLER")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mIsKilled = true
        if (mViewData != null) {
            // The instance hashCode keeps keys from different activity instances apart in the
            // shared store.
            val payCacheBeanKey = "PAY_ACTIVITY_CACHE_BEAN${this.hashCode()}"
            outState.putString("PAY_ACTIVITY_CACHE_BEAN", payCacheBeanKey)
            PayDataStore.putValue(payCacheBeanKey, mViewData)
        }
        outState.putBoolean("IS_NEW_ORDINARY_PAY", isNewOrdinaryPay)
        outState.putString("PAY_REQUEST_RESULT_HANDLER", requestResultHandlerKey)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After a state save the handler reference is kept; only a destroy with no saved state
        // drops it.
        if (mIsKilled) {
            return
        }
        mRequestResultHandler = null
    }
}
