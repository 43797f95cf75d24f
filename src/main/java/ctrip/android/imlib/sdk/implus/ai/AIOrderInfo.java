/*
 * Holds one order's display fields as plain public strings, a JumpInfo for navigation, and a
 * newOrder flag that starts false.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class AIOrderInfo {
    public String orderID;
    public String title;
    public String desp1;
    public String desp2;
    public String price;
    public String status;
    public String subStatus;
    public JumpInfo jumpUrl;
    public String passJson;
    public String msgInfo;
    public String extInfo;
    public boolean newOrder = false;
}
