package ctrip.android.pushsdk.connect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message (svc 6). The client acknowledges it with its acid and mid (svc 7).
 */
public class PushMessage extends BasePackage {
    public String acid;
    public String mid;
    /** "yyyy-MM-dd HH:mm:ss"; the message is shown only until then. */
    public String expired;
    public String title;
    public String body;
    public String extension;

    public PushMessage(JSONObject json) throws JSONException {
        super(json);
        acid = json.getString(ProtocolHandler.KEY_ACID);
        mid = json.getString(ProtocolHandler.KEY_MESSAGEID);
        expired = json.optString(ProtocolHandler.KEY_EXPIRED_TIME, null);
        title = json.optString(ProtocolHandler.KEY_TITLE, null);
        body = json.optString(ProtocolHandler.KEY_BODY, null);
        extension = json.optString(ProtocolHandler.KEY_EXTENSION, null);
    }
}
