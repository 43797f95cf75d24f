/*
 * Holds request and response types for three HTTP endpoints: receiving a coupon, reading a group's
 * marketing push switch and changing that switch. Each request stores its constructor arguments in
 * public fields and attaches the JSON head from IMHttpClientManager. Each one reports a full url
 * chosen by the SDK's envType, plus a shorter path built from the same service number and
 * operation. The responses are plain public fields filled from the reply. Each url and path method
 * first hands off to an ASMUtils interface when one is registered for it.
 */
package ctrip.android.imkit.manager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.ai.Status;

import java.math.BigDecimal;

public class CouponAPIManager {
    /**
     * The constructor's lineID and typeID parameters are stored as productLineID and
     * promotionType.
     */
    public static class ReceiveCouponRequest extends IMHttpRequest {
        public Integer promotionID;
        public Integer productLineID;
        public Integer promotionType;
        public BigDecimal floatDeductionAmount;


        public ReceiveCouponRequest(Integer promotionID, Integer lineID, Integer typeID, BigDecimal floatDeductionAmount) {
            this.promotionID = promotionID;
            this.productLineID = lineID;
            this.promotionType = typeID;
            this.floatDeductionAmount = floatDeductionAmount;

            // The head is built once, at construction, so it reflects the client manager's state
            // at that moment rather than at send time.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("75f5fb3761edaf0632b051f2f5d438db", 1) != null)
                return (String) ASMUtils.getInterface("75f5fb3761edaf0632b051f2f5d438db", 1).accessFunc(1, new Object[0], this);
            // FAT and UAT select plain-http test gateways; any other envType, including null,
            // falls through to the https production host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.example/restapi/soa2/13500/json/receiveCoupon";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/receiveCoupon";
            }
            return "https://m.travel.example/restapi/soa2/13500/json/receiveCoupon";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("75f5fb3761edaf0632b051f2f5d438db", 2) != null)
                return (String) ASMUtils.getInterface("75f5fb3761edaf0632b051f2f5d438db", 2).accessFunc(2, new Object[0], this);
            // Carries the same service number, 13500, and operation name as the url, so any change
            // must be made in both places.
            return "13500/receiveCoupon.json";
        }
    }

    /**
     * Besides status, the reply carries its own code and message plus the received coupon's id and
     * code.
     */
    public static class ReceiveCouponResponse extends IMHttpResponse {
        public String couponID;
        public String couponCode;
        public int code;
        public String message;
        public Status status;
    }

    /**
     * Reads the current push switch for one group and hotel pair from service 11679, the same
     * service SetCouponPushRequest changes.
     */
    public static class GetCouponPushRequest extends IMHttpRequest {
        public String groupId;
        public String hotelId;

        public GetCouponPushRequest(String groupId, String hotelId) {
            this.groupId = groupId;
            this.hotelId = hotelId;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("550aa1c40bc53ec7f6d19d0da4d7f3a8", 1) != null)
                return (String) ASMUtils.getInterface("550aa1c40bc53ec7f6d19d0da4d7f3a8", 1).accessFunc(1, new Object[0], this);
            // The environment choice works the same way as in ReceiveCouponRequest; only the
            // service number and operation differ.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.example/restapi/soa2/11679/json/getMarketingStatus";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/11679/json/getMarketingStatus";
            }
            return "https://m.travel.example/restapi/soa2/11679/json/getMarketingStatus";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("550aa1c40bc53ec7f6d19d0da4d7f3a8", 2) != null)
                return (String) ASMUtils.getInterface("550aa1c40bc53ec7f6d19d0da4d7f3a8", 2).accessFunc(2, new Object[0], this);
            return "11679/getMarketingStatus.json";
        }
    }

    public static class GetCouponPushResponse extends IMHttpResponse {
        public String bizType;
        public String groupId;
        public String hotelId;
        public int switchStatus;
        public Status status;
    }

    public static class SetCouponPushRequest extends IMHttpRequest {
        public String bizType;
        public String groupId;
        public String hotelId;
        public String item;
        public int switchStatus;

        /**
         * The int bizType is stored as its decimal string, so 5 becomes "5". status goes straight
         * into switchStatus, and isOpen becomes item "Y" or "N", so the switch state is sent in
         * two separate fields.
         */
        public SetCouponPushRequest(int bizType, String groupId, String hotelId, int status, boolean isOpen) {
            this.bizType = String.valueOf(bizType);
            this.groupId = groupId;
            this.hotelId = hotelId;
            this.switchStatus = status;
            this.item = isOpen ? "Y" : "N";
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("dd9e0c60af39264a6468a6e8e8234ccd", 1) != null)
                return (String) ASMUtils.getInterface("dd9e0c60af39264a6468a6e8e8234ccd", 1).accessFunc(1, new Object[0], this);
            // Uses the same service number as GetCouponPushRequest but the changeMarketingStatus
            // operation.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.example/restapi/soa2/11679/json/changeMarketingStatus";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/11679/json/changeMarketingStatus";
            }
            return "https://m.travel.example/restapi/soa2/11679/json/changeMarketingStatus";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("dd9e0c60af39264a6468a6e8e8234ccd", 2) != null)
                return (String) ASMUtils.getInterface("dd9e0c60af39264a6468a6e8e8234ccd", 2).accessFunc(2, new Object[0], this);
            return "11679/changeMarketingStatus.json";
        }
    }

    /**
     * Only status is read back from a change request.
     */
    public static class SetCouponPushResponse extends IMHttpResponse {
        public Status status;
    }
}
