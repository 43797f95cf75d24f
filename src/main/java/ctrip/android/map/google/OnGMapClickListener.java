package ctrip.android.map.google;

import ctrip.android.location.CtripMapLatLng;

public interface OnGMapClickListener {
    void onGMapClick(CtripMapLatLng latLng);
}
