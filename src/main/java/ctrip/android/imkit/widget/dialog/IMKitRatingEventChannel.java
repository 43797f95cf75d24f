package ctrip.android.imkit.widget.dialog;

/**
 * What the rating content tells the rating dialog that holds it.
 */
public interface IMKitRatingEventChannel {
    void onRatingStateChanged();

    boolean isReady();
}
