/*
 * Holds the attached object through a WeakReference so the presenter alone never keeps it alive;
 * subclasses read it through attached, which yields null once it is collected or after onDestroy.
 * Of the lifecycle callbacks only onDestroy has a body of its own, and it drops the reference for
 * good.
 */
package ctrip.android.pay.qrcode.presenter

import android.view.View
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.business.bankcard.presenter.ILifeCyclePresenter
import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class AbstractPresenter<T>(attached: T) : ILifeCyclePresenter {
    private var mRef: Reference<T>? = null

    init {
        mRef = WeakReference<T>(attached)
    }

    val attached: T?
        get() {
            // Pattern repeated in every member: a non-null handler from getInterface for this key
            // and index takes the call through accessFunc, and the body below is skipped.
            ASMUtils.getInterface("33497278f6bddeac0374650306239e4e", 1)?.let {
                return it.accessFunc(1, arrayOf<Any>(), this) as T?
            }
            return if (mRef != null) mRef!!.get() else null
        }

    fun isAttached(): Boolean {
        ASMUtils.getInterface("33497278f6bddeac0374650306239e4e", 2)?.let {
            return it.accessFunc(2, arrayOf<Any>(), this) as Boolean
        }
        return if (mRef != null) mRef!!.get() != null else false
    }

    override fun onResume() {
        ASMUtils.getInterface("33497278f6bddeac0374650306239e4e", 3)?.let {
            it.accessFunc(3, arrayOf<Any>(), this)
            return
        }
    }

    override fun onPause() {
        ASMUtils.getInterface("33497278f6bddeac0374650306239e4e", 4)?.let {
            it.accessFunc(4, arrayOf<Any>(), this)
            return
        }
    }

    override fun onStop() {
        ASMUtils.getInterface("33497278f6bddeac0374650306239e4e", 5)?.let {
            it.accessFunc(5, arrayOf<Any>(), this)
            return
        }
    }

    override fun onDestroy() {
        ASMUtils.getInterface("33497278f6bddeac0374650306239e4e", 6)?.let {
            it.accessFunc(6, arrayOf<Any>(), this)
            return
        }
        // Clearing then nulling mRef makes attached return null and isAttached false from here on,
        // even if the object is still alive elsewhere.
        if (mRef != null) {
            mRef!!.clear()
        }
        mRef = null
    }

    abstract val view: View?
}
