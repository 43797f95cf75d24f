package ctrip.android.map;

import java.util.List;

import ctrip.android.location.CtripMapLatLng;

public interface OnMapPointConvertedToCoordinateListener {
    void onResult(CtripMapLatLng latLng);

    void onResult(List<CtripMapLatLng> latLngs);
}
