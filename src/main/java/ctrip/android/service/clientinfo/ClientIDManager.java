package ctrip.android.service.clientinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.ServiceLog;

/**
 * Asks the client-id service for this install's id once; a kept id is answered without a call.
 */
public class ClientIDManager {

    private static final String TAG = "ClientIDManager";

    /** SOA path of the create-client-id service. */
    public static String serviceUrl = "12538/json/createclientid";

    public interface OnGetClientResult {
        void onSuccess(String clientId);

        void onFailed();
    }

    public static class GetClientIdRequest {
        public String appId;
        public String platformCode = "2";
        public String deviceId;
        public String deviceModel = Build.MODEL;
        public String osVersion = Build.VERSION.RELEASE;

        public GetClientIdRequest(String appId) {
            this.appId = appId;
            this.deviceId = LocalGeneratedClientID.getLocalGeneratedClientID();
        }
    }

    public static void sendCreateClientID(Context context, String appId, final OnGetClientResult callback) {
        sendCreateClientID(context, appId, callback, false);
    }

    /**
     * useSOTPProxy: whether the request may go over the SOTP connection instead of plain HTTP.
     */
    public static void sendCreateClientID(Context context, String appId, final OnGetClientResult callback, boolean useSOTPProxy) {
        String kept = ClientID.getClientID();
        if (ClientID.isClientID20Format(kept)) {
            if (callback != null) {
                callback.onSuccess(kept);
            }
            return;
        }
        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(serviceUrl, new GetClientIdRequest(appId))
                .disableSOTPProxy(!useSOTPProxy).setCallbackToMainThread(false);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                String id = response == null || response.responseBean == null ? null : response.responseBean.getString("clientId");
                if (TextUtils.isEmpty(id)) {
                    ServiceLog.d(TAG, "create client id: empty answer");
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                ClientID.saveClientID(id);
                if (callback != null) {
                    callback.onSuccess(id);
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                ServiceLog.d(TAG, "create client id failed: " + error);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }
}
