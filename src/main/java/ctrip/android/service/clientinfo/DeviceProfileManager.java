package ctrip.android.service.clientinfo;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

/**
 * Sends the device's profile (model, system, screen, client id) to the device-profile service.
 */
public class DeviceProfileManager {

    /** SOA path of the device-profile service. */
    public static String serviceUrl = "12538/json/uploadDeviceProfile";

    public interface OnSendDeviceInfoResult {
        void onSuccess();

        void onFailed();
    }

    public static void uploadDeviceProfile(Context context, String appId, Map<String, String> extension, final OnSendDeviceInfoResult callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", appId);
        body.put("clientId", ClientID.getClientID());
        body.put("platform", "2");
        body.put("deviceModel", Build.MODEL);
        body.put("deviceBrand", Build.BRAND);
        body.put("osVersion", Build.VERSION.RELEASE);
        if (context != null) {
            body.put("screenWidth", context.getResources().getDisplayMetrics().widthPixels);
            body.put("screenHeight", context.getResources().getDisplayMetrics().heightPixels);
        }
        if (extension != null) {
            body.put("extension", extension);
        }
        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(serviceUrl, body)
                .disableSOTPProxy(true).setCallbackToMainThread(false);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }
}
