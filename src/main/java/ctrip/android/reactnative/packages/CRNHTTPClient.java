/*
 * Exposes an HTTP bridge to React Native JavaScript. fetch turns a JS options map into an
 * RNHttpParams, normalizes the timeout, URL, body and headers, builds a CTHTTPRequest and sends it
 * through the shared CTHTTPClient, settling the JS promise from the callback. Requests that carry
 * a sequenceId are kept in a per-instance map until they finish, fail or are cancelled through
 * cancelFetch. Access to that map is synchronized because callbacks are not posted to the main
 * thread. removeCache, isSameRequestOnRoad and getCacheResponse work on the same client's cache by
 * cacheKey, and each bridge method first hands its call to a registered dispatcher when one
 * exists.
 */
package ctrip.android.reactnative.packages;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.CTSOAReponseBean;
import ctrip.android.httpv2.SOAACKException;
import ctrip.android.httpv2.converter.DefaultCTHTTPConvertProvider;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.android.reactnative.CRNConfig;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRNHTTPClient extends ReactContextBaseJavaModule {
    private static CtripHTTPClientV2 httpClient;
    /**
     * Maps a request's sequenceId to its in-flight entry; fetch adds it, the response and error
     * callbacks and cancelFetch remove it, always under a lock on the map itself.
     */
    private HashMap<String, Object> mRequestTagMap;
    /**
     * Static, so one interceptor set through setCRNhttpInterceptor rewrites URLs for every module
     * instance; null means URLs go out unchanged.
     */
    private static CRNHTTPInterceptor crnhttpInterceptor;

    /**
     * 拦截器
     */
    public interface CRNHTTPInterceptor {
        /**
         * Receives the URL after the from parameter has been appended and returns the URL that is
         * actually requested.
         */
        String onInterceptUrl(String url);
    }

    public static void setCRNhttpInterceptor(CRNHTTPInterceptor interceptor) {
        // When a dispatcher is registered for this slot it receives the call, and the field below
        // is left untouched.
        if (ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 1) != null) {
            ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 1)
                    .accessFunc(1, new Object[]{interceptor}, null);
            return;
        }
        crnhttpInterceptor = interceptor;
    }

    public CRNHTTPClient(ReactApplicationContext reactContext) {
        super(reactContext);
        // The static client is fetched only on the first construction and reused by later
        // instances.
        if(httpClient == null) {
            httpClient =CtripHTTPClientV2.getInstance();
        }
        // Each module instance has its own tag map, so cancelFetch only finds requests started
        // through the same instance.
        mRequestTagMap = new HashMap<String, Object>();
    }

    @ReactMethod
    public void fetch(String url, final ReadableMap options, final Promise promise) {
        if (ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 3) != null) {
            ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 3)
                    .accessFunc(3, new Object[]{url, options, promise}, this);
            return;
        }
        LogUtil.e("invoke fetch api:" + url);
        final long startTime = System.currentTimeMillis();
        boolean respDef = false;
        try {
            // A missing key keeps false, and any failure reading the value also falls back to
            // false, in which case the promise is resolved with a map instead of raw text.
            try {
                if(options != null && options.hasKey("__crn_callbackJsWithString")) {
                    respDef = options.getBoolean("__crn_callbackJsWithString");
                }
            } catch (Throwable throwable) {
                respDef = false;
            }
            final boolean callbackWithStr = respDef;
            final RNHttpParams params = ReactNativeJson.convertToPOJO(options, RNHttpParams.class);
            int timeout = params.timeout;
            // Values above 1000 are taken as milliseconds and others as seconds, then scaled back
            // to milliseconds for formatTimeout: 15000 becomes 15 and then 15000, 15 becomes
            // 15000, and -20 is first made 20.
            timeout = Math.abs(timeout);
            if (timeout > 1000) {
                timeout /= 1000;
            }
            timeout = SOAHTTPUtil.formatTimeout(timeout * 1000);
            params.timeout = timeout;
            String from = params.from;
            // The from value is appended before the interceptor runs, so the interceptor sees it
            // and may rewrite it.
            url = SOAHTTPUtil.appendFrom(url,from);
            if(crnhttpInterceptor != null){
                url = crnhttpInterceptor.onInterceptUrl(url);
            }
            final String requestUrl = url;
            boolean isUseCommonHead = false;
            Map<String, Object> bodyData;
            // A body sent from JS as a string is forwarded as parsed JSON with no head added and
            // useCommonHead left false; in every other case a map body is built.
            if(options.hasKey("body") && options.getType("body") == ReadableType.String) {
                bodyData = null;
                isUseCommonHead = false;
            } else {
                //need build request body
                try {
                    // A parse failure is logged and falls back to an empty map, so the request
                    // still goes out carrying only a head.
                    bodyData = JSON.parseObject(params.body, new TypeReference<HashMap<String, Object>>() {
                    });
                } catch (Exception e) {
                    bodyData = new HashMap();
                    e.printStackTrace();
                    LogUtil.e("error when parse body", e);
                }
                if (bodyData == null) {
                    bodyData = new HashMap();
                }
                // A caller-supplied head is kept as is. Otherwise SOA2 requests get the helper's
                // standard head and other requests an empty object, and either one carries
                // extension when present. useCommonHead becomes true only in this branch.
                if(!bodyData.containsKey("head")) {
                    com.alibaba.fastjson.JSONObject headObj = new com.alibaba.fastjson.JSONObject();
                    if(params.isSOA2) {
                        headObj = SOABodyHeadHelper.buildRequestHeadForFastjson(null);
                    }
                    if(params.extension != null) {
                        headObj.put("extension", JSON.toJSON(params.extension));
                    }
                    bodyData.put("head", headObj);
                    isUseCommonHead = true;
                }
            }
            params.bodyData = bodyData;
            // These defaults keep later code from handling a null body or null headers; a string
            // body still holds its original text here because bodyData is null in that case.
            if (params.body == null) {
                params.body = "";
            }
            if (params.headers == null) {
                params.headers = new HashMap();
            }
            // 添加 UA
            if (params.isSOA2) {
                // The device user agent overwrites any user-agent header sent from JS under the
                // same lowercase key.
                params.headers.put("user-agent", DeviceUtil.getUserAgent());
            }
            final String cancelSequenceId = params!=null?params.sequenceId:null;
            final boolean useCommonHead = isUseCommonHead;
            // When bodyData is null the string body is parsed here, so text that fastjson cannot
            // parse throws, and the outer catch turns that into an "android inner error"
            // rejection.
            CTHTTPRequest request = CTHTTPRequest.buildHTTPRequestForJson(requestUrl, bodyData == null ? JSON.parseObject(params.body) : bodyData)
                    .timeout(params.timeout)
                    .httpHeaders(params.headers)
                    .setCallbackToMainThread(false).disableSOTPProxy(params.disableSOTPProxy).enableEncrypt(params.enableEncrypt).from("CRN");
            request.isPreload = params.isPreload;
            request.setUseCommonHead(useCommonHead);
            if (params.cachePolicy != null) {
                // Expire time is multiplied by 1000 before use, so the default of 30 becomes
                // 30000; a cacheLocation equal to MEM_DISK, ignoring case, selects memory plus
                // disk, and any other value selects memory only.
                CTHTTPClient.CacheConfig cacheConfig = new CTHTTPClient.CacheConfig(params.cachePolicy.cacheExpireTime * 1000L, params.cachePolicy.enableCache, CacheConfig.CACHE_MEM_DISK.equalsIgnoreCase(params.cachePolicy.cacheLocation) ? CTHTTPClient.CacheConfig.CacheLocation.MEN_DISK : CTHTTPClient.CacheConfig.CacheLocation.MEM);
                if (params.cachePolicy.cacheKey != null) {
                    cacheConfig.cacheKey = params.cachePolicy.cacheKey;
                }
                cacheConfig.removeCacheWhenUsedOnce = params.cachePolicy.removeCacheWhenUsedOnce;
                request.cacheConfig(cacheConfig);
            }

            // Only a case-insensitive "get" selects GET; other method strings such as PUT are sent
            // as POST.
            if (StringUtil.equalsIgnoreCase(params.method, "get")) {
                request.method(CTHTTPRequest.HTTPMethod.GET);
            } else {
                request.method(CTHTTPRequest.HTTPMethod.POST);
            }

            CTHTTPCallback<JSONObject> mCallback = new CTHTTPCallback<JSONObject>() {
                @Override
                public void onResponse(CTHTTPResponse<JSONObject> response) {
                    if (ASMUtils.getInterface("75dd7f0559b24c838c73e894c5dda17b", 1) != null) {
                        ASMUtils.getInterface("75dd7f0559b24c838c73e894c5dda17b", 1)
                                .accessFunc(1, new Object[]{response}, this);
                        return;
                    }
                    try {
                        // success back
                        if (!StringUtil.emptyOrNull(cancelSequenceId)) {
                            synchronized (mRequestTagMap) {
                                mRequestTagMap.remove(cancelSequenceId);
                            }
                        }
                        Log.e("CRNHTTPClient", "success:" + requestUrl + ", cost:" + (System.currentTimeMillis() - startTime));
                        JSONObject jsonObject = response.responseBean;
                        // A null response bean becomes an empty object, so JS receives {} plus any
                        // cache markers instead of null.
                        if(jsonObject == null) {
                            jsonObject = new JSONObject();
                        }
                        // Cached responses are marked for JS; cachedTime is divided by 1000 as a
                        // float, so 2500 becomes 2.5.
                        if(response.fromCache) {
                            jsonObject.put("__isFromCache",response.fromCache);
                            jsonObject.put("__saveCacheTimestamp",response.saveCacheTimestamp);
                            jsonObject.put("__cachedTime",response.cachedTime/1000.0f);
                        }
                        // The raw response bytes are returned as text here, so the cache markers
                        // added above reach JS only in the map form.
                        if (callbackWithStr) {
                            promise.resolve(new String(response.originData));
                        } else {
                            promise.resolve(ReactNativeJson.convertJsonToMap(jsonObject));
                        }
                    } catch (Exception e) {
                        // A conversion failure rejects with code -1, so the promise is still
                        // settled.
                        promise.reject("-1", "json error!", e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(CTHTTPError error) {
                    if (ASMUtils.getInterface("75dd7f0559b24c838c73e894c5dda17b", 2) != null) {
                        ASMUtils.getInterface("75dd7f0559b24c838c73e894c5dda17b", 2)
                                .accessFunc(2, new Object[]{error}, this);
                        return;
                    }
                    // The library exception is kept when present, so its message and cause reach
                    // the JS rejection; otherwise a generic exception is created.
                    Exception e;
                    if (error.exception != null) {
                        e = error.exception;
                    } else {
                        e = new Exception("CRNHttpClient fetch failed");
                    }
                    WritableMap infoMap = new WritableNativeMap();
                    // The first SOA error's Message, ErrorCode, SeverityCode and
                    // ErrorClassification are copied into the userInfo map only for error code
                    // -9002 with an SOAACKException cause; otherwise the map is sent empty.
                    if (error.exception != null && error.exception.errorCode == -9002 && error.exception.getCause() != null
                            && error.exception.getCause() instanceof SOAACKException) {
                        SOAACKException soaackException = (SOAACKException)error.exception.getCause();
                        CTSOAReponseBean soaReponseBean = soaackException.responseStatus;
                        if (soaReponseBean.Errors != null && soaReponseBean.Errors.size() > 0) {
                            CTSOAReponseBean.SOAReponseErrors soaError = soaReponseBean.Errors.get(0);
                            if (soaError != null) {
                                infoMap.putString("Message", soaError.Message);
                                infoMap.putString("ErrorCode", soaError.ErrorCode);
                                infoMap.putString("SeverityCode", soaError.SeverityCode);
                                infoMap.putString("ErrorClassification", soaError.ErrorClassification);
                            }
                        }
                    }
                    // The rejection code is always -1, so JS tells failures apart by the message,
                    // which joins the exception text and statusCode, and by the userInfo map.
                    promise.reject("-1", "load error:" + e.getMessage() + ", statusCode:" + error.statusCode, e, infoMap);
                    if (!StringUtil.emptyOrNull(cancelSequenceId)) {
                        synchronized (mRequestTagMap) {
                            mRequestTagMap.remove(cancelSequenceId);
                        }
                    }
                    LogUtil.e("CRNHTTPClient", "http on failed" + requestUrl + ", cost:" + (System.currentTimeMillis() - startTime), e);
                }
            };

            // Registered before sendRequest, so a response that arrives at once still removes the
            // entry.
            if (!StringUtil.emptyOrNull(cancelSequenceId)) {
                synchronized (mRequestTagMap) {
                    mRequestTagMap.put(cancelSequenceId, request);
                }
            }

            CTHTTPClient.getInstance().sendRequest(request, mCallback);

        } catch (Exception e) {
            // Any exception while preparing or sending the request rejects the promise with code
            // -1 and an "android inner error" prefix.
            promise.reject("-1", "android inner error:" + e.getMessage(), e);
            e.printStackTrace();
        }
    }


    @ReactMethod
    public void cancelFetch(String url, ReadableMap options) {
        if (ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 4) != null) {
            ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 4).accessFunc(4, new Object[]{url, options}, this);
            return;
        }
        // Reads the same options shape as fetch; a missing or empty sequenceId, or one whose
        // request has already finished, does nothing.
        final RNHttpParams params = ReactNativeJson.convertToPOJO(options, RNHttpParams.class);
        final String cancelSequenceId = params != null ? params.sequenceId : null;
        if (!StringUtil.emptyOrNull(cancelSequenceId)) {
            Object requestObj;
            synchronized (mRequestTagMap) {
                requestObj = mRequestTagMap.remove(cancelSequenceId);
            }
            // A CTHTTPRequest entry is cancelled through the HTTP client, while a String entry is
            // treated as a SOTP request tag and cancelled through CtripAppHttpSotpManager.
            if (requestObj != null && requestObj instanceof CTHTTPRequest) {
                CTHTTPRequest ctrequest = (CTHTTPRequest)requestObj;
                CTHTTPClient.getInstance().cancelRequest(ctrequest);
            } else if (requestObj != null && requestObj instanceof String) {
                CtripAppHttpSotpManager.cancelRequest((String) requestObj);
            }
        }
    }

    /**
     * Returns the name JS uses to reach this module, unless a dispatcher supplies one.
     */
    @Override
    public String getName() {
        if (ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 2) != null) {
            return (String) ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return "CRNHTTPClient";
    }

    /**
     * Target of ReactNativeJson.convertToPOJO for the JS options map; fields that JS leaves out
     * keep the defaults below, so method is POST, isSOA2 is true and timeout is 0 unless set.
     */
    public static class RNHttpParams {
        public String method = "POST";
        public Map<String, String> headers;
        public String body;
        public String from;
        public int timeout;
        public boolean disableSOTPProxy;
        /* sequenceId用来取消网络请求*/
        public String sequenceId;

        public List<Map<String, String>> extension;
        /**
         * Package-private and filled in by fetch with the map body, or null when the body arrived
         * as a string.
         */
        Map<String, Object> bodyData;
        public CacheConfig cachePolicy;

        public boolean disableRetry ;

        public boolean isPreload;

        // 是否需要SOA2.0解析 默认为true
        public boolean isSOA2 = true;

        // 是否使用SOTP请求，默认为false
        public boolean useSOTP = false;

        public boolean enableEncrypt = false;
    }

    public static class CacheConfig {
        /**
         * fetch multiplies this by 1000 before passing it on, so the default of 30 becomes 30000.
         */
        public long cacheExpireTime = 30;
        public boolean enableCache = true;
        /**
         * Compared against CACHE_MEM_DISK ignoring case; any other text means memory only.
         */
        public String cacheLocation = CACHE_MEM;

        /**
         * When non-null it is copied onto the request's cache config; removeCache,
         * isSameRequestOnRoad and getCacheResponse take the same key from JS.
         */
        public String cacheKey;
        public boolean removeCacheWhenUsedOnce;

        /**
         * 内存缓存
         */
        public static final String CACHE_MEM = "MEM";
        /**
         * 内存和磁盘双缓存
         */
        public static final String CACHE_MEM_DISK = "MEM_DISK";
    }

    @ReactMethod
    public void removeCache(ReadableMap options) {
        if (ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 5) != null) {
            ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 5).accessFunc(5, new Object[]{options}, this);
            return;
        }
        // Does nothing unless cacheKey is present as a string.
        if (options.hasKey("cacheKey") && options.getType("cacheKey")== ReadableType.String) {
            String cacheKey = options.getString("cacheKey");
            CTHTTPClient.getInstance().removeCache(cacheKey);
        }
    }

    @ReactMethod
    public  boolean isSameRequestOnRoad(ReadableMap options) {
        if (ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 6) != null) {
            return (Boolean) ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 6)
                    .accessFunc(6, new Object[]{options}, this);
        }
        // A network hook configured in CRNConfig takes precedence over the HTTP client's own
        // in-flight check; without a string cacheKey the answer is false.
        if (options.hasKey("cacheKey") && options.getType("cacheKey") == ReadableType.String) {
            String cacheKey = options.getString("cacheKey");
            if (CRNConfig.getContextConfig().getCRNNetworkHook() != null) {
                return CRNConfig.getContextConfig().getCRNNetworkHook().isSameRequestOnRoad(cacheKey);
            } else {
                return CTHTTPClient.getInstance().isOnRoad(cacheKey);
            }
        }
        return false;
    }

    /**
     * Runs synchronously and returns the cached bean as JSON text, or an empty string when
     * cacheKey is missing, is not a string, or has no cached bean.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getCacheResponse(ReadableMap options) {
        if (ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 7) != null) {
            return (String) ASMUtils.getInterface("d90fac046e9a8cd26f3c70d60fc9604f", 7)
                    .accessFunc(7, new Object[]{options}, this);
        }
        if (options.hasKey("cacheKey") && options.getType("cacheKey") == ReadableType.String) {
            String cacheKey = options.getString("cacheKey");
            CTHTTPResponse<JSONObject> cacheResponse = CTHTTPClient.getInstance().getCache(cacheKey, DefaultCTHTTPConvertProvider.getInstance().fastJSONResponseDeserializer, JSONObject.class);
            if (cacheResponse != null && cacheResponse.responseBean != null) {
                return cacheResponse.responseBean.toJSONString();
            }
        }
        return "";
    }
    /**
     * Obtained from CRNConfig's context config; when present, isSameRequestOnRoad asks it instead
     * of CTHTTPClient.
     */
    public interface CRNNetworkHook {
        boolean isSameRequestOnRoad(String cacheKey);
    }
}
