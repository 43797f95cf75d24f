package ctrip.android.pay.business.common.util

/**
 * The resend countdown of the risk-control SMS code: started with the time the code was sent and
 * asked with the caller's current time, in whole seconds.
 */
object RiskCountdownClocks {

    const val SPAN_SECONDS = 60L

    private var startTimeMillis = 0L

    fun start(startTime: Long) {
        startTimeMillis = startTime
    }

    fun cancel() {
        startTimeMillis = 0L
    }

    fun isFinished(now: Long): Boolean = getRemainingTime(now) <= 0L

    /** Seconds left at [now], rounded up; 0 when the count is over or was never started. */
    fun getRemainingTime(now: Long): Long {
        if (startTimeMillis <= 0L) {
            return 0L
        }
        val leftMillis = startTimeMillis + SPAN_SECONDS * 1000L - now
        return if (leftMillis <= 0L) 0L else (leftMillis + 999L) / 1000L
    }
}
