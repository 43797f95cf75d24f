/*
 * Posts an asynchronous request to the V2 common-problems endpoint and maps the JSON reply onto a
 * success or failure callback. A GetCommonProblemsRequest collects the call's parameters and JSON
 * header at construction and picks its URL from the SDK environment type. sendGetCommonFAQV2
 * checks its inputs, posts with a timeout argument of 15000, and lets an inner callback decide
 * success from either of two reply shapes. Each method except the constructor first asks ASMUtils
 * for a handler and, if one exists, delegates to it and skips its own body.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.constant.EnvType;

import org.json.JSONObject;

public class CommonFAQAPIV2 {

    /**
     * Returns nothing, so whatever asyncPostRequest hands back is dropped; results reach the
     * caller only through callback.
     */
    public static void sendGetCommonFAQV2(GetCommonProblemsRequest request, final IMResultCallBack<JSONObject> callback) {
        if (ASMUtils.getInterface("0c910c723bf331a223bc55919df54e13", 1) != null) {
            ASMUtils.getInterface("0c910c723bf331a223bc55919df54e13", 1).accessFunc(1, new Object[]{request, callback}, null);
            return;
         }
        // A null request or null callback stops the call; only a non-null callback is told, with
        // FAILED, no body and a NullPointerException.
        if (request == null || callback == null) {
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, new NullPointerException("request can not be null"));
            }
            return;
        }
        String url = request.noEmptyUrl();
        IMHttpClientManager.instance().asyncPostRequest(url, request, new IMResultCallBack<JSONObject>() {

            @Override
            public void onResult(ErrorCode code, JSONObject object, Exception e) {
                if (ASMUtils.getInterface("5c95971233def93d00cb9a9c3231db57", 1) != null) {
                    ASMUtils.getInterface("5c95971233def93d00cb9a9c3231db57", 1).accessFunc(1, new Object[]{code, object, e}, this);
                    return;
                }
                // Success needs both a transport SUCCESS and a non-null body that passes one of
                // the status checks below.
                if (code == ErrorCode.SUCCESS && object != null) {

                    JSONObject statusObj = object.optJSONObject("status");
                    int statusCode = -1;
                    // Two reply shapes count as success. status.code equal to 0 is checked first;
                    // only when status or its code is absent does ResponseStatus.Ack equal to
                    // exactly Success (case-sensitive) set statusCode to 0. So
                    // {"ResponseStatus":{"Ack":"Success"}} succeeds, while
                    // {"status":{"code":2},"ResponseStatus":{"Ack":"Success"}} fails because
                    // status.code wins.
                    if (statusObj != null && statusObj.has("code")) {
                        statusCode = statusObj.optInt("code", -1);
                    }else{
                        JSONObject responseStatus = object.optJSONObject("ResponseStatus");
                        if(responseStatus != null && "Success".equals(responseStatus.optString("Ack"))){
                            statusCode = 0;
                        }
                    }
                    if (statusCode == 0) {
                        //ok
                        if (callback != null) {
                            callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, object, e);
                        }
                    } else {
                        // A non-zero or unset status still forwards the body and exception, so the
                        // caller can inspect the reply.
                        if (callback != null) {
                            callback.onResult(IMResultCallBack.ErrorCode.FAILED, object, e);
                        }
                    }

                } else {
                    // A transport error or null body is reported as FAILED with whatever body and
                    // exception arrived.
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, object, e);
                    }
                }
            }
        }, 15000);
    }

    /**
     * Holds the parameters of one V2 common-problems call; there is no needFaq field, and the
     * constructor copies each argument into its same-named field.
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
        /**
         * Fixed at 1 for every instance; nothing in this class changes it.
         */
        private int platform = 1;

        public GetCommonProblemsRequest(int gType, String pageid, String groupId, String orderId, String sessionId,
                                        String coordinate, String questionId, String aiToken,
                                        String thirdPartyToken,
                                        String productInfo, String channel) {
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
            // The fast-JSON head, built with a null argument, is set once when the request is
            // constructed.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("27749c04670ad3822901f5113b8f5275", 1) != null)
                return (String) ASMUtils.getInterface("27749c04670ad3822901f5113b8f5275", 1).accessFunc(1, new Object[0], this);
            // The environment type is read on every call: FAT and UAT each get a plain-http host,
            // and any other value, null included, gets the https host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://staging-a.example/restapi/soa2/13500/json/getCommonProblemsV2";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://staging-b.example/restapi/soa2/13500/json/getCommonProblemsV2";
            } else {
                return "https://mobile-api.example/restapi/soa2/13500/json/getCommonProblemsV2";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("27749c04670ad3822901f5113b8f5275", 2) != null)
                return (String) ASMUtils.getInterface("27749c04670ad3822901f5113b8f5275", 2).accessFunc(2, new Object[0], this);
            // Returns only the relative service path, not the full URL from url().
            return "13500/getCommonProblemsV2.json";
        }
    }
}
