/*
 * Base payment activity, built on PayThemeActivity, that tracks whether it is resumed, passes
 * permission results to one optional listener and sends onNewIntent to a list of
 * NewIntentListener. onCreate sets page code "pay_main" and starts PayMonitor in test or Baolei
 * environments, and onDestroy ends it there. onDestroy also clears the listener list and sets it
 * to null. Each method first asks ASMUtils for an interface under this class key and its own
 * index. If one exists, the call goes to accessFunc and the method's body, super call included, is
 * skipped.
 */
package ctrip.android.pay.foundation.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.permission.PayPermissionListener
import ctrip.android.pay.foundation.util.PayMonitor
import ctrip.foundation.imm.CtripInputMethodManager
import java.util.concurrent.CopyOnWriteArrayList

open class PayBaseActivity : PayThemeActivity() {
    /**
     * Created lazily by addOnNewIntentListener and reset to null in onDestroy, so every reader
     * null-checks it. Iteration works on a snapshot, so a listener may add or remove listeners
     * while onNewIntent is looping.
     */
    @JvmField
    protected var mIntentListeners: CopyOnWriteArrayList<NewIntentListener>? = null
    /**
     * Holds a single listener: assigning one replaces the previous one. onDestroy does not clear
     * it.
     */
    var permissionListener: PayPermissionListener? = null
        get() {
            if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 1) != null) {
                return ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 1)
                    .accessFunc(1, arrayOf<Any?>(), this) as PayPermissionListener?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 2) != null) {
                ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 2)
                    .accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * True between onResume and onPause, so subclasses can tell whether the activity is in the
     * foreground.
     */
    protected var mResumed: Boolean = false
        get() {
            if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 3) != null) {
                return ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 3)
                    .accessFunc(3, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 4) != null) {
                // The patch dispatcher receives booleans as Byte values
                ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 4)
                    .accessFunc(4, arrayOf<Any?>((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 5) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 5).accessFunc(5, arrayOf<Any?>(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        setPageCode("pay_main")
        if (Env.isTestEnv() || Env.isBaolei()) {
            PayMonitor.start()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 6) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 6).accessFunc(6, arrayOf<Any?>(requestCode, permissions, grantResults), this)
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissionListener != null) {
            // Runs after super has handled the result. With no listener set, only super sees the
            // result.
            permissionListener!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 7) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 7).accessFunc(7, arrayOf<Any?>(intent), this)
            return
        }
        super.onNewIntent(intent)
        if (mIntentListeners != null) {
            // Listeners are called in the order they were added. Because the loop walks a
            // snapshot, a listener added during dispatch is not called for this intent.
            for (listener in mIntentListeners!!) {
                listener.onNewIntent(intent)
            }
        }
    }

    override fun onResume() {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 8) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 8).accessFunc(8, arrayOf<Any?>(), this)
            return
        }
        super.onResume()
        mResumed = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 9) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 9).accessFunc(9, arrayOf<Any?>(newConfig), this)
            return
        }
        super.onConfigurationChanged(newConfig)
        // The soft keyboard is hidden on every configuration change, such as a rotation.
        CtripInputMethodManager.hideSoftInput(this)
    }

    fun addOnNewIntentListener(listener: NewIntentListener?) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 10) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 10).accessFunc(10, arrayOf<Any?>(listener), this)
            return
        }
        if (listener == null) {
            return
        }

        // The list is created on first use, and again if a listener is added after onDestroy. A
        // null listener returns early above, and contains (by equals) stops duplicates.
        if (mIntentListeners == null) {
            mIntentListeners = CopyOnWriteArrayList()
        }
        if (mIntentListeners != null && !mIntentListeners!!.contains(listener)) {
            if (mIntentListeners != null) {
                mIntentListeners!!.add(listener)
            }
        }
    }

    fun removeOnNewIntentListener(listener: NewIntentListener?) {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 11) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 11).accessFunc(11, arrayOf<Any?>(listener), this)
            return
        }
        if (listener != null) {
            if (mIntentListeners != null) {
                // Removing a listener that was never added, or calling this before any add, does
                // nothing.
                mIntentListeners!!.remove(listener)
            }
        }
    }

    override fun onPause() {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 12) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 12).accessFunc(12, arrayOf<Any?>(), this)
            return
        }
        super.onPause()
        mResumed = false
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 13) != null) {
            ASMUtils.getInterface("c9ab824c271346dd177cd5bc345c0513", 13).accessFunc(13, arrayOf<Any?>(), this)
            return
        }
        super.onDestroy()
        if (Env.isTestEnv() || Env.isBaolei()) {
            PayMonitor.end()
        }
        // Listeners are dropped after super.onDestroy. A later add starts a fresh list.
        if (mIntentListeners != null) {
            mIntentListeners!!.clear()
        }
        mIntentListeners = null
    }
}
