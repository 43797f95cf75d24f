package ctrip.android.map;

/**
 * Told when the united map view's map has loaded, or (Google only) failed to load.
 */
public interface OnMapLoadedCallback {
    void onMapLoaded();

    void onMapLoadFailed();
}
