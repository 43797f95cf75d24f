package ctrip.android.map;

import com.baidu.mapapi.map.MapStatus;

public interface OnRegionChangeListener {
    void onRegionChangeStart(MapStatus targetMapStatus);

    void onRegionChange(MapStatus targetMapStatus);

    void onRegionChangeCompleted(MapStatus targetMapStatus);
}
