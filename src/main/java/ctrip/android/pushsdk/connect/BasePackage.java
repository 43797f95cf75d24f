package ctrip.android.pushsdk.connect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message received from the push server; {@link #service} is its "svc" id.
 */
public abstract class BasePackage {
    public int version = 1;
    public int service;

    protected BasePackage(int service) {
        this.service = service;
    }

    protected BasePackage(JSONObject json) throws JSONException {
        this.version = json.optInt(ProtocolHandler.KEY_VERSION, 1);
        this.service = json.getInt(ProtocolHandler.KEY_SERVICE);
    }
}
