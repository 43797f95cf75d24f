/*
 * Listens to Fresco image pipeline events to report image download metrics. onRequestStart records
 * per-request data, and later request or producer callbacks remove that data and hand it to
 * sendUBTLog. sendUBTLog builds a flat string map and sends it with LogUtil.logMetrics under one
 * of two metric names. A producer that finishes successfully with "fetch_time" in its extras
 * reports a success, a producer failure reports a network failure, and a request failure reports a
 * plain failure. Every listener method is synchronized on the instance because the two HashMaps
 * are shared across pipeline callbacks.
 */
package ctrip.business.imageloader.listener;

import android.text.TextUtils;

import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.imageloader.util.WebpSupportUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片请求回调实现，主要用来下载监控埋点
 */
public class CtripImageRequestListener implements RequestListener {

    private static final String TAG = "CtripImageRequestListener";

    /**
     * Holds two kinds of entry in one map: request id to URL, and URL to the "true"/"false"
     * from-RN flag. Two live requests for the same URL share the second entry, so whichever is
     * cleaned up first removes it and the other reports null.
     */
    private final Map<String, String> mRequestMap = new HashMap<>();

    /**
     * Request id to the request's own extra fields, which are merged into the reported metric map.
     */
    private final Map<String, Map<String, String>> mUbtData = new HashMap<>();

    /**
     * These three header keys are looked up in the producer extras and copied into the report.
     */
    private static final String IMG_REQ_ID = "img-req-id";

    private static final String IMG_VER = "img-ver";

    private static final String IMG_PROC_ID = "img-proc-id";

    private static final String NETWORK_LIB = "networkLib";

    /**
     * 请求开始时调用
     */
    @Override
    synchronized public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 1) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 1).accessFunc(1, new Object[]{request, callerContext, requestId, new Byte(isPrefetch ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Requests without a source URI are not recorded, so later lookups for them return null
        // and nothing is reported.
        if (request != null && request.getSourceUri() != null) {
            LogUtil.d(TAG, "onRequestStart " + request.getSourceUri().toString());
            String key = request.getSourceUri().toString();
            mRequestMap.put(requestId, key);
            // Concatenating with "" turns the boolean into "true" or "false".
            mRequestMap.put(key, request.isFromRN() + "");
            if (request.getUbtData() != null) {
                mUbtData.put(requestId, request.getUbtData());
            }
        }
    }

    /**
     * 请求成功时调用
     */
    @Override
    synchronized public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 2) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 2).accessFunc(2, new Object[]{request, requestId, new Byte(isPrefetch ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Success only clears this request's entries; the success metric is sent from
        // onProducerFinishWithSuccess.
        String url = mRequestMap.remove(requestId);
        if (url != null) {
            mRequestMap.remove(url);
        }
        mUbtData.remove(requestId);
    }

    /**
     * 请求失败时调用
     */
    @Override
    synchronized public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 3) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 3).accessFunc(3, new Object[]{request, requestId, throwable, new Byte(isPrefetch ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Takes the URL from the request rather than the map, so it works even if the start was
        // not recorded. An empty URL makes sendUBTLog return without reporting.
        String url = "";
        if (request != null && request.getSourceUri() != null) {
            url = request.getSourceUri().toString();
        }
        String errorMsg = "";
        // Only the cause's message is used here, so a throwable without a cause yields an empty
        // message; the producer failure path also falls back to the throwable's own message.
        if (throwable != null && throwable.getCause() != null) {
            errorMsg = throwable.getCause().getMessage();
        }
        mRequestMap.remove(requestId);
        // Arguments are evaluated left to right: the UBT data is removed first, then the URL's
        // from-RN entry.
        sendUBTLog(url, "", 0L, false, errorMsg, mUbtData.remove(requestId), mRequestMap.remove(url));
    }

    /**
     * 请求取消时调用
     */
    @Override
    synchronized public void onRequestCancellation(String requestId) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 4) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 4).accessFunc(4, new Object[]{requestId}, this);
            return;
        }
        String url = mRequestMap.remove(requestId);
        if (url != null) {
            mRequestMap.remove(url);
        }
        mUbtData.remove(requestId);
    }


    @Override
    synchronized public void onProducerStart(String requestId, String producerName) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 5) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 5).accessFunc(5, new Object[]{requestId, producerName}, this);
            return;
        }

    }

    @Override
    synchronized public void onProducerEvent(String requestId, String producerName, String eventName) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 6) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 6).accessFunc(6, new Object[]{requestId, producerName, eventName}, this);
            return;
        }

    }

    @Override
    synchronized public void onProducerFinishWithSuccess(String requestId, String producerName, Map<String, String> extraMap) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 7) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 7).accessFunc(7, new Object[]{requestId, producerName, extraMap}, this);
            return;
        }

        // Only producers whose extras contain "fetch_time" trigger a metric; other producer
        // finishes are just logged.
        if (extraMap != null && extraMap.containsKey("fetch_time")) {
            try {
                // Removing the id entry here means a later onRequestSuccess finds no URL and only
                // clears the UBT data.
                String url = mRequestMap.remove(requestId);
                Map<String, String> fetchData = formatFetchUBTData(extraMap);
                // A missing or non-numeric "total_time" makes Long.valueOf throw
                // NumberFormatException, which the catch below swallows, so no metric is sent. The
                // id entry is already removed by then.
                sendUBTLog(url, extraMap.get("image_size"), Long.valueOf(extraMap.get("total_time")), true, "", mUbtData.remove(requestId), mRequestMap.remove(url), fetchData);
            } catch (Exception e) {
                // ignore
            }
        }
        if (extraMap != null) {
            LogUtil.d(TAG, "onProducerFinishWithSuccess " + extraMap.toString());
        }
    }

    @Override
    synchronized public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, Map<String, String> extraMap) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 8) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 8).accessFunc(8, new Object[]{requestId, producerName, t, extraMap}, this);
            return;
        }

        if (extraMap != null) {
            try {
                String url = mRequestMap.remove(requestId);
                Map<String, String> fetchData = formatFetchUBTData(extraMap);
                String errorMsg = "";
                if (t != null && t.getCause() != null)
                    errorMsg = t.getCause().getMessage();
                // Uses the cause's message, and falls back to the throwable's own message when
                // that is null or empty. The trailing true selects the network download metric
                // name.
                sendUBTLog(url, "", 0L, false, (StringUtil.emptyOrNull(errorMsg) && t != null) ? t.getMessage() : errorMsg, mUbtData.remove(requestId), mRequestMap.remove(url), fetchData, true);
            } catch (Exception e) {
                // ignore
            }
            // Logs the extras even when reporting threw inside the try.
            LogUtil.d(TAG, "onProducerFinishWithFailure " + extraMap.toString());
        } else {
            LogUtil.d(TAG, "onProducerFinishWithFailure map is null." + requestId + ";" + producerName);
        }
    }

    @Override
    synchronized public void onProducerFinishWithCancellation(String requestId, String producerName, Map<String, String> extraMap) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 9) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 9).accessFunc(9, new Object[]{requestId, producerName, extraMap}, this);
            return;
        }
    }

    @Override
    synchronized public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 10) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 10).accessFunc(10, new Object[]{requestId, producerName, new Byte(successful ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    @Override
    synchronized public boolean requiresExtraMap(String requestId) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 11) != null) {
            return (Boolean) ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 11).accessFunc(11, new Object[]{requestId}, this);
        }
        // Returning true asks the pipeline to build extra maps for every request; the producer
        // finish handlers depend on them.
        return true;
    }

    private void sendUBTLog(String url, String size, long elapsedTime, boolean success, String errorMessage, Map<String, String> ubtData, String isFromRN) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 12) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 12).accessFunc(12, new Object[]{url, size, new Long(elapsedTime), new Byte(success ? (byte) 1 : (byte) 0), errorMessage, ubtData, isFromRN}, this);
            return;
        }
        // Delegates with no extras; the next overload then adds isNetwork false.
        sendUBTLog(url, size, elapsedTime, success, errorMessage, ubtData, isFromRN, null);
    }

    private void sendUBTLog(String url, String size, long elapsedTime, boolean success, String errorMessage, Map<String, String> ubtData, String isFromRN, Map<String, String> extras) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 13) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 13).accessFunc(13, new Object[]{url, size, new Long(elapsedTime), new Byte(success ? (byte) 1 : (byte) 0), errorMessage, ubtData, isFromRN, extras}, this);
            return;
        }
        sendUBTLog(url, size, elapsedTime, success, errorMessage, ubtData, isFromRN, extras, false);
    }

    private void sendUBTLog(String url, String size, long elapsedTime, boolean success, String errorMessage, Map<String, String> ubtData, String isFromRN, Map<String, String> extras, boolean isNetwork) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 14) != null) {
            ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 14).accessFunc(14, new Object[]{url, size, new Long(elapsedTime), new Byte(success ? (byte) 1 : (byte) 0), errorMessage, ubtData, isFromRN, extras, new Byte(isNetwork ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only http and https URLs are reported; null, empty, file or resource URIs are dropped
        // silently.
        if (StringUtil.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("imageLoader", "FrescoImageLoader");
        map.put("type", WebpSupportUtils.isWebpUrl(url) ? "w" : "c");
        map.put("url", url);
        // String.valueOf turns a null size into the text "null", for example when "image_size" was
        // absent.
        map.put("size", String.valueOf(size));

        map.put("success", (success ? "1" : "0"));
        if (!success) {
            map.put("errorMessage", errorMessage);
        }
        // Always "1"; the isNetwork parameter only chooses the metric name below.
        map.put("isNetwork", "1");
        map.put("isFromRN", isFromRN);

        // UBT data and then extras are written over the base fields, so either can replace keys
        // such as "url", and extras win over UBT data.
        if (ubtData != null && !ubtData.isEmpty()) {
            for (String key : ubtData.keySet()) {
                map.put(key, ubtData.get(key));
            }
        }
        if (extras != null && !extras.isEmpty()) {
            map.putAll(extras);
        }
        LogUtil.d(TAG, map.toString());
        // The metric value is elapsedTime divided by 1000, so a total_time of "250" is reported as
        // 0.25.
        if (isNetwork)
            LogUtil.logMetrics("o_pic_network_download", elapsedTime / 1000D, map);
        else
            LogUtil.logMetrics("o_pic_download", elapsedTime / 1000D, map);
    }

    /**
     * 处理fetchData信息
     */
    private Map<String, String> formatFetchUBTData(final Map<String, String> fetchData) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 15) != null) {
            return (Map) ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 15).accessFunc(15, new Object[]{fetchData}, this);
        }
        // Never returns null; null or empty input gives an empty map.
        Map<String, String> map = new HashMap<>();
        if (fetchData != null && !fetchData.isEmpty()) {
            // The network type is copied only when its key exists, and the protocol only when its
            // value is non-empty.
            if (fetchData.containsKey("network_type")) {
                map.put(NETWORK_LIB, fetchData.get("network_type"));
            }
            if (!StringUtil.emptyOrNull(fetchData.get("protocol_type")))
                map.put("protocol", fetchData.get("protocol_type"));
            // These three keys are always put, with null values when the header was absent.
            map.put(IMG_REQ_ID, fetchData.get(IMG_REQ_ID));
            map.put(IMG_VER, formatIMGHeader(fetchData.get(IMG_VER)));
            map.put(IMG_PROC_ID, formatIMGHeader(fetchData.get(IMG_PROC_ID)));
        }
        return map;
    }

    private String formatIMGHeader(String data) {
        if (ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 16) != null) {
            return (String) ASMUtils.getInterface("aa01d1ae7af620c16b49a272837d0a37", 16).accessFunc(16, new Object[]{data}, this);
        }
        // Strips one pair of surrounding brackets, so "[2]" becomes "2" and "[]" becomes "". A
        // value missing either bracket is returned unchanged.
        if (!TextUtils.isEmpty(data) && data.startsWith("[") && data.endsWith("]")) {
            data = data.substring(1, data.length() - 1);
        }
        return data;
    }
}
