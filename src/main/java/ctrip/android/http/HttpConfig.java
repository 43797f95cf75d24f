/*
 * Stores the process-wide HTTP options and pushes them into CtripHTTPClientV2 and the CTHTTPClient
 * singleton. init keeps the options object in a static field and fills any missing policy,
 * converter, cache or URL setting with a default. It then wires the observer, an anti-bot
 * forwarder and the event listener, and, when an SOTP sender is given, installs an interceptor
 * that routes requests through that sender. The static getters read the same stored object, so
 * init must run before any of them. Every method first offers the call to an ASMUtils handler
 * keyed by class and method index, and skips its own body when one is returned.
 */
package ctrip.android.http;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPEventManager;
import ctrip.android.httpv2.ICTSOTPSender;
import ctrip.android.httpv2.InnerHttpCallback;
import ctrip.android.httpv2.cache.DefaultCTHTTPCachePolicy;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.DefaultCTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.params.DefaultCTHTTPParamsPolicy;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;
import ctrip.android.httpv2.params.ICTHTTPUrlPolicy;

import java.util.Map;

public class HttpConfig {
    /**
     * The very object passed to init, not a copy, so the defaults and the interceptor that init
     * writes also change the caller's options; null until init runs.
     */
    private static HttpConfigOptions httpConfig;

    /**
     * Defaults are filled before the CTHTTPClient calls below, so the params policy, converter,
     * cache policy and cache config handed over here are never null. options itself must be
     * non-null, because its fields are read at once.
     */
    public static void init(HttpConfigOptions options){
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 1) != null) {
            // Static method, so the handler gets null as its target and the options as its only
            // argument.
            ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 1).accessFunc(1, new Object[]{options}, null);
            return;
        }
        httpConfig = options;
        CtripHTTPClientV2.debugMode = options.debugMode;
        // autoSetCookie is a primitive, so options on which setAutoSetCookie was never called pass
        // false.
        CtripHTTPClientV2.setAutoSetCookie(options.autoSetCookie);

        // Each null check swaps in a default, and an explicit setting is kept. Example: options
        // with only setHttpCachePolicy(p) keep p, while the params, converter and URL policies get
        // their Default classes and cacheConfig becomes CacheConfig(false).
        if(options.httpParamsPolicy == null){
            options.httpParamsPolicy = new DefaultCTHTTPParamsPolicy();
        }
        if(options.httpConvertProvider == null){
            options.httpConvertProvider = new DefaultCTHTTPConvertProvider();
        }
        if(options.httpCachePolicy == null){
            options.httpCachePolicy = new DefaultCTHTTPCachePolicy();
        }
        if(options.cacheConfig == null){
            options.cacheConfig = new CTHTTPClient.CacheConfig(false);
        }
        if(options.urlPolicy == null){
            options.urlPolicy = new DefaultCTHTTPUrlPolicy();
        }

        CtripHTTPClientV2.setHttpResponseObserver(options.httpResponseObserver);

        // The wrapper reads options.antiBotPolicy on every call rather than copying it now, so a
        // policy set on the same options after init is still used; with none set, antiBot does
        // nothing.
        CtripHTTPClientV2.setCtripHttpAntiBotPolicy(new CtripHTTPClientV2.CtripHttpAntiBotPolicy() {
            @Override
            public void antiBot(String url) {
                if (ASMUtils.getInterface("4a407b1a538b7d037cbc4f0d7441db0f", 1) != null) {
                    ASMUtils.getInterface("4a407b1a538b7d037cbc4f0d7441db0f", 1).accessFunc(1, new Object[]{url}, this);
                    return;
                }
                if(options.antiBotPolicy != null){
                    options.antiBotPolicy.antiBot(url);
                }
            }
        });

        // The params policy and converter go in together through init; the cache policy, cache
        // config, listener and SOTP sender follow one by one, the last two as given, possibly
        // null.
        CTHTTPClient.getInstance().init(options.httpParamsPolicy, options.httpConvertProvider);
        CTHTTPClient.getInstance().setDefaultCachePolicy(options.httpCachePolicy);
        CTHTTPClient.getInstance().setDefaultCacheConfig(options.cacheConfig);
        CTHTTPClient.getInstance().addEventListener(options.httpEventListener);
        CTHTTPClient.getInstance().setDefaultSOTPSender(options.sotpSender);

        // The interceptor is built only when a sender exists, and it replaces any httpInterceptor
        // already on options; otherwise the field keeps its prior value, which no setter on the
        // options assigns.
        if(options.sotpSender != null){
            options.httpInterceptor = new ICTHTTPInterceptor() {
                @Override
                public boolean needIntercept(String url, byte[] bodyBytes) {
                    if (ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 1) != null) {
                        return (boolean)ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 1).accessFunc(1, new Object[]{url, bodyBytes}, this);
                    }
                    CTHTTPClient.RequestDetail detail = new CTHTTPClient.RequestDetail();
                    detail.url = url;
                    detail.bodyBytes = bodyBytes;
                    return options.sotpSender.checkSupported(detail);
                }

                // The sender's send result is passed back unchanged as this method's String.
                @Override
                public String interceptSendRequest(CTHTTPClient.RequestDetail detail, InnerHttpCallback callback) {
                    if (ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 2) != null) {
                        return (String)ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 2).accessFunc(2, new Object[]{detail, callback}, this);
                    }
                    return options.sotpSender.send(detail, callback);
                }

                // The request id goes straight to the sender's cancel.
                @Override
                public void interceptCancelRequest(String requestId) {
                    if (ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 3) != null) {
                        ASMUtils.getInterface("9d3c70158beda1e5603a655ffed036ae", 3).accessFunc(3, new Object[]{requestId}, this);
                        return;
                    }
                    options.sotpSender.cancel(requestId);
                }
            };
        }
    }

    /**
     * Package-private, so only this package reads the interceptor. Like every getter below, it
     * dereferences httpConfig and throws NullPointerException if init has not run.
     */
    static ICTHTTPInterceptor getHTTPInterceptor(){
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 2) != null) {
            return (ICTHTTPInterceptor)ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 2).accessFunc(2, new Object[]{}, null);
        }
        return httpConfig.httpInterceptor;
    }

    /**
     * Non-null after init, since init fills a default here and for getUrlPolicy.
     */
    public static ICTHTTPParamsPolicy getHttpParamsPolicy(){
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 3) != null) {
            return (ICTHTTPParamsPolicy)ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 3).accessFunc(3, new Object[]{}, null);
        }
        return httpConfig.httpParamsPolicy;
    }

    public static ICTHTTPUrlPolicy getUrlPolicy(){
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 4) != null) {
            return (ICTHTTPUrlPolicy)ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 4).accessFunc(4, new Object[]{}, null);
        }
        return httpConfig.urlPolicy;
    }

    /**
     * Returns the caller's policy as set, possibly null; init does not default it.
     */
    public static IHttpAntiBotPolicy getAntiBotPolicy(){
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 5) != null) {
            return (IHttpAntiBotPolicy)ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 5).accessFunc(5, new Object[]{}, null);
        }
        return httpConfig.antiBotPolicy;
    }
    /**
     * Returns the stored map itself, so changes by one caller reach later readers; init never
     * touches it.
     */
    public static Map<String,String> getCustomerHttpHeader(){
        if (ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 6) != null) {
            return (Map<String,String>)ASMUtils.getInterface("cc28cbd2c85c484b608b78d4ce2888d7", 6).accessFunc(6, new Object[]{}, null);
        }
        return httpConfig.customerHeader;
    }
    /**
     * Setters store values and return this for chaining, except setHttpEventListener, which
     * returns void. init and the getters read the package-private fields directly, bypassing these
     * accessors' handler checks.
     */
    public static class HttpConfigOptions {
        Boolean debugMode;
        boolean autoSetCookie;
        ICTHTTPParamsPolicy httpParamsPolicy;
        ICTHTTPConvertProvider httpConvertProvider;
        ICTHTTPCachePolicy httpCachePolicy;
        ICTHTTPUrlPolicy urlPolicy;
        IHttpAntiBotPolicy antiBotPolicy;
        ICTSOTPSender sotpSender;
        CTHTTPEventManager.CTHTTPEventListener httpEventListener;
        CtripHTTPClientV2.HttpResponseObserver httpResponseObserver;
        CTHTTPClient.CacheConfig cacheConfig;
        ICTHTTPInterceptor httpInterceptor;
        Map<String, String> customerHeader;

        public HttpConfigOptions setCustomerHeader(Map<String, String> customerHeader) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 1) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 1).accessFunc(1, new Object[]{customerHeader}, this);
            }
            this.customerHeader = customerHeader;
            return this;
        }

        public HttpConfigOptions setHttpParamsPolicy(ICTHTTPParamsPolicy httpParamsPolicy) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 2) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 2).accessFunc(2, new Object[]{httpParamsPolicy}, this);
            }
            this.httpParamsPolicy = httpParamsPolicy;
            return this;
        }

        public HttpConfigOptions setHttpConvertProvider(ICTHTTPConvertProvider httpConvertProvider) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 3) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 3).accessFunc(3, new Object[]{httpConvertProvider}, this);
            }
            this.httpConvertProvider = httpConvertProvider;
            return this;
        }

        public HttpConfigOptions setHttpCachePolicy(ICTHTTPCachePolicy httpCachePolicy) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 4) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 4).accessFunc(4, new Object[]{httpCachePolicy}, this);
            }
            this.httpCachePolicy = httpCachePolicy;
            return this;
        }

        public HttpConfigOptions setUrlPolicy(ICTHTTPUrlPolicy urlPolicy) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 5) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 5).accessFunc(5, new Object[]{urlPolicy}, this);
            }
            this.urlPolicy = urlPolicy;
            return this;
        }

        public HttpConfigOptions setAntiBotPolicy(IHttpAntiBotPolicy antiBotPolicy) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 6) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 6).accessFunc(6, new Object[]{antiBotPolicy}, this);
            }
            this.antiBotPolicy = antiBotPolicy;
            return this;
        }

        public HttpConfigOptions setHttpResponseObserver(CtripHTTPClientV2.HttpResponseObserver httpResponseObserver) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 7) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 7).accessFunc(7, new Object[]{httpResponseObserver}, this);
            }
            this.httpResponseObserver = httpResponseObserver;
            return this;
        }

        public HttpConfigOptions setAutoSetCookie(boolean autoSetCookie) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 8) != null) {
                // The boolean is boxed as a Byte for the handler: setAutoSetCookie(true) passes
                // Byte 1, false passes 0.
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 8).accessFunc(8, new Object[]{new Byte(autoSetCookie?(byte)1:(byte)0)}, this);
            }
            this.autoSetCookie = autoSetCookie;
            return this;
        }

        public HttpConfigOptions setDebugMode(boolean debugMode) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 9) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 9).accessFunc(9, new Object[]{new Byte(debugMode?(byte)1:(byte)0)}, this);
            }
            // Autoboxes into the Boolean field, so getDebugMode returns null only on options where
            // this was never called.
            this.debugMode = debugMode;
            return this;
        }

        public HttpConfigOptions setCacheConfig(CTHTTPClient.CacheConfig cacheConfig) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 10) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 10).accessFunc(10, new Object[]{cacheConfig}, this);
            }
            this.cacheConfig = cacheConfig;
            return this;
        }

        /**
         * A non-null sender makes init replace httpInterceptor with one that delegates to it.
         */
        public HttpConfigOptions setSotpSender(ICTSOTPSender sotpSender) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 11) != null) {
                return (HttpConfigOptions)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 11).accessFunc(11, new Object[]{sotpSender}, this);
            }
            this.sotpSender = sotpSender;
            return this;
        }

        /**
         * init reads this field once, so a listener set after init reaches CTHTTPClient only if
         * init runs again.
         */
        public void setHttpEventListener(CTHTTPEventManager.CTHTTPEventListener httpEventListener) {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 12) != null) {
                ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 12).accessFunc(12, new Object[]{httpEventListener}, this);
                return;
            }
            this.httpEventListener = httpEventListener;
        }

        public ICTSOTPSender getSotpSender() {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 13) != null) {
                return (ICTSOTPSender)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 13).accessFunc(13, new Object[]{}, this);
            }
            return sotpSender;
        }

        public Boolean getDebugMode() {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 14) != null) {
                return (Boolean)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 14).accessFunc(14, new Object[]{}, this);
            }
            return debugMode;
        }

        public CtripHTTPClientV2.HttpResponseObserver getHttpResponseObserver() {
            if (ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 15) != null) {
                return (CtripHTTPClientV2.HttpResponseObserver)ASMUtils.getInterface("f3798abddea3820d5cf2689bc320e84a", 15).accessFunc(15, new Object[]{}, this);
            }
            return httpResponseObserver;
        }
    }

}
