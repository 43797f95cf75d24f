package ctrip.android.map.google;

public interface OnGMapZoomChangeListener {
    void gMapZoomChange(double zoomLevel);
}
