/*
 * Request and response for rebinding a chat session to a group, thread and order. The request
 * picks its full endpoint from the SDK environment type on each url() call. FAT and UAT map to
 * their internal gateways, and every other value maps to the public host, while path() always
 * gives the same relative service path. The response carries the resulting Session.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

public class BindSessionAPI {
    
    public static class ReBindSessionRequest extends IMHttpRequest{

        public String gid;
        public String sessionId;
        public int    bizType;
        public String threadid;
        public String orderId;
    
        public ReBindSessionRequest(String gid, String sessionId, int bizType, String threadid, String orderId) {
            this.gid = gid;
            this.sessionId = sessionId;
            this.bizType = bizType;
            this.threadid = threadid;
            this.orderId = orderId;
            // The header comes from the IMHttpClientManager singleton, so that manager must be
            // available when the request is constructed.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }
    
        @Override
        public String url() {
            if (ASMUtils.getInterface("520629528507593e695ceb431b6a372d", 1) != null) { // isSupport

                return (String) ASMUtils.getInterface("520629528507593e695ceb431b6a372d", 1).accessFunc(1, new Object[0], this);
            }
            // envType is re-read from IMSDK.getSDKOptions() on every call, so the endpoint follows
            // the current environment rather than the one at construction. The options object must
            // be non-null here.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT){
                return "http://gateway.fws.internal.example/restapi/soa2/13500/json/rebindSession";
            }
            else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.internal.example/restapi/soa2/13500/json/rebindSession";
            }else {
                return "https://m.travel.example/restapi/soa2/13500/json/rebindSession";
            }
        }
    
        @Override
        public String path() {
            if (ASMUtils.getInterface("520629528507593e695ceb431b6a372d", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("520629528507593e695ceb431b6a372d", 2).accessFunc(2, new Object[0], this);
            }
            // The relative path is constant and does not depend on the environment.
            return "13500/rebindSession.json";
        }
    }
    
    public static class ReBindSessionResponse extends IMHttpResponse{

        public Session session;

    }
}
