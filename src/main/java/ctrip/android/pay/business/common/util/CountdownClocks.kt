package ctrip.android.pay.business.common.util

/**
 * The one resend countdown of the SMS code shared by the card and payment SMS screens, so that a
 * screen opened again resumes the count instead of allowing a new request at once.
 */
object CountdownClocks {

    const val DEFAULT_SPAN_MILLIS = 60 * 1000L

    private var endTimeMillis = 0L

    @JvmOverloads
    fun start(spanMillis: Long = DEFAULT_SPAN_MILLIS) {
        endTimeMillis = System.currentTimeMillis() + spanMillis
    }

    fun cancel() {
        endTimeMillis = 0L
    }

    fun isFinished(): Boolean = getCurrentTimeMillis() <= 0L

    /** Milliseconds left before a new code may be requested, 0 once the count is over. */
    fun getCurrentTimeMillis(): Long = Math.max(0L, endTimeMillis - System.currentTimeMillis())
}
