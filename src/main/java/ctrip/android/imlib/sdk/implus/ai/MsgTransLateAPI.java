/*
 * Defines the request and response for translating one chat message through service 11679. The
 * request packs the session, group, message id and text with a target language, sets its JSON
 * head, and chooses its URL by SDK environment, while the response carries a status and the
 * translation.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

public class MsgTransLateAPI {

    public static class MsgTransLateRequest extends IMHttpRequest {
        public String sessionId;
        public String groupId;
        public String messageId;
        public String messageTxt;
        /**
         * Target language code defaulting to ZH; the constructor leaves it unchanged, so a caller
         * that needs another language assigns the field after construction.
         */
        public String target = "ZH";

        public MsgTransLateRequest(String sessionId, String groupId, String messageId, String messageTxt) {
            this.sessionId = sessionId;
            this.groupId = groupId;
            this.messageId = messageId;
            this.messageTxt = messageTxt;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            // A handler registered for index 1 supplies the URL instead of the environment lookup
            // below.
            if (ASMUtils.getInterface("e9c7addaf4da1cb141607f3915ac011e", 1) != null) {
                return (String) ASMUtils.getInterface("e9c7addaf4da1cb141607f3915ac011e", 1).accessFunc(1, new Object[0], this);
            }
            // Only FAT and UAT pick gateway hosts; every other environment, including a null one,
            // gets the HTTPS host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/11679/json/getMessageTranslate";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/11679/json/getMessageTranslate";
            } else {
                return "https://m.app.example/restapi/soa2/11679/json/getMessageTranslate";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("e9c7addaf4da1cb141607f3915ac011e", 2) != null) {
                return (String) ASMUtils.getInterface("e9c7addaf4da1cb141607f3915ac011e", 2).accessFunc(2, new Object[0], this);
            }
            return "11679/getMessageTranslate.json";
        }

    }

    public static class MsgTransLateResponse extends IMHttpResponse {
        public Status status;
        public Translate translate;
    }


}
