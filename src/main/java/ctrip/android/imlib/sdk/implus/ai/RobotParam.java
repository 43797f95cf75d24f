package ctrip.android.imlib.sdk.implus.ai;

/**
 * Context sent with a robot message: the question matched, the order/product and page it comes
 * from, the tokens of the AI and of the third party, and the user's position.
 */
public class RobotParam {
    public String relationGuid;
    public String questionId;
    public String category;
    public String bizType;
    public String groupId;
    public String orderId;
    public String productId;
    public String pageFrom;
    public String channel;
    public String supplierId;
    public String supplierPid;
    public String entrance;
    public String aiToken;
    public String imToken;
    public String passThrough;
    public String ext;
    public Coordinate coordinate;

    public static class Coordinate {
        public double latitude;
        public double longitude;
        public String coordinateType;
    }
}
