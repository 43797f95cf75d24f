/*
 * Gathers internal SDK errors for reporting through UBTMobileAgent in two ways. logError counts
 * equal Errors (same domain and message) in errorMap; sendErrors later sends one malfunction per
 * distinct Error with its count and then empties the map. sendFatalErrors builds a message and
 * sends it at once through SendDataUtils. It sends a given Error only once, until the remembered
 * set grows past MAX_MAP_SIZE and is reset. Outside the ASMUtils handler branch, each method
 * catches any Throwable and logs it, so reporting failures do not reach the caller.
 */
package com.ctrip.ubt.mobilev2.common;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.MalfunctionType;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.upload.SendDataUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ErrorHandler {
    private static final String LOG_TAG = "UBTMobileAgent-" + ErrorHandler.class.getSimpleName();
    /**
     * Limit for fatalError: once the set holds more than 20 Errors it is cleared, and earlier ones
     * can then be sent again.
     */
    private static final int MAX_MAP_SIZE = 20;

    /**
     * Keyed by Error equality, with each value being the occurrence count since the last
     * sendErrors. Access happens under a lock on the map itself, so an increment cannot slip
     * between sendErrors' loop and its clear.
     */
    private Map<Error, Integer> errorMap = new ConcurrentHashMap<>();
    private HashSet<Error> fatalError = new HashSet<>();

    public static ErrorHandler getInstance() {
        if (ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 1) != null) {
            return (ErrorHandler) ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 1).accessFunc(1, new Object[0], null);
        }
        return ErrorHandlerHolder.INSTANCE;
    }

    public void logError(Error error) {
        if (ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 2) != null) {
            ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 2).accessFunc(2, new Object[]{error}, this);
            return;
        }
        try {
            if (error != null) {
                // The get-then-put pair is not atomic on its own; the lock keeps two concurrent
                // calls from writing the same count. For example, three logs of an equal Error
                // leave 3.
                synchronized (errorMap) {
                    Integer count = errorMap.get(error);
                    if (count != null) {
                        errorMap.put(error, count + 1);
                    } else {
                        errorMap.put(error, 1);
                    }
                }
            }
        } catch (Throwable th) {
            LogCatUtil.e(LOG_TAG, th.getMessage(), th);
        }
    }

    public void sendErrors() {
        if (ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 3) != null) {
            ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 3).accessFunc(3, new Object[0], this);
            return;
        }
        try {
            synchronized (errorMap) {
                if (!errorMap.isEmpty()) {
                    for (Map.Entry<Error, Integer> entry : errorMap.entrySet()) {
                        Error error = entry.getKey();
                        int count = entry.getValue();
                        if (error != null) {
                            UBTMobileAgent.getInstance().sendMalfunction(
                                    MalfunctionType.Error.ordinal(),
                                    "$.internal.error",
                                    error.getMessage(),
                                    error.getStackString(),
                                    error.getDomain(),
                                    count, error.toUserData());
                        }
                    }
                    // Cleared only after the loop. If a send throws, the catch skips this step,
                    // and all entries stay for the next call, including ones already sent.
                    errorMap.clear();
                }
            }
        } catch (Throwable th) {
            LogCatUtil.e(LOG_TAG, th.getMessage(), th);
        }
    }

    public void sendFatalErrors(Error error) {
        if (ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 4) != null) {
            ASMUtils.getInterface("fc1e9b137ac1d3cbfe235b7071c313d5", 4).accessFunc(4, new Object[]{error}, this);
            return;
        }
        try {
            if (null != error) {
                // Errors already in fatalError are not resent, and each fatal report carries a
                // count of 1.
                if (!fatalError.contains(error)) {
                    Message message = UBTMobileAgent.getInstance().directlySendMalfunction(
                            MalfunctionType.Error.ordinal(),
                            "$.internal.error.fatal",
                            error.getMessage(),
                            error.getStackString(),
                            error.getDomain(),
                            1, error.toUserData());
                    List<Message> list = new ArrayList<>();
                    list.add(message);
                    new SendDataUtils().directlySend(list);
                    fatalError.add(error);
                }
                // Checked after adding, so the set is reset when the 21st distinct Error arrives.
                if (fatalError.size() > MAX_MAP_SIZE) {
                    fatalError.clear();
                }
            }
        } catch (Throwable th) {
            LogCatUtil.e(LOG_TAG, th.getMessage(), th);
            th.printStackTrace();
        }
    }

    private static class ErrorHandlerHolder {
        private static final ErrorHandler INSTANCE = new ErrorHandler();
    }

}
