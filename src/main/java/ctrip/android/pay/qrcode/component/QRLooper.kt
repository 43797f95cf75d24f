/*
 * Runs a repeating callback on the main thread, where each tick is one delayed post of mRunnable
 * and the callback must call startPostDelayed again to get the next one. mAtomicBoolean records
 * whether a tick is queued, so startPostDelayed ignores calls while one is pending and
 * stopPostDelayed does nothing when none is. stopPostDelayed(delay) queues a later stop, and
 * isRemovedDelayStopLoopEvent either cancels it or reports that it already ran. onDestroy nulls
 * the handler and both runnables, so the other methods must not be used after it.
 */
package ctrip.android.pay.qrcode.component

import android.os.Handler
import android.os.Looper

import com.miderel.patchdispatcher.ASMUtils

import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

import java.util.concurrent.atomic.AtomicBoolean

/**
 * defaultMillis is the tick delay used whenever mMillis is zero or negative; mCallBack.callBack()
 * runs once per tick.
 */
class QRLooper(private val defaultMillis: Long, private val mCallBack: CtripDialogHandleEvent) {


    /**
     * Read on every start(), so a change applies from the next scheduled tick. With defaultMillis
     * 3000, mMillis 0 waits 3000 ms and mMillis 500 waits 500 ms.
     */
    var mMillis = 0L
        get() {
            if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 1) != null)
                return ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 1).accessFunc(1, arrayOf(), this) as Long
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 2) != null) {
                ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }
    private var mHandler: Handler? = null
    // 延迟停止循环事件是否已执行
    private var mIsExecuteDelayStopLoopEvent = false
    private var mStopLoopRunnable: Runnable? = null
    // 定时循环Runnable
    private var mRunnable: Runnable? = null
    // 是否开始循环控制
    private var mAtomicBoolean: AtomicBoolean? = null

    /**
     * 移除停止Loop事件，如果已经执行，就不再执行
     */
    fun isRemovedDelayStopLoopEvent(): Boolean {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 3) != null)
            return ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 3).accessFunc(3, arrayOf(), this) as Boolean
        // A set flag means the delayed stop already ran; the flag is reset and false is returned.
        // Otherwise any pending stop posts are removed, which does nothing if none was queued.
        if (mIsExecuteDelayStopLoopEvent) {
            mIsExecuteDelayStopLoopEvent = false
            return false
        } else {
            mHandler!!.removeCallbacks(mStopLoopRunnable!!)
            return true
        }
    }

    /**
     * 开始循环
     */
    fun startPostDelayed() {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 4) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 4).accessFunc(4, arrayOf(), this);
            return
        }
        // A tick is already queued, and returning here keeps mRunnable from being posted twice.
        if (mAtomicBoolean!!.get()) {
            return
        }
        mAtomicBoolean!!.set(true)
        start()
    }

    private fun start() {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 5) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 5).accessFunc(5, arrayOf(), this);
            return
        }
        mHandler!!.postDelayed(mRunnable!!, if (mMillis <= 0) defaultMillis else mMillis)
    }

    /**
     * 停止循环
     */
    fun stopPostDelayed() {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 6) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 6).accessFunc(6, arrayOf(), this);
            return
        }
        // Nothing is queued, so there is nothing to remove.
        if (!mAtomicBoolean!!.get()) {
            return
        }
        if (mHandler != null) {
            mHandler!!.removeCallbacks(mRunnable!!)
        }
        if (mAtomicBoolean != null) {
            mAtomicBoolean!!.set(false)
        }
    }

    fun stopPostDelayed(delayMillis: Long) {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 7) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 7).accessFunc(7, arrayOf(delayMillis), this);
            return
        }
        if (mHandler != null) {
            // Each call queues another stop, and removeCallbacks in isRemovedDelayStopLoopEvent
            // drops all of them.
            mHandler!!.postDelayed(mStopLoopRunnable!!, delayMillis)
        }
    }

    fun onDestroy() {
        if (ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 8) != null) {
            ASMUtils.getInterface("e10f8c018587865e40864a498c553bf0", 8).accessFunc(8, arrayOf(), this);
            return
        }
        if (mHandler != null) {
            if (mHandler != null) {
                // Clears queued ticks and delayed stops together, since both were posted to this
                // handler.
                mHandler!!.removeCallbacksAndMessages(null)
            }
            mHandler = null
        }

        mStopLoopRunnable = null

        mRunnable = null
    }

    init {
        // The main looper makes the callback and both runnables run on the UI thread, whichever
        // thread built this object.
        mHandler = Handler(Looper.getMainLooper())
        mStopLoopRunnable = object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("f0b9caaea49da3e462537a102cd49d3c", 1) != null) {
                    ASMUtils.getInterface("f0b9caaea49da3e462537a102cd49d3c", 1).accessFunc(1, arrayOf(), this);
                    return
                }
                // The stop happens first, then the flag that isRemovedDelayStopLoopEvent checks is
                // set.
                stopPostDelayed()
                mIsExecuteDelayStopLoopEvent = true
            }
        }

        mRunnable = object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("e87ede68680a4e52d2dfe382570f213a", 1) != null) {
                    ASMUtils.getInterface("e87ede68680a4e52d2dfe382570f213a", 1).accessFunc(1, arrayOf(), this);
                    return
                }
                // Cleared before callBack, so the callback can call startPostDelayed to schedule
                // the next tick.
                mAtomicBoolean?.set(false)
                // If the callback does not call startPostDelayed, the loop ends after this tick.
                mCallBack.callBack()
            }
        }
        // Starts false, so the first startPostDelayed queues a tick.
        mAtomicBoolean = AtomicBoolean(false)
    }
}
