/*
 * Listens to CTHTTP request events and turns each finished request into a GodEye NetworkInfo
 * record. performRequestSuccess decodes the response body as UTF-8 and stores it in the request's
 * extLogInfo map, and performRequestFinish later reads it back as the response payload, so the
 * success event must reach a request before its finish event. performRequestFinish merges the
 * caller's ext map, cache flags, status code, response headers, error details and timings into one
 * string map. It then fills the request and response content and passes the record to
 * GodEyeHelper.onNetworkEnd.
 */
package com.ctrip.ibu.lib_toolbox;

import android.text.TextUtils;

import cn.hikyson.android.godeye.okhttp.HttpContent;
import cn.hikyson.godeye.core.GodEyeHelper;
import cn.hikyson.godeye.core.internal.modules.network.NetworkInfo;
import cn.hikyson.godeye.core.internal.modules.network.NetworkTime;

import com.ctrip.apm.lib.Log4Apm;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPEventManager;
import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.CTHTTPOverTcpException;
import ctrip.android.httpv2.CTHTTPResponse;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CTHttpPlugin extends CTHTTPEventManager.CTHTTPEventListener {

    /**
     * Key under which the decoded response body waits in RequestDetail.extLogInfo between the
     * success and finish callbacks.
     */
    private static final String RESPONSE_BODY_DATA = "RESPONSE_BODY_DATA";

    @Override
    public void performRequestSuccess(CTHTTPClient.RequestDetail reqDetail, boolean success,
            int networkStatusCode, String repsonse, byte[] bodyBytes) {
        // When ASMUtils returns a handler for this key and index, the arguments go to it, with the
        // boolean boxed as a Byte of 1 or 0, and the default handling is skipped.
        if (ASMUtils.getInterface("f099a49bcd677f8af46579e98b53d222", 1) != null) {
            ASMUtils.getInterface("f099a49bcd677f8af46579e98b53d222", 1)
                    .accessFunc(1, new Object[] { reqDetail, new Byte(
                            success ? (byte) 1 : (byte) 0), new Integer(networkStatusCode), repsonse,
                            bodyBytes }, this);
            return;
        }
        // The base listener runs first, and the body is recorded afterwards only when a request
        // detail is present.
        super.performRequestSuccess(reqDetail, success, networkStatusCode, repsonse, bodyBytes);
        if (reqDetail != null) {
            // The map is created on demand so the put below has a target; an existing map keeps
            // its other entries.
            if (reqDetail.extLogInfo == null) {
                reqDetail.extLogInfo = new HashMap<>();
            }
            reqDetail.extLogInfo.put(RESPONSE_BODY_DATA, new String(bodyBytes, Charset.forName("utf-8")));
        }
    }

    @Override
    public void performRequestFinish(CTHTTPClient.RequestDetail netWorkReq, boolean success,
            int networkStatusCode, CTHTTPResponse response, CTHTTPError tcpError,
            Map<String, String> requestExtMap) {
        if (ASMUtils.getInterface("f099a49bcd677f8af46579e98b53d222", 2) != null) {
            ASMUtils.getInterface("f099a49bcd677f8af46579e98b53d222", 2)
                    .accessFunc(2, new Object[] { netWorkReq, new Byte(
                            success ? (byte) 1 : (byte) 0), new Integer(networkStatusCode), response,
                            tcpError, requestExtMap }, this);
            return;
        }
        super.performRequestFinish(netWorkReq, success, networkStatusCode, response, tcpError,
                requestExtMap);
        // Any Throwable while building the report is logged through Log4Apm and goes no further
        // into the HTTP client.
        try {
            HashMap extInfo = new HashMap();

            // Caller entries go in first, so the fixed keys written later replace any entry with
            // the same name.
            if (requestExtMap != null) {
                for (Map.Entry<String, String> entry : requestExtMap.entrySet()) {
                    extInfo.put(entry.getKey(), entry.getValue());
                }
            }
            // Defaults to "0" and becomes "1" only for a response served from cache, where
            // cacheFromLocation then tells disk from memory.
            extInfo.put("isFromCache", "0");
            if (response != null) {
                if (response.fromCache) {
                    extInfo.put("isFromCache", "1");
                    extInfo.put("cacheFromLocation", response.isCacheFromDisk ? "Disk" : "Memory");
                }
                if (response.fromOnRoad) {
                    extInfo.put("isFromOnRoad", "1");
                }
                // -1 means no cached time; any other value is milliseconds shown as seconds, e.g.
                // 2500 becomes "2.5".
                if (response.cachedTime != -1) {
                    extInfo.put("cachedTime", String.valueOf(response.cachedTime / 1000.0f));
                }

                // A positive code is written as a number, and 0 or a negative code as "Unknown";
                // with no response, statusCode is not set at all.
                if (networkStatusCode > 0) {
                    extInfo.put("statusCode", String.valueOf(networkStatusCode));
                } else {
                    extInfo.put("statusCode", "Unknown");
                }

                // Headers are merged last, so a header with the same name as one of the keys above
                // replaces that key's value.
                if (response.headers != null) {
                    extInfo.putAll(response.headers);
                }
            }
            String tcpErrorCode = "";
            String tcpErrorMessage = "";
            if (tcpError != null) {
                // Error code -9002 is only flagged as repsonseAckFailure; code and message stay
                // empty, so the success flag alone then decides isSuccessful.
                if (tcpError.exception.errorCode == -9002) {
                    extInfo.put("repsonseAckFailure", "true");
                }
                else {
                    extInfo.put("repsonseAckFailure", "false");
                    // A TCP error takes its code and message from the CTHTTPOverTcpException; any
                    // other error uses its numeric errorCode and a placeholder message when its
                    // own is empty.
                    if (CTHTTPException.isTCPError(tcpError.exception)) {
                        CTHTTPOverTcpException tcpException = (CTHTTPOverTcpException) tcpError.exception;
                        tcpErrorCode = tcpException.tcpErrorCode;
                        tcpErrorMessage = tcpException.getMessage();
                    }
                    else {
                        tcpErrorMessage = tcpError.exception.getMessage();
                        if (TextUtils.isEmpty(tcpErrorMessage)) {
                            tcpErrorMessage = "fail-with-no-message";
                        }
                        tcpErrorCode = String.valueOf(tcpError.exception.errorCode);
                    }
                }
            }
            // A record is built only when a request detail exists; without one, the map above is
            // discarded.
            if (netWorkReq != null) {
                // Serialize and deserialize spans are end minus start divided by 1000, e.g. a span
                // of 120 is written as "0.12"; the raw spans also go into networkTimeMillisMap
                // below.
                extInfo.put("deserialTime", String.valueOf(
                        (netWorkReq.deserializeEndTime - netWorkReq.deserializeStartTime)
                                / 1000.0f));
                extInfo.put("serializeTime", String.valueOf(
                        (netWorkReq.serializeEndTime - netWorkReq.serializeStartTime)
                                / 1000.0f));
                extInfo.put("isPreload", netWorkReq.isPreload ? "1" : "0");
                extInfo.put("from", netWorkReq.from);

                NetworkInfo info = new NetworkInfo<>();
                info.summary = netWorkReq.method.name() + " " + netWorkReq.url;
                // The record gets its own copy of the map built above.
                info.extraInfo = new HashMap(extInfo);
                // A request counts as successful only when the client reported success and no
                // error code was set above.
                info.isSuccessful = success && TextUtils.isEmpty(tcpErrorCode);
                info.message = tcpErrorMessage;
                info.networkTime = new NetworkTime();
                // Total time runs from the request's startTime to now, and queueTime is the gap
                // from startTime to startExecuteTime.
                info.networkTime.totalTimeMillis = System.currentTimeMillis()
                        - netWorkReq.startTime;
                info.networkTime.networkTimeMillisMap = new LinkedHashMap<>();
                info.networkTime.networkTimeMillisMap
                        .put("serializeTime", netWorkReq.serializeEndTime - netWorkReq.serializeStartTime);
                info.networkTime.networkTimeMillisMap.put("deserializeTime", netWorkReq.deserializeEndTime - netWorkReq.deserializeStartTime);
                info.networkTime.networkTimeMillisMap.put("queueTime", netWorkReq.startExecuteTime - netWorkReq.startTime);

                // HttpContent mirrors the request (headers, method, url, pipe type as protocol,
                // body decoded as UTF-8) and the response; response headers are set only when a
                // response exists.
                info.networkContent = new HttpContent();
                ((HttpContent) info.networkContent).httpRequest.headers = netWorkReq.httpHeaders;
                ((HttpContent) info.networkContent).httpRequest.method = netWorkReq.method
                        .toString();
                ((HttpContent) info.networkContent).httpRequest.url = netWorkReq.url;
                ((HttpContent) info.networkContent).httpRequest.protocol = netWorkReq.pipeType
                        .toString();
                ((HttpContent) info.networkContent).httpRequest.payload = new String(netWorkReq.bodyBytes, Charset.forName("utf-8"));

                ((HttpContent) info.networkContent).httpResponse.code = networkStatusCode;
                ((HttpContent) info.networkContent).httpResponse.message = tcpErrorMessage;
                ((HttpContent) info.networkContent).httpResponse.protocol = netWorkReq.pipeType
                        .toString();
                if (response != null) {
                    ((HttpContent) info.networkContent).httpResponse.headers = response.headers;
                }
                ((HttpContent) info.networkContent).httpResponse.payload = netWorkReq.extLogInfo.get(RESPONSE_BODY_DATA);
                // The response payload set just above is the body string that
                // performRequestSuccess stored under RESPONSE_BODY_DATA.
                GodEyeHelper.onNetworkEnd(info);
            }
        } catch (Throwable t) {
            Log4Apm.e("Error: %s", t);
        }
    }
}
