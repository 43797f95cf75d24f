/*
 * Builds the request for the getEvaluateWatingTime service from a service type, a session id and
 * an extension string. It also declares the reply fields: a waiting time, a third-party token, a
 * message, a count of people waiting and a working flag. The address comes from IMSDK's envType
 * when url() is called. Both url() and path() defer to an ASMUtils dispatcher when one is
 * registered.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

public class EvaluateWatingAPI {


    public static class EvaluateWatingRequest extends IMHttpRequest {

        public int serviceType;
        public String sessionId;
        public String extension;

        /**
         * The arguments are copied as given with no checks; a null sessionId or extension is
         * stored as null.
         */
        public EvaluateWatingRequest(int serviceType, String sessionId, String extension) {
            this.serviceType = serviceType;
            this.sessionId = sessionId;
            this.extension = extension;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("ad973233660bf5cceefc8f2c5f68d5fa", 1) != null) {
                return (String) ASMUtils.getInterface("ad973233660bf5cceefc8f2c5f68d5fa", 1).accessFunc(1, new Object[0], this);
            }

            // FAT and UAT get http gateways, and any other value gets the https host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.test.example/restapi/soa2/13500/json/getEvaluateWatingTime";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.staging.example/restapi/soa2/13500/json/getEvaluateWatingTime";
            }
            return "https://m.api.example/restapi/soa2/13500/json/getEvaluateWatingTime";

        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("ad973233660bf5cceefc8f2c5f68d5fa", 2) != null) {
                return (String) ASMUtils.getInterface("ad973233660bf5cceefc8f2c5f68d5fa", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/getEvaluateWatingTime.json";
        }
    }

    public static class EvaluateWatingResponse extends IMHttpResponse {

        public Status status;

        /**
         * The int and boolean reply fields keep Java's defaults of 0 and false until they are
         * assigned.
         */
        public int waitingTime;

        public String thirdPartyToken;

        public String message;

        public int waitingHumanNumber;

        public boolean isWorking;
    }

}
