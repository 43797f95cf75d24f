package ctrip.android.map;

import java.util.List;

public interface OnMarkersAddListener {
    void onComplete(List<CMapMarker> markers);

    void onFail(String reason);
}
