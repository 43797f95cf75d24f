package ctrip.android.pushsdk.connect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a login (svc 2). "alive" is the heartbeat interval in seconds the server
 * wants; 0 keeps the client's default.
 */
public class LoginResponse extends BasePackage {
    public int keepAliveIntelval;

    public LoginResponse(JSONObject json) throws JSONException {
        super(json);
        keepAliveIntelval = json.optInt(ProtocolHandler.KEY_KEEP_ALIVE, 0);
    }
}
