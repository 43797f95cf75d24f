package ctrip.android.map.google;

/**
 * Told which marker was tapped on the Google map page.
 */
public interface OnGMarkerClickCallback {
    void onMarkerClick(CGoogleMarker marker);
}
