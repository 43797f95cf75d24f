package ctrip.android.map.google;

public interface OnGMapLoadedCallback {
    void onMapLoaded();

    void onMapLoadFailed();
}
