package ctrip.android.pay.view.viewmodel;

/**
 * The order shown on the "no pay way available" page, and the payment notice fetched for it.
 */
public class NoPayWayViewModel {
    public int buzTypeEnum;
    public long orderId;
    public String orderDesc = "";
    public String requestId = "";
    public boolean isGurantee;
    public String paymentNotice = "";
}
