/*
 * Base for payment half-screen fragments that keeps a PaymentCacheBean and an extra-data Bundle
 * across state save and restore. onCreate marks the instance retained, then initCacheBean takes
 * the bean from mViewData or, after recreation, from PayDataStore under the key written in
 * onSaveInstanceState. The bean itself never goes into the Bundle; only a key built from hashCode
 * does, while the bean waits in PayDataStore. The accessors and lifecycle methods first hand off
 * to an ASMUtils handler when one is found.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.bankcard.ivew.IUiTemplate
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.sender.cachebean.PaymentCacheBean

/** *  @Description 收银台Fragment */
abstract class PaymentBaseFragment : PayBaseHalfScreenFragment(), IUiTemplate {

    /**
     * The getter and setter go to ASMUtils indices 1 and 2 when a handler exists; otherwise they
     * read and write the backing field.
     */
    protected var mPaymentCacheBean: PaymentCacheBean? = null
        get() {
            if (ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 1) != null) {
                return ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as PaymentCacheBean?
            }
            return field
        }
        set(paymentCacheBean) {
            if (ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 2) != null) {
                ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 2)
                    .accessFunc(2, arrayOf(paymentCacheBean), this)
                return
            }
            field = paymentCacheBean
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 3) != null) {
            ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 3)
                .accessFunc(3, arrayOf(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        // A retained instance keeps its fields across configuration changes, so the checks in
        // initCacheBean leave an existing bean in place.
        retainInstance = true
        initCacheBean(savedInstanceState)
    }

    /**
     * 初始化PaymentCacheBean和ExtraData
     */
    private fun initCacheBean(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 4) != null) {
            ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 4)
                .accessFunc(4, arrayOf(savedInstanceState), this)
            return
        }
        // 1. 获取mViewData作为PaymentCacheBean
        if (mPaymentCacheBean == null) {
            // The safe cast yields null when mViewData holds some other type, so the DataStore
            // restore below can still fill the bean.
            mPaymentCacheBean = mViewData as? PaymentCacheBean
        }
        // 2. PaymentCacheBean为空时，从DataStore中恢复保存的CacheBean
        if (savedInstanceState != null) {
            val key = savedInstanceState.getString("PAY_BASE_FRAGMENT_CACHE_BEAN")
            // The DataStore is consulted only when a non-empty key was saved and no bean has been
            // found yet, so a bean from mViewData wins.
            if (!key.isNullOrEmpty() && mPaymentCacheBean == null) {
                mPaymentCacheBean = PayDataStore.removeValue(key) as? PaymentCacheBean
            }

            // Extra data already present is kept; the saved Bundle only fills a missing value.
            if (mExtraData == null) {
                mExtraData = savedInstanceState.getBundle("PAY_BASE_FRAGMENT_EXTRA_DATA")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 5) != null) {
            ASMUtils.getInterface("c4549957b1f9117dc31327c9743d868e", 5)
                .accessFunc(5, arrayOf(outState), this)
            return
        }
        // 1. PaymentCacheBean 设置key，保存到DataStore
        if (mPaymentCacheBean != null) {
            // A fragment whose hashCode is 12345 gets the key "PAY_BASE_FRAGMENT_CACHE_BEAN12345".
            // That key is stored under the constant name so initCacheBean can read it back.
            val key = "PAY_BASE_FRAGMENT_CACHE_BEAN" + hashCode()
            outState.putString("PAY_BASE_FRAGMENT_CACHE_BEAN", key)
            PayDataStore.putValue(key, mPaymentCacheBean)
        }
        if (mExtraData != null) {
            outState.putBundle("PAY_BASE_FRAGMENT_EXTRA_DATA", mExtraData)
        }
    }

}
