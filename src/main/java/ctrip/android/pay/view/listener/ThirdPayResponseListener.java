package ctrip.android.pay.view.listener;

/**
 * The result code a third-party payment reports back to the cashier.
 */
public interface ThirdPayResponseListener {
    void onResult(int result);
}
