/*
 * Dumps the main thread's stack when a main-thread message runs too long. startMonitor posts a
 * logging runnable, delayed by 300 ms, on a dedicated "payLog" HandlerThread, and removeMonitor
 * cancels it. If the message finishes first, nothing is logged. Otherwise the runnable captures
 * the main thread's current stack and logs it as an error. The thread is created once, when the
 * object is first used.
 */
package ctrip.android.pay.foundation.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import com.miderel.patchdispatcher.ASMUtils

import ctrip.foundation.util.LogUtil

/**
 * @Description: 监听器
 */
object PayMonitorUtil {


    /**
     * 超时阈值
     */
    private const val TIME_BLOCK = 300L
    private const val TAG = "PayLogMonitor"

    private var mUIHandler: Handler? = null

    /**
     * Runs on the payLog thread, so the stack it reads is whatever the main thread is doing at
     * that moment, which is the still-running message.
     */
    val mLogRunnable: Runnable = object : Runnable {
        override fun run() {
            if (ASMUtils.getInterface("673f712cb995350d969ccc63f00ead6d", 1) != null) {
                ASMUtils.getInterface("673f712cb995350d969ccc63f00ead6d", 1).accessFunc(1, arrayOf<Any>(), this)
                return
            }
            val sBuilder = StringBuilder()
            val looper = Looper.getMainLooper()
            val mainThread = looper.thread
            val stackTrace = mainThread.stackTrace

            for (s in stackTrace) {
                sBuilder.append(s).append("\n")
            }
            LogUtil.e(TAG, sBuilder.toString())
        }
    }
        get() {
            if (ASMUtils.getInterface("cd37d4bac59e4aa3c55c623c0af894fd", 1) != null) {
                return ASMUtils.getInterface("cd37d4bac59e4aa3c55c623c0af894fd", 1).accessFunc(1, arrayOf<Any>(), this) as Runnable
            }
            return field
        }

    /**
     * The handler is bound to the background thread's looper, so the delayed dump can still run
     * while the main thread is busy.
     */
    init {
        val thread = HandlerThread("payLog")
        thread.start()
        mUIHandler = Handler(thread.looper)
    }

    fun startMonitor() {
        if (ASMUtils.getInterface("cd37d4bac59e4aa3c55c623c0af894fd", 2) != null) {
            ASMUtils.getInterface("cd37d4bac59e4aa3c55c623c0af894fd", 2).accessFunc(2, arrayOf<Any>(), this)
            return
        }
        // If the message is still running 300 ms after this post, the runnable fires and logs.
        mUIHandler?.postDelayed(mLogRunnable, TIME_BLOCK)
    }

    fun removeMonitor() {
        if (ASMUtils.getInterface("cd37d4bac59e4aa3c55c623c0af894fd", 3) != null) {
            ASMUtils.getInterface("cd37d4bac59e4aa3c55c623c0af894fd", 3).accessFunc(3, arrayOf<Any>(), this)
            return
        }
        // removeCallbacks drops every pending post of this runnable, so a message shorter than 300
        // ms produces no log.
        mUIHandler?.removeCallbacks(mLogRunnable)
    }

}
