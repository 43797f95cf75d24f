/*
 * Describes one outgoing HTTP request together with the response model class M its result is to be
 * converted into. A caller creates it with buildHTTPRequest or buildHTTPRequestForJson, which fill
 * only the URL, body and model class, then chains setters that each return the same instance to
 * adjust method, headers, timeout, caching, retry, conversion and SOA options. enableRoad and
 * extLogInfo return nothing and so end a chain. Untouched fields keep the defaults declared below,
 * and each instance gets its own random tag when constructed.
 */
package ctrip.android.httpv2;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.foundation.util.MD5;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;

/**
 * Request model
 */
public class CTHTTPRequest<M> {

    /**
     * Method enum
     */
    public enum HTTPMethod {
        GET,
        POST
    }

    /**
     * SOA extension
     */
    public static class SOAExtension {
        /**
         * Name and value of one SOA extension entry; the class checks neither for null, and
         * nothing here prevents duplicate names in a list.
         */
        public String name;
        public String value;

        public SOAExtension(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    protected String url;
    /**
     * Defaults to POST, so a request built by the factories is a POST unless
     * method(HTTPMethod.GET) is called.
     */
    protected HTTPMethod method = HTTPMethod.POST;
    protected Map<String, String> headers;
    protected MediaType mediaType = null;
    /**
     * Starts true, which is what isDisableRetry reports until disableRetry(false) is called;
     * needRetry below is a separate flag with the opposite default, and this class does not link
     * the two.
     */
    @Deprecated
    protected boolean disableRetry = true;
    protected boolean needRetry = false;
    /**
     * Applies when timeout is never called; the setter stores its argument with no range check, so
     * zero or negative values are kept as given.
     */
    protected long timeout = 15000;
    protected boolean sendImmediately = false;
    protected ICTHTTPCachePolicy cachePolicy;
    /**
     * Set through cacheConfig; no getter is declared in this class, so the value is reachable only
     * through the protected field.
     */
    protected CTHTTPClient.CacheConfig cacheConfig = null;
    protected CTHTTPClient.RetryConfig retryConfig;
    protected ICTHTTPConvertProvider convertProvider;
    /**
     * Initialized per instance by generateRequestTag before any constructor body or factory
     * assignment runs, so even a bare new CTHTTPRequest carries a tag; no setter exists to change
     * it.
     */
    protected String requestTag = generateRequestTag();
    protected Object bodyData;
    /**
     * Kept as a Class object because M itself is erased at runtime.
     */
    protected Class<M> modelClass;
    protected boolean soa = false;
    protected boolean enableEncrypt = false;
    protected boolean disableSOTPProxy = false;
    protected String from;
    protected List<SOAExtension> soaExtensions;
    protected boolean useCommonHead = true;
    protected boolean callbackToMainThread = true;
    protected BadNetworkConfig badNetworkConfig;
    /**
     * Boxed Boolean with three states: null until enableRoad is called, then whatever value is
     * passed, which may again be null.
     */
    protected Boolean road;
    protected Map<String, String> extInfo;
    /**
     * Public with no setter; callers assign it directly.
     */
    public boolean isPreload;

    /**
     * Create request
     * @param url target URL
     * @param requestModel request model
     * @param modelClass response model Class
     * @param <M> response model type
     * @return the new request
     */
    public static <M> CTHTTPRequest<M> buildHTTPRequest(String url, Object requestModel, Class<M> modelClass) {

        // When ASMUtils.getInterface returns a handler for this class key and index 1, the whole
        // call goes to its accessFunc with the arguments packed in an Object array and a null
        // target, since the method is static; the result is cast back and the body below never
        // runs. Every method in this class begins with the same check under its own index.
        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 1) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 1).accessFunc(1, new Object[]{url, requestModel, modelClass}, null);
        }
        // Uses the no-argument constructor, so every other field keeps its declared default: POST,
        // a timeout of 15000, common head and main-thread callback on, and a fresh request tag.
        CTHTTPRequest<M> request = new CTHTTPRequest<>();
        request.url = url;
        request.bodyData = requestModel;
        request.modelClass = modelClass;

        return request;
    }

    /**
     * Build a request with response type JSONObject
     * @param url target URL
     * @param data data
     * @return the new request
     */
    public static CTHTTPRequest<JSONObject> buildHTTPRequestForJson(String url, Object data) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 2) != null) {
            return (CTHTTPRequest<JSONObject>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 2).accessFunc(2, new Object[]{url, data}, null);
        }
        // Goes through buildHTTPRequest, so that method's own check under index 1 is also
        // consulted after the check here finds no handler.
        return buildHTTPRequest(url, data, JSONObject.class);
    }

    /**
     * Get request URL
     * @return target URL
     */
    public String getUrl() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 3) != null) {
            // Instance methods pass this as the target, so the handler receives the request it is
            // acting on.
            return (String) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 3).accessFunc(3, new Object[0], this);
        }
        return url;
    }

    /**
     * Set the target URL
     * @param url target URL
     * @return this request
     */
    public CTHTTPRequest<M> url(String url) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 4) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 4).accessFunc(4, new Object[]{url}, this);
        }
        // No validation: null or an empty string is stored as given.
        this.url = url;
        return this;
    }

    /**
     * Get the request method
     * @return request method
     */
    public HTTPMethod getMethod() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 5) != null) {
            return (HTTPMethod) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 5).accessFunc(5, new Object[0], this);
        }
        return method;
    }

    /**
     * Set the request method
     * @param method HTTP method
     * @return this request
     */
    public CTHTTPRequest<M> method(HTTPMethod method) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 6) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 6).accessFunc(6, new Object[]{method}, this);
        }
        // A null argument is stored as is and replaces the POST default.
        this.method = method;
        return this;
    }

    /**
     * Get the http request headers
     * @return request headers
     */
    public Map<String, String> getHttpHeaders() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 7) != null) {
            return (Map<String, String>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 7).accessFunc(7, new Object[0], this);
        }
        return headers;
    }

    /**
     * Set the request headers
     * @param headers headers
     * @return this request
     */
    public CTHTTPRequest<M> httpHeaders(Map<String, String> headers) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 8) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 8).accessFunc(8, new Object[]{headers}, this);
        }
        // The map reference is stored, not copied, so later changes the caller makes to the same
        // map show up in this request.
        this.headers = headers;
        return this;
    }

    /**
     * Whether is disable retry
     * @return is disable
     */
    public boolean isDisableRetry() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 9) != null) {
            return (boolean) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 9).accessFunc(9, new Object[0], this);
        }
        return disableRetry;
    }

    public CTHTTPRequest<M> disableRetry(boolean disableRetry) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 10) != null) {
            // Boolean arguments reach the handler boxed as a Byte, 1 for true and 0 for false, the
            // same convention every boolean setter below follows.
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 10).accessFunc(10, new Object[]{new Byte(disableRetry ? (byte) 1 : (byte) 0)}, this);
        }
        this.disableRetry = disableRetry;
        return this;
    }

    /**
     * Get the timeout
     * @return timeout
     */
    public long getTimeout() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 11) != null) {
            return (long) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 11).accessFunc(11, new Object[0], this);
        }
        return timeout;
    }

    /**
     * Set the timeout
     * @param timeout timeout
     * @return this request
     */
    public CTHTTPRequest<M> timeout(long timeout) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 12) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 12).accessFunc(12, new Object[]{timeout}, this);
        }
        this.timeout = timeout;
        return this;
    }

    /**
     * Set the cache policy
     * @param perferCachePolicy cache policy
     * @return this request
     */
    public CTHTTPRequest<M> cachePolicy(ICTHTTPCachePolicy perferCachePolicy) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 13) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 13).accessFunc(13, new Object[]{perferCachePolicy}, this);
        }
        // Passing null clears any earlier policy, and cachePolicy() then returns null.
        this.cachePolicy = perferCachePolicy;
        return this;
    }

    /**
     * Overload without arguments reads back the value stored by cachePolicy(ICTHTTPCachePolicy).
     */
    public ICTHTTPCachePolicy cachePolicy() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 14) != null) {
            return (ICTHTTPCachePolicy) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 14).accessFunc(14, new Object[0], this);
        }
        return cachePolicy;
    }

    public CTHTTPRequest<M> cacheConfig(CTHTTPClient.CacheConfig cacheConfig) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 15) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 15).accessFunc(15, new Object[]{cacheConfig}, this);
        }
        this.cacheConfig = cacheConfig;
        return this;
    }

    public CTHTTPRequest<M> retryConfig(CTHTTPClient.RetryConfig retryConfig) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 16) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 16).accessFunc(16, new Object[]{retryConfig}, this);
        }
        // No default is assigned, so retryConfig stays null unless this is called.
        this.retryConfig = retryConfig;
        return this;
    }

    public CTHTTPRequest<M> mediaType(MediaType mediaType) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 17) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 17).accessFunc(17, new Object[]{mediaType}, this);
        }
        // Replaces the null default; without a call the field stays null.
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Set request and response convert provider
     * @param convertProvider convert provider
     * @return this request
     */
    public CTHTTPRequest<M> convertProvider(ICTHTTPConvertProvider convertProvider) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 18) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 18).accessFunc(18, new Object[]{convertProvider}, this);
        }
        this.convertProvider = convertProvider;
        return this;
    }

    /**
     * Returns the tag fixed at construction, so repeated calls give the same string.
     */
    public String getRequestTag() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 19) != null) {
            return (String) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 19).accessFunc(19, new Object[0], this);
        }
        return requestTag;
    }

    public Object getBodyData() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 20) != null) {
            return (Object) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 20).accessFunc(20, new Object[0], this);
        }
        // Returns the same object given to buildHTTPRequest as requestModel, not a converted form.
        return bodyData;
    }

    public boolean isEnableEncrypt() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 21) != null) {
            return (boolean) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 21).accessFunc(21, new Object[0], this);
        }
        return enableEncrypt;
    }

    public CTHTTPRequest<M> enableEncrypt(boolean enableEncrypt) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 22) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 22).accessFunc(22, new Object[]{new Byte(enableEncrypt ? (byte) 1 : (byte) 0)}, this);
        }
        this.enableEncrypt = enableEncrypt;
        return this;
    }

    public CTHTTPRequest<M> setNeedRetry(boolean needRetry) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 23) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 23).accessFunc(23, new Object[]{new Byte(needRetry ? (byte) 1 : (byte) 0)}, this);
        }
        // Independent of disableRetry; setting one leaves the other as it was.
        this.needRetry = needRetry;
        return this;
    }

    public CTHTTPRequest<M> setSendImmediately(boolean sendImmediately) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 24) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 24).accessFunc(24, new Object[]{new Byte(sendImmediately ? (byte) 1 : (byte) 0)}, this);
        }
        this.sendImmediately = sendImmediately;
        return this;
    }

    public boolean isDisableSOTPProxy() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 25) != null) {
            return (boolean) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 25).accessFunc(25, new Object[0], this);
        }
        return disableSOTPProxy;
    }

    /**
     * Set whether to disable SOTP proxy
     * @param disableSOTPProxy disable
     * @return this request
     */
    public CTHTTPRequest<M> disableSOTPProxy(boolean disableSOTPProxy) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 26) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 26).accessFunc(26, new Object[]{new Byte(disableSOTPProxy ? (byte) 1 : (byte) 0)}, this);
        }
        this.disableSOTPProxy = disableSOTPProxy;
        return this;
    }

    public String getFrom() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 27) != null) {
            return (String) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 27).accessFunc(27, new Object[0], this);
        }
        return from;
    }

    public CTHTTPRequest<M> from(String from) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 28) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 28).accessFunc(28, new Object[]{from}, this);
        }
        this.from = from;
        return this;
    }

    public List<SOAExtension> getSoaExtensions() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 29) != null) {
            return (List<SOAExtension>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 29).accessFunc(29, new Object[0], this);
        }
        return soaExtensions;
    }

    public CTHTTPRequest<M> setSOAExtensions(List<SOAExtension> soaExtensions) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 30) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 30).accessFunc(30, new Object[]{soaExtensions}, this);
        }
        // Stores the caller's list itself, so items added to it later are visible here; a null
        // list is accepted.
        this.soaExtensions = soaExtensions;
        return this;
    }

    /**
     * Set the use common headers
     * @param useCommonHead is use
     * @return this request
     */
    public CTHTTPRequest<M> setUseCommonHead(boolean useCommonHead) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 31) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 31).accessFunc(31, new Object[]{new Byte(useCommonHead ? (byte) 1 : (byte) 0)}, this);
        }
        // The flag defaults to true, so only a call with false changes it.
        this.useCommonHead = useCommonHead;
        return this;
    }

    /**
     * Despite the is prefix this sets the soa flag and returns the request for chaining; no getter
     * for soa is declared in this class.
     */
    public CTHTTPRequest<M> isSOA(boolean soa) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 32) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 32).accessFunc(32, new Object[]{new Byte(soa ? (byte) 1 : (byte) 0)}, this);
        }
        this.soa = soa;
        return this;
    }

    public boolean isUseCommonHead() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 33) != null) {
            return (boolean) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 33).accessFunc(33, new Object[0], this);
        }
        return useCommonHead;
    }

    /**
     * Set whether to callback result to main thread
     * @param callbackToMainThread calback to main thread
     * @return this request
     */
    public CTHTTPRequest<M> setCallbackToMainThread(boolean callbackToMainThread) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 34) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 34).accessFunc(34, new Object[]{new Byte(callbackToMainThread ? (byte) 1 : (byte) 0)}, this);
        }
        // Defaults to true; no getter is declared here.
        this.callbackToMainThread = callbackToMainThread;
        return this;
    }

    public void enableRoad(Boolean road) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 35) != null) {
            ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 35).accessFunc(35, new Object[]{road}, this);
            // The return is needed because this method is void: without it the field would also be
            // assigned after the handler ran.
            return;
        }
        this.road = road;
    }

    public void extLogInfo(Map<String, String> extInfo) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 36) != null) {
            ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 36).accessFunc(36, new Object[]{extInfo}, this);
            return;
        }
        // Stored by reference; no getter is declared in this class.
        this.extInfo = extInfo;
    }

    public CTHTTPRequest<M> setBadNetworkConfig(BadNetworkConfig badNetworkConfig) {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 37) != null) {
            return (CTHTTPRequest<M>) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 37).accessFunc(37, new Object[]{badNetworkConfig}, this);
        }
        // Without a call the field stays null.
        this.badNetworkConfig = badNetworkConfig;
        return this;
    }

    private static String generateRequestTag() {

        if (ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 38) != null) {
            return (String) ASMUtils.getInterface("95212f5091670758c2b454f7af90021a", 38).accessFunc(38, new Object[0], null);
        }
        // Appends a random UUID string to the decimal text of System.nanoTime and hashes the
        // result with MD5.hex, so two requests created in the same nanosecond still hash different
        // input because of the UUID.
        return MD5.hex(String.valueOf(System.nanoTime()) + UUID.randomUUID().toString());
    }
}
