/*
 * Holds per-business-type flags that decide whether a VoIP call option is shown, kept in a static
 * map keyed by the decimal string of bizType. parseVoIPConfig reads a JSON array from the
 * show_voip_config preference and passes each valid element to addModel. checkVoIPConfig then
 * reads the flag back and logs under ChatFragment. Each method first forwards to an ASMUtils
 * handler for its index when one exists.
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

public class ShowVoIPConfig {

    public static class ShowVoIPModel {
        public String buType;
        //业务线type
        public int bizType;
        //是否展示VoIP通话
        public boolean showVoIP;
    }

    /**
     * Null until the first addModel; keys are built with bizType + "", so bizType 12 is stored
     * under "12".
     */
    public static Map<String, ShowVoIPModel> showVoIPMap = null;

    public static void addModel(ShowVoIPModel model) {
        if (ASMUtils.getInterface("37109e275ee9ee0198a6563d170a4d7a", 1) != null) {
            ASMUtils.getInterface("37109e275ee9ee0198a6563d170a4d7a", 1).accessFunc(1, new Object[]{model}, null);
            return;
        }
        if (model == null) return;
        if (showVoIPMap == null) {
            showVoIPMap = new HashMap<>();
        }
        // A later model with the same bizType replaces the earlier one, so when a config lists
        // bizType 12 twice, the last element wins.
        showVoIPMap.put(model.bizType + "", model);
    }

    public static synchronized boolean checkVoIPConfig(int bizType, String buName) {
        if (ASMUtils.getInterface("37109e275ee9ee0198a6563d170a4d7a", 2) != null) {
            return (boolean) ASMUtils.getInterface("37109e275ee9ee0198a6563d170a4d7a", 2).accessFunc(2, new Object[]{bizType, buName}, null);
        }
        boolean showVoIP = false;
        LogUtil.d("ChatFragment", "checkVoIPConfig with bizType = " + bizType);
        // Returns false both when nothing was ever parsed and when the bizType is absent or maps
        // to a null model.
        if (showVoIPMap == null) {
            LogUtil.d("ChatFragment", "checkVoIPConfig with bizType = " + bizType + " & empty Map!");
            return false;
        } else if (showVoIPMap.containsKey(bizType + "")) {
            ShowVoIPModel model = showVoIPMap.get(bizType + "");
            if (model != null) showVoIP = model.showVoIP;
        }
        LogUtil.d("ChatFragment", "checkVoIPConfig with bizType = " + bizType + " & showVoIP = " + showVoIP);
        return showVoIP;
    }

    /**
     * 解析配置
     */
    public static synchronized void parseVoIPConfig() {
        if (ASMUtils.getInterface("37109e275ee9ee0198a6563d170a4d7a", 3) != null) {
            ASMUtils.getInterface("37109e275ee9ee0198a6563d170a4d7a", 3).accessFunc(3, new Object[0], null);
            return;
        }

        String cache = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "show_voip_config", "");
        if (TextUtils.isEmpty(cache)) return;
        // Existing entries are cleared only once a non-empty cache is found, so an empty
        // preference keeps the previous map; the map object itself is reused.
        if (showVoIPMap != null) showVoIPMap.clear();

        try {
            JSONArray carray = new JSONArray(cache);
            if (carray.length() > 0) {
                for (int i = 0; i < carray.length(); i++) {
                    JSONObject data = carray.optJSONObject(i);
                    // Skips elements that are not objects or lack bizType or showVoIP. The opt
                    // getters coerce values such as the string "12" to 12 and fall back to 0 or
                    // false when coercion fails.
                    if (data == null || !data.has("bizType") || !data.has("showVoIP")) continue;
                    ShowVoIPModel model = new ShowVoIPModel();
                    model.buType = data.optString("buType");
                    model.bizType = data.optInt("bizType");
                    model.showVoIP = data.optBoolean("showVoIP");
                    addModel(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
