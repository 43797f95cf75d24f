/*
 * Runs asynchronous HTTP and SOA requests on a worker pool. sendRequest fills a RequestDetail from
 * the request and serializes the body, then answers from cache when allowed, or parks the caller
 * with the on-load handler. Otherwise it sends through the SOTP sender or the shared HTTP client.
 * Results come back through stacked InnerHttpCallback objects: the wrapper from doRequestWithRetry
 * decides whether to resend, and the one from generateInnerHttpCallback parses, caches and
 * delivers success or failure. Both delivery methods first answer parked on-load callers and fire
 * event-manager hooks, then post to the main thread when asked. Each method but the constructor
 * first asks ASMUtils.getInterface for a handler under its index; if one exists, the call goes to
 * that handler and the body is skipped.
 */
package ctrip.android.httpv2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.httpv2.cache.CacheKeyProvider;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy;
import ctrip.android.httpv2.onroad.CTHTTPOnLoadHandler;
import ctrip.android.httpv2.params.CTHTTPParamsHelper;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Response;

public class CTHTTPClientExecutor {
    /**
     * Fallback convert provider that serializeRequest copies into detail.convertProvider when the
     * request brings none; the same provider later picks the response deserializer in
     * parseResponse.
     */
    private ICTHTTPConvertProvider serializePolicy;
    /**
     * Sender for the SOTP pipe. doRequest falls back to plain HTTP when this is null or rejects a
     * detail.
     */
    private ICTSOTPSender sotpSender;
    /**
     * Process-wide flag set through setNeedProxyRequest and read by the retry wrapper. When true,
     * every retry goes over SOTP with a remaining timeout of 10000, and 7001 retries count toward
     * the limit. volatile so pool and network callback threads see the latest value.
     */
    private static volatile boolean sNeedProxyRequest = false;
    /**
     * Worker pool for sendRequest. With an unbounded LinkedBlockingQueue, ThreadPoolExecutor adds
     * threads only up to the core size of 8, so extra submissions wait in the queue and the
     * Integer.MAX_VALUE maximum is never used. Idle workers exit after 500 ms once the constructor
     * enables core thread timeout.
     */
    private ThreadPoolExecutor sendPoolExecutor = new ThreadPoolExecutor(8, Integer.MAX_VALUE, 500, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Names each worker after the pool unless an ASMUtils handler returns a thread
            // instead.
            return ASMUtils.getInterface("4bbced2ea109b7bdc5bb237eb7539574", 1) != null ? (Thread) ASMUtils.getInterface("4bbced2ea109b7bdc5bb237eb7539574", 1).accessFunc(1, new Object[]{r}, this) :
                    new Thread(r, "CTHTTPClientExecutor sendPoolExecutor");
        }
    });
    /**
     * Supplies common HTTP headers and the SOA head, and receives the SAuth value from successful
     * SOA responses in parseResponse.
     */
    private ICTHTTPParamsPolicy paramsParser;
    /**
     * Receives lifecycle hooks for each request: start, start of execution, serialize, cache
     * fetched, deserialize end, SOA ack failure, error, success and finish.
     */
    private CTHTTPEventManager httpEventManager;
    /**
     * Holds callers parked by requestOnLoad; both delivery methods read getOnLoadCallbacks to
     * answer them with the same result.
     */
    private CTHTTPOnLoadHandler onLoadHandler;
    /**
     * Builds cache keys: getCacheKey(detail) on the send path, and cacheKeyWrap(key, null) for the
     * key-based helpers removeCache, isOnLoad, hasCache and loadCachedResponse.
     */
    private CacheKeyProvider cacheEngine;
    /**
     * Used by generateRequestDetail when the request carries no cache config of its own.
     */
    private CTHTTPClient.CacheConfig defaultCacheConfig;
    /**
     * Used when the request carries no cache policy, and always by removeCache, hasCache and
     * loadCachedResponse.
     */
    private ICTHTTPCachePolicy defaultCachePolicy;

    CTHTTPClientExecutor() {
        // Lets core threads time out, so the pool drops to zero threads when idle. The event
        // manager, on-load handler and key provider are built here, while the policies, sender and
        // defaults arrive later through the setters.
        sendPoolExecutor.allowCoreThreadTimeOut(true);
        httpEventManager = new CTHTTPEventManager();
        onLoadHandler = new CTHTTPOnLoadHandler();
        cacheEngine = new CacheKeyProvider();
    }

    /**
     * Static, so the change applies to retries in every executor instance. The boolean is handed
     * to an ASMUtils handler boxed as a Byte of 1 or 0, as the other boolean-taking methods do.
     */
    public static void setNeedProxyRequest(boolean needProxyRequest) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 1) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 1).accessFunc(1, new Object[]{new Byte(needProxyRequest ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        sNeedProxyRequest = needProxyRequest;
    }

    void addEventListener(CTHTTPEventManager.CTHTTPEventListener listener) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 2) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }

        // Null listeners are dropped instead of being registered.
        if (listener != null) {
            httpEventManager.addCTHTTPEventListener(listener);
        }
    }

    void setDefaultCachePolicy(ICTHTTPCachePolicy defaultCachePolicy) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 3) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 3).accessFunc(3, new Object[]{defaultCachePolicy}, this);
            return;
        }

        // The request path dereferences this for removeCache, hasCache and loadCachedResponse, so
        // it needs to be set before those are called.
        this.defaultCachePolicy = defaultCachePolicy;
    }

    void setSotpSender(ICTSOTPSender sotpSender) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 4) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 4).accessFunc(4, new Object[]{sotpSender}, this);
            return;
        }

        this.sotpSender = sotpSender;
    }

    void setDefaultCacheConfig(CTHTTPClient.CacheConfig defaultCacheConfig) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 5) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 5).accessFunc(5, new Object[]{defaultCacheConfig}, this);
            return;
        }

        this.defaultCacheConfig = defaultCacheConfig;
    }

    void setSerializePolicy(ICTHTTPConvertProvider serializePolicy) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 6) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 6).accessFunc(6, new Object[]{serializePolicy}, this);
            return;
        }

        this.serializePolicy = serializePolicy;
    }

    void setParamsParser(ICTHTTPParamsPolicy paramsParser) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 7) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 7).accessFunc(7, new Object[]{paramsParser}, this);
            return;
        }

        // generateRequestDetail and serializeRequest call this without a null check, so it must be
        // set before the first sendRequest.
        this.paramsParser = paramsParser;
    }

    void cancelRequest(CTHTTPRequest request) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 8) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 8).accessFunc(8, new Object[]{request}, this);
            return;
        }

        // A null request is ignored; otherwise the work happens by tag.
        if (request == null) {
            return;
        }
        cancelRequestByTag(request.requestTag);
    }

    void cancelRequestByTag(String requestTag) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 9) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 9).accessFunc(9, new Object[]{requestTag}, this);
            return;
        }

        // Cancels the tag on the SOTP sender, the on-load waiting list and the shared HTTP client,
        // in that order. The delivery methods also skip callbacks whose detail.canceled is set.
        sotpSender.cancel(requestTag);
        onLoadHandler.cancelOnLoad(requestTag);
        CtripHTTPClientV2.getInstance().cancelRequest(requestTag);
    }

    void removeCache(String cacheKey) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 10) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 10).accessFunc(10, new Object[]{cacheKey}, this);
            return;
        }

        // Empty or null keys are ignored. The key is wrapped with cacheKeyWrap(key, null) and
        // removed from the default policy only, never from a per-request cachePolicy.
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        defaultCachePolicy.removeCache(cacheEngine.cacheKeyWrap(cacheKey, null));
    }

    boolean isOnLoad(String cacheKey) {
        // True when the on-load handler reports a parked entry under the wrapped key.
        return ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 11) != null ? ((Boolean) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 11).accessFunc(11, new Object[]{cacheKey}, this)).booleanValue() :
                onLoadHandler.isOnLoad(cacheEngine.cacheKeyWrap(cacheKey, null));
    }

    <V> void sendRequest(final CTHTTPRequest request, final CTHTTPCallback<V> callback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 12) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 12).accessFunc(12, new Object[]{request, callback}, this);
            return;
        }

        // The start time and start event are recorded on the caller's thread. Everything else runs
        // on the pool, so sendRequest returns at once and results arrive only through the
        // callback.
        final CTHTTPClient.RequestDetail detail = new CTHTTPClient.RequestDetail();
        detail.startTime = System.currentTimeMillis();
        httpEventManager.performRequestStart(request);

        sendPoolExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0c0b8a28cc2e56cf9b2b93decc321d7b", 1) != null) {
                    ASMUtils.getInterface("0c0b8a28cc2e56cf9b2b93decc321d7b", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // startExecuteTime minus startTime is the time the task spent queued in the pool.
                detail.startExecuteTime = System.currentTimeMillis();
                httpEventManager.performRequestStartExecute(request);
                try {
                    detail.serializeStartTime = System.currentTimeMillis();
                    // data is null here, so generateUrl only normalizes the URL through
                    // SOAHTTPUtil. detail.url has to be set before generateRequestDetail, which
                    // appends the from value to it for SOA requests.
                    detail.url = generateUrl(request.getUrl(), null, request.getMethod());
                    // A request counts as SOA when flagged or when its URL is recognized as SOA.
                    // This choice decides the encryption flag, the SOTP pipe and the from
                    // parameter.
                    boolean isSOARequest = request.soa || SOAHTTPUtil.isSOAUrl(detail.url);
                    generateRequestDetail(request, detail, isSOARequest);
                    detail.serializeEndTime = System.currentTimeMillis();
                    httpEventManager.performRequestSerialize(detail);

                    // Preload requests never read the cache, so they go to the network or the
                    // on-load list, and with caching enabled their result can overwrite the stored
                    // entry.
                    boolean shouldReadCache = detail.cacheConfig != null && detail.cacheConfig.readCache && !detail.isPreload;
                    if (shouldReadCache) {
                        // getCacheResponse parses the cached bytes. If that parse throws, control
                        // jumps to the catch below and the caller gets a failure instead of a
                        // network request.
                        CTHTTPResponse cacheR = getCacheResponse(detail);
                        if (cacheR != null && detail.cacheConfig != null && detail.cachePolicy != null && detail.cacheConfig.enableCache) {

                            // With removeCacheWhenUsedOnce set, the entry is deleted as soon as it
                            // has been served once.
                            removeCacheIfNeed(detail);
                            // The toast is posted away from this worker thread and only shown when
                            // the log toast switch is on.
                            if (LogUtil.toastLgEnable()) {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("881d403240461baaf6a3cec3ca1bde81", 1) != null) {
                                            ASMUtils.getInterface("881d403240461baaf6a3cec3ca1bde81", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }

                                        Toast.makeText(FoundationContextHolder.getContext(), detail.url + "使用缓存", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            // A cache hit goes through the same delivery as a network result,
                            // including parked callers and the finish event, with null response
                            // headers.
                            invokeSuccessCallback(detail, callback, request, cacheR, null);
                            return;
                        }
                    }

                    // When requestOnLoad returns true, the callback has been parked with the
                    // on-load handler and nothing is sent now. It is answered when a later
                    // delivery for an in-flight request walks getOnLoadCallbacks.
                    boolean onLoad = onLoadHandler.requestOnLoad(detail, callback);
                    if (onLoad) {
                        detail.fromOnRoad = true;
                        return;
                    }

                    // Two callback layers: the inner one parses and delivers, and
                    // doRequestWithRetry wraps it so errors can trigger a resend first.
                    InnerHttpCallback innerHttpCallback = generateInnerHttpCallback(request, detail, isSOARequest, callback);
                    doRequestWithRetry(detail, innerHttpCallback);
                } catch (Throwable e) {
                    e.printStackTrace();
                    invokeFailedCallback(detail, callback, e, -1, null);
                }
            }
        });
    }

    private void removeCacheIfNeed(CTHTTPClient.RequestDetail detail) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 13) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 13).accessFunc(13, new Object[]{detail}, this);
            return;
        }

        // Reads detail.cacheConfig and detail.cachePolicy without null checks; the cache-hit path
        // in sendRequest checks both before calling.
        if (detail.cacheConfig.removeCacheWhenUsedOnce) {
            detail.cachePolicy.removeCache(cacheEngine.cacheKeyWrap(detail.cacheConfig.cacheKey, null));
        }
    }

    boolean hasCache(String cacheKey) {
        // Looks only in the default policy, under the wrapped key.
        return ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 14) != null ? ((Boolean) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 14).accessFunc(14, new Object[]{cacheKey}, this)).booleanValue() :
                defaultCachePolicy.getCacheResponse(cacheEngine.cacheKeyWrap(cacheKey, null)) != null;
    }

    <V> CTHTTPResponse<V> loadCachedResponse(String cacheKey, ICTHTTPResponseDeserializePolicy deserializePolicy,
                                             Class<V> clazz) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 15) != null) {
            return (CTHTTPResponse<V>) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 15).accessFunc(15, new Object[]{cacheKey, deserializePolicy, clazz}, this);
        }

        // Reads straight from the default policy. It bypasses the event manager, the on-load
        // handler and the status and ack checks that parseResponse applies on the send path.
        CTHTTPClient.CacheResponse cacheR = defaultCachePolicy.getCacheResponse(cacheEngine.cacheKeyWrap(cacheKey, null));
        if (cacheR == null) {
            return null;
        }
        CTHTTPResponse<V> httpResponse = new CTHTTPResponse<>();
        httpResponse.headers = cacheR.headers;
        httpResponse.fromCache = true;
        httpResponse.statusCode = cacheR.statusCode;
        httpResponse.headers = cacheR.headers;
        httpResponse.originData = cacheR.data;
        httpResponse.saveCacheTimestamp = cacheR.saveCacheTime;
        // cachedTime is the entry's age in milliseconds: saved at 1000 and read at 4000 gives
        // 3000.
        httpResponse.cachedTime = System.currentTimeMillis() - cacheR.saveCacheTime;
        try {
            // Only the bean from the deserialize pair is kept. Any exception turns into a null
            // return, which callers cannot tell apart from a cache miss.
            Pair<V, CTSOAReponseBean> deserializeResult = deserializePolicy.deserializeResponse(cacheR.data, cacheR.headers,
                    clazz);
            httpResponse.responseBean = deserializeResult.first;
        } catch (Exception e) {
            LogUtil.e("CTHTTPClient", "error when deserializeResponse for cache", e);
            return null;
        }
        return (CTHTTPResponse<V>) httpResponse;
    }

    private CTHTTPClient.RequestDetail generateRequestDetail(CTHTTPRequest request, CTHTTPClient.RequestDetail detail,
                                                              boolean isSOARequest) throws Throwable {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 16) != null) {
            return (CTHTTPClient.RequestDetail) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 16).accessFunc(16, new Object[]{request, detail, new Byte(isSOARequest ? (byte) 1 : (byte) 0)}, this);
        }

        // Any Exception while filling or serializing is rethrown as a CTHTTPException with code
        // -105. sendRequest's catch then reports it as a failure.
        try {
            //! FILL REQUEST DATA
            detail.timeout = request.timeout;
            // remainTimeout starts as the full timeout; the retry wrapper overwrites it before
            // each resend and doOKHttpRequest sends with it.
            detail.remainTimeout = detail.timeout;
            detail.method = request.method;
            detail.retryConfig = request.retryConfig;
            detail.responseType = request.modelClass;
            detail.isSOARequest = isSOARequest;

            detail.requestTag = request.requestTag;
            detail.extLogInfo = request.extInfo;
            detail.enableRoad = request.road;
            detail.cacheConfig = request.cacheConfig;
            // A request-level config or policy wins; the executor defaults only fill a null.
            if (detail.cacheConfig == null) {
                detail.cacheConfig = defaultCacheConfig;
            }
            detail.cachePolicy = request.cachePolicy;
            if (detail.cachePolicy == null) {
                detail.cachePolicy = defaultCachePolicy;
            }
            detail.isPreload = request.isPreload;
            detail.useCommonHead = request.isUseCommonHead();

            // Headers merge in three layers, and later puts win: cid first, then the params policy
            // headers, then the request's own headers. A request that sets cid itself therefore
            // overrides the computed value.
            Map<String, String> headers = new HashMap<>();
            String clientId = FoundationLibConfig.getBaseInfoProvider().getClientID();
            // When the client ID equals this literal, the Android ID is sent as cid instead.
            if ("00000000000000000000".equals(clientId)) {
                headers.put("cid", DeviceUtil.getAndroidID());
            } else {
                headers.put("cid", clientId);
            }
            if (paramsParser.getHTTPHeaders() != null) {
                headers.putAll(paramsParser.getHTTPHeaders());
            }
            if (request.getHttpHeaders() != null) {
                headers.putAll(request.getHttpHeaders());
            }
            detail.httpHeaders = headers;

            // disableRetry ends true only when the request disables retry and sets no retryConfig.
            // For example, disableRetry true with a retryConfig present still retries. needRetry
            // below forces it back to false in every case.
            detail.disableRetry = !request.disableRetry ? false : (request.retryConfig != null ? false : true);
            if (request.needRetry) {
                // 需要重试，走 retryConfig
                detail.disableRetry = false;
            }

            // Only SOA requests copy the encryption flag and the from value. They use the SOTP
            // pipe unless the request disables the SOTP proxy.
            if (isSOARequest) {
                detail.enableEncrypt = request.enableEncrypt;
                if (!request.disableSOTPProxy) {
                    detail.pipeType = CTHTTPClient.PipeType.SOTP;
                }

                detail.from = request.from;
                detail.useCommonHead = request.isUseCommonHead();
                if (detail.isSOARequest) {
                    // appendFrom works on the URL that sendRequest stored in detail.url before
                    // this method ran.
                    detail.url = SOAHTTPUtil.appendFrom(detail.url, detail.from);
                }
            }

            // Without a request media type, detail keeps the media type it started with.
            if (request.mediaType != null) {
                detail.mediaType = request.mediaType;
            }

            // Both delivery methods read callbackToMainThread. Serialization runs after every
            // field is filled because it reads useCommonHead and mediaType from detail.
            detail.callbackToMainThread = request.callbackToMainThread;

            // serialize request
            serializeRequest(request, detail);
            return detail;
        } catch (Exception e) {
            throw new CTHTTPException(-105, e.getMessage(), e);
        }
    }

    private String doRequestWithRetry(CTHTTPClient.RequestDetail detail, final InnerHttpCallback innerHttpCallback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 17) != null) {
            return (String) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 17).accessFunc(17, new Object[]{detail, innerHttpCallback}, this);
        }

        // A missing RetryConfig is replaced with a fresh one, so the wrapper below can always read
        // maxRetryCount and increaseTimeOut.
        if (detail.retryConfig == null) {
            detail.retryConfig = new CTHTTPClient.RetryConfig();
        }

        // Sends once with a wrapper that decides on each error whether to resend. The wrapper
        // passes itself to every resend, so one retryCount spans all attempts of this request. The
        // returned string comes from the first send only.
        return doRequest(detail, new InnerHttpCallback() {
            private int retryCount = 0;

            @Override
            public void onError(Throwable e, Map<String, String> headers) {
                if (ASMUtils.getInterface("c44f090675dadd054e2b47094552b20c", 1) != null) {
                    ASMUtils.getInterface("c44f090675dadd054e2b47094552b20c", 1).accessFunc(1, new Object[]{e, headers}, this);
                    return;
                }

                // Error code 7001 is retried at once and does not count toward maxRetryCount,
                // except with the proxy flag set, where each such retry is counted.
                if (checkTCPRetry(e)) {
                    // With the proxy flag, a 7001 error is counted: with maxRetryCount 2, the
                    // third such error is reported instead of resent.
                    if (sNeedProxyRequest) {
                        retryCount++;
                        if (retryCount > detail.retryConfig.maxRetryCount) {
                            innerHttpCallback.onError(e, headers);
                            return;
                        }
                        detail.pipeType = CTHTTPClient.PipeType.SOTP;
                        detail.remainTimeout = 10000;
                    } else {
                        // Without the flag, the resend goes over HTTP with the full original
                        // timeout and the counter is left untouched.
                        detail.pipeType = CTHTTPClient.PipeType.HTTP;
                        detail.remainTimeout = detail.timeout;
                    }

                    doRequest(detail, this);
                } else {
                    // Other errors are counted every time. With maxRetryCount 2, errors one and
                    // two are resent and error three is reported, so at most three sends happen.
                    retryCount++;
                    CTHTTPClient.RetryConfig retryConfig = detail.retryConfig;
                    // checkHTTPRetry is false when generateRequestDetail disabled retry, so the
                    // first error then goes straight to the inner callback.
                    if (checkHTTPRetry(detail) && retryCount <= retryConfig.maxRetryCount) {
                        try {
                            if (sNeedProxyRequest) {
                                detail.pipeType = CTHTTPClient.PipeType.SOTP;
                                detail.remainTimeout = 10000;
                            } else {
                                detail.pipeType = CTHTTPClient.PipeType.HTTP;
                                // The increase is added to the base timeout each time, not to the
                                // previous attempt: a timeout of 15000 with increaseTimeOut 5000
                                // gives 20000 on every HTTP retry.
                                detail.remainTimeout = detail.timeout + retryConfig.increaseTimeOut;
                            }
                            // A non-positive remaining time, for example from a negative
                            // increaseTimeOut larger than the timeout, ends the retries with the
                            // current error.
                            if (detail.remainTimeout <= 0) {
                                innerHttpCallback.onError(e, headers);
                            } else {
                                doRequest(detail, this);
                            }
                        } catch (Exception ee) {
                            // If resending throws, the inner callback receives the error that
                            // triggered the retry, not the new exception.
                            innerHttpCallback.onError(e, headers);
                        }
                    } else {
                        innerHttpCallback.onError(e, headers);
                    }
                }
            }

            @Override
            public void onResponse(Map<String, String> reqHeaders, boolean isSuccessful, int statusCode, String message,
                                   byte[] content, Map<String, String> resHeaders) {
                if (ASMUtils.getInterface("c44f090675dadd054e2b47094552b20c", 2) != null) {
                    ASMUtils.getInterface("c44f090675dadd054e2b47094552b20c", 2).accessFunc(2, new Object[]{reqHeaders, new Byte(isSuccessful ? (byte) 1 : (byte) 0), new Integer(statusCode), message, content, resHeaders}, this);
                    return;
                }

                // Responses pass straight through, so a non-2xx reply arriving here is never
                // retried; only onError leads to a resend.
                innerHttpCallback.onResponse(reqHeaders, isSuccessful, statusCode, message, content, resHeaders);
            }
        });
    }

    private String doRequest(CTHTTPClient.RequestDetail detail, InnerHttpCallback callback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 18) != null) {
            return (String) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 18).accessFunc(18, new Object[]{detail, callback}, this);
        }

        // Routes by pipeType. SOTP falls back to HTTP when no sender is set or the sender rejects
        // the detail, and the fallback is written back into detail.pipeType. Any other pipe type
        // sends nothing and returns an empty string.
        if (detail.pipeType == CTHTTPClient.PipeType.HTTP) {
            return doOKHttpRequest(detail, callback);
        }
        if (detail.pipeType == CTHTTPClient.PipeType.SOTP) {
            if (sotpSender == null || !sotpSender.checkSupported(detail)) {
                detail.pipeType = CTHTTPClient.PipeType.HTTP;
                return doOKHttpRequest(detail, callback);
            } else {
                return sotpSender.send(detail, callback);
            }
        }
        return "";
    }

    private String doOKHttpRequest(CTHTTPClient.RequestDetail detail, final InnerHttpCallback callback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 19) != null) {
            return (String) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 19).accessFunc(19, new Object[]{detail, callback}, this);
        }

        // Adapts the shared HTTP client's callback to InnerHttpCallback, issues the call, and
        // returns the request tag without waiting.
        CtripHTTPCallbackV2 CtripHTTPCallbackV2 = new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                if (ASMUtils.getInterface("237d93c1f6cd976899c1e566bba52b19", 1) != null) {
                    ASMUtils.getInterface("237d93c1f6cd976899c1e566bba52b19", 1).accessFunc(1, new Object[]{ctripHttpFailure}, this);
                    return;
                }

                if (callback != null) {
                    Exception e = ctripHttpFailure.getException();
                    // A failure without an exception still reaches onError, carrying a generic
                    // Exception so later steps always have a cause.
                    if (e == null) {
                        e = new Exception("Empty Exception");
                    }
                    callback.onError(e, null);
                }
            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                if (ASMUtils.getInterface("237d93c1f6cd976899c1e566bba52b19", 2) != null) {
                    ASMUtils.getInterface("237d93c1f6cd976899c1e566bba52b19", 2).accessFunc(2, new Object[]{ctripHttpResponse}, this);
                    return;
                }

                if (callback == null) {
                    return;
                }

                try {
                    if (ctripHttpResponse.getResponse() != null) {
                        Response response = ctripHttpResponse.getResponse();
                        // SOAHTTPUtil may decrypt the body before it is used.
                        byte[] result = SOAHTTPUtil.decryptResponseIfNeed(response);
                        Headers headers = response.headers();
                        Map<String, String> resHeaders = new HashMap<>();
                        if (headers != null) {
                            // OkHttp's Headers.get returns the last value of a repeated header, so
                            // only one value per name is kept.
                            for (String name : headers.names()) {
                                resHeaders.put(name, headers.get(name));
                            }
                        }
                        // The response headers go in the first map argument and null goes in the
                        // last. The inner callback passes that first map to parseResponse, so
                        // deserializing and caching see these headers. Non-2xx replies also arrive
                        // here, marked by isSuccessful.
                        callback.onResponse(resHeaders, response.isSuccessful(), response.code(), response.message(), result, null);
                    } else {
                        callback.onError(new Exception("Empty Response"), null);
                    }
                } catch (Exception e) {
                    // Errors while decrypting or reading the response become onError calls, so
                    // they can be retried.
                    callback.onError(e, null);
                }
            }
        };

        switch (detail.method) {
            case POST:
                // Only POST passes the encryption flag. remainTimeout is narrowed to int for both
                // methods.
                CtripHTTPClientV2.getInstance().asyncPostWithTimeout(detail.url, detail.bodyBytes, detail.mediaType,
                        CtripHTTPCallbackV2, (int) detail.remainTimeout, detail.httpHeaders, detail.requestTag,
                        false, detail.enableEncrypt, false);
                break;
            case GET:
                CtripHTTPClientV2.getInstance().asyncGetWithTimeout(detail.url, null, CtripHTTPCallbackV2,
                        (int) detail.remainTimeout, detail.httpHeaders, detail.requestTag, false, false);
                break;
        }

        return detail.requestTag;
    }

    private void serializeRequest(CTHTTPRequest request, CTHTTPClient.RequestDetail detail) throws Throwable {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 20) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 20).accessFunc(20, new Object[]{request, detail}, this);
            return;
        }

        // A raw byte[] body turns off the common head, so it is serialized as is rather than
        // wrapped in a params map.
        if (request.bodyData != null && request.bodyData.getClass() == byte[].class) {
            detail.useCommonHead = false;
        }

        // The chosen provider is stored in detail, and parseResponse later uses it to pick the
        // deserializer.
        if (request.convertProvider != null) {
            detail.convertProvider = request.convertProvider;
        } else {
            detail.convertProvider = serializePolicy;
        }

        if (detail.useCommonHead) {
            // With the common head, the body is a map whose head entry is the SOA head plus an
            // extension entry, merged with the request's parsed params. A param named head would
            // replace that entry because putAll runs afterwards.
            Map<String, Object> params = new HashMap<>();
            JSONObject head = paramsParser.getSOAHead();
            if (head == null) {
                // A null SOA head becomes an empty object, so the body always has a head key.
                head = new JSONObject();
            }
            head.put("extension", request.getSoaExtensions());
            params.put("head", head);
            Map<String, Object> mapParams = CTHTTPParamsHelper.parseParams(request);
            if (mapParams != null) {
                params.putAll(mapParams);
            }
            detail.bodyBytes = detail.convertProvider.serializer(params, detail.mediaType)
                    .serializeRequest(params, detail.mediaType);
        } else {
            // The provider picks a serializer for this body and media type, then that serializer
            // writes the bytes that are sent.
            detail.bodyBytes = detail.convertProvider.serializer(request.bodyData, detail.mediaType)
                    .serializeRequest(request.bodyData, detail.mediaType);
        }
    }

    private InnerHttpCallback generateInnerHttpCallback(final CTHTTPRequest request, final CTHTTPClient.RequestDetail detail,
                                                        final boolean isSOARequest, final CTHTTPCallback callback) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 21) != null) {
            return (InnerHttpCallback) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 21).accessFunc(21, new Object[]{request, detail, new Byte(isSOARequest ? (byte) 1 : (byte) 0), callback}, this);
        }

        // Final layer for the caller. Errors carry the status code of an attached SOAIOExceptionV2
        // response when there is one, and -1 otherwise.
        return new InnerHttpCallback() {
            @Override
            public void onError(Throwable e, Map<String, String> headers) {
                if (ASMUtils.getInterface("4c3ed91f0d5b1c3996e8970d32d2b3b6", 1) != null) {
                    ASMUtils.getInterface("4c3ed91f0d5b1c3996e8970d32d2b3b6", 1).accessFunc(1, new Object[]{e, headers}, this);
                    return;
                }

                httpEventManager.performRequestError(detail, e);
                int statusCode = -1;
                if (e != null && e instanceof SOAIOExceptionV2) {
                    Response response = ((SOAIOExceptionV2) e).response;
                    if (response != null) {
                        statusCode = response.code();
                    }
                }
                invokeFailedCallback(detail, callback, e, statusCode, headers);
            }

            @Override
            public void onResponse(Map<String, String> reqHeaders, boolean isSuccessful, int statusCode, String message,
                                   byte[] content, Map<String, String> resHeaders) {
                if (ASMUtils.getInterface("4c3ed91f0d5b1c3996e8970d32d2b3b6", 2) != null) {
                    ASMUtils.getInterface("4c3ed91f0d5b1c3996e8970d32d2b3b6", 2).accessFunc(2, new Object[]{reqHeaders, new Byte(isSuccessful ? (byte) 1 : (byte) 0), new Integer(statusCode), message, content, resHeaders}, this);
                    return;
                }

                // The success event fires for every response, even when isSuccessful is false;
                // parseResponse then turns such a reply into an exception.
                httpEventManager.performRequestSuccess(detail, isSuccessful, statusCode, message, content);
                // Without a callback, the body is not parsed, so it is neither cached nor
                // delivered.
                if (callback != null) {
                    try {
                        CTHTTPResponse cTHTTPResponse = parseResponse(detail, reqHeaders, isSuccessful, statusCode, message, content);
                        // The body came from the network, so fromCache is forced to false.
                        cTHTTPResponse.fromCache = false;
                        invokeSuccessCallback(detail, callback, request, cTHTTPResponse, resHeaders);
                    } catch (Throwable throwable) {
                        // A parse or ack failure is reported with the HTTP status and the response
                        // headers.
                        httpEventManager.performRequestError(detail, throwable);
                        invokeFailedCallback(detail, callback, throwable, statusCode, resHeaders);
                    }
                }
            }
        };
    }

    @SuppressLint("NewApi")
    private CTHTTPResponse parseResponse(CTHTTPClient.RequestDetail detail, Map<String, String> headers,
                                         boolean isSuccessful, int statusCode, String message,
                                         byte[] data) throws Throwable {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 22) != null) {
            return (CTHTTPResponse) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 22).accessFunc(22, new Object[]{detail, headers, new Byte(isSuccessful ? (byte) 1 : (byte) 0), new Integer(statusCode), message, data}, this);
        }

        // Deserializes even unsuccessful replies before deciding. An acked or plain bean on a
        // successful reply is returned and cached. A failed ack throws -9002 and a missing bean
        // throws -106. An unsuccessful reply throws code 0 with the server message and no cause.
        detail.deserializeStartTime = System.currentTimeMillis();
        int errorCode = 0;
        RuntimeException cause = null;
        Pair pair = null;
        try {
            try {
                ICTHTTPResponseDeserializePolicy deserializePolicy = detail.convertProvider.deserializer(data,
                        headers, detail.responseType);
                pair = deserializePolicy.deserializeResponse(data, headers, detail.responseType);
                detail.deserializeEndTime = System.currentTimeMillis();
                httpEventManager.performResponseDeserializeEnd(detail, pair.first, (CTSOAReponseBean) pair.second);
            } catch (SOAHTTPUtil.OrgJsonException oe) {
                Map<String, String> monitorInfo = new HashMap<>();
                monitorInfo.put("message", oe.getMessage());
                monitorInfo.put("url", detail.url);
                // new String uses the platform charset. If data is null this line throws, and the
                // outer catch wraps the exception as -106.
                monitorInfo.put("data", new String(data));
                LogUtil.e("o_http_orgjson_parse_error:" + detail.url);
                LogUtil.logMonitor("o_http_orgjson_parse_error", 0.0f, monitorInfo);
            }
        } catch (Throwable throwable) {
            // Every other deserializer throwable, including a CTHTTPException, is rewrapped with
            // code -106.
            throw new CTHTTPException(-106, throwable.getMessage(), throwable);
        }

        if (isSuccessful) {
            if (pair != null && pair.first != null) {
                // A missing SOA bean counts as success, so plain HTTP responses only need a
                // non-null bean.
                if (pair.second == null || ((CTSOAReponseBean) pair.second).isAckSuccess()) {
                    if (pair.second != null) {
                        // The SAuth value from an acked SOA response is handed back to the params
                        // policy.
                        paramsParser.updateSAuth(((CTSOAReponseBean) pair.second).getSAuth());
                    }

                    CTHTTPResponse response = new CTHTTPResponse();
                    response.statusCode = statusCode;
                    response.headers = headers;
                    response.originData = data;
                    response.responseBean = pair.first;

                    // cacheResponse skips the write when detail.fromCache is set, so bodies parsed
                    // from the cache are not stored again.
                    cacheResponse(detail, headers, data, statusCode);

                    return response;
                }
                message = "SOA ACK Failure";
                cause = new SOAACKException("SOA ACK Failure", (CTSOAReponseBean) pair.second);
                errorCode = -9002;
                httpEventManager.performSOAAckFail(detail, (CTSOAReponseBean) pair.second);
            } else {
                message = "Response Bean is null";
                cause = new NullPointerException("Response Bean is null");
                errorCode = -106;
            }
        }
        // Reached for both failures above and for isSuccessful false, where errorCode stays 0 and
        // cause stays null.
        throw new CTHTTPException(errorCode, message, cause);
    }

    private CTHTTPResponse getCacheResponse(CTHTTPClient.RequestDetail detail) throws Throwable {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 23) != null) {
            return (CTHTTPResponse) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 23).accessFunc(23, new Object[]{detail}, this);
        }

        // Returns null when there is no config, caching is off, or nothing is stored under
        // getCacheKey(detail).
        if (detail == null || detail.cacheConfig == null) {
            return null;
        }

        if (detail.cacheConfig.enableCache) {
            if (detail.cachePolicy == null) {
                detail.cachePolicy = defaultCachePolicy;
            }
            CTHTTPClient.CacheResponse cacheResponse = detail.cachePolicy.getCacheResponse(cacheEngine.getCacheKey(detail));
            if (cacheResponse != null) {
                detail.fromDisk = cacheResponse.fromDisk;
                // fromCache is set before parseResponse so that parse does not write the entry
                // back into the cache.
                detail.fromCache = true;
                httpEventManager.performCacheFetched(detail, cacheResponse);

                // Cached bytes go through the same deserialize and ack checks, with isSuccessful
                // true and the stored status. A cached failed ack therefore throws instead of
                // returning.
                CTHTTPResponse result = parseResponse(detail, cacheResponse.headers, true, cacheResponse.statusCode,
                        "OK", cacheResponse.data);
                result.fromCache = true;
                result.isCacheFromDisk = cacheResponse.fromDisk;
                result.saveCacheTimestamp = cacheResponse.saveCacheTime;
                result.cachedTime = cacheResponse.cachedTime;
                // The success event fires as if the request had completed, and the result takes
                // its age and disk flag from the stored entry.
                httpEventManager.performRequestSuccess(detail, true, cacheResponse.statusCode, "OK", cacheResponse.data);
                return result;
            }
        }

        return null;
    }

    private void cacheResponse(CTHTTPClient.RequestDetail detail, Map<String, String> headers, byte[] data,
                               int statusCode) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 24) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 24).accessFunc(24, new Object[]{detail, headers, data, new Integer(statusCode)}, this);
            return;
        }

        // Writes only with caching enabled, a policy present and a body not taken from the cache;
        // cacheConfig must be non-null here. The entry stores the raw bytes, headers, status and
        // save time, keyed by getCacheKey(detail).
        if (detail.cacheConfig.enableCache && detail.cachePolicy != null && !detail.fromCache) {
            CTHTTPClient.CacheResponse cacheResponse = new CTHTTPClient.CacheResponse();
            cacheResponse.data = data;
            cacheResponse.headers = headers;
            cacheResponse.statusCode = statusCode;
            cacheResponse.saveCacheTime = System.currentTimeMillis();
            detail.cachePolicy.cacheResponse(cacheEngine.getCacheKey(detail), detail.cacheConfig, cacheResponse);
        }
    }

    private void invokeFailedCallback(CTHTTPClient.RequestDetail detail, final CTHTTPCallback callback, Throwable e,
                                      int statusCode, Map<String, String> headers) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 25) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 25).accessFunc(25, new Object[]{detail, callback, e, new Integer(statusCode), headers}, this);
            return;
        }

        // Parked callers get the same error first, with their detail marked fromOnRoad. The
        // caller's own callback is skipped in that loop so it is not told twice.
        List<CTHTTPOnLoadHandler.OnLoadData> onLoadDatas = onLoadHandler.getOnLoadCallbacks(detail);
        if (onLoadDatas != null) {
            for (CTHTTPOnLoadHandler.OnLoadData onLoadData : onLoadDatas) {
                if (onLoadData.callback == null) {
                    continue;
                }
                if (onLoadData.callback == callback) {
                    continue;
                }
                onLoadData.requestDetail.fromOnRoad = true;
                invokeFailedCallback(onLoadData.requestDetail, onLoadData.callback, e, statusCode, headers);
            }
        }

        final CTHTTPError error = new CTHTTPError();
        error.fromOnRoad = detail.fromOnRoad;
        error.exception = parseException(e);
        // -1 means no status is known, so error.statusCode keeps its default value.
        if (statusCode != -1) {
            error.statusCode = statusCode;
        }

        // The finish event fires even when there is no callback or the request was cancelled.
        httpEventManager.performRequestFinish(detail, false, statusCode, null, error, headers);

        if (callback == null) {
            return;
        }

        if (detail.canceled) {
            return;
        }

        // Posts to the UI thread only when asked and not already on it; otherwise the callback
        // runs on the current thread.
        if (detail.callbackToMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("1a2412f908eabecf4b3f49c50ecd6b19", 1) != null) {
                        ASMUtils.getInterface("1a2412f908eabecf4b3f49c50ecd6b19", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    callback.onError(error);
                }
            });
        } else {
            callback.onError(error);
        }
    }

    private void invokeSuccessCallback(final CTHTTPClient.RequestDetail detail, final CTHTTPCallback callback,
                                       final CTHTTPRequest request, final CTHTTPResponse response,
                                       Map<String, String> headers) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 26) != null) {
            ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 26).accessFunc(26, new Object[]{detail, callback, request, response, headers}, this);
            return;
        }

        // Parked callers share one copy flagged fromOnRoad, and removeCacheIfNeed also runs here,
        // so a use-once entry is dropped once the result has been shared.
        List<CTHTTPOnLoadHandler.OnLoadData> onLoadDatas = onLoadHandler.getOnLoadCallbacks(detail);
        if (onLoadDatas != null && !onLoadDatas.isEmpty()) {
            CTHTTPResponse cacheResponse = response.copy();
            cacheResponse.fromOnRoad = true;

            removeCacheIfNeed(detail);

            for (CTHTTPOnLoadHandler.OnLoadData onLoadData : onLoadDatas) {
                if (onLoadData.callback == null) {
                    continue;
                }
                if (onLoadData.callback == callback) {
                    continue;
                }
                invokeSuccessCallback(onLoadData.requestDetail, onLoadData.callback, request, cacheResponse, headers);
            }
        }

        // The finish event fires before the cancel and null-callback checks, so it is recorded for
        // every delivery.
        httpEventManager.performRequestFinish(detail, true, response.statusCode, response, null, headers);

        if (callback == null) {
            return;
        }

        if (detail.canceled) {
            return;
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("fdeed6f51dc52af5a03bcd2368e63ba9", 1) != null) {
                    ASMUtils.getInterface("fdeed6f51dc52af5a03bcd2368e63ba9", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // Exceptions thrown by the caller's onResponse are caught and logged, so they
                // never reach the failure path.
                try {
                    callback.onResponse(response);
                } catch (Exception ce) {
                    LogUtil.e("error when invoke callback:" + ce.getMessage());
                }
            }
        };

        // Same thread choice as the failure path: hop to the UI thread only when requested and not
        // already there.
        if (detail.callbackToMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("f41bd90ff6c6356a28611ff5280c0725", 1) != null) {
                        ASMUtils.getInterface("f41bd90ff6c6356a28611ff5280c0725", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    private CTHTTPException parseException(Throwable t) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 27) != null) {
            return (CTHTTPException) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 27).accessFunc(27, new Object[]{t}, this);
        }

        // Turns any throwable into a CTHTTPException. Null gets -120 and a CTHTTPException passes
        // through unchanged. Anything else gets a code from parseHTTPExceptionToCode and a message
        // made of the class name, a colon and the original message.
        if (t == null) {
            return new CTHTTPException(-120, "parseException throwable is null", (Throwable) null);
        }

        if (t instanceof CTHTTPException) {
            return (CTHTTPException) t;
        }

        return new CTHTTPException(CTHTTPException.parseHTTPExceptionToCode(t),
                t.getClass().getName() + ":" + t.getMessage(), t);
    }

    private boolean checkTCPRetry(Throwable e) {
        // Only a CTHTTPException with errorCode 7001 takes the immediate-retry path in
        // doRequestWithRetry.
        return ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 28) != null ? ((Boolean) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 28).accessFunc(28, new Object[]{e}, this)).booleanValue() :
                e != null && e instanceof CTHTTPException && ((CTHTTPException) e).errorCode == 7001;
    }

    private boolean checkHTTPRetry(CTHTTPClient.RequestDetail detail) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 29) != null) {
            return ((Boolean) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 29).accessFunc(29, new Object[]{detail}, this)).booleanValue();
        }

        // The inverse of detail.disableRetry; the caller checks the count limit separately.
        return (detail.disableRetry) ? false : true;
    }

    private String generateUrl(String url, Map<String, Object> data, CTHTTPRequest.HTTPMethod method) {
        if (ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 30) != null) {
            return (String) ASMUtils.getInterface("4f1b5da1bb88b9ce9ad8539904b17984", 30).accessFunc(30, new Object[]{url, data, method}, this);
        }

        // Normalizes the URL through SOAHTTPUtil. For GET with data, non-null values are appended
        // as query parameters, so a map of a=1 and b=null adds only a=1. sendRequest passes null
        // data, so only the normalization applies there.
        String baseUrl = SOAHTTPUtil.generateUrl(url, true);
        if (method == CTHTTPRequest.HTTPMethod.GET && data != null) {
            Uri uri = Uri.parse(baseUrl);
            Uri.Builder uriBuilder = uri.buildUpon();
            for (Map.Entry<String, Object> next : data.entrySet()) {
                if (next.getValue() != null) {
                    uriBuilder.appendQueryParameter(next.getKey(), next.getValue().toString());
                }
            }
            return uriBuilder.toString();
        }
        return baseUrl;
    }
}
