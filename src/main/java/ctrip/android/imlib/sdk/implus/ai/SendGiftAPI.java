/*
 * Defines the send-gift call on service 13500: the request names the agent, gift id, amount and a
 * serial number, sets its JSON head and chooses its URL by SDK environment, and the response
 * returns a status, a message, and a third party's result code and description.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

public class SendGiftAPI {

    public static class SendGiftRequest extends IMHttpRequest {

        public String agentId;

        public long giftId;

        public int giftAmount;

        public String serialNo;

        public SendGiftRequest(String agentId, long giftId, int giftAmount, String serialNo) {
            this.agentId = agentId;
            this.giftId = giftId;
            this.giftAmount = giftAmount;
            this.serialNo = serialNo;
            // The head is set once at construction from the shared client manager, after all the
            // fields are assigned.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            // A registered handler for index 1 supplies the URL, and the branches below are
            // skipped.
            if (ASMUtils.getInterface("be00216a3aa1664df38dbfd1fad6d76a", 1) != null) {
                return (String) ASMUtils.getInterface("be00216a3aa1664df38dbfd1fad6d76a", 1).accessFunc(1, new Object[0], this);
            }
            // FAT and UAT map to gateway hosts over HTTP; any other value uses the HTTPS host, and
            // path() must keep naming the same sendGift method.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/sendGift";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/sendGift";
            } else {
                return "https://m.app.example/restapi/soa2/13500/json/sendGift";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("be00216a3aa1664df38dbfd1fad6d76a", 2) != null) {
                return (String) ASMUtils.getInterface("be00216a3aa1664df38dbfd1fad6d76a", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/sendGift.json";
        }

    }

    public static class SendGiftResponse extends IMHttpResponse {
        public Status status;

        public String msg;

        public String thirdPartyResultDesc;

        public String thirdPartyResultCode;

    }


}
