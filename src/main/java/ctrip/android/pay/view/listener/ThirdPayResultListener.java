package ctrip.android.pay.view.listener;

/**
 * Sees a third-party payment's result code first: true when it handled it itself.
 */
public interface ThirdPayResultListener {
    boolean isHandle(int resultCode);
}
