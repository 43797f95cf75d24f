/*
 * Base for fragments that own a presenter for their whole life. onCreate retains the instance and
 * calls createPresenterInternal, which builds the presenter through the subclass's
 * createPresenter, runs onCreatePresenter, then attaches this fragment as the view; onDestroy
 * detaches it and clears the field. Each method first hands off to an ASMUtils handler when one is
 * found.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.CommonPresenter

/** * 用于持有presenter生命周期的Fragment  */
abstract class PaymentPresenterFragment<V, P : CommonPresenter<V>> : PayBaseFragment() {

    protected var mPresenter: P? = null
        get() {
            if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 1) != null) {
                return ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as P?
            }
            return field
        }
        set(paymentPresenter) {
            if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 2) != null) {
                ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 2)
                    .accessFunc(2, arrayOf<Any?>(paymentPresenter), this)
                return
            }
            field = paymentPresenter
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 3) != null) {
            ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 3)
                .accessFunc(3, arrayOf(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        retainInstance = true// Fragment重建时不重新创建PaymentPresenter Object
        createPresenterInternal()
    }

    /**
     * 在onCreate中创建Presenter
     */
    private fun createPresenterInternal() {
        if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 4) != null) {
            ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 4)
                .accessFunc(4, arrayOf<Any>(), this)
            return
        }
        // If createPresenter returns null, both onCreatePresenter and attachView are skipped.
        this.mPresenter = createPresenter()
        // createPresenter返回null时不执行attachView
        if (this.mPresenter == null) {
            return
        }
        onCreatePresenter()
        // V is erased at runtime, so this cast is unchecked. A subclass is expected to implement
        // the view type that P works with.
        mPresenter?.attachView(this as V)
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 6) != null) {
            ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 6)
                .accessFunc(6, arrayOf<Any>(), this)
            return
        }
        super.onDestroy()
        // The presenter is detached before the reference is dropped, so it no longer points at
        // this fragment. Afterwards mPresenter reads null.
        if (mPresenter != null) {
            mPresenter!!.detachView()
            mPresenter = null
        }
    }

    /**
     * 创建Presenter
     */
    abstract fun createPresenter(): P?

    /**
     * Presenter创建后、attachView前回调
     */
    protected open fun onCreatePresenter() {
        // The body is empty by default. Subclasses override it to prepare the new presenter before
        // attachView runs.
        if (ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 5) != null) {
            ASMUtils.getInterface("a59e1a7efac484c3c8e1a68689703742", 5)
                .accessFunc(5, arrayOf<Any>(), this)
            return
        }
    }

}
