/*
 * Runs Runnables in four places: the Android main thread through a Handler on the main Looper, a
 * small fixed-size worker pool, a two-thread scheduler for delayed background work, and an elastic
 * pool for IO. Each static entry point in the companion first asks ASMUtils.getInterface for a
 * dispatcher under a fixed key and method index. When one is returned, the call goes to its
 * accessFunc and the normal path is skipped. Otherwise the methods reach executors held in two
 * private objects, which Kotlin initializes on first access, so no pool exists until a background
 * or IO method is first called.
 */
package com.ctrip.ct.corpfoundation.utils

import android.os.Handler
import android.os.Looper
import com.miderel.patchdispatcher.ASMUtils
import com.miderel.patchdispatcher.IChangeDispatcher
import java.io.File
import java.io.FilenameFilter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

class ThreadUtils {
    private object WorkHolder {
        private const val CPU_LOCATION = "/sys/devices/system/cpu/"
        private const val CPU_NAME_REGEX = "cpu[0-9]+"
        private const val KEEP_ALIVE_TIME = 3L

        private const val MINIMUM_AVAILABLE_PROCESSOR_COUNT = 1
        private const val DEFAULT_CORE_THREAD_COUNT = 4
        private const val DELAY_CORE_THREAD_COUNT = 2

        /**
         * The LinkedBlockingQueue is unbounded, so ThreadPoolExecutor queues every task once the
         * core threads are busy. This pool therefore never runs more than
         * calculateBestThreadCount() threads, despite the Int.MAX_VALUE maximum.
         */
        private val executor = ThreadPoolExecutor(
            calculateBestThreadCount(),
            Int.MAX_VALUE,
            KEEP_ALIVE_TIME,
            TimeUnit.SECONDS,
            LinkedBlockingQueue()
        )

        /**
         * Delayed tasks from runOnBackgroundThreadDelay share these two core threads, so a
         * long-running delayed task holds back others that come due.
         */
        private val delayExecutor: ScheduledExecutorService = Executors.newScheduledThreadPool(DELAY_CORE_THREAD_COUNT)

        @JvmStatic
        fun getExecutor(): ThreadPoolExecutor {
            // Each lookup passes the same key with a per-member index (1, 2, 3) so a dispatcher
            // can tell which member it replaces. The result is cast unchecked, so a value of the
            // wrong type throws ClassCastException.
            if (ASMUtils.getInterface("d33a08e0caf7038c5cdd898c7b12d40f", 1) != null) {
                return ASMUtils.getInterface("d33a08e0caf7038c5cdd898c7b12d40f", 1)
                    .accessFunc(1, arrayOf<Any?>(), null) as ThreadPoolExecutor
            }
            return executor
        }

        @JvmStatic
        fun getDelayExecutor(): ScheduledExecutorService {
            if (ASMUtils.getInterface("d33a08e0caf7038c5cdd898c7b12d40f", 2) != null) {
                return ASMUtils.getInterface("d33a08e0caf7038c5cdd898c7b12d40f", 2)
                    .accessFunc(2, arrayOf<Any?>(), null) as ScheduledExecutorService
            }
            return delayExecutor
        }

        // Number of CPU entries or available processors, whichever is larger, capped at the default core count
        private fun calculateBestThreadCount(): Int {
            // This runs once per process, while WorkHolder is being initialized. Example: 8
            // matching cpuN entries and 6 available processors give max(1, 8) = 8, then max(8, 6)
            // = 8, then min(4, 8) = 4. If listFiles returns null because the directory cannot be
            // read, cpuCount is 0 and the result falls back to the processor count, for example 2.
            val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("d33a08e0caf7038c5cdd898c7b12d40f", 3)
            if (dispatcher != null) {
                return ASMUtils.getInterface("d33a08e0caf7038c5cdd898c7b12d40f", 3)
                    .accessFunc(3, arrayOf<Any?>(), this) as Int
            }
            val dir = File(CPU_LOCATION)
            val pattern = Pattern.compile(CPU_NAME_REGEX)

            // Only names like cpu0 or cpu12 count. Entries such as cpufreq are excluded because
            // matches() requires the whole name to fit the pattern.
            val cpuCount = dir.listFiles(object : FilenameFilter {
                override fun accept(file: File, name: String): Boolean {
                    if (ASMUtils.getInterface("bc01e7358822e241e1cf721275bf1730", 1) != null) {
                        return ASMUtils.getInterface("bc01e7358822e241e1cf721275bf1730", 1)
                            .accessFunc(1, arrayOf<Any?>(file, name), this) as Boolean
                    }
                    return pattern.matcher(name).matches()
                }
            })?.size ?: 0

            val bestCountByCpu = max(MINIMUM_AVAILABLE_PROCESSOR_COUNT, cpuCount)
            val bestCount = max(bestCountByCpu, Runtime.getRuntime().availableProcessors())

            return min(DEFAULT_CORE_THREAD_COUNT, bestCount)
        }
    }

    private object IoHolder {
        private const val IO_KEEP_ALIVE_TIME = 0L

        private const val IO_CORE_THREAD_COUNT = 0
        private const val IO_MAX_THREAD_COUNT = 255

        /**
         * With no core threads and a SynchronousQueue, each task goes to an idle thread or starts
         * a new one. Once 255 threads are busy, execute rejects the task under the default policy,
         * which throws RejectedExecutionException. A zero keep-alive lets idle threads end as soon
         * as they find no work.
         */
        private val ioExecutor = ThreadPoolExecutor(
            IO_CORE_THREAD_COUNT,
            IO_MAX_THREAD_COUNT,
            IO_KEEP_ALIVE_TIME,
            TimeUnit.SECONDS,
            SynchronousQueue()
        )

        @JvmStatic
        fun getIoExecutor(): ThreadPoolExecutor {
            if (ASMUtils.getInterface("1558c2b46db754640ee343b544e4f7d6", 1) != null) {
                return ASMUtils.getInterface("1558c2b46db754640ee343b544e4f7d6", 1)
                    .accessFunc(1, arrayOf<Any?>(), null) as ThreadPoolExecutor
            }
            return ioExecutor
        }
    }

    companion object {
        @JvmStatic
        val mainHandler: Handler = Handler(Looper.getMainLooper())
            get() {
                // Delegates to a registered hotfix patch when one is present
                if (ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 1) != null) {
                    return ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 1)
                        .accessFunc(1, arrayOf<Any?>(), this) as Handler
                }
                // The backing field holds the single Handler built when the companion is
                // initialized.
                return field
            }

        @JvmStatic
        fun runOnUIThread(runnable: Runnable) {
            if (ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 2) != null) {
                ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 2)
                    .accessFunc(2, arrayOf<Any?>(runnable), this)
                return
            }
            // post always enqueues, even when called on the main thread, so the runnable runs
            // after the current message finishes rather than inline.
            mainHandler.post(runnable)
        }

        @JvmStatic
        fun runOnUIThreadDelay(runnable: Runnable, delayMillis: Long) {
            if (ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 3) != null) {
                ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 3)
                    .accessFunc(3, arrayOf<Any?>(runnable, delayMillis), this)
                return
            }
            // Handler.postDelayed measures the delay in uptime, which does not advance while the
            // device is in deep sleep.
            mainHandler.postDelayed(runnable, delayMillis)
        }

        @JvmStatic
        fun runOnBackgroundThread(runnable: Runnable) {
            if (ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 4) != null) {
                ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 4)
                    .accessFunc(4, arrayOf<Any?>(runnable), this)
                return
            }
            // When every worker is busy the task waits in the unbounded queue, so this call
            // neither blocks nor rejects under load.
            WorkHolder.getExecutor().execute(runnable)
        }

        @JvmStatic
        fun runOnBackgroundThreadDelay(runnable: Runnable, delayMillis: Long) {
            if (ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 5) != null) {
                ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 5)
                    .accessFunc(5, arrayOf<Any?>(runnable, delayMillis), this)
                return
            }
            // The returned ScheduledFuture is discarded, so callers cannot cancel or await the
            // scheduled task.
            WorkHolder.getDelayExecutor().schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
        }

        @JvmStatic
        fun runOnIoThread(runnable: Runnable) {
            if (ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 6) != null) {
                ASMUtils.getInterface("10ca55c0bd03891e4f448ca62ce96184", 6)
                    .accessFunc(6, arrayOf<Any?>(runnable), this)
                return
            }
            // Unlike runOnBackgroundThread, this call can throw when all 255 IO threads are busy.
            IoHolder.getIoExecutor().execute(runnable)
        }
    }
}
