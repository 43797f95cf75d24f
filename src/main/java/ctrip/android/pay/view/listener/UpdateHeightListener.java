package ctrip.android.pay.view.listener;

/**
 * Told the height a half-screen view should take.
 */
public interface UpdateHeightListener {
    void updateViewHeight(int height, boolean animate);
}
