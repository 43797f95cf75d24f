/*
 * Declares the request and response types for an agent call; no sending method is defined here.
 * The request carries group, thread, session, agent and classification parameters, sets its
 * fast-JSON header when built, and picks its URL from the SDK environment type. The response adds
 * only a status to the base response.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

public class CtripAgentAPI {
    public static class CtripAgentResponse extends IMHttpResponse{
        public Status status;
    }

    public static class CtripAgentRequest extends IMHttpRequest {
        public int bizType;
        public String groupId;
        public String threadId;
        public String sessionId;
        public String agentUid;
        public String classificationParams;

        /**
         * Argument order differs from field order: groupId comes before bizType, and threadId,
         * sessionId and agentUid are all Strings, so swapping them compiles silently.
         */
        public CtripAgentRequest(String groupId, int bizType, String threadId, String sessionId, String agentUid,String classificationParams){
            super();
            this.groupId = groupId;
            this.bizType = bizType;
            this.threadId = threadId;
            this.sessionId = sessionId;
            this.agentUid = agentUid;
            this.classificationParams = classificationParams;
            // The header is set once, at construction, from the client manager's fast-JSON head
            // built with a null argument.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("926b15cbca76add04f3d534cca7a38c6", 1) != null)
                return (String) ASMUtils.getInterface("926b15cbca76add04f3d534cca7a38c6", 1).accessFunc(1, new Object[0], this);
            // The environment type is read on every call; FAT and UAT get plain-http hosts, and
            // any other value, null included, gets the https host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://staging-a.example/restapi/soa2/13500/json/callCtripAgent";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://staging-b.example/restapi/soa2/13500/json/callCtripAgent";
            } else {
                return "https://mobile-api.example/restapi/soa2/13500/json/callCtripAgent";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("926b15cbca76add04f3d534cca7a38c6", 2) != null)
                return (String) ASMUtils.getInterface("926b15cbca76add04f3d534cca7a38c6", 2).accessFunc(2, new Object[0], this);
            // Relative service path only, separate from the full URL of url().
            return "13500/callCtripAgent.json";
        }
    }
}
