/*
 * Decides whether AI chat mode is on for a business type. Types in the flight and hotel-AI
 * constant collections always qualify. Any other type qualifies only if parseSupportAIBiz loaded
 * its bizType string from the business array of the im_ai_chat_list preference. Both methods first
 * forward to an ASMUtils handler for their index when one exists.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Constants;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SupportAIBizConfig {
    //后台配置的支持AI的业务线
    private static List<String> aiSupportList = null;

    //机票、酒店AI业务线默认支持，其余读取后台配置
    public static boolean supportAIMode(int bizType) {
        if (ASMUtils.getInterface("19c5d97c4f2cc87f97ea0a75fddf038a", 1) != null) {
            return (boolean) ASMUtils.getInterface("19c5d97c4f2cc87f97ea0a75fddf038a", 1).accessFunc(1, new Object[]{bizType}, null);
        }
        if (Constants.CONVERSATION_BIZ_TYPE_FLIGHT.contains(bizType) || Constants.CONVERSATION_BIZ_TYPE_HOTEL_AI.contains(bizType))
            return true;
        // The list holds strings, so the int is converted with String.valueOf before contains;
        // bizType 12 matches only the entry "12".
        if (aiSupportList == null || !aiSupportList.contains(String.valueOf(bizType))) return false;
        return true;
    }

    public static synchronized void parseSupportAIBiz() {
        if (ASMUtils.getInterface("19c5d97c4f2cc87f97ea0a75fddf038a", 2) != null) {
            ASMUtils.getInterface("19c5d97c4f2cc87f97ea0a75fddf038a", 2).accessFunc(2, new Object[0], null);
            return;
        }
        try {
            String cache = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_ai_chat_list", "");
            if (TextUtils.isEmpty(cache)) return;
            // Once the cache is non-empty, the list is replaced with an empty one before parsing,
            // so a JSON object with no usable business array leaves no configured types.
            aiSupportList = new ArrayList<>();
            JSONObject jsonObject = JSONObject.parseObject(cache);
            if (jsonObject == null) return;
            JSONArray array = jsonObject.getJSONArray("business");
            if (array == null || array.size() <= 0) return;
            aiSupportList = new ArrayList<>();
            int size = array.size();
            for (int i = 0; i < size; i++) {
                JSONObject object = array.getJSONObject(i);
                if (object != null) {
                    // getString turns a numeric bizType such as 12 into "12"; an element without
                    // bizType adds null, which no String.valueOf result can match.
                    aiSupportList.add(object.getString("bizType"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
