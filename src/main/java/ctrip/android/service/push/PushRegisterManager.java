/*
 * Sends a device's push registration to a server endpoint and reports the outcome through a
 * callback. registerPush packs the app id, login state, user id and both tokens into a
 * SendRegisterPushRequest, which also fills in the client id and a fixed platform code, then sends
 * it with the shared CTHTTPClient. The response handler treats resultCode 1 as success and any
 * other code as failure, and a transport error is also reported as failure; a null listener is
 * skipped. Each method first asks ASMUtils for a handler and, if one exists, passes it the
 * arguments and returns without running its own body.
 */
package ctrip.android.service.push;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;

public class PushRegisterManager {
    /**
     * Login state is sent as 1 when isLogin is true and as -1 otherwise, never as 0. The method
     * returns as soon as the request is queued, so the outcome only arrives later through
     * listener.
     */
    public static void registerPush(Context appContext, String appId, String uid, String token, String fcmToken, boolean isLogin, OnSendRegisterPushInfoResult listener) {
        if (ASMUtils.getInterface("dc0b70b90dd7fdada6589d6d3ae34e6f", 1) != null) {
            // The boolean goes into the Object array as a Byte of 1 or 0, because the array can
            // only hold objects.
            ASMUtils.getInterface("dc0b70b90dd7fdada6589d6d3ae34e6f", 1).accessFunc(1, new Object[]{appContext, appId, uid, token, fcmToken, new Byte(isLogin ? (byte) 1 : (byte) 0), listener}, null);
            return;

        }

        SendRegisterPushRequest request = new SendRegisterPushRequest(appId, isLogin ? 1 : -1 , uid, token, fcmToken);
        CTHTTPRequest ctHTTPRequest = CTHTTPRequest.buildHTTPRequest(request.getPath(), request, SendRegisterPushResponse.class);
        // BadNetworkConfig is built with true here, while the script request in CtripCatManager
        // passes false.
        ctHTTPRequest.setBadNetworkConfig(new BadNetworkConfig(true));
        CTHTTPClient.getInstance().sendRequest(ctHTTPRequest, new CTHTTPCallback<SendRegisterPushResponse>() {
            @Override
            public void onResponse(CTHTTPResponse<SendRegisterPushResponse> response) {
                if (ASMUtils.getInterface("505eb4c19fdbdaf0ddfd957331a11d65", 1) != null) {
                    ASMUtils.getInterface("505eb4c19fdbdaf0ddfd957331a11d65", 1).accessFunc(1, new Object[]{response}, this);
                    return;

                }

                // Relies on responseBean having been filled. Only resultCode 1 leads to onSuccess,
                // so 0, -1 or any other code goes to onFailed.
                int resultCode = response.responseBean.resultCode;
                if (resultCode == 1) {
                    LogUtil.d("send registerPush success");
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    LogUtil.d("send registerPush failed");
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

            }

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("505eb4c19fdbdaf0ddfd957331a11d65", 2) != null) {
                    ASMUtils.getInterface("505eb4c19fdbdaf0ddfd957331a11d65", 2).accessFunc(2, new Object[]{error}, this);
                    return;

                }

                if (listener != null) {
                    listener.onFailed();
                }
                LogUtil.d("send registerPush failed");
            }
        });
    }

    /**
     * Receives the result of registerPush: onSuccess for resultCode 1, and onFailed for any other
     * code or an HTTP error.
     */
    public interface OnSendRegisterPushInfoResult {
        void onSuccess();

        void onFailed();
    }

    /**
     * An instance is passed to CTHTTPRequest.buildHTTPRequest along with its own getPath() value,
     * and its public fields carry the registration data.
     */
    @ProguardKeep
    public static class SendRegisterPushRequest {


        public int platform;

        public String fcmToken;

        public String appId;

        public String token;

        public int loginStatus;

        public String clientId;

        public String uid;

        public String getPath() {
            if (ASMUtils.getInterface("abae60dc802c319723cb010b096255dc", 1) != null) {
                return (String) ASMUtils.getInterface("abae60dc802c319723cb010b096255dc", 1).accessFunc(1, new Object[]{}, this);

            }

            return "12538/registerPush.json";
        }

        /**
         * clientId is not a parameter: it is read from ClientID when the object is built. platform
         * is set to 2 for every request.
         */
        public SendRegisterPushRequest(String appId, int loginStatus, String uid, String token, String fcmToken) {
            this.appId = appId;
            this.loginStatus = loginStatus;
            this.uid = uid;
            this.clientId = ClientID.getClientID();
            this.platform = 2;
            this.token = token;
            this.fcmToken = fcmToken;
        }

    }

    /**
     * registerPush only compares resultCode with 1, and every other value counts as failure.
     */
    @ProguardKeep
    public static class SendRegisterPushResponse {
        // 是否成功
        public int resultCode;
    }
}
