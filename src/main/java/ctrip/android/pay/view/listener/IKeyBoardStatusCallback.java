package ctrip.android.pay.view.listener;

/**
 * Told when the soft keyboard shows or hides, with its height.
 */
public interface IKeyBoardStatusCallback {
    void onKeyBoardStatus(boolean visible, int keyBoardHeight);
}
