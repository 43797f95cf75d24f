/*
 * Connects the app's HTTP and SOTP (TCP) networking to the test SDK. initSDK builds and starts the
 * SDK client, then registers listeners on the HTTP client, the SOTP event manager and the UI
 * watch. The HTTP and SOTP listeners turn each finished request into an HttpHookEntity holding
 * method, url, elapsed time, sizes, bodies and status, and pass it to the SDK's
 * fireHttpInterceptor. Static helpers forward QR scan data and screen capture start and stop to
 * the SDK.
 */
package ctrip.android.tester;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchCallback;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.testsdk.CTestSDKClient;
import com.ctrip.testsdk.CTestSDKConfig;
import com.ctrip.testsdk.capture.ScreenCaptureService;
import com.ctrip.testsdk.entity.HttpHookEntity;
import com.google.gson.Gson;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPEventManager;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.business.comm.SOTPEventManager;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

public class CTTester {

    /**
     * The constructor is private because every member is static, so no instance is ever needed.
     */
    private CTTester() {
    }


    /**
     * The steps run in this order so the SDK client is started before any listener can hand it an
     * entity. An exception in any step skips the later steps and is only logged, so it never
     * reaches the caller.
     */
    public static void initSDK(Context context,String appId) {
        try {
            initTesterSDK(context,appId);
            addHttpListener();
            addTCPListener();
            addUIWatchListener();
        } catch (Exception e) {
            LogUtil.e("CTTester-initSDK",e);
        }
    }

    private static void initTesterSDK(Context context,String appId) {
        // The empty-string and zero defaults mean no endpoint override has been stored in shared
        // preferences.
        String ip = SharedPreferenceUtil.getString("ctest_for_ip","");
        int port = (int) SharedPreferenceUtil.getLong("ctest_for_port",0);
        CTestSDKConfig ctestSDKConfig = null;
        // The override needs both values; for example, a stored ip with port 0 falls back to the
        // plain config with no environment, ip or port.
        if(ip.length() > 0 && port > 0) {
            ctestSDKConfig = CTestSDKConfig.builder()
                    .setAppId(appId)
                    .setContext(context)
                    .setSdkEnv(CTestSDKConfig.SDKEnv.FAT)
                    .setIp(ip)
                    .setPort(port).build();
        } else {
            ctestSDKConfig = CTestSDKConfig.builder()
                    .setAppId(appId)
                    .setContext(context).build();
        }
        // The client is configured and started in one chain, so there is no window where it is
        // initialised but not started.
        CTestSDKClient.Instance.initSDK(ctestSDKConfig).start();
    }

    private static void addUIWatchListener() {
        CTUIWatch.getInstance().addOutWatchCallback(new WatchCallback() {

            @Override
            public void startCheck() {

            }

            @Override
            public void callback(WatchEntry watchEntry) {

            }
        });
    }


    private static void addTCPListener() {
        // Only performRequestFinish does any work; the start callbacks are left empty.
        SOTPEventManager.SOTPEventListener tcpEventListener = new SOTPEventManager.SOTPEventListener() {
            @Override
            public void performRequestStart(BusinessRequestEntity requestEntity) {

            }

            @Override
            public void performRequestStartExecute(final BusinessRequestEntity requestEntity) {

            }

            @Override
            public void performRequestFinish(BusinessRequestEntity requestEntity, BusinessResponseEntity responseEntity, SOTPClient.SOTPError error) {
                try {
                    // Without a request bean there is no service code or body to report, so the
                    // request is skipped.
                    if (requestEntity == null || requestEntity.getRequestBean() == null) {
                        return;
                    }
                    if ("95000001".equals(requestEntity.getRequestBean().getRealServiceCode())
                            || "95000000".equals(requestEntity.getRequestBean().getRealServiceCode())) {
                        // Ignore requests to these two service codes
                        return;
                    }
                    Gson gson = new Gson();
                    HttpHookEntity httpHookEntity = new HttpHookEntity();
                    httpHookEntity.method = "TCP";
                    // Elapsed time counts from when the request entered the queue, not from when
                    // it began executing. The millisecond difference is cast to int.
                    httpHookEntity.excuteTime = (int) (System.currentTimeMillis() - requestEntity.getInQueueTimeMills());
                    httpHookEntity.url = requestEntity.getRequestBean().getRealServiceCode();
                    // JSON-encoded requests already carry a JSON body; any other request is
                    // reported as its whole bean serialized by Gson.
                    if (requestEntity.isJsonFormatEncode()) {
                        httpHookEntity.requestBody = requestEntity.getRequestBean().getJsonBody();
                    } else {
                        httpHookEntity.requestBody =  gson.toJson(requestEntity.getRequestBean());
                    }

                    // The size is the byte length in the platform default charset; for example,
                    // "abc" gives 3.
                    httpHookEntity.requestSize = httpHookEntity.requestBody.getBytes().length;
                    // A null error is reported as success with a fixed status of 200. Otherwise
                    // the SOTP error code is reported as the status, together with the error's
                    // text.
                    if (error == null) {
                        httpHookEntity.statusCode = 200;
                        httpHookEntity.responseBody = gson.toJson(responseEntity.getResponseBean());
                        httpHookEntity.responseSize = (int) responseEntity.getResponseLength();
                    } else {
                        httpHookEntity.statusCode = error.errorCode;
                        httpHookEntity.errorMessage = error.toString();
                    }
                    // The surrounding catch logs any failure, so an exception never propagates
                    // back into the SOTP event manager.
                    CTestSDKClient.Instance.fireHttpInterceptor(httpHookEntity);
                } catch (Exception e) {
                    LogUtil.e("CTTester","fireHttpInterceptor error",e);
                }
            }
        };
        SOTPEventManager.INSTANCE().addSOTPEventListener(tcpEventListener);
    }

    private static void addHttpListener() {
        CTHTTPEventManager.CTHTTPEventListener ctHttpEventListener = new CTHTTPEventManager.CTHTTPEventListener() {
            @Override
            public void performRequestFinish(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int statusCode,
                                             CTHTTPResponse httpResponse, CTHTTPError httpError, Map<String, String> responseHeaders) {

                // This check sits outside the try, so a null detail returns silently instead of
                // being logged.
                if(requestDetail == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    HttpHookEntity httpHookEntity = new HttpHookEntity();
                    httpHookEntity.excuteTime = (int) (System.currentTimeMillis() - requestDetail.startTime);
                    httpHookEntity.method = requestDetail.method.toString();
                    httpHookEntity.url = requestDetail.url;
                    httpHookEntity.requestHeader =  gson.toJson(requestDetail.httpHeaders);
                    // The size is the raw byte count, while the body text is decoded with the
                    // platform default charset.
                    httpHookEntity.requestSize = requestDetail.bodyBytes.length;
                    httpHookEntity.requestBody = new String(requestDetail.bodyBytes);
                    // On success, the status, headers and body come from httpResponse. On failure,
                    // they come from httpError, with the text "unknow error" when it has no
                    // exception.
                    if(isSuccess) {
                        httpHookEntity.statusCode = httpResponse.statusCode;
                        httpHookEntity.responseHeader = gson.toJson(httpResponse.headers);
                        httpHookEntity.responseSize = httpResponse.originData.length;
                        httpHookEntity.responseBody = new String(httpResponse.originData);
                    } else {
                        httpHookEntity.statusCode = httpError.statusCode;
                        httpHookEntity.errorMessage = httpError.exception != null ? httpError.exception.getMessage() : "unknow error";
                    }
                    CTestSDKClient.Instance.fireHttpInterceptor(httpHookEntity);
                } catch (Exception e) {
                    LogUtil.e("CTTester","fireHttpInterceptor error",e);
                }
            }
        };
        CTHTTPClient.getInstance().addEventListener(ctHttpEventListener);
    }

    /**
     * The data must be a URI, and only its qrcode query parameter is passed on. If the parameter
     * is absent, getQueryParameter returns null and that null is forwarded.
     */
    public static void scanQR(String data) {
        Uri uri = Uri.parse(data);
        String qrCode = uri.getQueryParameter("qrcode");
        CTestSDKClient.Instance.scanQR(qrCode);
    }



    /**
     * The Intent is passed to the capture service unchanged.
     */
    public static void startScreen(Context context, Intent data) {
        ScreenCaptureService.startScreenCaptureService(context,data);
    }

    public static void stopScreen(Context context) {
        // Stopping needs no data from the caller, so an empty Intent is supplied.
        ScreenCaptureService.stopScreenCaptureService(context,new Intent());
    }

}
