/*
 * Holds announcement text per business type in a static map built from a JSON array in the
 * "chat_announce_config" preference. parseAnnouncement clears the map and sends each element that
 * has both "biztype" and "content" through addModel, which creates the map on first use.
 * checkAnnouncement then reads the map and returns "" when no map exists or the key is absent.
 * parseAnnouncement and checkAnnouncement share the class lock; addModel is not synchronized
 * itself. Each method first forwards to an ASMUtils handler when one exists.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAnnounceConfig {
    /**
     * Keyed by the bizType string; a later model with the same key replaces the earlier one, e.g.
     * two elements with biztype "8" leave only the second.
     */
    public static Map<String, AnnounceModel> AnnouncementMap;

    public static class AnnounceModel {
        public String announceContent;
        public String bizType;
    }

    public static void addModel(AnnounceModel announceModel) {
        if (ASMUtils.getInterface("4d98ae8e3e88768b418e4f9728fdc7ad", 1) != null) {
            ASMUtils.getInterface("4d98ae8e3e88768b418e4f9728fdc7ad", 1).accessFunc(1, new Object[]{announceModel}, null);
            return;
        }
        // Models with a null or empty biz type are dropped, so the map never holds an empty key.
        if (announceModel == null || TextUtils.isEmpty(announceModel.bizType)) {
            return;
        }
        if (AnnouncementMap == null) {
            AnnouncementMap = new HashMap<>();
        }
        AnnouncementMap.put(announceModel.bizType, announceModel);
    }

    public static synchronized String checkAnnouncement(String bizType) {
        if (ASMUtils.getInterface("4d98ae8e3e88768b418e4f9728fdc7ad", 2) != null) {
            return (String) ASMUtils.getInterface("4d98ae8e3e88768b418e4f9728fdc7ad", 2).accessFunc(2, new Object[]{bizType}, null);
        }
        LogUtil.d("ChatDetailFragment", "checkAnnouncement with bizType = " + bizType);
        String announceContent = "";
        if (AnnouncementMap == null) {
            LogUtil.d("ChatDetailFragment", "checkAnnouncement with bizType = " + bizType + " & empty Map!");
            return "";
        }
        // String concatenation turns a null argument into the key "null" instead of failing.
        if (AnnouncementMap.containsKey("" + bizType)) {
            AnnounceModel announceModel = AnnouncementMap.get("" + bizType);
            if (announceModel != null) {
                // This can be null if a caller put a model with null content through addModel.
                announceContent = announceModel.announceContent;
            }
        }
        LogUtil.d("ChatDetailFragment", "checkAnnouncement with bizType = " + bizType + " & announceContent = " + announceContent);
        return announceContent;
    }

    public static synchronized void parseAnnouncement() {
        if (ASMUtils.getInterface("4d98ae8e3e88768b418e4f9728fdc7ad", 3) != null) {
            ASMUtils.getInterface("4d98ae8e3e88768b418e4f9728fdc7ad", 3).accessFunc(3, new Object[0], null);
            return;
        }
        String announceConfig = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "chat_announce_config", "");
        // An empty preference returns before the clear, so the previous map stays in use.
        if (TextUtils.isEmpty(announceConfig)) {
            return;
        }
        if (AnnouncementMap != null) {
            // Cleared in place rather than replaced, so the map object keeps its identity.
            AnnouncementMap.clear();
        }
        try {
            // Malformed text throws here, before any element is added, leaving the map empty after
            // the clear above.
            JSONArray jsonArray = new JSONArray(announceConfig);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    // Elements lacking either key are skipped.
                    if (item != null && item.has("biztype") && item.has("content")) {
                        AnnounceModel announceModel = new AnnounceModel();
                        announceModel.bizType = item.optString("biztype");
                        announceModel.announceContent = item.optString("content");
                        addModel(announceModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
