package ctrip.android.map;

import com.baidu.mapapi.model.LatLng;

public interface OnMapClickListener {
    void onClick(LatLng latLng);

    void onMapLongClick(LatLng latLng);
}
