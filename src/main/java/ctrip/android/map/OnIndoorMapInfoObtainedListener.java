package ctrip.android.map;

import com.baidu.mapapi.map.MapBaseIndoorMapInfo;

public interface OnIndoorMapInfoObtainedListener {
    void onResult(MapBaseIndoorMapInfo baseIndoorMapInfo);

    void onError();
}
