/*
 * Base for presenters tied to one context object. It keeps the context both in a plain field and
 * in a WeakReference. attached and isAttached read only the weak reference, so both report nothing
 * once the object is collected or onDestroy has cleared it. The lifecycle callbacks have no local
 * body apart from the ASMUtils handler check, except onDestroy, which drops the reference.
 */
package ctrip.android.pay.business.bankcard.presenter

import com.miderel.patchdispatcher.ASMUtils
import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class PayCommonPresenter<T>(private val t: T?) : ILifeCyclePresenter {
    /**
     * Returns the value given to the constructor, held directly; onDestroy does not clear it,
     * unlike attached.
     */
    fun getT(): T? {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 7) != null) {
            return ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 7)
                    .accessFunc(7, arrayOf<Any?>(), this) as T?
        }
        return t
    }

    /**
     * A null constructor value still gives a WeakReference, whose get returns null, so isAttached
     * is false from the start.
     */
    private var mRef: Reference<T>? = WeakReference(t)

    val attached: T?
        get() {
            if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 1) != null) {
                return ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 1)
                        .accessFunc(1, arrayOf<Any?>(), this) as T?
            }
            return if (mRef == null) null else mRef!!.get()
        }

    fun isAttached(): Boolean {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 2) != null) {
            return ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 2)
                    .accessFunc(2, arrayOf<Any?>(), this) as Boolean
        }
        // False when the reference was dropped by onDestroy or when the referent has been
        // collected.
        return mRef != null && mRef!!.get() != null
    }

    /**
     * Empty apart from the handler check; subclasses add behaviour by overriding.
     */
    override fun onResume() {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 3) != null) {
            ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 3)
                    .accessFunc(3, arrayOf<Any?>(), this)
            return
        }
    }

    override fun onPause() {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 4) != null) {
            ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 4)
                    .accessFunc(4, arrayOf<Any?>(), this)
            return
        }
    }

    override fun onStop() {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 5) != null) {
            ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 5)
                    .accessFunc(5, arrayOf<Any?>(), this)
            return
        }
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 6) != null) {
            ASMUtils.getInterface("866fc1fa193f821a87e94988cb9dd34f", 6)
                    .accessFunc(6, arrayOf<Any?>(), this)
            return
        }
        // After the reference is cleared and set to null, attached returns null and isAttached
        // returns false. A second onDestroy call skips this block.
        if (mRef != null) {
            mRef!!.clear()
            mRef = null
        }
    }
}
