/*
 * Singleton entry point that holds one shared CTHTTPClientExecutor, which init creates once, and
 * forwards sends, cancels and cache lookups to it. sendRequest checks initialization, then either
 * parks the request in CTHTTPRequestBlockQueue or hands it to sendRequestInner. sendRequestInner
 * may attach a BadNetworkConfig, fail the request when the app has been in the background too
 * long, or defer it through BadNetworkUtils until the network is available. init must run first:
 * checked methods throw a RuntimeException, and the default setters hit a null executor. Each
 * method first asks ASMUtils for a handler under its key and, when one exists, delegates to it and
 * skips its own body.
 */
package ctrip.android.httpv2;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.httpv2.badnetwork.BadNetworkUtils;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.Serializable;
import java.util.Map;

import okhttp3.MediaType;

public class CTHTTPClient {

    public static final MediaType MediaType_JSON = CtripHTTPClientV2.MediaType_JSON;

    /**
     * Protobuf body type with a UTF-8 charset, offered beside the JSON type taken from
     * CtripHTTPClientV2.
     */
    public static final MediaType MediaType_PB = MediaType.parse("application/x-protobuf;charset=UTF-8");

    /**
     * Static and mutable, so changing it affects every later request: when true, sendRequestInner
     * gives any request with a timeout of at least 15000 and no BadNetworkConfig a new
     * BadNetworkConfig(true).
     */
    public static boolean defaultBadNetworkConfig = true;

    /**
     * Shared by the singleton and null until init runs.
     */
    private static CTHTTPClientExecutor executor;

    /**
     * Read outside the lock in init and checkInit; being volatile and written after the executor
     * is configured, a thread that sees true also sees the configured executor.
     */
    private volatile boolean initialized = false;

    public static class RequestDetail {
        public String url;
        public Map<String, String> httpHeaders;
        public MediaType mediaType = MediaType_JSON;
        public ICTHTTPCachePolicy cachePolicy;

        public byte[] bodyBytes;
        public long timeout = 15000;
        protected ICTHTTPConvertProvider convertProvider;
        public Boolean enableRoad;
        public String requestTag;

        public long startExecuteTime;

        public RetryConfig retryConfig;

        // record the time when the whole request is started
        public long startTime;

        /**
         * Field initializers run in order, so this copies timeout's default of 15000 at
         * construction; assigning timeout later does not change it.
         */
        public long remainTimeout = timeout;
        public boolean disableRetry = true;
        public CacheConfig cacheConfig = null;
        public boolean fromCache = false;
        public boolean fromDisk = false;
        public boolean isPreload = false;
        public boolean isSOARequest = false;
        public boolean useCommonHead = false;
        public boolean enableEncrypt = false;
        public PipeType pipeType = PipeType.HTTP;
        public CTHTTPRequest.HTTPMethod method;

        protected Class responseType;
        public boolean needMetrics;

        //是否回调到主线程，默认是true
        public boolean callbackToMainThread = true;

        //用于标记请求是否取消
        volatile boolean canceled = false;

        //from declares where the request from
        public String from;

        //extraLogInfo stores the extra logs needed for Log monitor
        public Map<String, String> extLogInfo;

        public long serializeStartTime;
        public long serializeEndTime;
        public long deserializeStartTime;
        public long deserializeEndTime;

        public boolean fromOnRoad;
    }

    public static class RetryConfig {
        //重试次数
        public int maxRetryCount = 1;

        public long increaseTimeOut = 0;
    }

    /**
     * No constructor takes every field, so unset fields keep their defaults: new
     * CacheConfig(false) still has expireTime 300000, readCache true and location MEM.
     */
    public static class CacheConfig {
        //default is 5 min.
        public long expireTime = 5 * 60 * 1000;

        public boolean enableCache = true;
        //read data from cache
        public boolean readCache = true;

        public String cacheKey;
        public CacheLocation cacheLocation = CacheLocation.MEM;
        public boolean removeCacheWhenUsedOnce;

        public enum CacheLocation {
            MEM,
            MEN_DISK
        }

        public CacheConfig(long expire) {
            this.expireTime = expire;
        }

        public CacheConfig(long expire, CacheLocation location) {
            this.expireTime = expire;
            this.cacheLocation = location;
        }

        public CacheConfig(long expire, boolean enable, CacheLocation location) {
            this.expireTime = expire;
            this.enableCache = enable;
            this.cacheLocation = location;
        }

        public CacheConfig(long expire, boolean enable, String key, CacheLocation location) {
            this.expireTime = expire;
            this.enableCache = enable;
            this.cacheKey = key;
            this.cacheLocation = location;
        }

        public CacheConfig(boolean enable) {
            this.enableCache = enable;
        }

    }

    /**
     * Serializable, so whatever Map is assigned to headers must itself be serializable for the
     * whole object to serialize.
     */
    public static class CacheResponse implements Serializable {
        public long cachedTime = -1;
        public long expireTime;
        public byte[] data;

        public int statusCode;
        public Map<String, String> headers;

        public boolean fromDisk = false;
        public String cacheKey;
        /**
         * 保存到缓存的时间
         */
        public long saveCacheTime;
    }


    /**
     * Without a handler, the holder class is initialized by the JVM once, on first use, so every
     * caller gets the same instance without explicit locking.
     */
    public static CTHTTPClient getInstance() {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",1)!=null){
            return (CTHTTPClient) ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",1).accessFunc(1,new Object[0],null);
        }
return  InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final CTHTTPClient instance = new CTHTTPClient();
    }

    /**
     * Private so getInstance is the only way to get a client.
     */
    private CTHTTPClient() {}

    /**
     * Double-checked initialization: the unlocked check skips the lock once set up, and the check
     * inside the lock stops two threads that both passed it from each building an executor; later
     * calls, even with other policies, are ignored.
     */
    public void init(ICTHTTPParamsPolicy paramsPolicy, ICTHTTPConvertProvider convertProvider) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",2)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",2).accessFunc(2,new Object[]{paramsPolicy,convertProvider},this);
            return;
        }
        if (initialized) {
            return;
        }

        synchronized (InstanceHolder.instance) {
            if (initialized) {
                return;
            }

            executor = new CTHTTPClientExecutor();
            executor.setParamsParser(paramsPolicy);
            executor.setSerializePolicy(convertProvider);
            initialized = true;
        }
    }

    /**
     * No checkInit here or in the next two setters, so calling them before init dereferences a
     * null executor and throws NullPointerException.
     */
    public void setDefaultCachePolicy(ICTHTTPCachePolicy cachePolicy) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",3)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",3).accessFunc(3,new Object[]{cachePolicy},this);
            return;
        }
        executor.setDefaultCachePolicy(cachePolicy);
    }

    public void setDefaultSOTPSender(ICTSOTPSender sotpSender) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",4)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",4).accessFunc(4,new Object[]{sotpSender},this);
            return;
        }
        executor.setSotpSender(sotpSender);
    }

    /**
     * 设置默认的缓存配置
     */
    public void setDefaultCacheConfig(CacheConfig cacheConfig) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",5)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",5).accessFunc(5,new Object[]{cacheConfig},this);
            return;
        }
        executor.setDefaultCacheConfig(cacheConfig);
    }

    public void addEventListener(CTHTTPEventManager.CTHTTPEventListener eventListener) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",6)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",6).accessFunc(6,new Object[]{eventListener},this);
            return;
        }
        // A null listener is ignored rather than passed on.
        if (eventListener != null) {
            executor.addEventListener(eventListener);
        }
    }

    /**
     * Throws if init has not run; when the block queue says to block, the request and callback are
     * held there instead of being sent now.
     */
    public <M> void sendRequest(CTHTTPRequest<M> httpRequest, CTHTTPCallback<M> callback) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",7)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",7).accessFunc(7,new Object[]{httpRequest,callback},this);
            return;
        }
        checkInit();
        if (CTHTTPRequestBlockQueue.getInstance().needBlock()) {
            CTHTTPRequestBlockQueue.getInstance().putIntoBlockQueue(httpRequest, callback);
        } else {
            sendRequestInner(httpRequest, callback);
        }
    }

    public <M> void sendRequestInner(final CTHTTPRequest<M> httpRequest, final CTHTTPCallback<M> callback) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",8)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",8).accessFunc(8,new Object[]{httpRequest,callback},this);
            return;
        }
        // Example: with the flag true, a request with timeout 20000 and no config gets
        // BadNetworkConfig(true); one with timeout 10000 keeps null and, unless the caller set a
        // config, goes straight to the executor.
        if (defaultBadNetworkConfig && httpRequest.timeout >= 15000 && httpRequest.badNetworkConfig == null) {
            httpRequest.badNetworkConfig = new BadNetworkConfig(true);
        }
        // sendImmediately skips all bad-network handling, as does a null config.
        if (!httpRequest.sendImmediately && httpRequest.badNetworkConfig != null) {
            // The elapsed value is current millis minus the recorded background time, so
            // appIsBackgroundTime is in the same unit; e.g. a limit of 60000 and 70000 elapsed
            // drops the request, while a background time of 0 or less never does.
            if (!httpRequest.badNetworkConfig.sendWhenAppIsBackground && FoundationContextHolder.getAppOnBackgroundTime() > 0
                    && (System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime()) > httpRequest.badNetworkConfig.appIsBackgroundTime) {
                LogUtil.e("CTHTTPClient-NetworkWrapper", "退出后台超过" + (System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime()) + "服务不发送:" + httpRequest.getUrl());
                final CTHTTPError error = new CTHTTPError();
                // Code -121 marks a request refused because the app stayed in the background too
                // long.
                error.exception = new CTHTTPException(-121, "sendHTTPRequestUntilResponse background exception",
                        new IllegalArgumentException("background exception"));
                // Callbacks go through ThreadUtils.post when callbackToMainThread is set,
                // otherwise they run on the calling thread; the same choice is made for the
                // no-network error below.
                if(httpRequest.callbackToMainThread) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if(ASMUtils.getInterface("db121c05486d1ae6e2f52ea2ae9b1592",1)!=null){
                                ASMUtils.getInterface("db121c05486d1ae6e2f52ea2ae9b1592",1).accessFunc(1,new Object[0],this);
                                return;
                            }
                            callback.onError(error);
                        }
                    });
                } else {
                    callback.onError(error);
                }
                // Returning here keeps the refused request from ever reaching the executor.
                return;
            }

            // The retry count, retry delay, sendFinally flag and url from the config are passed
            // along with the runnable, which decides on its own whether to send.
            BadNetworkUtils.doUntilNetworkAvailable(new Runnable() {
                @Override
                public void run() {
                    if(ASMUtils.getInterface("9e0ea497d1fecbeb178a6be6d03827d1",1)!=null){
                        ASMUtils.getInterface("9e0ea497d1fecbeb178a6be6d03827d1",1).accessFunc(1,new Object[0],this);
                        return;
                    }
                    // The runnable re-checks connectivity when it runs, so if there is still no
                    // network it reports code -100 instead of sending.
                    if(!NetworkStateUtil.checkNetworkState()){
                        final CTHTTPError noNetworkError = new CTHTTPError();
                        noNetworkError.exception = new CTHTTPException(-100, "sendHTTPRequestUntilResponse no network", new IllegalArgumentException("no network exception"));
                        if(httpRequest.callbackToMainThread) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(ASMUtils.getInterface("a15eba1ced5778bf770c62970082aa75",1)!=null){
                                        ASMUtils.getInterface("a15eba1ced5778bf770c62970082aa75",1).accessFunc(1,new Object[0],this);
                                        return;
                                    }
                                    callback.onError(noNetworkError);
                                }
                            });
                        } else {
                            callback.onError(noNetworkError);
                        }
                    } else {
                        executor.sendRequest(httpRequest, callback);
                    }
                }
            }, httpRequest.badNetworkConfig.retryCount, httpRequest.badNetworkConfig.retryDelay, httpRequest.badNetworkConfig.sendFinally, httpRequest.url);
        } else {
            // Requests with sendImmediately set or no config are sent at once, with no background
            // or network check.
            executor.sendRequest(httpRequest, callback);
        }
    }

    /**
     * Marks the request as preload, then goes through sendRequest, so the init check and the block
     * queue still apply.
     */
    public <M> void preLoadRequest(CTHTTPRequest<M> httpRequest, CTHTTPCallback<M> callback) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",9)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",9).accessFunc(9,new Object[]{httpRequest,callback},this);
            return;
        }
        httpRequest.isPreload = true;
        sendRequest(httpRequest, callback);
    }

    /**
     * Supplies a callback with empty bodies, so the response or error of this preload is
     * discarded.
     */
    public <M> void preLoadRequest(CTHTTPRequest<M> httpRequest) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",10)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",10).accessFunc(10,new Object[]{httpRequest},this);
            return;
        }
        preLoadRequest(httpRequest, new CTHTTPCallback<M>() {
            @Override
            public void onResponse(CTHTTPResponse<M> response) {
                if(ASMUtils.getInterface("41fa4650271b699814017b89339f06a5",1)!=null){
                    ASMUtils.getInterface("41fa4650271b699814017b89339f06a5",1).accessFunc(1,new Object[]{response},this);
                    return;
                }

            }

            @Override
            public void onError(CTHTTPError error) {
                if(ASMUtils.getInterface("41fa4650271b699814017b89339f06a5",2)!=null){
                    ASMUtils.getInterface("41fa4650271b699814017b89339f06a5",2).accessFunc(2,new Object[]{error},this);
                    return;
                }

            }
        });
    }

    /**
     * Cancels one request object; the overload below cancels by tag through cancelRequestByTag.
     */
    public void cancelRequest(CTHTTPRequest httpRequest) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",11)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",11).accessFunc(11,new Object[]{httpRequest},this);
            return;
        }
        checkInit();
        executor.cancelRequest(httpRequest);
    }

    public void cancelRequest(String requestTag) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",12)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",12).accessFunc(12,new Object[]{requestTag},this);
            return;
        }
        checkInit();
        executor.cancelRequestByTag(requestTag);
    }

    /**
     * Removes the cache entry keyed by requestTag.
     */
    public void removeCache(String requestTag) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",13)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",13).accessFunc(13,new Object[]{requestTag},this);
            return;
        }
        checkInit();
        executor.removeCache(requestTag);
    }

    /**
     * Loads the cached response for requestTag and converts it to classOfM with the given
     * deserialize policy.
     */
    public <M> CTHTTPResponse<M> getCache(String requestTag, ICTHTTPResponseDeserializePolicy deserializePolicy, Class<M> classOfM) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",14)!=null){
            return (CTHTTPResponse<M>) ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",14).accessFunc(14,new Object[]{requestTag,deserializePolicy,classOfM},this);
        }
        checkInit();
        return executor.loadCachedResponse(requestTag, deserializePolicy, classOfM);
    }

    /**
     * Answers through the executor's isOnLoad for the same tag.
     */
    public boolean isOnRoad(String requestTag) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",15)!=null){
            return (boolean) ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",15).accessFunc(15,new Object[]{requestTag},this);
        }
        checkInit();
        return executor.isOnLoad(requestTag);
    }

    /**
     * Reports whether the executor holds a cache entry for requestTag.
     */
    public boolean hasCache(String requestTag) {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",16)!=null){
            return (boolean) ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",16).accessFunc(16,new Object[]{requestTag},this);
        }
        checkInit();
        return executor.hasCache(requestTag);
    }

    /**
     * Unchecked exception, so callers are not forced to handle it; sendRequest, the cancels and
     * the cache methods all call this first.
     */
    private void checkInit() {
        if(ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",17)!=null){
            ASMUtils.getInterface("fa4853792ad89f7f30fca18523a780fa",17).accessFunc(17,new Object[0],this);
            return;
        }
        if (!initialized) {
            throw new RuntimeException("CTHTTPClient not initialized");
        }
    }

    /**
     * Transport kind recorded per request; RequestDetail defaults to HTTP.
     */
    public enum PipeType {
        HTTP, SOTP
    }
}
