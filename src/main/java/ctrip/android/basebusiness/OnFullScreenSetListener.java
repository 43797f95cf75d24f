package ctrip.android.basebusiness;

/**
 * Told when a screen switches to full screen (status bar hidden or drawn over) and back.
 */
public interface OnFullScreenSetListener {
    void onFullScreenSet();

    void onFullScreenExit();
}
