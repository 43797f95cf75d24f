/*
 * Posts an asynchronous request for the common-problems list and turns the JSON reply into a
 * success or failure callback. The caller builds a GetCommonProblemsRequest, whose constructor
 * fills its fields and JSON header and whose url() picks the endpoint from the SDK environment
 * type. sendGetCommonFAQ posts it with a timeout argument of 15000, and an inner callback reports
 * SUCCESS only when the reply's status.code is 0. Each method here except the constructor first
 * asks ASMUtils for a handler under its own key and index, and when one exists it hands the call
 * to that handler instead of running its body.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.constant.EnvType;

import org.json.JSONObject;

public class CommonFAQAPI {

    /**
     * Returns the value of asyncPostRequest (or of the delegated handler), and null when the input
     * is rejected; the outcome itself arrives later through callback.
     */
    public static String sendGetCommonFAQ(GetCommonProblemsRequest request, final IMResultCallBack<JSONObject> callback) {
        if (ASMUtils.getInterface("25aa5c527803f82b4a133b88676560e1", 1) != null)
            return (String) ASMUtils.getInterface("25aa5c527803f82b4a133b88676560e1", 1).accessFunc(1, new Object[]{request, callback}, null);
        // A null request or a null callback ends the call with null. The callback, when present,
        // gets FAILED with no body and a NullPointerException; a null callback alone gets no
        // notice at all.
        if (request == null || callback == null) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, new NullPointerException("request can not be null"));
            }
            return null;
        }
        String url = request.noEmptyUrl();
        return IMHttpClientManager.instance().asyncPostRequest(url, request, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode code, JSONObject object, Exception e) {
                if (ASMUtils.getInterface("06aadaa0e21c77aaaef0c0edde4c4fdf", 1) != null) {
                    ASMUtils.getInterface("06aadaa0e21c77aaaef0c0edde4c4fdf", 1).accessFunc(1, new Object[]{code, object, e}, this);
                    return;
                }
                // Transport success is not enough: the body's status.code must equal 0. A missing
                // status object or missing code leaves statusCode at -1, so {"status":{"code":0}}
                // gives SUCCESS while {"status":{}} or {"status":{"code":3}} gives FAILED.
                if (code == ErrorCode.SUCCESS && object != null) {
                    JSONObject statusObj = object.optJSONObject("status");
                    int statusCode = -1;
                    if (statusObj != null && statusObj.has("code")) {
                        statusCode = statusObj.optInt("code", -1);
                    }
                    if (statusCode == 0) {
                        //ok
                        if (callback != null) {
                            callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, object, e);
                        }
                    } else {
                        if (callback != null) {
                            // The body and exception are still passed on, so the caller can read
                            // the failing status.
                            callback.onResult(IMResultCallBack.ErrorCode.FAILED, object, e);
                        }
                    }


                } else {
                    // A transport error or a null body is reported as FAILED with whatever body
                    // and exception arrived.
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, object, e);
                    }
                }
            }
        }, 15000);
    }

    /**
     * Holds the parameters of one common-problems call; the constructor copies each argument into
     * the field of the same name.
     */
    public static class GetCommonProblemsRequest extends IMHttpRequest {
        public int gType;
        public String sessionId;
        public String orderId;



        public String coordinate;
        public String questionId;
        public String aiToken;
        public String thirdPartyToken;
        public String groupId;
        public String pageid;
        public String productInfo;//json string
        public String channel;
        public String needFaq;
        /**
         * Fixed at 1 for every instance; neither the constructor nor any method changes it.
         */
        private int platform = 1;

        public GetCommonProblemsRequest(int gType, String pageid, String groupId, String orderId, String sessionId,
                                        String coordinate, String questionId, String aiToken, String thirdPartyToken,
                                        String productInfo, String channel, boolean needFaq) {
            super();
            this.gType = gType;
            this.sessionId = sessionId;
            this.orderId = orderId;
            this.coordinate = coordinate;
            this.questionId = questionId;
            this.aiToken = aiToken;
            this.thirdPartyToken = thirdPartyToken;
            this.groupId = groupId;
            this.pageid = pageid;
            this.productInfo = productInfo;
            this.channel = channel;
            // needFaq is stored as the string YES or NO rather than as a boolean.
            this.needFaq = needFaq ? "YES" : "NO";
            // The header is set once, at construction, from the client manager's fast-JSON head
            // built with a null argument.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("261382e8fd311945abd1d213a91cf65c", 1) != null)
                return (String) ASMUtils.getInterface("261382e8fd311945abd1d213a91cf65c", 1).accessFunc(1, new Object[0], this);
            // The environment type is read on every call: FAT and UAT each map to their own
            // plain-http host, and any other value, including null, falls through to the https
            // host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://staging-a.example/restapi/soa2/13500/json/getCommonProblems";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://staging-b.example/restapi/soa2/13500/json/getCommonProblems";
            } else {
                return "https://mobile-api.example/restapi/soa2/13500/json/getCommonProblems";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("261382e8fd311945abd1d213a91cf65c", 2) != null)
                return (String) ASMUtils.getInterface("261382e8fd311945abd1d213a91cf65c", 2).accessFunc(2, new Object[0], this);
            // Unlike url(), this gives only the service number and method name as a relative path.
            return "13500/getCommonProblems.json";
        }
    }
}
