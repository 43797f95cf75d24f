package ctrip.android.pay.view;

/**
 * Told the result code of a third-party payment when its answer comes back.
 */
public interface IThirdPayStatus {
    void onThirdPayResponseReceived(int resultCode);
}
