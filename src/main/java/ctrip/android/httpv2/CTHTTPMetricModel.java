/*
 * Holds the metric record for one HTTP request, with every field public and mutable after
 * creation. The private constructor is reached only through fail and success, and both leave
 * extInfo null, fromCode empty and totalTime at -1. isPreload and needRetry are never set here and
 * stay false until a caller assigns them. Each factory first asks ASMUtils.getInterface for a
 * handler under its own index and, if one exists, returns whatever that handler builds instead.
 */
package ctrip.android.httpv2;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

/**
 * Model of HTTP request metric data
 */
public class CTHTTPMetricModel {

    public String url;

    public String method;

    public Map<String, String> headers;

    public String statusCode;

    public long responseLen;

    public long requestLen;

    public String errorCode;

    public String errorReason;

    public boolean useSOTP;

    public long startTimestamp;

    /**
     * Both factories pass -1 here as well, so the value stays -1 unless a caller assigns it
     * afterwards.
     */
    public long totalTime = -1;

    public Map<String, String> extInfo;

    public String fromCode;

    public boolean isPreload;

    public boolean needRetry;

    public boolean success;

    private CTHTTPMetricModel(boolean success, String url, String method, Map<String, String> headers, String statusCode, long responseLen,
                              long requestLen, String errorCode, String errorReason, boolean useSOTP,
                              Map<String, String> extInfo, String fromCode, long startTimestamp, long totalTime) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.statusCode = statusCode;
        this.responseLen = responseLen;
        this.requestLen = requestLen;
        this.errorCode = errorCode;
        this.errorReason = errorReason;
        this.useSOTP = useSOTP;
        this.extInfo = extInfo;
        this.fromCode = fromCode;
        this.startTimestamp = startTimestamp;
        this.totalTime = totalTime;
        this.success = success;
    }

    public static CTHTTPMetricModel fail(String url, String method, Map<String, String> headers,
                                         String statusCode, long requestLen, long responseLen, String errorCode, String errorReason,
                                         boolean useSOTP, long startTimestamp) {

        if (ASMUtils.getInterface("9fefa6b5c8491769e51842047925954f", 1) != null) {
            // The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false.
            return (CTHTTPMetricModel) ASMUtils.getInterface("9fefa6b5c8491769e51842047925954f", 1).accessFunc(1, new Object[]{url, method, headers, statusCode, requestLen, responseLen, errorCode, errorReason, new Byte(useSOTP ? (byte) 1 : (byte) 0), startTimestamp}, null);
        }
        // This method takes requestLen before responseLen, the reverse of the constructor, so the
        // two lengths are swapped by name on this call; reordering either parameter list would mix
        // the two values up.
        return new CTHTTPMetricModel(false, url, method, headers, statusCode,
                    responseLen, requestLen, errorCode, errorReason, useSOTP, null, "", startTimestamp, -1);
    }

    public static CTHTTPMetricModel success(String url, String method, Map<String, String> headers,
                                             String statusCode, long responseLen, long requestLen, boolean useSOTP, long startTimestamp) {

        if (ASMUtils.getInterface("9fefa6b5c8491769e51842047925954f", 2) != null) {
            return (CTHTTPMetricModel) ASMUtils.getInterface("9fefa6b5c8491769e51842047925954f", 2).accessFunc(2, new Object[]{url, method, headers, statusCode, responseLen, requestLen, new Byte(useSOTP ? (byte) 1 : (byte) 0), startTimestamp}, null);
        }
        // A success record reuses statusCode as its errorCode and sets errorReason to an empty
        // string, so errorCode always equals statusCode on this path.
        return new CTHTTPMetricModel(true,url, method, headers, statusCode,
                responseLen, requestLen, statusCode, "", useSOTP, null, "", startTimestamp, -1);
    }
}
