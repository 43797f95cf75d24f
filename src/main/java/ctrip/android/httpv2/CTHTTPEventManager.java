/*
 * Fans out the lifecycle events of an HTTP request (start, execute, serialize, success, error,
 * deserialize end, SOA ack failure, finish) to the listeners registered on this instance, often
 * printing a debug log line first. Each public dispatch method wraps its work in a Runnable that
 * goes through wrapException, which catches and logs any Exception so it does not reach the
 * caller. Error and deserialize-end events instead go through wrapExceptionWhenLogOpen, which runs
 * them only when LogUtil.xlgEnabled() is true. Finish events first reach one static proxy listener
 * shared by all instances, then the instance listeners, and last logHTTPRequestMetrics, which
 * builds a CTHTTPMetricModel and passes it to SOAHTTPUtil.logHTTPMetrics. Every method starts by
 * asking ASMUtils.getInterface for its key and index; when a handler comes back, the arguments go
 * to its accessFunc and the method's own body is skipped.
 */
package ctrip.android.httpv2;

import android.text.TextUtils;
import android.util.Pair;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.SOAHTTPUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CTHTTPEventManager {

    private final String TAG = "CTHTTPClient";
    /**
     * Static, so a single proxy is shared by every instance; it is set through
     * setCheckNeedProxyListener, read only by performRequestFinish, and null means no proxy is
     * called.
     */
    private static CTHTTPEventListener sNeedProxyListener;
    /**
     * A CopyOnWriteArrayList lets the dispatch loops iterate while listeners are added or removed,
     * even from inside a callback; each loop walks the snapshot taken when it began, so a listener
     * removed mid-dispatch can still get the current event.
     */
    private List<CTHTTPEventListener> eventList = new CopyOnWriteArrayList<>();

    public CTHTTPEventManager() {
    }

    /**
     * 注册listener
     *
     * @param listener
     */
    public void addCTHTTPEventListener(CTHTTPEventListener listener) {
        // When a handler is returned for index 1, the listener is handed to it and is not added to
        // eventList.
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 1) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        // There is no duplicate check, so a listener added twice gets every event twice; a null
        // listener can be added and is skipped by the dispatch loops.
        eventList.add(listener);
    }

    public void removeCTHTTPEventListener(CTHTTPEventListener listener) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 2) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        // Removes only the first entry equal to the listener; removing one that was never added
        // changes nothing.
        eventList.remove(listener);
    }


    /**
     * Reports an SOA ack failure three ways: a toast-log line when enabled, a LogUtil.logError
     * record carrying the service code and operation parsed from detail.url, and a call to each
     * listener.
     */
    public void performSOAAckFail(final CTHTTPClient.RequestDetail detail, final CTSOAReponseBean ackBean) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 3) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 3).accessFunc(3, new Object[]{detail, ackBean}, this);
            return;
        }
        wrapException("performSOAAckFail", new Runnable() {
            @Override
            public void run() {
                // The inner Runnable makes its own handler check each time it runs, so a handler
                // here skips the logging and the listener calls while the outer method still runs
                // normally.
                if (ASMUtils.getInterface("19142e641cb4764a828c235046e528ea", 1) != null) {
                    ASMUtils.getInterface("19142e641cb4764a828c235046e528ea", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                runIfToastLogEnabled(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("592c1c98058a0e0f93aeae471e90fb26", 1) != null) {
                            ASMUtils.getInterface("592c1c98058a0e0f93aeae471e90fb26", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // A null ackBean prints as "empty" rather than throwing.
                        LogUtil.e(TAG, "HTTP ACK FAIL:" + ((ackBean == null) ? "empty" : ackBean.toString()));
                    }
                });
                Map<String, Object> errorInfoMap = new HashMap<>();
                // detail is read without a null check; a NullPointerException here is caught by
                // wrapException, and no listener is then told of this event.
                Pair<String, String> soaSeviceCodePair = SOAHTTPUtil.parseSOACode(detail.url);
                Map<String, Object> serviceInfo = new HashMap<>();
                // If parseSOACode returns null, serviceInfo stays empty but is still stored under
                // "serviceInfo".
                if (soaSeviceCodePair != null) {
                    serviceInfo.put("serviceCode", soaSeviceCodePair.first);
                    serviceInfo.put("operation", soaSeviceCodePair.second);
                }
                errorInfoMap.put("serviceInfo", serviceInfo);
                errorInfoMap.put("errorInfo", (ackBean == null) ? "empty" : ackBean.toString());
                // The second argument joins the pair with "|": a pair ("12345", "getFoo") gives
                // "12345|getFoo", and a null pair gives "|".
                LogUtil.logError("SOA_Response_Ack_Fail", String.format("%s|%s", (soaSeviceCodePair == null) ? "" : soaSeviceCodePair.first, (soaSeviceCodePair == null) ? "" : soaSeviceCodePair.second), "56", errorInfoMap);
                // Listeners run in registration order on the caller's thread; one that throws ends
                // the loop, so later listeners miss the event, and wrapException logs the
                // exception.
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performSOAAckFail(detail, ackBean);
                    }
                }
            }
        });
    }

    /**
     * Prints the request URL when toast logging is enabled, then hands the request to each
     * listener.
     */
    public void performRequestStart(final CTHTTPRequest request) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 4) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 4).accessFunc(4, new Object[]{request}, this);
            return;
        }
        wrapException("performRequestStart", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("4f1e88fc5de3235cc40ddfd25e772eb1", 1) != null) {
                    ASMUtils.getInterface("4f1e88fc5de3235cc40ddfd25e772eb1", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                runIfToastLogEnabled(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("2a76a24f3859faa36c1d21a611de3fe6", 1) != null) {
                            ASMUtils.getInterface("2a76a24f3859faa36c1d21a611de3fe6", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // request must be non-null, or the exception stops the listener loop below
                        // as well.
                        LogUtil.e(TAG, "HTTP start: url:" + request.url);
                    }
                });
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestStart(request);
                    }
                }
            }
        });
    }

    /**
     * Unlike performRequestStart, there is no debug line here; only the listeners are called.
     */
    public void performRequestStartExecute(final CTHTTPRequest request) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 5) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 5).accessFunc(5, new Object[]{request}, this);
            return;
        }
        wrapException("performRequestStartExecute", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("8229053f6f33588378993a578746d67e", 1) != null) {
                    ASMUtils.getInterface("8229053f6f33588378993a578746d67e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestStartExecute(request);
                    }
                }
            }
        });
    }

    /**
     * Prints the URL and the serialized body when toast logging is enabled, then hands detail to
     * each listener.
     */
    public void performRequestSerialize(final CTHTTPClient.RequestDetail detail) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 6) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 6).accessFunc(6, new Object[]{detail}, this);
            return;
        }
        wrapException("performRequestStart", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("e4dc5ce19294d60ec0e404934213f26a", 1) != null) {
                    ASMUtils.getInterface("e4dc5ce19294d60ec0e404934213f26a", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                runIfToastLogEnabled(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("b96e0a6291c0842cda44d1994a4c394b", 1) != null) {
                            ASMUtils.getInterface("b96e0a6291c0842cda44d1994a4c394b", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // new String(byte[]) decodes with the platform default charset; a null
                        // bodyBytes throws before the listener loop, so the listeners are skipped
                        // for this event.
                        LogUtil.e(TAG, "HTTP Serialize OK: url:" + detail.url + " requestBody:" + new String(detail.bodyBytes));
                    }
                });
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestSerialize(detail);
                    }
                }
            }
        });
    }

    /**
     * Only prints a log line when toast logging is enabled; registered listeners are not called
     * for a cancel.
     */
    public void performCancelRequest(final String url) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 7) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 7).accessFunc(7, new Object[]{url}, this);
            return;
        }
        wrapException("performCancelRequest", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("1b5e22dc7df8cca62fd9ca9267c5e390", 1) != null) {
                    ASMUtils.getInterface("1b5e22dc7df8cca62fd9ca9267c5e390", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                runIfToastLogEnabled(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("4a627a7ae169357ea17b9c44679eedef", 1) != null) {
                            ASMUtils.getInterface("4a627a7ae169357ea17b9c44679eedef", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        LogUtil.e(TAG, "HTTP cancel: url:" + url);
                    }
                });
            }
        });
    }

    public void performCacheFetched(final CTHTTPClient.RequestDetail detail, final CTHTTPClient.CacheResponse response) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 8) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 8).accessFunc(8, new Object[]{detail, response}, this);
            return;
        }
    }

    /**
     * Passes the raw response bytes, the cache flag, the request id and the API name to each
     * listener unchanged.
     */
    public void performRequestSuccess(final CTHTTPClient.RequestDetail detail, final boolean fromCache, final int requestId, final String requestApi, final byte[] response) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 9) != null) {
            // The Object[] for the handler needs boxed values, so the boolean becomes a Byte 1 or
            // 0 and the int an Integer.
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 9).accessFunc(9, new Object[]{detail, new Byte(fromCache ? (byte) 1 : (byte) 0), new Integer(requestId), requestApi, response}, this);
            return;
        }
        wrapException("performRequestSuccess", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0b48db67a541b46c2ccec1e1acface72", 1) != null) {
                    ASMUtils.getInterface("0b48db67a541b46c2ccec1e1acface72", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestSuccess(detail, fromCache, requestId, requestApi, response);
                    }
                }
            }
        });
    }

    /**
     * Listeners hear about errors only when LogUtil.xlgEnabled() is true, because the dispatch
     * goes through wrapExceptionWhenLogOpen.
     */
    public void performRequestError(final CTHTTPClient.RequestDetail detail, final Throwable throwable) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 10) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 10).accessFunc(10, new Object[]{detail, throwable}, this);
            return;
        }
        wrapExceptionWhenLogOpen("performRequestError", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("66910b285b92a08a772e75fa1216e998", 1) != null) {
                    ASMUtils.getInterface("66910b285b92a08a772e75fa1216e998", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestError(detail, throwable);
                    }
                }
            }
        });
    }

    /**
     * Like performRequestError, listeners are called only when LogUtil.xlgEnabled() is true.
     */
    public void performResponseDeserializeEnd(final CTHTTPClient.RequestDetail detail, final Object obj, final CTSOAReponseBean ctsoaReponseBean) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 11) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 11).accessFunc(11, new Object[]{detail, obj, ctsoaReponseBean}, this);
            return;
        }
        wrapExceptionWhenLogOpen("performRequestError", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("1abe77c1a4efab46655534aac0ed6809", 1) != null) {
                    ASMUtils.getInterface("1abe77c1a4efab46655534aac0ed6809", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performResponseDeserializeEnd(detail, obj, ctsoaReponseBean);
                    }
                }
            }
        });
    }

    /**
     * Order matters: the static proxy listener, then the toast log, then the merged extInfo, then
     * the instance listeners, and last the metrics report.
     */
    public void performRequestFinish(final CTHTTPClient.RequestDetail detail, final boolean fromCache, final int requestId, final CTHTTPResponse response, final CTHTTPError error, final Map<String, String> extInfo) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 12) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 12).accessFunc(12, new Object[]{detail, new Byte(fromCache ? (byte) 1 : (byte) 0), new Integer(requestId), response, error, extInfo}, this);
            return;
        }
        // The proxy runs outside wrapException, in its own try, so any Exception it throws is
        // dropped without a log line and does not stop the steps below.
        try {
            if (sNeedProxyListener != null) {
                sNeedProxyListener.performRequestFinish(detail, fromCache, requestId, response, error, extInfo);
            }
        } catch (Exception ignore) {
        }

        wrapException("performRequestFinish", new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("cfae34dde9fa27b4b29b7851752a2616", 1) != null) {
                    ASMUtils.getInterface("cfae34dde9fa27b4b29b7851752a2616", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                runIfToastLogEnabled(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("75b6712a24f3602196c1f24eff786e8b", 1) != null) {
                            ASMUtils.getInterface("75b6712a24f3602196c1f24eff786e8b", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // The error argument picks the message; the flags printed are read
                        // from detail, and cachedTime from response.
                        if (error == null) {
                            // In this branch response is read for cachedTime and
                            // saveCacheTimestamp, so it must be non-null; a null response throws
                            // here and skips the listeners and metrics.
                            LogUtil.e(TAG, "HTTP Success: url:" + detail.url + ", OnLoad:" + detail.fromOnRoad + ", fromCache:" + detail.fromCache + ", fromDisk:" + detail.fromDisk + ", cachedTime:" + response.cachedTime + ", saveCacheTimestamp:" + response.saveCacheTimestamp + ", SOTP:" + (detail.pipeType == CTHTTPClient.PipeType.SOTP) + ", body:" + new String(detail.bodyBytes));
                        } else {
                            LogUtil.e(TAG, "HTTP Error: url: " + detail.url + ", throwable:" + (error == null ? "EMPTY EXCEPTION" : ("statusCode:" + error.statusCode + "," + (error.exception == null ? "EMPTY EXCEPTION" : error.exception.getMessage()))));
                        }
                    }
                });
                // A caller's map is used itself, not copied, so the caller sees the keys added
                // here and later in logHTTPRequestMetrics; only a null extInfo gets a fresh
                // HashMap.
                Map<String, String> extInfoNew = extInfo;
                if (extInfoNew == null) {
                    extInfoNew = new HashMap<>();
                }
                if (detail.extLogInfo != null) {
                    // Entries from detail.extLogInfo overwrite keys of the same name already in
                    // the map.
                    extInfoNew.putAll(detail.extLogInfo);
                }
                // Every listener gets the same map object, so a change one listener makes is seen
                // by later listeners and by the metrics step.
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestFinish(detail, fromCache, requestId, response, error, extInfoNew);
                    }
                }
                // Metrics are reported only after all listeners return; an exception from a
                // listener skips them. detail.startTime is the start time used for the report.
                logHTTPRequestMetrics(detail, response, requestId, error, extInfoNew, detail.startTime);
            }
        });
    }


    /**
     * Runs the Runnable on the calling thread; only Exception is caught, so an Error still
     * propagates. A caught one has its stack trace printed and is logged as "error when
     * <method>,<message>".
     */
    private void wrapException(String method, Runnable runnable) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 13) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 13).accessFunc(13, new Object[]{method, runnable}, this);
            return;
        }
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "error when " + method + "," + e.getMessage());
        }
    }

    /**
     * Same catch and logging as wrapException, but when LogUtil.xlgEnabled() is false the Runnable
     * is not run at all.
     */
    private void wrapExceptionWhenLogOpen(String method, Runnable runnable) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 14) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 14).accessFunc(14, new Object[]{method, runnable}, this);
            return;
        }
        try {
            if (LogUtil.xlgEnabled()) {
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "error when " + method + "," + e.getMessage());
        }
    }


    /**
     * SOA监控指标等数据上报
     *
     * @param detail
     * @param response
     * @param httpStatusCodeFromServer
     * @param error
     * @param extInfo
     * @param startTime
     */
    public static void logHTTPRequestMetrics(final CTHTTPClient.RequestDetail detail, final CTHTTPResponse<?> response, int httpStatusCodeFromServer, final CTHTTPError error, Map<String, String> extInfo, final long startTime) {
        // Being static, this method passes null instead of this to the handler; it fills extInfo
        // from the response, error and detail timings, then picks a success or fail model.
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 15) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 15).accessFunc(15, new Object[]{detail, response, new Integer(httpStatusCodeFromServer), error, extInfo, new Long(startTime)}, null);
            return;
        }
        //处理extInfo
        Map<String, String> extInfoTmp = extInfo;
        // A caller's map is written in place, and the keys set below replace any earlier values
        // under the same names.
        if (extInfoTmp == null) {
            extInfoTmp = new HashMap<>();
        }
        //是否是缓存结果
        extInfoTmp.put("isFromCache", "0");
        //gateway耗时
        String gatewayTime = null;
        //SOA RootMessageId
        String RootMessageId = null;
        //SOA CLOGGING_TRACE_ID
        String CLOGGING_TRACE_ID = null;
        //标示什么方式获取的CACHE Memory或者DISK
        if (response != null) {
            // isFromCache is "0" unless a non-null response has fromCache set; cacheFromLocation
            // is added only then, as "Disk" or "Memory".
            if (response.fromCache) {
                extInfoTmp.put("isFromCache", "1");
                extInfoTmp.put("cacheFromLocation", response.isCacheFromDisk ? "Disk" : "Memory");
            }
            // isFromOnRoad is only ever added as "1"; otherwise the key is left out.
            if (response.fromOnRoad) {
                extInfoTmp.put("isFromOnRoad", "1");
            }
            // A cachedTime of -1 is skipped; other values are divided by 1000f, so 2500 is stored
            // as "2.5".
            if (response.cachedTime != -1) {
                extInfoTmp.put("cachedTime", String.valueOf(response.cachedTime / 1000f));
            }
            // A status code of zero or below is stored as "Unknown"; with a null response no
            // statusCode key is written.
            if (httpStatusCodeFromServer > 0) {
                extInfoTmp.put("statusCode", String.valueOf(httpStatusCodeFromServer));
            } else {
                extInfoTmp.put("statusCode", "Unknown");
            }
            if (response.headers != null) {
                // Each trace header is looked up by its exact name and, when that is empty, by its
                // lower-case name, so "CLOGGING_TRACE_ID" falls back to "clogging_trace_id";
                // "x-service-call" is looked up only as written.
                CLOGGING_TRACE_ID = response.headers.get("CLOGGING_TRACE_ID");
                if (TextUtils.isEmpty(CLOGGING_TRACE_ID)) {
                    CLOGGING_TRACE_ID = response.headers.get("CLOGGING_TRACE_ID".toLowerCase());
                }
                RootMessageId = response.headers.get("RootMessageId");
                if (TextUtils.isEmpty(RootMessageId)) {
                    RootMessageId = response.headers.get("RootMessageId".toLowerCase());
                }
                gatewayTime = response.headers.get("x-service-call");
                // These three are stored even when their values are null, so the map can hold null
                // values.
                extInfoTmp.put("CLOGGING_TRACE_ID", CLOGGING_TRACE_ID);
                extInfoTmp.put("RootMessageId", RootMessageId);
                extInfoTmp.put("gatewayTime", gatewayTime);
                // isSOA is set to "true" when any of the three header values is non-empty;
                // otherwise the key is left out rather than set to "false".
                if (!StringUtil.emptyOrNull(CLOGGING_TRACE_ID) || !StringUtil.emptyOrNull(RootMessageId) || !StringUtil.emptyOrNull(gatewayTime)) {
                    extInfoTmp.put("isSOA", "true");
                }
            }
        }

        //是否是请求失败
        String errorCode = "";
        String errorMsg = "";
        // Starts as the text of the given status code, so 0 becomes "0" here even when extInfo
        // says "Unknown".
        String _statusCode = String.valueOf(httpStatusCodeFromServer);
        // error.exception is read without a null check, so a non-null error must carry a non-null
        // exception.
        if (error != null) {
            //响应Ack失败
            if (error.exception.errorCode == -9002) {
                errorCode = "";
                errorMsg = "";
                extInfoTmp.put("repsonseAckFailure", "true");
            } else {
                extInfoTmp.put("repsonseAckFailure", "false");
                //请求失败
                if (CTHTTPException.isTCPError(error.exception)) {
                    //TCP错误
                    CTHTTPOverTcpException exception = (CTHTTPOverTcpException) error.exception;
                    // The TCP exception supplies both the error code and the status code,
                    // replacing the server status code; an empty tcpErrorCode sends the report
                    // down the success branch.
                    errorCode = exception.tcpErrorCode;
                    _statusCode = exception.httpStatusCode;
                    errorMsg = exception.getMessage();
                } else {
                    final String message = error.exception.getMessage();
                    // A null or empty message becomes "fail-with-no-message"; the numeric code is
                    // never empty as text, for example -1 becomes "-1", so this path always builds
                    // a fail model.
                    errorMsg = TextUtils.isEmpty(message) ? "fail-with-no-message" : message;
                    errorCode = "" + error.exception.errorCode;
                }
            }
        }
        // Each phase duration is divided by 1000f: a start of 1000 and an end of 1250 give "0.25".
        extInfoTmp.put("deserialTime", "" + (detail.deserializeEndTime - detail.deserializeStartTime) / 1000f);
        extInfoTmp.put("serializeTime", "" + (detail.serializeEndTime - detail.serializeStartTime) / 1000f);
        extInfoTmp.put("isPreload", detail.isPreload ? "1" : "0");

        CTHTTPMetricModel model = null;
        // The choice rests only on whether errorCode is empty, not on whether error is null.
        if (TextUtils.isEmpty(errorCode)) {
            // Headers are null when response is null; the SOTP flag is true only when
            // detail.pipeType is SOTP.
            model = CTHTTPMetricModel.success(detail.url, detail.method.name(), response != null ? response.headers : null, _statusCode, -1, -1, detail.pipeType == CTHTTPClient.PipeType.SOTP, startTime);
        } else {
            model = CTHTTPMetricModel.fail(detail.url, detail.method.name(), response != null ? response.headers : null, _statusCode, -1, -1, errorCode, errorMsg, detail.pipeType == CTHTTPClient.PipeType.SOTP, startTime);
        }
        // These fields are filled after the factory call, so both branches share them; needRetry
        // is the inverse of detail.disableRetry.
        model.fromCode = detail.from;
        model.extInfo = extInfoTmp;
        model.needRetry = !detail.disableRetry;
        SOAHTTPUtil.logHTTPMetrics(model);
    }

    /**
     * Runs the Runnable synchronously only when LogUtil.toastLgEnable() is true; it does not
     * catch, so an exception reaches the enclosing wrapException and ends the rest of that event's
     * work.
     */
    static void runIfToastLogEnabled(Runnable runnable) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 16) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 16).accessFunc(16, new Object[]{runnable}, null);
            return;
        }
        if (LogUtil.toastLgEnable()) {
            runnable.run();
        }
    }

    /**
     * Every event method has an empty default body apart from its own handler check, so a subclass
     * overrides only the events it needs and ignores the rest.
     */
    public static abstract class CTHTTPEventListener {
        public void performRequestStart(final CTHTTPRequest request) {
            if (ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 1) != null) {
                ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 1).accessFunc(1, new Object[]{request}, this);
                return;
            }
        }

        public void performRequestStartExecute(final CTHTTPRequest request) {
            if (ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 2) != null) {
                ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 2).accessFunc(2, new Object[]{request}, this);
                return;
            }
        }

        public void performRequestSerialize(final CTHTTPClient.RequestDetail detail) {
            if (ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 3) != null) {
                ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 3).accessFunc(3, new Object[]{detail}, this);
                return;
            }
        }

        public void performRequestSuccess(final CTHTTPClient.RequestDetail detail, final boolean fromCache, final int requestId, final String requestApi, final byte[] response) {
            if (ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 4) != null) {
                ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 4).accessFunc(4, new Object[]{detail, new Byte(fromCache ? (byte) 1 : (byte) 0), new Integer(requestId), requestApi, response}, this);
                return;
            }
        }

        public void performRequestError(final CTHTTPClient.RequestDetail detail, final Throwable throwable) {
            if (ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 5) != null) {
                ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 5).accessFunc(5, new Object[]{detail, throwable}, this);
                return;
            }
        }

        public void performSOAAckFail(final CTHTTPClient.RequestDetail detail, final CTSOAReponseBean ctsoaReponseBean) {
            if (ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 6) != null) {
                ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 6).accessFunc(6, new Object[]{detail, ctsoaReponseBean}, this);
                return;
            }
        }

        public void performResponseDeserializeEnd(final CTHTTPClient.RequestDetail detail, final Object obj, CTSOAReponseBean ctsoaReponseBean) {
            if (ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 7) != null) {
                ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 7).accessFunc(7, new Object[]{detail, obj, ctsoaReponseBean}, this);
                return;
            }
        }

        /**
         * The extInfo passed here by the instance dispatch is the merged map that all listeners
         * share and that logHTTPRequestMetrics writes into next.
         */
        public void performRequestFinish(final CTHTTPClient.RequestDetail detail, final boolean fromCache, final int requestId, final CTHTTPResponse response, final CTHTTPError error, final Map<String, String> extInfo) {
            if (ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 8) != null) {
                ASMUtils.getInterface("fb611329c7cc82d229ae1a2e62102566", 8).accessFunc(8, new Object[]{detail, new Byte(fromCache ? (byte) 1 : (byte) 0), new Integer(requestId), response, error, extInfo}, this);
                return;
            }
        }
    }

    /**
     * Replaces the single static proxy for all instances; passing null turns the proxy call in
     * performRequestFinish off.
     */
    public static void setCheckNeedProxyListener(CTHTTPEventListener listener) {
        if (ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 17) != null) {
            ASMUtils.getInterface("56580fd47baebf0da0f06a00d9db7535", 17).accessFunc(17, new Object[]{listener}, null);
            return;
        }
        sNeedProxyListener = listener;
    }
}
