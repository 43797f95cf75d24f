/*
 * Sends a heartbeat carrying device info, a timestamp and the app id. sendHeartBeat applies the
 * gating rules, and sendHeartBeartInner builds the payload. It then encodes the payload with
 * EncodeUtil and Base64 into a single key field and queues the POST with NetworkWrapper to run
 * when the network is available. The endpoint is a static URL shared by all instances and can be
 * replaced through setHeartBeatUrl.
 */
package ctrip.android.crash.delivery;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.crash.CrashContextProvider;
import ctrip.android.crash.collectors.DeviceInfoCollector;
import ctrip.android.crash.utils.CrashUtils;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.utils.NetworkWrapper;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;

public class HeartBeatSender {
    /**
     * App identifier copied into every heartbeat payload.
     */
    private String appId;
    /**
     * Read only when the queued runnable builds the request, so a change made through
     * setHeartBeatUrl also affects heartbeats already queued but not yet sent.
     */
    private static String HEART_BEAT_URL;

    static {
        HEART_BEAT_URL = "http://crash.example/restapi/soa2/11600/heartBeat.json";
    }

    public static void setHeartBeatUrl(String heartBeatUrl) {
        if (ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 1) != null) {
            ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 1).accessFunc(1, new Object[]{heartBeatUrl}, null);
            return;
        }
        HEART_BEAT_URL = heartBeatUrl;
    }

    public HeartBeatSender(String appId) {
        this.appId = appId;
    }

    public void sendHeartBeat(boolean force, CrashContextProvider crashContextProvider) {
        // When ASMUtils supplies a handler, force is passed to it as a byte, 1 for true and 0 for
        // false.
        if (ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 2) != null) {
            ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 2).accessFunc(2, new Object[]{Byte.valueOf(force ? (byte) 1 : (byte) 0), crashContextProvider}, this);
            return;
        }
        // Unless force is true, the heartbeat is skipped when CrashUtils reports that crash
        // sending is blocked or that another process of the same package exists; force bypasses
        // both checks.
        if (!force && (CrashUtils.isBlockCrashSender() || CrashUtils.isSamePackageProcessExist(FoundationContextHolder.getContext()))) {
            return;
        }
        // This callback acts only when ASMUtils supplies a handler; otherwise the outcome goes no
        // further than the log lines in the inner request callback.
        sendHeartBeartInner(new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (ASMUtils.getInterface("91381f96d998f9058fee7bcde3f7c72d", 1) != null) {
                    ASMUtils.getInterface("91381f96d998f9058fee7bcde3f7c72d", 1).accessFunc(1, new Object[]{response}, this);
                }
            }

            @Override
            public void onError(CTHTTPError e) {
                if (ASMUtils.getInterface("91381f96d998f9058fee7bcde3f7c72d", 2) != null) {
                    ASMUtils.getInterface("91381f96d998f9058fee7bcde3f7c72d", 2).accessFunc(2, new Object[]{e}, this);
                }
            }
        }, crashContextProvider);
    }

    private void sendHeartBeartInner(final CTHTTPCallback<JSONObject> callback, CrashContextProvider contextProvider) {
        if (ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 3) != null) {
            ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 3).accessFunc(3, new Object[]{callback, contextProvider}, this);
            return;
        }
        // The payload is built as deviceInfo, timestamp and appId, and DeviceInfoCollector runs
        // synchronously on the caller's thread.
        JSONObject postObj = new JSONObject();
        postObj.put("deviceInfo", DeviceInfoCollector.collector(FoundationContextHolder.getContext(), contextProvider));
        postObj.put("timestamp", System.currentTimeMillis());
        postObj.put("appId", appId);
        String base64 = "";
        // The JSON bytes are encoded with EncodeUtil and then with Base64 without line wraps; if
        // EncodeUtil returns null, the key field stays an empty string.
        byte[] encodeResult = EncodeUtil.Encode(postObj.toString().getBytes());
        if (encodeResult != null) {
            base64 = Base64.encodeToString(encodeResult, Base64.NO_WRAP);
        }
        // body is final so that the runnable below can send this same object when it runs.
        final JSONObject body = new JSONObject();
        body.put("key", base64);
        LogUtil.d("CTRIP_CRASH", "start sendHeartBeat");
        // The send is queued with NetworkWrapper using the arguments 10, 3000 ms and false, and
        // the request is made only when NetworkWrapper invokes the runnable.
        NetworkWrapper.INSTANCE.doUntilNetworkAvailable(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("34e7964b9936a58709839e6061a6399b", 1) != null) {
                    ASMUtils.getInterface("34e7964b9936a58709839e6061a6399b", 1).accessFunc(1, new Object[0], this);
                } else {
                    // The request has a 20000 ms timeout, keeps retries enabled by passing false
                    // to disableRetry, and bypasses the SOTP proxy.
                    CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson(HEART_BEAT_URL, body).timeout(20 * 1000L).disableRetry(false).disableSOTPProxy(true), new CTHTTPCallback<JSONObject>() {
                        @Override
                        public void onResponse(CTHTTPResponse<JSONObject> response) {
                            if (ASMUtils.getInterface("41ef9cc449dca7cce0d95d399e40aef1", 1) != null) {
                                ASMUtils.getInterface("41ef9cc449dca7cce0d95d399e40aef1", 1).accessFunc(1, new Object[]{response}, this);
                                return;
                            }
                            LogUtil.d("CTRIP_CRASH", "heartbeat request success: " + response.toString());
                            // Success is logged first and then forwarded to the caller's callback
                            // when one was given; errors take the same path below.
                            if (callback != null) {
                                callback.onResponse(response);
                            }
                        }

                        @Override
                        public void onError(CTHTTPError error) {
                            if (ASMUtils.getInterface("41ef9cc449dca7cce0d95d399e40aef1", 2) != null) {
                                ASMUtils.getInterface("41ef9cc449dca7cce0d95d399e40aef1", 2).accessFunc(2, new Object[]{error}, this);
                                return;
                            }
                            LogUtil.d("CTRIP_CRASH", "heartbeat request fail: " + error.exception.getMessage());
                            if (callback != null) {
                                callback.onError(error);
                            }
                        }
                    });
                }
            }
        }, 10, 3000L, false);

    }

}
