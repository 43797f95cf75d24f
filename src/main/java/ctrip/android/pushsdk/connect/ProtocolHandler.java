/*
 * Builds and parses the push connection's JSON messages. Every outgoing message starts from
 * newPushJson, which sets ver to 1, and carries a svc number naming its kind: 1 for login, 4 for
 * heartbeat and 7 for a push-message acknowledgement. decodePackage turns received bytes into a
 * BasePackage subtype chosen by svc. Each method first asks ASMUtils.getInterface for its index
 * and, when a handler is returned, returns that handler's result instead of running its own body.
 */
package ctrip.android.pushsdk.connect;

import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtocolHandler {
    public static final String KEY_VERSION = "ver";
    public static final String KEY_SERVICE = "svc";

    public static final String KEY_ACID = "acid";

    public static final String KEY_MESSAGEID = "mid";
    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_EXTENSION = "ext";

    public static final String KEY_KEEP_ALIVE = "alive";
    public static final String KEY_EXPIRED_TIME = "expired";
    public static final String KEY_CACHE_ID_EXPIRE = "cacheIdExpire";
    public static final String KEY_CACHE_BODY_EXPIRE = "cacheBodyExpire";

    /**
     * A failing put is only logged, so the returned object is never null but may lack ver.
     */
    private static JSONObject newPushJson() {
    	if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 1) != null) {
    		return (JSONObject) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 1).accessFunc(1, new Object[] {}, null );
    	}
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_VERSION, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A JSONException is only logged, and the string of whatever fields were set is still
     * returned, since newPushJson never returns null on this path.
     */
    static String encodeLoginRequest(String acid) {
    	if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 2) != null) {
    		return (String) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 2).accessFunc(2, new Object[] {acid }, null );
    	}
        JSONObject object = null;
        try {
            object = newPushJson();
            // login request service id
            object.put(KEY_SERVICE, 1);
            object.put(KEY_ACID, acid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Heartbeat requests share svc 4 with HeartbeatResponse in decodePackage, which builds that
     * response without reading the JSON body.
     */
    static String encodeHeartBeatRequest() {
    	if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 3) != null) {
    		return (String) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 3).accessFunc(3, new Object[] {}, null );
    	}
        JSONObject object = null;
        try {
            object = newPushJson();
            // heartbeat request service id
            object.put(KEY_SERVICE, 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Echoes the account id and the received message id back as acid and mid.
     */
    static String encodePushMsgAct(String acid, String messageId) {
    	if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 4) != null) {
    		return (String) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 4).accessFunc(4, new Object[] {acid,messageId }, null );
    	}
        JSONObject object = null;
        try {
            object = newPushJson();
            // push message acknowledgement service id
            object.put(KEY_SERVICE, 7);
            object.put(KEY_ACID, acid);
            object.put(KEY_MESSAGEID, messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    
    static BasePackage decodePackage(byte[] rawData) throws ProtocolException {
    	if (ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 5) != null) {
    		return (BasePackage) ASMUtils.getInterface("f15f73d93723b60ccaacb5d6d79eb83d", 5).accessFunc(5, new Object[] {rawData }, null );
    	}
        String jsonStr = null;
        BasePackage pkg = null;
        // Decoded as UTF-8; the fallback to the platform default charset is reached only if UTF-8
        // is reported as unsupported.
        try {
            jsonStr = new String(rawData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            jsonStr = new String(rawData);
        }

        Log.d("Protocol", "jsonStr = " + jsonStr);
        
        try {
            JSONObject jsonPackage = new JSONObject(jsonStr);
            // A missing or non-numeric svc throws JSONException, which surfaces as
            // ProtocolException like any other malformed JSON.
            int svc = jsonPackage.getInt(KEY_SERVICE);
            // unknown service ids yield null
            switch (svc) {
                // Example: {"ver":1,"svc":2,...} becomes a LoginResponse built from the whole
                // object; decodePackage itself never checks ver.
                case 6:
                    pkg = new PushMessage(jsonPackage);
                    break;
                case 2:
                    pkg = new LoginResponse(jsonPackage);
                    break;
                case 3:
                    pkg = new NoMessageResponse(jsonPackage);
                    break;
                case 4:
                    pkg = new HeartbeatResponse();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Wrapping the cause lets callers handle bad input through a single exception type.
            throw new ProtocolException(e);
        }
        return pkg;
    }
}
