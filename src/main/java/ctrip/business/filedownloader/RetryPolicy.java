/*
 * Decides after a download error whether to wait and let the caller try again or to give up by
 * rethrowing. retryOrThrow returns normally after a 10-second pause for each of the first three
 * retryable errors and throws from then on, so one instance caps the retries of the work it is
 * used for.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

final class RetryPolicy {

    private static final String TAG = "RetryPolicy";

    private static final int DEFAULT_WAIT_TIME = 10000;
    private static final int DEFAULT_MAX_RETRY = 3;

    private final int mMaxRetryCount;
    private int mRetryCount = 0;

    RetryPolicy() {
        mMaxRetryCount = DEFAULT_MAX_RETRY;
    }

    <T extends DownloadException> void retryOrThrow(T exception) throws T {
        if (ASMUtils.getInterface("7f0b531698a43e6ad09f09a6fc087d48", 1) != null) {
            ASMUtils.getInterface("7f0b531698a43e6ad09f09a6fc087d48", 1).accessFunc(1, new Object[]{exception}, this);
            return;
        }
        final int exceptionType = exception.getType();
        // Type -1 is never retried and does not use up a retry.
        if (exceptionType == -1) {
            LogUtil.d(TAG, "unknown error throw directly");
            throw exception;
        }

        // mRetryCount is never reset: retryable calls one to three sleep and return, and the
        // fourth throws.
        if (mRetryCount >= mMaxRetryCount) {
            LogUtil.d(TAG, "retry failed after " + mRetryCount + " times");
            throw exception;
        }

        // wait for a while
        try {
            Thread.currentThread();
            Thread.sleep(DEFAULT_WAIT_TIME);
        } catch (InterruptedException ignore) {
            // cancelled while waiting: keep the interrupt and stop retrying
            Thread.currentThread().interrupt();
            throw exception;
        }

        LogUtil.d(TAG, "error happen, retry: " + mRetryCount);
        ++mRetryCount;
    }
}
