/*
 * Defines the request and reply types for the startCounsel HTTP call, which starts a consultation
 * conversation. StartCounselRequest holds the caller's parameters in public fields, takes its head
 * from IMHttpClientManager when it is built, and picks its endpoint by the SDK environment.
 * StartCounselResponse and its nested Conversation, GroupInfo, GroupMember and Status classes are
 * plain public-field holders for the reply. VoipExtra is a separate holder for voice-call details.
 */
package ctrip.android.imlib.sdk.implus;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

/**
 * 发起会话
 */
public class StartCounselAPI {

    /**
     * 联系人身份类型
     */
     public enum ContentType {
        /**
         * Each constant carries the integer sent as contentType: IM is 0 and VOIP is 128.
         */
        IM(0), VOIP(128);

        ContentType(int value) {
            this.value = value;
        }

        /**
         * Package-private; the StartCounselRequest constructor reads it to fill contentType.
         */
        int value;
    }

    //startCounsel
    public static class StartCounselRequest extends IMHttpRequest {
        /**
         * Holds ContentType.value rather than the enum, so the request carries 0 or 128.
         */
        public int contentType;
        public int gType;
        public String buType = "";
        public String partnerId;
        /**
         * The constructor sets neither chatType nor priority, so they keep "groupchat" and 0
         * unless a caller changes the fields.
         */
        public String chatType = "groupchat";
        public orderInfoV2 orderInfoV2;
        public int priority = 0;
        public String referer;

         /**
          * contentType must not be null, because its value is read at once; orderInfo may be null.
          */
         public StartCounselRequest(ContentType contentType, int gType, String buType, String pId, orderInfoV2 orderInfo,String referer) {
            this.contentType = contentType.value;
            this.gType = gType;
            this.buType = buType;
            this.partnerId = pId;
            this.referer=referer;
            // The bare name resolves to the field orderInfoV2; the nested class with the same name
            // is a type, not a variable.
            orderInfoV2 = orderInfo;
            // The head is fetched once, at construction, with a null argument, and stored through
            // setHead.
            JSONObject head = IMHttpClientManager.instance().getFastJsonHead(null);
            setHead(head);
        }

        @Override
        public String url() {
            // Index 1 of this class's handler key; a handler's string replaces the environment
            // choice below.
            if (ASMUtils.getInterface("038720bacf6173bbf21a3a98cfd2f040", 1) != null) {
                return (String) ASMUtils.getInterface("038720bacf6173bbf21a3a98cfd2f040", 1).accessFunc(1, new Object[0], this);
            }
            // FAT and UAT each map to their own gateway host; any other envType falls through to
            // the HTTPS host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/11679/json/startCounsel" ;
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/11679/json/startCounsel";
            }
            return "https://m.travel.example/restapi/soa2/11679/json/startCounsel";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("038720bacf6173bbf21a3a98cfd2f040", 2) != null) {
                return (String) ASMUtils.getInterface("038720bacf6173bbf21a3a98cfd2f040", 2).accessFunc(2, new Object[0], this);
            }
            // A fixed relative path that, unlike url(), does not depend on envType.
            return "11679/startCounsel.json";
        }
    }

    /**
     * Optional order context for the request; extProperty is a fastjson JSONObject, not the
     * org.json type used by OrderMessage.
     */
    public static class orderInfoV2 {
        public String pageId;
        public String contentType;
        public String contentValue;
        public JSONObject extProperty;
    }

    public static class StartCounselResponse extends IMHttpResponse{
        public Conversation conversation;
        /**
         * Status of the reply, given as string code and msg fields.
         */
        public Status status;
    }

    public static class Conversation{
        public long cid;
        public String avatar;
        public String buType;
        public String chatType;
        public String name;
        public int gType;
        public GroupInfo groupInfo;
        public String partnerJid;
        public String threadId;
        public int userCount;
    }

    public static class GroupInfo{
        public long gid;
        public List<GroupMember>members;
    }

     public static class GroupMember {
        public String avatar;
        public String jid;
        public String name;
        public String opNum;
        public int role;
        public int state;
        public String uid;
        public int valid;
    }

    public static class Status{
        public String code;
        public String msg;
    }


    /**
     * Plain field holder for voice-call details; nothing in this class fills or reads it.
     */
    public static class VoipExtra {
        public String buType;
        public String orderType;
        public String valid;
        public int type;
        public String userCount;
        public String orderId;
        public ConversationType conversationType;
        public String threadId;
        public String chatId;
    }
}
