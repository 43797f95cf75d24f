package com.ctrip.ibu.localization.network;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.SharkConfiguration;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request head every Shark service call carries: client, version, user and locale.
 */
public class SharkHeadHelper {

    private static final String SYS_CODE_ANDROID = "32";

    public static JSONObject getJsonHead() throws JSONException {
        SharkConfiguration cfg = Shark.getConfiguration();
        JSONObject head = new JSONObject();
        head.put("cid", cfg.getClientId());
        head.put("cver", cfg.getAppVersion());
        head.put("syscode", SYS_CODE_ANDROID);
        head.put("auth", cfg.getUid() == null ? "" : cfg.getUid());
        String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        head.put("lang", locale);
        JSONArray extension = new JSONArray();
        extension.put(new JSONObject().put("name", "locale").put("value", locale));
        head.put("extension", extension);
        return head;
    }
}
