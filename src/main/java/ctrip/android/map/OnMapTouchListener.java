package ctrip.android.map;

import ctrip.android.location.CtripMapLatLng;

/**
 * Told where the user tapped the united map view's map.
 */
public interface OnMapTouchListener {
    void onMapTouch(CtripMapLatLng latLng);
}
