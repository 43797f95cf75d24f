package ctrip.android.reactnative;

/** Told when a Baidu map view inside a CRN page has loaded. */
public interface OnCRNBaiduMapLoaded {
    void onCRNBaiduMapLoaded();
}
