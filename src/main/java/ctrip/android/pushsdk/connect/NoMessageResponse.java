package ctrip.android.pushsdk.connect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server has no pending message for this client (svc 3).
 */
public class NoMessageResponse extends BasePackage {

    public NoMessageResponse(JSONObject json) throws JSONException {
        super(json);
    }
}
