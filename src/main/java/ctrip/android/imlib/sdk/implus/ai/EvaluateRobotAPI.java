/*
 * Builds the request that submits a GOOD or BAD rating for one robot message in a group to the
 * EvaluateRobotMessage service, and declares the reply's status and sessionId. The target address
 * depends on IMSDK's envType at the moment url() is called. Each method defers to an ASMUtils
 * dispatcher when one is registered for its id and index.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

public class EvaluateRobotAPI {

    public static class EvaluateRobotRequest extends IMHttpRequest {

        public String groupId;
        public String bizType;
        public String evaluation;
        public String messageId;
        public String threadId;

        public JSONObject item;
        /**
         * These values are set by the field initialisers: source is "app" and locale is "zh_CN".
         * The constructor does not change them.
         */
        public String source = "app";

        public String Messagebody;
        public String locale = "zh_CN";

        public EvaluateRobotRequest(
                String groupId,
                String bizType,
                boolean isSolve,
                String messageId,
                String threadId,
                JSONObject item) {
            this.groupId = groupId;
            this.bizType = bizType;
            // The boolean isSolve becomes the text value the service receives: true gives "GOOD"
            // and false gives "BAD".
            this.evaluation = isSolve ? "GOOD" : "BAD";
            this.messageId = messageId;
            this.threadId = threadId;
            // The JSONObject is kept by reference, so later changes the caller makes to it are
            // visible through this field.
            this.item = item;

            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("6ca5a94296024a67a7673be16212df35", 1) != null) {
                return (String) ASMUtils.getInterface("6ca5a94296024a67a7673be16212df35", 1).accessFunc(1, new Object[0], this);
            }

            // FAT and UAT use their own http gateways; every other envType value uses the https
            // host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.test.example/restapi/soa2/13500/json/EvaluateRobotMessage";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.staging.example/restapi/soa2/13500/json/EvaluateRobotMessage";
            }
            return "https://m.api.example/restapi/soa2/13500/json/EvaluateRobotMessage";

        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("6ca5a94296024a67a7673be16212df35", 2) != null) {
                return (String) ASMUtils.getInterface("6ca5a94296024a67a7673be16212df35", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/EvaluateRobotMessage.json";
        }
    }

    public static class EvaluateRobotResponse extends IMHttpResponse {

        public Status status;

        public String sessionId;

    }

}
