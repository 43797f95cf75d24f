package ctrip.android.pay.foundation.util;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PayLogUtil {

    /**
     * Logs the exception under error code 76 with the given extra data.
     */
    public static void logException(Throwable t, Map<String, Object> map) {
        // When ASMUtils returns an implementation for this method, the call goes to it with the
        // same arguments and the body below is skipped. Every method in these classes follows this
        // pattern.
        if (ASMUtils.getInterface("17a018d30621fb09b7b25fd5f97caa84", 1) != null) {
            ASMUtils.getInterface("17a018d30621fb09b7b25fd5f97caa84", 1).accessFunc(1, new Object[]{t, map}, null);
            return;
        }
        String errorCode = "76";
        // A null map is replaced, so LogUtil always receives a map.
        if (map == null) {
            map = new HashMap<>();
        }
        LogUtil.logException(t, errorCode, map);
    }

    /**
     * Logs the exception together with the order id, request id and business type.
     */
    public static void logException(Throwable t, long orderId, String requestId, String businessType) {
        if (ASMUtils.getInterface("17a018d30621fb09b7b25fd5f97caa84", 2) != null) {
            ASMUtils.getInterface("17a018d30621fb09b7b25fd5f97caa84", 2).accessFunc(2, new Object[]{t, orderId, requestId, businessType}, null);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Keys here are "orderID" and "requestID", spelled differently from those in
        // logExceptionWithTrace. Empty ids are left out rather than stored as "".
        map.put("orderID", orderId);
        if (!TextUtils.isEmpty(requestId))
            map.put("requestID", requestId);
        if (!TextUtils.isEmpty(businessType))
            map.put("businessType", businessType);
        logException(t, map);
    }

    /**
     * Logs the exception and sends its stack trace as a trace under the given tag.
     */
    public static void logExceptionWithTag(Throwable t, String tag) {
        if (ASMUtils.getInterface("17a018d30621fb09b7b25fd5f97caa84", 3) != null) {
            ASMUtils.getInterface("17a018d30621fb09b7b25fd5f97caa84", 3).accessFunc(3, new Object[]{t, tag}, null);
            return;
        }
        logException(t, null);
        // t must be non-null, because its stack trace is read directly.
        CtripActionLogUtil.logTrace(tag, Arrays.toString(t.getStackTrace()));
    }

    /**
     * Logs the exception with order data, then sends the same data plus the stack trace as a trace under the given tag.
     */
    public static void logExceptionWithTrace(Throwable t, String tag, long orderId, String requestId, String merchantId) {
        if (ASMUtils.getInterface("17a018d30621fb09b7b25fd5f97caa84", 4) != null) {
            ASMUtils.getInterface("17a018d30621fb09b7b25fd5f97caa84", 4).accessFunc(4, new Object[]{t, tag, orderId, requestId, merchantId}, null);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        if (!TextUtils.isEmpty(requestId))
            map.put("requestId", requestId);
        if (!TextUtils.isEmpty(merchantId))
            map.put("merchantId", merchantId);
        PayLogUtil.logException(t, map);

        // The stack is added after the exception is logged, so only the trace carries it. The same
        // map instance is reused for both calls.
        map.put("exception", Arrays.toString(t.getStackTrace()));
        CtripActionLogUtil.logTrace(tag, map);
    }
}
