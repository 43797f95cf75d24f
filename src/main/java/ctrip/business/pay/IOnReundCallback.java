package ctrip.business.pay;

/**
 * Told when the user leaves the refund widget.
 */
public interface IOnReundCallback {

    void onRefundCallback();
}
