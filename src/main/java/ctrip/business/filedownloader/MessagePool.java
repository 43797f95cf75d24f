/*
 * Keeps a process-wide pool of DownloadDataMessage objects so they can be reused instead of
 * allocated anew. obtain hands out the oldest cached message or a new one, recycle puts a message
 * back unless that would push the cached byte total past 1 MB, and clear empties the pool. All
 * state is static and shared by every caller, and obtain, recycle and clear lock on the class.
 * Each method first returns the result of an object from ASMUtils.getInterface when one is
 * returned for its index, skipping its own body.
 */
package ctrip.business.filedownloader;

import androidx.annotation.VisibleForTesting;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.LinkedList;
import java.util.List;

final class MessagePool {
    private static final String TAG = "MessagePool";

    /**
     * Messages in recycle order: obtain takes from the front and recycle appends at the back.
     */
    private static List<DownloadDataMessage> sCachedRequests = new LinkedList<>();

    /**
     * Counts messages that obtain had to create because the pool was empty; reused messages do not
     * count and clear does not reset it.
     */
    private static int sCount = 0;
    /**
     * Sum of getBytes().length over the messages currently in sCachedRequests, kept in step by
     * obtain, recycle and clear.
     */
    private static int sSize = 0;

    synchronized static DownloadDataMessage obtain() {
        if (ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 1) != null) {
            return (DownloadDataMessage) ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 1).accessFunc(1, new Object[]{}, null);
        }
        DownloadDataMessage msg = null;

        if (sCachedRequests.isEmpty()) {
            msg = new DownloadDataMessage();
            ++sCount;
        } else {
            // Reuse the oldest cached message and take its byte length back out of the running
            // total.
            msg = sCachedRequests.remove(0);
            sSize -= msg.getBytes().length;
        }

        return msg;
    }

    synchronized static void recycle(DownloadDataMessage msg) {
        if (ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 2) != null) {
            ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 2).accessFunc(2, new Object[]{msg}, null);
            return;
        }
        // Example: with 1,000,000 bytes cached, a 100,000-byte message gives 1,100,000, above
        // 1,048,576, so it is dropped and sSize stays put; a total of exactly 1,048,576 is still
        // accepted.
        int size = sSize + msg.getBytes().length;

        if (size > 1 * 1024 * 1024) {
            LogUtil.d(TAG, "message poll cached data size bigger than 1 MB!!!");
        } else {
            sSize = size;
            sCachedRequests.add(msg);
        }
    }

    // only for test
    @VisibleForTesting
    public static long getSize() {
        if (ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 3) != null) {
            return (long) ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 3).accessFunc(3, new Object[]{}, null);
        }
        LogUtil.d(TAG, "count: " + sCount);
        // Returns the number of cached messages; sCount is only logged.
        return sCachedRequests.size();
    }

    // drops all cached messages
    synchronized static void clear() {
        if (ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 4) != null) {
            ASMUtils.getInterface("e2e89c531ef7231e87b50beddd709ea6", 4).accessFunc(4, new Object[]{}, null);
            return;
        }
        sCachedRequests.clear();
        // Reset with the list so the next recycle starts counting from zero.
        sSize = 0;
    }
}
