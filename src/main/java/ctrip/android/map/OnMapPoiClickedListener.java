package ctrip.android.map;

import ctrip.android.location.CtripMapLatLng;

public interface OnMapPoiClickedListener {
    void onMapPoiClicked(String name, String uid, CtripMapLatLng latLng);
}
