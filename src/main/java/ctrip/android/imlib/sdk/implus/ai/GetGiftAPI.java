/*
 * Pairs a gift-list request with its response shape for service 13500: the request carries a
 * business type and picks its endpoint from the SDK environment, and the response holds the
 * returned status, gifts, message and customer score.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class GetGiftAPI {

    public static class GetGiftRequest extends IMHttpRequest {

        public String bizType;

        public GetGiftRequest(String bizType) {
            this.bizType = bizType;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            // When a handler is registered under this key and index 1, its result replaces the URL
            // chosen below.
            if (ASMUtils.getInterface("414e6a81b68b590c44d399db18cb3d6a", 1) != null) {
                return (String) ASMUtils.getInterface("414e6a81b68b590c44d399db18cb3d6a", 1).accessFunc(1, new Object[0], this);
            }
            // FAT and UAT use plain-HTTP gateway hosts, and any other environment value falls
            // through to the HTTPS host, so url() and path() must both keep naming service 13500
            // and the getGifts method.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/getGifts";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/getGifts";
            } else {
                return "https://m.app.example/restapi/soa2/13500/json/getGifts";
            }
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("414e6a81b68b590c44d399db18cb3d6a", 2) != null) {
                return (String) ASMUtils.getInterface("414e6a81b68b590c44d399db18cb3d6a", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/getGifts.json";
        }

    }


    public static class GetGiftResponse extends IMHttpResponse {

        public Status status;

        public List<GiftInfo> gifts;

        public String msg;

        public long customerScore;


    }

}
