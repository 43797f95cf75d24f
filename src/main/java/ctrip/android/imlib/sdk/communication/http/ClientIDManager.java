/*
 * Obtains a client id for the app and keeps it in the static CLIENT_ID, which getClientId returns.
 * getClientIDWithCallBack first reads the id saved in the "CLIENT_ID_SP" preferences and calls
 * sendCreateClientID only when that id is unusable. sendCreateClientID posts a GetClientIdRequest,
 * holding the app id and a device id composed by getDeviceId, through SOAHTTPHelperV2. A real id
 * from the server is stored in memory and in preferences, so later calls skip the network. Each
 * method first asks ASMUtils for an interface and, when one is returned, hands it the arguments
 * and returns its result instead of running the body.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.DeviceUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;

public class ClientIDManager {
    /**
     * Shared by every caller: null until the first lookup or reply, then the cached or server id,
     * or the zero-filled value after a failed or empty reply.
     */
    private static String CLIENT_ID;
    /**
     * When non-empty, getDeviceId returns this value instead of composing one.
     */
    private static String DEVICE_ID = null;
    /**
     * Holds only the latest app id passed in, because each call overwrites it.
     */
    private static String APP_ID = null;

    /**
     * 核心方法/请求服务器生成client_id
     */
    public static void sendCreateClientID(final Context context, String appid, final OnGetClientResult callback) {
        if (ASMUtils.getInterface("fcdd8e2a32b2865def6dfe8b95f11bbf", 1) != null) {
            ASMUtils.getInterface("fcdd8e2a32b2865def6dfe8b95f11bbf", 1).accessFunc(1, new Object[]{context, appid, callback}, null);
            return;
        }
        APP_ID = appid;
        // The request constructor composes the device id on the calling thread, before the request
        // is sent.
        final GetClientIdRequest clientRequestBody = new GetClientIdRequest(appid);
        SOAHTTPHelperV2.getInstance().sendRequest(clientRequestBody, GetClientIdResponse.class,
                new SOAHTTPHelperV2.HttpCallback<ClientIDManager.GetClientIdResponse>() {
                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception error) {
                        if (ASMUtils.getInterface("1da3c0e722c8d9af75d815e23644de23", 1) != null) {
                            ASMUtils.getInterface("1da3c0e722c8d9af75d815e23644de23", 1).accessFunc(1, new Object[]{request, error}, this);
                            return;
                        }
                        // The callback is told of the failure only when the helper also passed a
                        // request; CLIENT_ID is reset either way.
                        if (request != null && callback != null) {
                            callback.onFailed();
                        }
                        // The zero-filled value is not persisted, so the next
                        // getClientIDWithCallBack sees the same value and asks the server again.
                        CLIENT_ID = "00000000000000000000";
                        LogUtils.d("get client id from server failed");
                    }

                    @Override
                    public void onSuccess(GetClientIdResponse response) {
                        if (ASMUtils.getInterface("1da3c0e722c8d9af75d815e23644de23", 2) != null) {
                            ASMUtils.getInterface("1da3c0e722c8d9af75d815e23644de23", 2).accessFunc(2, new Object[]{response}, this);
                            return;
                        }
                        // An empty id in a successful reply counts as a failure: the callback gets
                        // onFailed and nothing is saved.
                        if (TextUtils.isEmpty(response.clientId)) {
                            LogUtils.d("get client id from server client id empty");
                            if (callback != null) {
                                callback.onFailed();
                            }
                            CLIENT_ID = "00000000000000000000";

                        } else {
                            CLIENT_ID = response.clientId;
                            LogUtils.d("get client id from server success");
                            // Only a real id reaches preferences; commit writes it synchronously
                            // before the callback runs.
                            if (context != null)
                                context.getSharedPreferences("CLIENT_ID_SP", Context.MODE_PRIVATE).edit().putString("clientId", CLIENT_ID).commit();
                            if (callback != null) {
                                callback.onSuccess(response.clientId);
                            }
                        }
                    }
                });
    }

    /**
     * Concatenates the Wi-Fi MAC with a second identifier, with no separator: Build.SERIAL on API
     * 23 and above, DeviceUtil.getDeviceId below that.
     */
    private static String getDeviceId() {
        if (ASMUtils.getInterface("fcdd8e2a32b2865def6dfe8b95f11bbf", 2) != null) {
            return (String) ASMUtils.getInterface("fcdd8e2a32b2865def6dfe8b95f11bbf", 2).accessFunc(2, new Object[]{}, null);
        }
        if (!TextUtils.isEmpty(DEVICE_ID)) {
            return DEVICE_ID;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return DeviceUtil.getWifiMAC(BaseContextUtil.getApplicationContext()) + Build.SERIAL;
            } else {
                return DeviceUtil.getWifiMAC(BaseContextUtil.getApplicationContext()) + DeviceUtil.getDeviceId(BaseContextUtil.getApplicationContext());
            }
        }
    }

    /**
     * 获取client_id
     * 这里需要注意appid在传入之后都是以最后一个为准，因此在修改appid后，需要将本地CLIENT_ID清空
     */
    public static void getClientIDWithCallBack(Context context, String appid, OnGetClientResult callback) {
        if (ASMUtils.getInterface("fcdd8e2a32b2865def6dfe8b95f11bbf", 3) != null) {
            ASMUtils.getInterface("fcdd8e2a32b2865def6dfe8b95f11bbf", 3).accessFunc(3, new Object[]{context, appid, callback}, null);
            return;
        }
        APP_ID = appid;
        // The current in-memory CLIENT_ID is the default, so an id or zero-filled value set
        // earlier in this process survives when nothing was saved.
        CLIENT_ID = context.getSharedPreferences("CLIENT_ID_SP", Context.MODE_PRIVATE).getString("clientId", CLIENT_ID);
        // Only an empty result or the all-zero placeholder triggers a server request; otherwise
        // the callback gets the cached id right away without any network call.
        if (TextUtils.isEmpty(CLIENT_ID) || "00000000000000000000".equals(CLIENT_ID)) {
            ClientIDManager.sendCreateClientID(context, APP_ID, callback);
        } else {
            if (callback != null) {
                callback.onSuccess(CLIENT_ID);
            }
        }
    }

    /**
     * Only returns the last value set and never starts a request; it is null before any lookup.
     */
    public static String getClientId() {
        if (ASMUtils.getInterface("fcdd8e2a32b2865def6dfe8b95f11bbf", 4) != null) {
            return (String) ASMUtils.getInterface("fcdd8e2a32b2865def6dfe8b95f11bbf", 4).accessFunc(4, new Object[]{}, null);
        }
        return CLIENT_ID;
    }

    /**
     * The public fields hold the request values; platformCode is always "2", and the constructor
     * fills appId and deviceId.
     */
    public static class GetClientIdRequest extends BaseHTTPRequest {
        public String platformCode = "2";
        public String deviceId = "";
        public String appId = "";

        @Override
        public String getPath() {
            if (ASMUtils.getInterface("f9650e1329ef0b10ee9d672e4c95198f", 2) != null) {
                return (String) ASMUtils.getInterface("f9650e1329ef0b10ee9d672e4c95198f", 2).accessFunc(2, new Object[]{}, this);
            }
            // Relative form of the endpoint named in full by getUrl.
            return "12538/createclientid.json";
        }

        @Override
        public String getUrl() {
            if (ASMUtils.getInterface("f9650e1329ef0b10ee9d672e4c95198f", 1) != null) {
                return (String) ASMUtils.getInterface("f9650e1329ef0b10ee9d672e4c95198f", 1).accessFunc(1, new Object[]{}, this);
            }
            return "https://m.service.example/restapi/soa2/12538/json/createclientid";
        }

        /**
         * Calls getDeviceId, so building a request needs the application context that
         * BaseContextUtil supplies.
         */
        public GetClientIdRequest(String appid) {
            appId = appid;
            deviceId = ClientIDManager.getDeviceId();
        }
    }

    public static class GetClientIdResponse extends BaseHTTPResponse {
        public String clientId;
    }

    /**
     * Exactly one of these runs for each completed lookup, except a failed request that the helper
     * reports without a request object.
     */
    public interface OnGetClientResult {
        void onSuccess(String client_id);

        void onFailed();
    }
}
