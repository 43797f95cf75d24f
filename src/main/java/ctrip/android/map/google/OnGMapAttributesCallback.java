package ctrip.android.map.google;

import org.json.JSONObject;

public interface OnGMapAttributesCallback {
    void onMapProperties(JSONObject properties);
}
