package ctrip.android.imlib.sdk.implus;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

/**
 * The AI chat service of a BU: startAIChat opens (or finds) the group a user talks to the robot
 * in, sendAIChatMessage asks the robot a question in it.
 */
public class AIChatAPI {

    private static String serviceUrl(String operation) {
        if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
            return "http://gateway.fat.example/restapi/soa2/13500/json/" + operation;
        } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
            return "http://gateway.uat.example/restapi/soa2/13500/json/" + operation;
        }
        return "https://m.app.example/restapi/soa2/13500/json/" + operation;
    }

    public static class Status {
        public int code;
        public String msg;
    }

    public static class OrderInfo {
        public String pageId;
        public String contentType;
        public String contentValue;
        public JSONObject extProperty;
    }

    public static class AcdInfo {
        public String buType;
        public String partnerId;
    }

    public static class GroupInfo {
        public long groupId;
        public String groupName;
        public int gType;
    }

    public static class AIMember {
        public String uid;
        public String nickName;
        public boolean isBot;
    }

    public static class StartAIChatRequestType extends IMHttpRequest {
        public int bizType;
        public String buType;
        public long partnerUid;
        public JSONObject aiParam;
        public OrderInfo orderInfo;
        public AcdInfo acdInfo;

        public StartAIChatRequestType(int bizType, String buType, long partnerUid, JSONObject aiParam, OrderInfo orderInfo, AcdInfo acdInfo) {
            this.bizType = bizType;
            this.buType = buType;
            this.partnerUid = partnerUid;
            this.aiParam = aiParam;
            this.orderInfo = orderInfo;
            this.acdInfo = acdInfo;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            return serviceUrl("startAIChat");
        }

        @Override
        public String path() {
            return "13500/startAIChat.json";
        }
    }

    public static class StartAIChatResponseType extends IMHttpResponse {
        public Status status;
        public GroupInfo groupInfo;
        public boolean needAIChat;
        public List<AIMember> members;
        public String threadId;
    }

    public static class SendAIChatMessageRequestType extends IMHttpRequest {
        public String threadId;
        public long groupId;
        public int businessType;
        public int createType;
        public String questionValue;
        public String questionKey;
        public String pageId;
        public int appType;
        public String extProperty;
        public String partnerId;

        public SendAIChatMessageRequestType(String threadId, long groupId, int businessType, int createType, String questionValue,
                                            String questionKey, String pageId, int appType, String extProperty, String partnerId) {
            this.threadId = threadId;
            this.groupId = groupId;
            this.businessType = businessType;
            this.createType = createType;
            this.questionValue = questionValue;
            this.questionKey = questionKey;
            this.pageId = pageId;
            this.appType = appType;
            this.extProperty = extProperty;
            this.partnerId = partnerId;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            return serviceUrl("sendAIChatMessage");
        }

        @Override
        public String path() {
            return "13500/sendAIChatMessage.json";
        }
    }

    public static class SendAIChatMessageResponseType extends IMHttpResponse {
        public Status status;
        public String sessionId;
        public String msgId;
        public long msgCreateTime;
        /** An agent has joined the session (the chat leaves robot mode). */
        public boolean hasAgent;
    }
}
