/*
 * Detects slow main-thread messages in test or Baolei environments. start installs a Printer as
 * the main Looper's message logger. The Looper prints a line starting with the dispatching marker
 * before each message and one starting with the finished marker after it. The printer turns these
 * into PayMonitorUtil.startMonitor and removeMonitor calls, and end only sets a flag that mutes
 * the printer.
 */
package ctrip.android.pay.foundation.util

import android.os.Looper
import android.util.Printer

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env

/**
 * 支付主线程耗时定位辅助工具类
 */


object PayMonitor {

    /**
     * Prefix the Looper prints before dispatching each message; the printer matches it with
     * startsWith.
     */
    private const val START = ">>>>> Dispatching"

    private const val END = "<<<<< Finished"

    /**
     * Set by end to mute the printer, and reset by start.
     */
    private var isEnd = false

    /**
     * 开始监听主线程消息分发
     */
    fun start() {
        if (ASMUtils.getInterface("99825649ed64f53982ea893e354840b1", 1) != null) {
            ASMUtils.getInterface("99825649ed64f53982ea893e354840b1", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }
        if (Env.isTestEnv() || Env.isBaolei()) {     // 保雷可用
            val looper = Looper.getMainLooper()
            isEnd = false
            // setMessageLogging replaces any printer already set on the main Looper, so each start
            // discards the previous one.
            looper.setMessageLogging(object : Printer {
                override fun println(x: String) {
                    if (ASMUtils.getInterface("9f2d90cf5062e5f9eee7aef3932ab991", 1) != null) {
                        ASMUtils.getInterface("9f2d90cf5062e5f9eee7aef3932ab991", 1).accessFunc(1, arrayOf<Any>(x), this)
                        return
                    }
                    // end() leaves the printer in place and only mutes it. A later start() clears
                    // isEnd when it installs a new printer.
                    if (isEnd) {
                        return
                    }
                    // If a message finishes before the threshold, its finished line cancels the
                    // pending dump before it runs.
                    if (x.startsWith(START)) {
                        PayMonitorUtil.startMonitor()
                    } else if (x.startsWith(END)) {
                        PayMonitorUtil.removeMonitor()
                    }
                }
            })
        }
    }

    /**
     * 结束监听
     */
    fun end() {
        if (ASMUtils.getInterface("99825649ed64f53982ea893e354840b1", 2) != null) {
            ASMUtils.getInterface("99825649ed64f53982ea893e354840b1", 2).accessFunc(2, arrayOf<Any>(), this)
            return
        }
        isEnd = true
    }

}
