/*
 * Describes one HTTP call that fetches service bulletins for a business type.
 * GetServiceBulletinRequest carries the bizType and a FastJSON head, and picks its endpoint from
 * the SDK environment. GetServiceBulletinResponse is the shape the reply is read into: a status
 * and a list of AIAnnouncement entries.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

/**
 * IMPlus-AI 公告 API
 */
public class AIAnnouncementAPI {

    /**
     * 请求AI Api参数
     */
    public static class GetServiceBulletinRequest extends IMHttpRequest {

        /**
         * Sent as a string. The constructor converts the int business type, so 3 becomes "3".
         */
        public String bizType;

        public GetServiceBulletinRequest(int bizType) {
            this.bizType = String.valueOf(bizType);
            // The head is built once, here at construction, from the shared IMHttpClientManager
            // with a null argument.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            // When ASMUtils returns a non-null handler for index 1, that handler takes over the
            // whole method and its string is returned as the URL.
            if (ASMUtils.getInterface("0e2b8e2119ea485c843e766b56af2617", 1) != null) {
                return (String) ASMUtils.getInterface("0e2b8e2119ea485c843e766b56af2617", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            // Only FAT and UAT get the HTTP gateway addresses; every other envType falls through
            // to the HTTPS address.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway-fat.example/restapi/soa2/13500/json/getServiceBulletin";
            }
            if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway-uat.example/restapi/soa2/13500/json/getServiceBulletin";
            }
            return "https://mobile-api.example/restapi/soa2/13500/json/getServiceBulletin";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("0e2b8e2119ea485c843e766b56af2617", 2) != null) {
                return (String) ASMUtils.getInterface("0e2b8e2119ea485c843e766b56af2617", 2)
                        .accessFunc(2, new Object[]{}, this);
            }
            return "13500/getServiceBulletin.json";
        }
    }

    /**
     * AI Api响应
     */
    public static class GetServiceBulletinResponse extends IMHttpResponse {
        public Status status;
        public List<AIAnnouncement> serviceBulletinList;
    }
}
