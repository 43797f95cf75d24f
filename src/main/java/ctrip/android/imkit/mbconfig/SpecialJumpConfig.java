/*
 * Maps a business type to a jump target, made of a root path and a jump type. parseSpecialJump
 * reads a JSON array from the special_jump_config preference, builds one SpecialJumpModel per
 * element that has bizType, and registers it through addModel. Models go into a static map keyed
 * by the decimal string of bizType. checkJumpUrl looks a model up and logs under ChatListFragment.
 * Every method, toString included, first forwards to an ASMUtils handler for its index when one
 * exists; toString passes this as the target.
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

public class SpecialJumpConfig {

    public static class SpecialJumpModel {
        public String buName;
        //业务线Type
        public int bizType;
        //跳转url
        public String rootPath;
        //跳转类型
        public int jumpType;

        /**
         * Feeds checkJumpUrl's debug log; it prints only rootPath and jumpType, so buName and
         * bizType never appear in that output.
         */
        @Override
        public String toString() {
            if (ASMUtils.getInterface("d73ee27bd949541e72d4f943adff151e", 1) != null) {
                return (String) ASMUtils.getInterface("d73ee27bd949541e72d4f943adff151e", 1).accessFunc(1, new Object[]{}, this);
            }
            return "url = " + rootPath + ", jumpType = " + jumpType;
        }
    }

    /**
     * Null until the first addModel; a repeated bizType overwrites, so the last element in the
     * config for a given type wins.
     */
    public static Map<String, SpecialJumpModel> specialJumpMap = null;

    public static void addModel(SpecialJumpModel model) {
        if (ASMUtils.getInterface("230f224c349ccce1e617fd65e3d4888c", 1) != null) {
            ASMUtils.getInterface("230f224c349ccce1e617fd65e3d4888c", 1).accessFunc(1, new Object[]{model}, null);
            return;
        }
        if (model == null) return;
        if (specialJumpMap == null) {
            specialJumpMap = new HashMap<>();
        }
        specialJumpMap.put(model.bizType + "", model);
    }

    public static synchronized SpecialJumpModel checkJumpUrl(int bizType) {
        if (ASMUtils.getInterface("230f224c349ccce1e617fd65e3d4888c", 2) != null) {
            return (SpecialJumpModel) ASMUtils.getInterface("230f224c349ccce1e617fd65e3d4888c", 2).accessFunc(2, new Object[]{bizType}, null);
        }
        LogUtil.d("ChatListFragment", "checkDynamicJumpUrl with bizType = " + bizType);
        // A null map means no config was ever parsed, and it gives null, the same result as an
        // unknown bizType.
        if (specialJumpMap == null) {
            LogUtil.d("ChatListFragment", "checkDynamicJumpUrl with bizType = " + bizType + " & empty Map!");
            return null;
        }
        SpecialJumpModel model = null;
        if (specialJumpMap.containsKey(bizType + "")) {
            model = specialJumpMap.get(bizType + "");
        }
        LogUtil.d("ChatListFragment", "checkDynamicJumpUrl with bizType = " + bizType + " & model---> " + (model != null ? model.toString() : ""));
        return model;
    }

    /**
     * 解析配置
     */
    public static synchronized void parseSpecialJump() {
        if (ASMUtils.getInterface("230f224c349ccce1e617fd65e3d4888c", 3) != null) {
            ASMUtils.getInterface("230f224c349ccce1e617fd65e3d4888c", 3).accessFunc(3, new Object[0], null);
            return;
        }
        String cache = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "special_jump_config", "");
        if (TextUtils.isEmpty(cache)) return;
        // Cleared only after a non-empty cache is found, so a missing preference keeps the earlier
        // map.
        if (specialJumpMap != null) specialJumpMap.clear();

        try {
            JSONArray carray = new JSONArray(cache);
            if (carray.length() > 0) {
                for (int i = 0; i < carray.length(); i++) {
                    JSONObject data = carray.optJSONObject(i);
                    // Elements without bizType are skipped. Other fields may be absent, in which
                    // case optString gives an empty string and optInt gives 0, so a model with
                    // jumpType 0 and an empty rootPath can still be registered.
                    if (data != null && data.has("bizType")) {
                        SpecialJumpModel model = new SpecialJumpModel();
                        model.buName = data.optString("buType");
                        model.bizType = data.optInt("bizType");
                        model.rootPath = data.optString("rootPath");
                        model.jumpType = data.optInt("jumpType");
                        addModel(model);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
