/*
 * Describes the call that fetches related questions for the AI assistant.
 * GetRelativeQuestionsRequest packs business type, page code, channel and scene into a BU object,
 * then adds session, group, text, item and both tokens. It fixes platform at 1 and picks its
 * endpoint from the SDK environment. GetRelativeQuestionsResponse returns the questions, an
 * aiToken, a thirdPartytoken and a status.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

/**
 * IMPlus-AI 推荐问题 API
 */
public class AIQuestionAPI {
    public static class GetRelativeQuestionsRequest extends IMHttpRequest {

        public BU bu;
        /**
         * Fixed at 1 for every request; the constructor never changes it.
         */
        public int platform = 1;
        public int size;

        public String sessionId;
        public String groupId;
        public String text;
        public JSONObject item;
        public String aiToken;
        public String thirdPartytoken;

        /**
         * Mind the parameter order: thirdPartyToken comes before aiToken, while the fields are
         * declared the other way round. Swapping the arguments would silently swap the tokens.
         */
        public GetRelativeQuestionsRequest(int bizType, String pageCode, String channel, String scene, String groupId, String sessionId, int size, String text, JSONObject item, String thirdPartyToken, String aiToken) {
            BU bu = new BU();
            bu.bizType = bizType;
            bu.pageCode = pageCode;
            bu.channel = channel;
            // Scene "1" maps to "PS" and "0" maps to "AS". Any other value, including null, leaves
            // bu.scene unset.
            if (TextUtils.equals(scene, "1")) {
                bu.scene = "PS";
            } else if (TextUtils.equals(scene, "0")) {
                bu.scene = "AS";
            }

            this.bu = bu;
            this.item = item;
            this.groupId = groupId;
            this.sessionId = sessionId;
            this.size = size;
            this.text = text;
            this.thirdPartytoken = thirdPartyToken;
            this.aiToken = aiToken;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            // A handler returned by ASMUtils for index 1 replaces the method. Otherwise FAT and
            // UAT get their gateway URLs and every other environment gets the HTTPS address.
            if (ASMUtils.getInterface("ad513b3eacbba8fc7dac97685e20f35c", 1) != null) {
                return (String) ASMUtils.getInterface("ad513b3eacbba8fc7dac97685e20f35c", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway-fat.example/restapi/soa2/13500/json/getRelativeQuestions";
            }
            if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway-uat.example/restapi/soa2/13500/json/getRelativeQuestions";
            }
            return "https://mobile-api.example/restapi/soa2/13500/json/getRelativeQuestions";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("ad513b3eacbba8fc7dac97685e20f35c", 2) != null) {
                return (String) ASMUtils.getInterface("ad513b3eacbba8fc7dac97685e20f35c", 2)
                        .accessFunc(2, new Object[]{}, this);
            }
            return "13500/getRelativeQuestions.json";
        }
    }

    public static class GetRelativeQuestionsResponse extends IMHttpResponse {
        public List<AIQuestion> questions;
        public String aiToken;
        public String thirdPartytoken;
        public Status status;
    }

}
