package ctrip.android.map;

import ctrip.android.location.CtripMapLatLng;

/**
 * Told when the united map view's map has moved (its new center) or zoomed (its new level).
 */
public interface OnMapStatusChangeListener {
    void onMapCenterChange(CtripMapLatLng center);

    void onZoomChange(double zoom);
}
