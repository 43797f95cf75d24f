/*
 * Keeps action menu configurations, read from a preference, in a static cache and looks them up by
 * business type. parseActionMenu reads the JSON array stored under "im_plus_action_menu", binds
 * each object to an ActionMenuModel and replaces cacheData; getActionModel scans that cache, so it
 * returns null until a parse has assigned it. A separate single menu is written as JSON by
 * saveCorpMenuInfo and re-read by getCorpActionMenuModel on every call, without caching. Each
 * method first asks ASMUtils for a handler and, when one is returned, forwards its arguments there
 * instead of running its own body.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowActionMenuConfig {
    /**
     * Replaced as a whole by parseActionMenu and never changed in place; it stays null until a
     * parse finds a non-empty preference.
     */
    public static List<ActionMenuModel> cacheData;

    public static ActionMenuModel getActionModel(int bizType) {
        if (ASMUtils.getInterface("dd8db4619fb721bcb02c8179ce7ffc19", 1) != null) {
            return (ActionMenuModel) ASMUtils.getInterface("dd8db4619fb721bcb02c8179ce7ffc19", 1).accessFunc(1, new Object[]{new Integer(bizType)}, null);
        }
        // The local copy keeps the loop on one list even if parseActionMenu swaps the field during
        // the scan.
        List<ActionMenuModel> list = cacheData;
        if (list == null) {
            return null;
        }
        // The first match in array order wins: if two models both list 3, the earlier one is
        // returned. Null models, null or empty bizType lists and null entries are skipped.
        for (ActionMenuModel actionMenuModel : list) {
            if (actionMenuModel != null && actionMenuModel.bizType != null && actionMenuModel.bizType.size() > 0) {
                for (Integer num : actionMenuModel.bizType) {
                    if (num != null && bizType == num.intValue()) {
                        return actionMenuModel;
                    }
                }
            }
        }
        return null;
    }

    public static class MenuInfo {
        public MenuModel faqInfo;
        public MenuModel orderAction;
    }

    public static class MenuModel {
        public String desc;
        public String soaUrl;
        public String title;
    }

    public static class ActionMenuModel {
        /**
         * A list, so one menu can serve several business types.
         */
        public List<Integer> bizType;
        public String chooseOrder;
        public MenuInfo menuInfo;
    }

    public static void parseActionMenu() {
        if (ASMUtils.getInterface("dd8db4619fb721bcb02c8179ce7ffc19", 2) != null) {
            ASMUtils.getInterface("dd8db4619fb721bcb02c8179ce7ffc19", 2).accessFunc(2, new Object[0], null);
            return;
        }
        // An empty or missing value returns here and keeps the previous cache as it was.
        String menuJson = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_plus_action_menu", "");
        if (TextUtils.isEmpty(menuJson)) {
            return;
        }
        List<ActionMenuModel> list = new ArrayList<>();
        JSONArray parsedArray = JSON.parseArray(menuJson);
        // An empty array still installs an empty list, so later lookups return null instead of
        // using the old cache.
        if (parsedArray == null || parsedArray.size() <= 0) {
            cacheData = list;
            return;
        }
        for (int i = 0; i < parsedArray.size(); i++) {
            JSONObject jsonObject = parsedArray.getJSONObject(i);
            if (jsonObject != null) {
                // Each element is serialized again and bound to ActionMenuModel; null results are
                // dropped.
                ActionMenuModel actionMenuModel = JSONObject.parseObject(jsonObject.toString(), ActionMenuModel.class);
                if (actionMenuModel != null) {
                    list.add(actionMenuModel);
                }
            }
        }
        // Assigned only after the loop, so readers never see a half-built list.
        cacheData = list;
    }

    public static void saveCorpMenuInfo(String corpMenuInfo) {
        if (ASMUtils.getInterface("dd8db4619fb721bcb02c8179ce7ffc19", 3) != null) {
            ASMUtils.getInterface("dd8db4619fb721bcb02c8179ce7ffc19", 3).accessFunc(3, new Object[]{corpMenuInfo}, null);
            return;
        }
        // Null or empty input is stored as "", which getCorpActionMenuModel reads as no menu.
        SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), "im_plus_action_menu_corp", TextUtils.isEmpty(corpMenuInfo) ? "" : corpMenuInfo);
    }

    public static ActionMenuModel getCorpActionMenuModel() {
        if (ASMUtils.getInterface("dd8db4619fb721bcb02c8179ce7ffc19", 4) != null) {
            return (ActionMenuModel) ASMUtils.getInterface("dd8db4619fb721bcb02c8179ce7ffc19", 4).accessFunc(4, new Object[0], null);
        }
        String corpMenuInfo = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_plus_action_menu_corp", "");
        if (TextUtils.isEmpty(corpMenuInfo)) {
            return null;
        }
        // The stored JSON is a MenuInfo object, not a full model, so the returned model has null
        // bizType and chooseOrder.
        MenuInfo menuInfo = JSONObject.parseObject(corpMenuInfo, MenuInfo.class);
        ActionMenuModel actionMenuModel = new ActionMenuModel();
        actionMenuModel.menuInfo = menuInfo;
        return actionMenuModel;
    }
}
