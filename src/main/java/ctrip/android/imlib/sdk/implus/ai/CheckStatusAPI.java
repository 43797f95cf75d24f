/*
 * Request and response types for two status queries: the status of listed members within a group,
 * and the overall state of a chat session. Both requests pick a FAT, UAT or public endpoint from
 * the SDK options on each url() call and return a fixed relative path from path(). Each first
 * defers to an ASMUtils handler if one exists. CheckChatStatusRequest converts the group id text
 * to a long at construction, whereas CheckMemberStatusRequest keeps it as text.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class CheckStatusAPI {
    public static class CheckMemberStatusRequest extends IMHttpRequest{
        public String groupId;
        public List<String> uids;

        /**
         * uids is kept by reference, so changes made to that list before sending are visible in
         * this request.
         */
        public CheckMemberStatusRequest(String groupId, List<String> uids) {
            this.groupId = groupId;
            this.uids = uids;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }
    
        @Override
        public String url() {
            if (ASMUtils.getInterface("117e70f649f89ad5e789b7f573293a6f", 1) != null) { // isSupport

                return (String) ASMUtils.getInterface("117e70f649f89ad5e789b7f573293a6f", 1).accessFunc(1, new Object[0], this);
            }
            if (IMSDK.getSDKOptions().envType == EnvType.FAT){
                return "http://gateway.fws.internal.example/restapi/soa2/13500/json/checkMemberStatus";
            }
            else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.internal.example/restapi/soa2/13500/json/checkMemberStatus";
            }else {
                return "https://m.travel.example/restapi/soa2/13500/json/checkMemberStatus";
            }
        }
    
        @Override
        public String path() {
            if (ASMUtils.getInterface("117e70f649f89ad5e789b7f573293a6f", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("117e70f649f89ad5e789b7f573293a6f", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/checkMemberStatus.json";
        }
    }
    public static class CheckMemberStatusResponse extends IMHttpResponse{
        public Status status;
        public List<Member> members;
    }




    public static class CheckChatStatusRequest extends IMHttpRequest{
        public long groupId;
        public String sessionId;
        public int bizType;
        public String profile;

        /**
         * The parameter order is sessionId then groupId, the reverse of the other requests here.
         */
        public CheckChatStatusRequest(String sessionId, String groupId, int bizType, String profile) {
            try{
                // A group id that is not a valid long, including null, leaves groupId at 0 and
                // only prints the stack trace; e.g. "123" becomes 123 but "g123" becomes 0.
                this.groupId = Long.parseLong(groupId);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            this.sessionId = sessionId;
            this.bizType = bizType;
            this.profile = profile;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }
    
        @Override
        public String url() {
            if (ASMUtils.getInterface("abb1e8eb2b4ab444c12139ed4507517e", 1) != null) { // isSupport

                return (String) ASMUtils.getInterface("abb1e8eb2b4ab444c12139ed4507517e", 1).accessFunc(1, new Object[0], this);
            }
            // The endpoint is chosen from envType at call time, with any value other than FAT or
            // UAT using the public host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT){
                return "http://gateway.fws.internal.example/restapi/soa2/13500/json/checkChatStatus";
            }
            else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.internal.example/restapi/soa2/13500/json/checkChatStatus";
            }else {
                return "https://m.travel.example/restapi/soa2/13500/json/checkChatStatus";
            }
        }
    
        @Override
        public String path() {
            if (ASMUtils.getInterface("abb1e8eb2b4ab444c12139ed4507517e", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("abb1e8eb2b4ab444c12139ed4507517e", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/checkChatStatus.json";
        }
    }

    public static class CheckChatStatusResponse extends IMHttpResponse{
        public Status status;
        public List<Member> members;
        public Session session;
        public String agentId;
        /**
         * qc, mode and eta are primitives, so values missing from the reply read as 0.
         */
        public long qc;
        public int mode;
        public long eta;
        public String waitingComment;
        public String notReplyCommentTitle;
        public String notReplyCommentBtn;
    }
}
