/*
 * Keeps the view weakly or strongly, as isWeakReference decides, and runs onAttach only after a
 * non-null view is stored; detachView drops both references.
 */
package ctrip.android.pay.business.common

import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class CommonPresenter<V> {

    private var mViewRef: Reference<V>? = null

    /**
     * Reads whichever field isWeakReference selects now, so an override must answer the same at
     * attach and read time or this returns null.
     */
    val view: V?
        get() = if (isWeakReference()) {
            mViewRef?.get()
        } else {
            mView
        }

    fun isViewAttached(): Boolean {
        return view != null
    }

    private var mView: V? = null

    fun attachView(view: V?) {
        if (view != null) {
            if (isWeakReference()) {
                mViewRef = WeakReference(view)
            } else {
                mView = view
            }
            onAttach()
        }
    }

    open fun detachView() {
        mViewRef?.clear()
        mViewRef = null
        mView = null
    }

    /**
     * 是否是使用弱引用
     */
    open fun isWeakReference(): Boolean {
        return true
    }

    /**
     * 进行处理View界面的操作
     */
    open fun onAttach() {

    }
}
