/*
 * Lets a web page send an HTTP request through the app, with the result returned through
 * callBackToH5 under the command's callback tag. sotpSendHttpRequest rejects with code -20000 any
 * URL that CtripAppHttpSotpManager does not accept and any body over 16 KB. Otherwise it sends
 * asynchronously through CTHTTPClient, and it maps fastjson parse failures to 604 and other
 * exceptions to 1. sendRequestByProxy reads the same arguments but calls an
 * IHybridAjaxRequestProxy synchronously and reports its return value. Every callback either method
 * sends carries the caller's sequenceId, so the page can match replies to requests.
 */
package ctrip.android.view.h5.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.CTSOAReponseBean;
import ctrip.android.httpv2.SOAACKException;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.business.proxy.IHybridAjaxRequestProxy;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class H5NetworkPlugin extends H5Plugin {

    public String TAG = "Network_a";

    /**
     * Obtained lazily on the first sendRequestByProxy call and reused after that.
     */
    private IHybridAjaxRequestProxy mHybridRequestProxy;

    //异常
    // 发送http请求时，json解析异常
    public static final int APP_PARSE_REQUEST_EXCEPTION = 604;
    // 发送http请求，未经归类，未知异常
    public static final int APP_UNKNOW_EXCEPTION = 1;
    //TCP_HTTP异常
    public static final int TCP_HTTP_BLACK_LIST_EXCEPTION = -20000;

    /**
     * 支持公共支持使用sotp
     */
    @JavascriptInterface
    public void sotpSendHttpRequest(final String callbackName) {
        // When a replacement is registered for this key and index, it handles the call and nothing
        // below runs.
        if (ASMUtils.getInterface("e4a78c8a93c410208f49f397a05e00cb", 1) != null) {
            ASMUtils.getInterface("e4a78c8a93c410208f49f397a05e00cb", 1).accessFunc(1, new Object[]{callbackName}, this);
            return;
        }

        writeLog(callbackName);
        // The arguments are read as a fastjson JSONObject. When they are null, the try block does
        // nothing and no callback is sent.
        final H5URLCommand command = new H5URLCommand(callbackName, "fast");
        JSONObject arg = command.getArgumentsDict2();
        // Starts as "" so that the catch blocks can still echo sequenceId and url when parsing
        // fails before these are assigned.
        String sequenceId = "";
        String requestUrl = "";
        System.currentTimeMillis();
        try {
            if (arg != null) {
                // When both spellings are present, "sequenceID" takes precedence.
                if (arg.containsKey("sequenceID")) {
                    sequenceId = arg.getString("sequenceID");
                } else if (arg.containsKey("sequenceId")) {
                    sequenceId = arg.getString("sequenceId");
                }
                requestUrl = arg.getString("url");
                if (!StringUtil.isEmpty(requestUrl) && requestUrl.startsWith("//")) {
                    requestUrl = "https:" + requestUrl;
                }
                String method = arg.getString("method");
                String headerString = arg.getString("header");
                String bodyString = arg.getString("body");
                // getIntValue yields 0 when "timeout" is absent.
                int timeoutInSec = arg.getIntValue("timeout");

                //请求参数若是超过16k,限定原来的方式请求
                long bodyLength = 0;
                // A null body throws inside this inner try, so bodyLength stays 0 and a missing
                // body never triggers the size rule. getBytes counts bytes in the platform
                // charset, not characters.
                try {
                    bodyLength = bodyString.getBytes().length;
                } catch (Exception e) {
                    LogUtil.e("erorr when cacl body size");
                }

                // The limit is 16*1024 = 16384 bytes. For example, a 20000-byte body is rejected
                // with -20000 even when the URL itself is accepted.
                if (!CtripAppHttpSotpManager.needHttpToTcpForSoa(requestUrl)
                        || bodyLength > 16*1024) {
                    org.json.JSONObject response = new org.json.JSONObject();
                    final String errorCode = String.valueOf(TCP_HTTP_BLACK_LIST_EXCEPTION);

                    LogUtil.d("ZZ", "异常 code = " + errorCode);
                    try {
                        response.put("sequenceId", sequenceId);
                        response.put("error_reason", "url is not support for sotp");
                    } catch (JSONException e) {
                        LogUtil.e("error when parse sequenceId", e);
                    }
                    final org.json.JSONObject result = response;
                    // The early return keeps the rejected request from being sent.
                    callBackToH5(command.getCallbackTagName(), errorCode, result);

                    return;
                }

                Map<String, String> requestHeader = new HashMap<>();
                // An empty header string, or the literal "null" in any letter case, leaves
                // requestHeader as an empty map.
                if (StringUtil.emptyOrNull(headerString) || headerString.equalsIgnoreCase("null")) {
                } else {
                    requestHeader = JsonUtils.toSimpleMap(headerString);
                }

                final CTHTTPClient client = CTHTTPClient.getInstance();
                // A malformed body makes JSON.parseObject throw a fastjson JSONException. That is
                // caught below and reported as 604.
                CTHTTPRequest<JSONObject> buildRequest = CTHTTPRequest
                        .buildHTTPRequestForJson(requestUrl, JSON.parseObject(bodyString));
                CTHTTPRequest.HTTPMethod httpMethod;
                // Only "get", in any letter case, selects GET. Any other method value becomes
                // POST.
                if (StringUtil.equalsIgnoreCase(method, "get")) {
                    httpMethod = CTHTTPRequest.HTTPMethod.GET;
                }else{
                    httpMethod = CTHTTPRequest.HTTPMethod.POST;
                }
                // A final copy is needed because the anonymous callback captures it.
                final String finalSequenceId = sequenceId;
                // The timeout is converted from seconds to milliseconds, so 15 becomes 15000.
                client.sendRequest(buildRequest.method(httpMethod).from("hybrid").httpHeaders(requestHeader).timeout(timeoutInSec * 1000),
                        new CTHTTPCallback<JSONObject>() {
                            // Each request creates its own callback instance, so this result
                            // object is never shared between requests.
                            JSONObject result = new JSONObject();

                            @Override
                            public void onResponse(CTHTTPResponse<JSONObject> response) {
                                if (ASMUtils.getInterface("1c6493a5b715e5897d280c7aab50d8c5", 1) != null) {
                                    ASMUtils.getInterface("1c6493a5b715e5897d280c7aab50d8c5", 1).accessFunc(1, new Object[]{response}, this);
                                    return;
                                }

                                result.put("sequenceId", finalSequenceId);

                                // Statuses 431/432 and 429/430 only trigger a Bus broadcast. In
                                // those cases no callback is sent to the page.
                                if (response.statusCode == 431 || response.statusCode == 432) {
                                    Bus.callData(FoundationContextHolder.context, "commonbusiness/sendOpenIdentifyBroadcast");
                                } else if (response.statusCode == 429 || response.statusCode == 430) {
                                    Bus.callData(FoundationContextHolder.context, "commonbusiness/sendOpenFastDialogBroadcast");

                                } else {
                                    result.put("status", response.statusCode);
                                    result.put("response_header", response.headers);
                                    // WriteMapNullValue keeps null fields in the serialized bean,
                                    // and the body reaches the page as a JSON string rather than
                                    // an object.
                                    String responseBeanString = JSON
                                            .toJSONString(response.responseBean,
                                                    SerializerFeature.WriteMapNullValue);
                                    result.put("body", responseBeanString);
                                    // A normal response is reported with the fixed code string
                                    // "from_sotp_send_http_requst" in the error-code position.
                                    callBackToH5(command.getCallbackTagName(),
                                            "from_sotp_send_http_requst", result);
                                }

                            }

                            @Override
                            public void onError(CTHTTPError error) {
                                if (ASMUtils.getInterface("1c6493a5b715e5897d280c7aab50d8c5", 2) != null) {
                                    ASMUtils.getInterface("1c6493a5b715e5897d280c7aab50d8c5", 2).accessFunc(2, new Object[]{error}, this);
                                    return;
                                }

                                result.put("sequenceId", finalSequenceId);
                                // SOA errors arrive wrapped in SOAACKException and are passed on as errorInfo
                                if (error.exception != null
                                        && error.exception.getCause() instanceof SOAACKException) {
                                    // The SOA error list is converted to a fastjson JSONArray by
                                    // serializing it and parsing it back, so it can be placed in
                                    // result.
                                    SOAACKException soaackException = (SOAACKException) error.exception.getCause();
                                    CTSOAReponseBean responseStatus = soaackException.responseStatus;
                                    if (responseStatus != null) {
                                        String errors = JSON.toJSONString(responseStatus.Errors);
                                        JSONArray errorS = JSON.parseArray(errors);
                                        result.put("errorInfo", errorS);
                                    }
                                }

                                // The code reported to the page is the exception's errorCode
                                // turned into a string.
                                final String errorCode = "" + error.exception.errorCode;
                                callBackToH5(command.getCallbackTagName(), errorCode, result);

                            }
                        });
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            final org.json.JSONObject response = new org.json.JSONObject();
            try {
                response.put("sequenceId", sequenceId);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            final String errorCode = String.valueOf(APP_PARSE_REQUEST_EXCEPTION);
            HashMap<String, String> metricParams = new HashMap();
            metricParams.put("url", requestUrl);
            metricParams.put("error_code", errorCode);
            // Records a failure metric with value 0. The url may still be "" if parsing failed
            // before it was read.
            LogUtil.logMetrics("o_h5_plugin_sotp_send_http_request_fail", 0, metricParams);
            callBackToH5(command.getCallbackTagName(), errorCode, response);
        } catch (Exception e2) {
            e2.printStackTrace();
            final org.json.JSONObject response = new org.json.JSONObject();
            try {
                response.put("sequenceId", sequenceId);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            final String errorCode = String.valueOf(APP_UNKNOW_EXCEPTION);
            HashMap<String, String> metricParams = new HashMap<>();
            metricParams.put("url", requestUrl);
            metricParams.put("error_code", errorCode);
            LogUtil.logMetrics("o_h5_plugin_sotp_send_http_request_fail", 0, metricParams);
            callBackToH5(command.getCallbackTagName(), errorCode, response);
        }
    }

    /**
     * Sends the request through the hybrid ajax request proxy.
     */
    @JavascriptInterface
    public void sendRequestByProxy(final String callbackName) {
        // When a replacement is registered for this key and index, it handles the call and nothing
        // below runs.
        if (ASMUtils.getInterface("e4a78c8a93c410208f49f397a05e00cb", 2) != null) {
            ASMUtils.getInterface("e4a78c8a93c410208f49f397a05e00cb", 2).accessFunc(2, new Object[]{callbackName}, this);
            return;
        }

        writeLog(callbackName);
        final H5URLCommand command = new H5URLCommand(callbackName, "fast");

        JSONObject arg = command.getArgumentsDict2();
        String sequenceId = "";
        String requestUrl = "";
        if (arg != null) {
            // A fastjson JSONObject is used here, unlike the org.json objects built on the
            // rejection and exception paths of sotpSendHttpRequest.
            JSONObject response = new JSONObject();
            if (arg.containsKey("sequenceID")) {
                sequenceId = arg.getString("sequenceID");
            } else if (arg.containsKey("sequenceId")) {
                sequenceId = arg.getString("sequenceId");
            }
            requestUrl = arg.getString("url");
            if (!StringUtil.isEmpty(requestUrl) && requestUrl.startsWith("//")) {
                requestUrl = "https:" + requestUrl;
            }
            String method = arg.getString("method");
            String headerString = arg.getString("header");
            String bodyString = arg.getString("body");
            int timeoutInSec = arg.getIntValue("timeout");

            Map<String,String> requestHeader = new HashMap();
            if (StringUtil.emptyOrNull(headerString) || headerString.equalsIgnoreCase("null")) {
            } else {
                requestHeader = JsonUtils.toSimpleMap(headerString);
            }
            // Content-Type is looked up by this exact key. With an empty header map, the value
            // becomes "".
            String contentType = (requestHeader != null && !requestHeader.isEmpty()) ? requestHeader.get("Content-Type") : "";

            if (mHybridRequestProxy == null) {
                mHybridRequestProxy = HttpServiceProxyClient.getInstance().getHybridAjaxRequestProxy();
            }
            response.put("sequenceId", sequenceId);
            // The proxy runs synchronously and returns the response directly on the calling
            // thread. The raw header string is passed on, not the parsed map.
            CTHTTPResponse cthttpResponse = mHybridRequestProxy.proxyHybridAjaxRequest(requestUrl, headerString, bodyString, method, contentType, timeoutInSec);
            if (cthttpResponse != null) {
                response.put("response_header", cthttpResponse.headers);
                response.put("body", cthttpResponse.responseBean);
                response.put("status", cthttpResponse.statusCode);
                // A 200 response is reported without an error code. Any other status doubles as
                // the code, so 500 is sent as "500".
                if (cthttpResponse.statusCode == 200) {
                    callBackToH5(command.getCallbackTagName(), response);
                } else {
                    callBackToH5(command.getCallbackTagName(), "" + cthttpResponse.statusCode, response);
                }
            } else {
                // A null proxy result is reported as status 404 with code "-111222".
                response.put("status", 404);
                response.put("errorInfo", "sendRequestByProxy failed");
                callBackToH5(command.getCallbackTagName(), "-111222", response);
            }
        }
    }
}
