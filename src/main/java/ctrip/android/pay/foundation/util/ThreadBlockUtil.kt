/*
 * Lets one thread wait, up to a timeout, until another thread releases it. threadLock parks the
 * caller after recording it in a shared volatile field, and threadUnlock unparks whichever thread
 * is recorded.
 */
package ctrip.android.pay.foundation.util

import ctrip.business.ubt.CtripActionLogUtil

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport

object ThreadBlockUtil {
    @Volatile
    private var mCurrentThread: Thread? = null
    fun threadLock(blockMaxSeconds: Long = 16) {
        try {
            mCurrentThread = Thread.currentThread()
            CtripActionLogUtil.logTrace("o_pay_threadLock", mCurrentThread?.name.toString())
            LockSupport.parkNanos(mCurrentThread, TimeUnit.SECONDS.toNanos(blockMaxSeconds))
            // Clears the field only if it still names this thread, so a registration made by a
            // later caller is kept.
            if (mCurrentThread === Thread.currentThread()) {
                mCurrentThread = null
            }
        } catch (e: Throwable) {
            PayLogUtil.logExceptionWithTag(e, "o_pay_threadLock_error")
        }
    }

    /**
     * If this runs before threadLock, the field is null and nothing happens, so that waiter then
     * parks for the full timeout.
     */
    fun threadUnlock() {
        try {
            CtripActionLogUtil.logTrace("o_pay_threadUnlock", mCurrentThread?.name.toString())
            mCurrentThread?.let {
                LockSupport.unpark(it)
                mCurrentThread = null
            }
        } catch (e: Throwable) {
            PayLogUtil.logExceptionWithTag(e, "o_pay_threadUnlock_error")
        }
    }
}
