package ctrip.android.basebusiness;

/**
 * Told when a screen has been switched to full screen (status bar hidden or drawn over).
 */
public interface OnFullScreenSetListener {
    void onFullScreenSet();
}
