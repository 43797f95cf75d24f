/*
 * Builds the HTTP request for the respondeBKVendor service call, describes its reply, and keeps
 * three per-group values on the device through SharedPreferencesUtil. The request picks its
 * endpoint from IMSDK's configured envType each time url() runs, so a change of environment takes
 * effect on the next request. The six static helpers pair up as save/get over one key scheme: the
 * lower-cased group id alone for the accept flag, with "_chat_enable" for the chat flag, and with
 * "_chat_session" for the session id. Every method first asks ASMUtils for a dispatcher under its
 * id and index, and if one exists, returns its accessFunc result instead of running its own body.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.content.Context;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

/**
 * Request and response types for the respondeBKVendor call, plus helpers that keep per-group
 * values in SharedPreferences under keys built from groupId.toLowerCase().
 */
public class EBKRespondAPI {


    public static class EBKRespondRequest extends IMHttpRequest {

        public String groupId;
        public String callBackId;
        /**
         * Sent as an int, not a boolean: the constructor maps true to 1 and false to 0.
         */
        public int isAccept;

        public EBKRespondRequest(String groupId, String callBackId, boolean isAccept) {
            this.groupId = groupId;
            this.callBackId = callBackId;
            this.isAccept = isAccept ? 1 : 0;
            // Every request in this package sets its header the same way, from the shared
            // IMHttpClientManager instance.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            // When ASMUtils supplies a dispatcher for this id and index 1, its result is returned
            // and the environment switch below never runs.
            if (ASMUtils.getInterface("62a5646bdc6b16a45afbd40960d075ea", 1) != null) {
                return (String) ASMUtils.getInterface("62a5646bdc6b16a45afbd40960d075ea", 1).accessFunc(1, new Object[0], this);
            }

            // FAT and UAT each map to their own http gateway; any other envType value falls
            // through to the https host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.test.example/restapi/soa2/13500/json/respondeBKVendor";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.staging.example/restapi/soa2/13500/json/respondeBKVendor";
            }
            return "https://m.api.example/restapi/soa2/13500/json/respondeBKVendor";

        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("62a5646bdc6b16a45afbd40960d075ea", 2) != null) {
                return (String) ASMUtils.getInterface("62a5646bdc6b16a45afbd40960d075ea", 2).accessFunc(2, new Object[0], this);
            }
            // A relative service path, separate from the absolute address that url() returns.
            return "13500/respondeBKVendor.json";
        }
    }

    public static class EBKRespondResponse extends IMHttpResponse {

        public Status status;

        /**
         * Session id returned by the service; saveChatSession can persist it per group.
         */
        public String sessionId;

    }

    /**
     * Writes isAccept under groupId.toLowerCase(), so "ABC" and "abc" share one entry; a null
     * context or a null or empty groupId makes the call a silent no-op.
     */
    public static void saveAcceptStatus(Context context, String groupId, int isAccept) {
        if (ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 1) != null) {
            ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 1).accessFunc(1, new Object[]{context, groupId, new Integer(isAccept)}, null);
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        SharedPreferencesUtil.put(context, groupId.toLowerCase(), isAccept);
    }

    /**
     * Returns -1 when context is null or groupId is null or empty, 0 when nothing was saved for
     * the group, and otherwise the stored value. Example: after saveAcceptStatus(ctx, "G1", 1),
     * getAcceptStatus(ctx, "g1") returns 1 because both calls lower-case the key.
     */
    public static int getAcceptStatus(Context context, String groupId) {
        if (ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 2) != null) {
            return (int) ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 2).accessFunc(2, new Object[]{context, groupId}, null);
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return -1;
        }
        return (int) SharedPreferencesUtil.get(context, groupId.toLowerCase(), 0);
    }

    /**
     * Stores the chat enable flag under the lower-cased key with a "_chat_enable" suffix.
     */
    public static void saveChatEnableStatus(Context context, String groupId, int isEnable) {
        if (ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 3) != null) {
            ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 3).accessFunc(3, new Object[]{context, groupId, new Integer(isEnable)}, null);
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // Example: groupId "G1" is stored under "g1_chat_enable", separate from the accept flag
        // kept under "g1".
        SharedPreferencesUtil.put(context, groupId.toLowerCase() + "_chat_enable", isEnable);
    }

    /**
     * Reads the chat enable flag; -1 when context or key is missing, 0 when not stored.
     */
    public static int getChatEnableStatus(Context context, String groupId) {
        if (ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 4) != null) {
            return (int) ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 4).accessFunc(4, new Object[]{context, groupId}, null);
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return -1;
        }
        return (int) SharedPreferencesUtil.get(context, groupId.toLowerCase() + "_chat_enable", 0);
    }

    /**
     * Stores the session id under the lower-cased key with a "_chat_session" suffix.
     */
    public static void saveChatSession(Context context, String groupId, String sessionId) {
        if (ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 5) != null) {
            ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 5).accessFunc(5, new Object[]{context, groupId, sessionId}, null);
            return;
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // Only context and groupId are checked; sessionId is passed through as given, even when it
        // is null.
        SharedPreferencesUtil.put(context, groupId.toLowerCase() + "_chat_session", sessionId);
    }

    /**
     * Reads the stored session id; empty when nothing is stored.
     */
    public static String getChatSession(Context context, String groupId) {
        if (ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 6) != null) {
            return (String) ASMUtils.getInterface("07447e9c84611fb221c3a5b7df480e17", 6).accessFunc(6, new Object[]{context, groupId}, null);
        }
        if (context == null || TextUtils.isEmpty(groupId)) {
            return "";
        }
        // The guard above also returns "", so a caller cannot tell a missing context or group from
        // a session that was never saved.
        return (String) SharedPreferencesUtil.get(context, groupId.toLowerCase() + "_chat_session", "");
    }

}
