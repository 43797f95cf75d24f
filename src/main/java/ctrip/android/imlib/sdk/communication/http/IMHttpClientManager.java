/*
 * A single shared object sends the IM library's HTTP traffic. JSON POSTs and typed requests go
 * through CTHTTPClient, and raw downloads go through the OkHttp client of CtripHTTPClientV2. JSON
 * posts get a "head" object built from login, device and SDK values, plus bad-network settings
 * (background sending, retry count, timeout cap) read from the IM core mobile config. Every
 * CTHTTPClient send passes through imSendRequest, which turns off the common head and returns the
 * request tag that cancelRequest later accepts. JSON post results are handled on a ThreadUtils
 * worker, checked for the SOA ack, passed to the IMResultCallBack and logged as a timing metric
 * named after the last URL segment.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.DeviceUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class IMHttpClientManager extends IMManager {

    /**
     * Created eagerly when the class loads, so the private constructor runs once and instance()
     * never returns null.
     */
    private static IMHttpClientManager inst = new IMHttpClientManager();
    /**
     * Static client shared by every caller; downloads use its OkHttp client and cancelRequest
     * cancels through it.
     */
    private static CtripHTTPClientV2 httpClient = CtripHTTPClientV2.getInstance();
    private IMLogger logger = IMLogger.getLogger(IMHttpClientManager.class);

    private IMHttpClientManager(){
        logger.d("IMHttpClientManager in ... ");
        if(!IMSDKConfig.isMainApp()){
            initHtpClient();
        }
    }

    //遵守单例模式生成该类
    public static IMHttpClientManager instance(){
        return inst;
    }

    /**
     * 获取 http_v2 client 的引用，供内部使用
     */
    public CtripHTTPClientV2 getHttpClient(){
        logger.d("getHttpClient in ... " + "and httpClient = " + httpClient);
        return httpClient;
    }

    /**
     * Plain OkHttp GET that skips CTHTTPClient, so it gets no IM head, no bad-network config and
     * no request tag to cancel with; the outcome reaches the callback through wrapCallback.
     */
    public void excuteDownload(String url, final IMResultCallBack<Response> callback){
        logger.d("excuteDownload", "url:" +url);
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.getOkHttpClient().newCall(request);
        call.enqueue(wrapCallback(call, request, callback));
    }

    /**
     * Returns null if either the call or the request is null; otherwise it maps OkHttp outcomes to
     * IMResultCallBack codes.
     */
    private Callback wrapCallback(final Call _call, final Request _request, final IMResultCallBack<Response> callback){
        if(_call == null || _request == null ) {
            return null;
        }
        return new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call is only logged, so the caller's callback is never invoked after
                // a cancel.
                if(call.isCanceled()){
                    logger.d("Request cancel : " + _request.toString());
                }else{
                    logger.d("Request error : " + _request.toString() + ", exception = " + e.toString());
                    if (callback != null){
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a cancelled call the body is closed so the connection is released, and the
                // callback is skipped.
                if(call != null && call.isCanceled()){
                    if(response != null && response.body() != null){
                        response.body().close();
                    }
                    return;
                }
                // The callback gets the live Response, and the body is closed right after onResult
                // returns, so a callback must read the body synchronously inside onResult.
                if( response != null && response.body() != null){
                    if (response.isSuccessful()) {
                        logger.d("Response success : " + response.toString());
                        if (callback != null){
                            callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, response, null);
                        }

                    } else {
                        logger.d("Response error : " + response.toString());
                        if (callback != null){
                            callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, new IOException("response is failed"));
                        }
                    }
                    response.body().close();
                }else{
                    // A missing response or body is reported as FAILED with an IOException, just
                    // like a non-2xx status.
                    if (callback != null){
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, new IOException("response is null"));
                    }
                }
            }
        };
    }

    /**
     * Same as asyncPostRequestWithExtension with foregroundOnly false and no extensions.
     */
    public String asyncPostRequest(String url, Map<String,Object> params, IMResultCallBack<JSONObject> callback, int timeout){
        return asyncPostRequestWithExtension(false, url, params, null, callback, timeout);
    }

    /**
     * Same as asyncPostRequestWithExtension with foregroundOnly true, so the request is held back
     * in background only when the config disables background requests.
     */
    public String asyncPostRequestUtilForeground(String url, Map<String,Object> params, IMResultCallBack<JSONObject> callback, int timeout){
        return asyncPostRequestWithExtension(true, url, params, null, callback, timeout);
    }

    /**
     * @param foregroundOnly 为 true 且配置不允许后台请求时，App 处于后台时不发送 HTTP 请求
     */
    public String asyncPostRequestWithExtension(boolean foregroundOnly, String url, Map<String,Object> params, Map<String, Object> extensions, IMResultCallBack<JSONObject> callback, int timeout){
        // A null map is replaced; a caller's non-null map is changed in place by the "head" entry
        // added below.
        if(params == null){
            params = new HashMap<>();
        }

        logger.d("IMHTTPClientManager: asyncPostRequest & url path = " + url);

        params.put("head",getFastJsonHead(extensions));
        CTHTTPRequest<com.alibaba.fastjson.JSONObject> httpRequest = CTHTTPRequest.buildHTTPRequestForJson(url, params);
        // The timeout must be set before setBadNetworkConfig, which reads it and may replace it.
        httpRequest.timeout(timeout);
        setBadNetworkConfig(httpRequest, foregroundOnly);
        return asyncPostRequest(url, httpRequest, callback);
    }

    /**
     * Background sending: when the config allows it, requests go out in background whatever
     * foregroundOnly says; when it doesn't, only foregroundOnly forces false, else the
     * BadNetworkConfig default stays.
     */
    private void setBadNetworkConfig(CTHTTPRequest httpRequest, boolean foregroundOnly){
        if(httpRequest == null){
            return;
        }
        BadNetworkConfig config = new BadNetworkConfig(true);
        //是否允许在 App 后台时请求
        if(this.isEnableBackgroundRequest()){
            config.sendWhenAppIsBackground = true;
        }else{
            if(foregroundOnly){
                config.sendWhenAppIsBackground = false;
            }
        }
        //后台下发的失败重试次数
        config.retryCount = getRetryCountFromConfig();
        httpRequest.setBadNetworkConfig(config);
        //关闭公共报文加鉴权信息，IM 不使用公共报文鉴权
        httpRequest.setUseCommonHead(false);
        //超时时间超过10秒时，改用配置下发的超时时间
        if(httpRequest.getTimeout() > 10000){
            // Example: a 15000 ms request with "http_timeout":8 becomes 8000 ms; a 5000 ms request
            // is left unchanged.
            httpRequest.timeout(getTimeoutFromConfig());
        }
    }

    /**
     * Config value is in seconds and multiplied by 1000; a missing key gives 10 → 10000 ms, and a
     * null config or unparsable content also gives 10000.
     */
    private int getTimeoutFromConfig(){
        try{
            CtripMobileConfigManager.CtripMobileConfigModel configModel = IMCoreConfigManager.instance().getIMCoreConfig();
            if(configModel != null){
                return new JSONObject(configModel.configContent).optInt("http_timeout", 10) * 1000;
            }
        }catch (Exception e){ }
        return 10 * 1000;
    }

    /**
     * Missing key, null config or unparsable content all give 0 retries.
     */
    private int getRetryCountFromConfig(){
        try{
            CtripMobileConfigManager.CtripMobileConfigModel configModel = IMCoreConfigManager.instance().getIMCoreConfig();
            if(configModel != null){
                return new JSONObject(configModel.configContent).optInt("http_retry_count", 0);
            }
        }catch (Exception e){ }
        return 0;
    }

    /**
     * "bgground_request" of 0 or absent means false and any other number means true, but a null
     * config or a parse error defaults to true.
     */
    private boolean isEnableBackgroundRequest(){
        try{
            CtripMobileConfigManager.CtripMobileConfigModel configModel = IMCoreConfigManager.instance().getIMCoreConfig();
            if(configModel != null){
                if(new JSONObject(configModel.configContent).optInt("bgground_request", 0) == 0){
                    return false;
                }else{
                    return true;
                }
            }
        }catch (Exception e){ }
        return true;
    }

    /**
     * Unlike asyncPostRequestWithExtension, this path adds no "head" and no bad-network config; it
     * only sets the timeout.
     */
    public String asyncPostRequest(String url, IMHttpRequest request, IMResultCallBack<JSONObject> callback, int timeout){
        CTHTTPRequest<com.alibaba.fastjson.JSONObject> httpRequest = CTHTTPRequest.buildHTTPRequest(url, request, com.alibaba.fastjson.JSONObject.class);
        httpRequest.timeout(timeout);
        return asyncPostRequest(url, httpRequest, callback);
    }

    private String asyncPostRequest(final String url, CTHTTPRequest<com.alibaba.fastjson.JSONObject> httpRequest, final IMResultCallBack<JSONObject> callback){
        // The end time is taken inside the worker task, so the logged duration includes the wait
        // for that thread.
        final long startTime = System.currentTimeMillis();
        httpRequest.setUseCommonHead(false);

        return imSendRequest(httpRequest, new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {

                // Read on the delivery thread; if it is null, toString below throws and the
                // callback gets EXCEPTION.
                final com.alibaba.fastjson.JSONObject responseBean = response.responseBean;
                ThreadUtils.threadWork(new Runnable() {
                    @Override
                    public void run() {
                        long endTime = System.currentTimeMillis();
                        logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
                        String responseString = null;
                        boolean isAckSuccess = false;
                        try {
                            responseString = responseBean.toString();
                            JSONObject responseJson = new JSONObject(responseString);
                            logger.d("IMHTTPClientManager: asyncPostRequest success & response body = " + responseJson.toString());
                            // SUCCESS only when the SOA ack passes; ACKERROR passes neither a
                            // result nor an exception.
                            isAckSuccess = IMLibUtil.isSoaAckSuccess(responseString);
                            if (isAckSuccess) {
                                if (callback != null) {
                                    callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, responseJson, null);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(IMResultCallBack.ErrorCode.ACKERROR, null, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, e);
                            }
                        }finally {
                            // Runs in finally so the metric is logged for success, ack error and
                            // exception alike; isAckSuccess stays false if anything threw before
                            // the ack check.
                            if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1) {
                                // Milliseconds to seconds, e.g. 1250 ms gives 1.25.
                                double responseTime = (endTime - startTime) / 1000.0; //s

                                //subUrl
                                String subUrl = url.substring(url.lastIndexOf("/") + 1, url.length());
                                // Example: url "a/b/sendMsg" with a good ack gives
                                // "o_im_sendMsg_success"; a url ending in "/" gives "o_im__fail"
                                // or "o_im__success".
                                subUrl = "o_im_" + subUrl + (isAckSuccess ? "_success" : "_fail");

                                //Tag
                                HashMap<String, String> tags = new HashMap<>();
                                tags.put("ackStatus", (isAckSuccess ? "valid" : "invalid"));
                                CtripActionLogUtil.logMonitor(subUrl, responseTime, tags);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(CTHTTPError error) {
                // Only when error itself is null is a placeholder exception with an empty message
                // used.
                final Exception exception = error != null ? error.exception : new Exception("");
                ThreadUtils.threadWork(new Runnable() {
                    @Override
                    public void run() {
                        long endTime = System.currentTimeMillis();
                        logger.d("IMHTTPClientManager: asyncPostRequest success & url path = " + url);
                        logger.d("IMHTTPClientManager: asyncPostRequest fail & response body = " + (exception != null ? exception.getMessage() : ""));
                        if (callback != null) {
                            callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, exception);
                        }

                        // Failures always get the "_fail" suffix and an "error" tag holding the
                        // exception message, or "" if there is none.
                        if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") != -1) {
                            double responseTime = (endTime - startTime) / 1000.0; //s

                            //subUrl
                            String subUrl = url.substring(url.lastIndexOf("/") + 1, url.length());
                            subUrl = "o_im_" + subUrl + "_fail";

                            //Tag
                            HashMap<String, String> tags = new HashMap<>();
                            tags.put("error", exception != null ? exception.getMessage() : "");
                            CtripActionLogUtil.logMonitor(subUrl, responseTime, tags);
                        }
                    }
                });
            }
        });
    }

    /**
     * Takes the tag returned by the send methods; a null or empty tag, including the "" from
     * imSendRequest, is ignored.
     */
    public void cancelRequest(final String requestTag) {
        logger.d("IMHTTPClientManager: cancelRequest & tag = " + requestTag);
        if (TextUtils.isEmpty(requestTag)) {
            return;
        }
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                // Cancels on a worker thread through the shared CtripHTTPClientV2 instance.
                httpClient.cancelRequest(requestTag);
            }
        });
    }

    /**
     * If any step throws, the exception is printed and the head is returned with only the fields
     * put before it.
     */
    public com.alibaba.fastjson.JSONObject getFastJsonHead(Map<String, Object> extension){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseContextUtil.getApplicationContext());

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        try{
            IMLoginInfo imLoginInfo = IMLoginManager.instance().currentLoginInfo();
            jsonObject.put("syscode", IMSDKConfig.currentSystemCode());
            jsonObject.put("lang", "01");
            // Empty when nobody is logged in; the same token may also be added as "openimtoken" in
            // the extensions.
            jsonObject.put("auth", imLoginInfo != null ? imLoginInfo.getToken() : "");
            jsonObject.put("cid", ClientIDManager.getClientId());
            jsonObject.put("ctok", DeviceUtil.getAndroidID());
            jsonObject.put("cver", IMSDKConfig.currentHttpVersion());
            jsonObject.put("sid", IMSDKConfig.currentSourceID());
            jsonObject.put("appid", IMSDKConfig.getChatAppID());
            // Read from the app's default SharedPreferences, "" if never stored.
            jsonObject.put("sauth", sp.getString("sauth", ""));

            Map<String, Object> ex = getDefaultExtensions(extension, imLoginInfo);
            // getDefaultExtensions always adds "isNewIMVersion", so this array is always written;
            // each entry becomes {"name": key, "value": value}.
            if(ex != null && ex.keySet().size() > 0) {
                com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
                for(Map.Entry<String, Object> entry : ex.entrySet()) {
                    com.alibaba.fastjson.JSONObject exObject = new com.alibaba.fastjson.JSONObject();
                    exObject.put("name", entry.getKey());
                    exObject.put("value", entry.getValue());
                    jsonArray.add(exObject);
                }
                jsonObject.put("extension", jsonArray);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A non-empty caller map is modified in place and returned; a null or empty one is replaced by
     * a new HashMap, so an empty caller map stays untouched.
     */
    private Map<String, Object> getDefaultExtensions(Map<String, Object> extension, IMLoginInfo imLoginInfo){
        if(extension == null || extension.keySet().size() == 0) {
            extension = new HashMap<>();
        }
        extension.put("isNewIMVersion", "1");
        // 仅 IBU App 添加 appid
        if(APPUtil.isIBUAPP()) {
            extension.put("appid", IMSDKConfig.getChatAppID());
        }
        if(IMSDKConfig.isOpenIMAccount()) {
            extension.put("openimtoken", imLoginInfo != null ? imLoginInfo.getToken() : "");
        }
        return extension;
    }

    @Override
    public void doOnStart() {

    }

    @Override
    public void reset() {

    }

    private void initHtpClient(){
    }

    /**
     * URL comes from request.noEmptyUrl(); no IM head or bad-network config is added, and the
     * client's default timeout applies.
     */
    public <V extends IMHttpResponse> String sendRequest(IMHttpRequest request, Class<V> clazz, CTHTTPCallback<V> callback){
        return imSendRequest(CTHTTPRequest.buildHTTPRequest(request.noEmptyUrl(), request, clazz), callback);
    }

    public <V extends IMHttpResponse> String sendRequest(IMHttpRequest request, Class<V> clazz, CTHTTPCallback<V> callback, long timeoutInMS){
        CTHTTPRequest<V> httpRequest = CTHTTPRequest.buildHTTPRequest(request.noEmptyUrl(), request, clazz);
        // Timeout is given in milliseconds.
        httpRequest.timeout(timeoutInMS);
        return imSendRequest(httpRequest, callback);
    }

    public <V extends IMHttpResponse> String sendRequest(IMHttpRequest request, Class<V> clazz, final IMResultCallBack<V> imCallback){
        // Adapts to IMResultCallBack without an ack check: any response is SUCCESS, with a null
        // bean if the response is null, and callbacks run on whatever thread CTHTTPClient uses.
        return imSendRequest(CTHTTPRequest.buildHTTPRequest(request.noEmptyUrl(), request, clazz), new CTHTTPCallback<V>(){

            @Override
            public void onResponse(CTHTTPResponse<V> response) {
                if (imCallback != null){
                    imCallback.onResult(IMResultCallBack.ErrorCode.SUCCESS, response != null ? response.responseBean : null, null);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (imCallback != null){
                    imCallback.onResult(IMResultCallBack.ErrorCode.FAILED, null, error != null ? error.exception : null);
                }
            }
        });
    }

    /**
     * A null request is never sent and returns "", which cancelRequest treats as nothing to
     * cancel.
     */
    private <V> String imSendRequest(CTHTTPRequest<V> request, CTHTTPCallback<V> callback){
        if(request == null){
            return "";
        }
        //关闭公共报文加鉴权信息，IM 不使用公共报文鉴权
        request.setUseCommonHead(false);
        CTHTTPClient.getInstance().sendRequest(request, callback);
        return request.getRequestTag();
    }

    /**
     * Cancels through SOAHTTPHelperV2, separate from the client that cancelRequest uses.
     */
    public void cancelHelperRequest(String tag){
        SOAHTTPHelperV2.getInstance().cancelRequest(tag);
    }

}
