package ctrip.android.pay.sender.model;

import ctrip.business.ViewModel;

/**
 * What the UnionPay app returned for an order (sign and data to verify on the server), and the
 * server's verification result.
 */
public class VerifyUnionPayModel extends ViewModel {

    public int bustype;
    public long orderid;
    public String referenceNo = "";
    public String payToken = "";
    public String sign = "";
    public String data = "";
    public int resultCode;
    public String resultMessage = "";
    /** coupon amount in fen the verification reports */
    public int couponAmount;
}
