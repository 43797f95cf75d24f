/*
 * Builds two agent lookups for the 13500 service: ViewAgentRequest fetches one agent by id, and
 * GetCandidateAgentsRequest asks for a list of candidate agents for a business context. The
 * candidate request packs bizType, pageCode and channel into a BU object and turns the fromGroupId
 * code into a scene value. Both replies carry a status, with either a single Agent or a List of
 * Agent. Each url() chooses a host from IMSDK's envType, and url() and path() defer to an ASMUtils
 * dispatcher when one is registered.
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

public class ExclusiveAgentAPI {


    public static class ViewAgentRequest extends IMHttpRequest {

        public String agentId;

        /**
         * agentId is stored without checks, so the request is built even when it is null or empty.
         */
        public ViewAgentRequest(String agentId) {
            this.agentId = agentId;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("7da84a99f23d39cc5cc965e94bf052c8", 1) != null) {
                return (String) ASMUtils.getInterface("7da84a99f23d39cc5cc965e94bf052c8", 1).accessFunc(1, new Object[0], this);
            }

            // FAT and UAT select http gateways; any other envType uses the https host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.test.example/restapi/soa2/13500/json/viewAgent";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.staging.example/restapi/soa2/13500/json/viewAgent";
            }
            return "https://m.api.example/restapi/soa2/13500/json/viewAgent";

        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("7da84a99f23d39cc5cc965e94bf052c8", 2) != null) {
                return (String) ASMUtils.getInterface("7da84a99f23d39cc5cc965e94bf052c8", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/viewAgent.json";
        }
    }

    public static class ViewAgentResponse extends IMHttpResponse {

        public Status status;

        public Agent agent;
    }

    public static class GetCandidateAgentsRequest extends IMHttpRequest {

        public BU bu;
        public String profile;
        public JSONObject item;

        public GetCandidateAgentsRequest(
                int bizType, String pageCode, String channel, String fromGroupId,
                JSONObject item, String profile) {
            // This local BU shadows the field of the same name until it is assigned to this.bu
            // below.
            BU bu = new BU();
            bu.bizType = bizType;
            bu.pageCode = pageCode;
            bu.channel = channel;

            // fromGroupId is read as a code: "1" sets scene to "PS" and "0" sets it to "AS". Any
            // other value leaves scene unassigned here; for example, "2" sets no scene.
            String AGENT_STATUS_PS = "1";
            String AGENT_STATUS_ALL = "0";
            // TextUtils.equals compares null-safely, so a null fromGroupId does not throw and
            // simply matches neither code.
            if (TextUtils.equals(fromGroupId, AGENT_STATUS_PS)) {
                bu.scene = "PS";
            } else if (TextUtils.equals(fromGroupId, AGENT_STATUS_ALL)) {
                bu.scene = "AS";
            }
            this.bu = bu;
            this.profile = profile;
            this.item = item;

            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("20fcedcfdb7931d5ff43de379e1bbcd6", 1) != null) {
                return (String) ASMUtils.getInterface("20fcedcfdb7931d5ff43de379e1bbcd6", 1).accessFunc(1, new Object[0], this);
            }

            // The same environment switch as ViewAgentRequest, pointing to the getCandidateAgents
            // endpoint.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.test.example/restapi/soa2/13500/json/getCandidateAgents";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.staging.example/restapi/soa2/13500/json/getCandidateAgents";
            }
            return "https://m.api.example/restapi/soa2/13500/json/getCandidateAgents";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("20fcedcfdb7931d5ff43de379e1bbcd6", 2) != null) {
                return (String) ASMUtils.getInterface("20fcedcfdb7931d5ff43de379e1bbcd6", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/getCandidateAgents.json";
        }
    }

    public static class GetCandidateAgentsResponse extends IMHttpResponse {

        public Status status;

        public List<Agent> agents;

    }
}
