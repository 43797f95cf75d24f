/*
 * Decides whether an in-app IM push should be suppressed, and parses the preference-backed lists
 * that feed that decision. parseBlackBizAndPage, parseWhiteBiz and parseWhitePage each read one
 * preference string and rebuild static state: black biz types and pages, a bizType-to-category
 * map, and a list of page entries tagged with categories. The white parsers pass each entry
 * through addPushBizModel or addPushPageModel, which drop incomplete entries and create the
 * containers on first use. isNoPush uses only isInIMPage, the current UBT page and
 * CorpConfig.currentBizType; noPushWithWhiteList combines fixed categories with the white map and
 * page list. Every method first forwards to an ASMUtils handler when one exists.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ShowPushConfig {
    private static final List<String> hotelBizType;
    private static final List<String> bnbBizType;
    /**
     * Null until parseBlackBizAndPage assigns a parsed list; later parses clear the existing list
     * first.
     */
    public static List<Integer> blackBizList = null;
    public static List<String> blackPageList = null;
    /**
     * When true, isNoPush suppresses every push before looking at the biz type.
     */
    public static boolean isInIMPage = false;
    /**
     * Holds the "openPush" flag; only the value 1 lets the black lists be filled.
     */
    public static int openBlackConfigPush;
    private static final List<String> vacationBizType;
    /**
     * One category per biz type; a later entry with the same biz type overwrites the earlier one.
     */
    public static Map<String, WhiteBizModel> whiteBizMap;
    public static List<WhitePageModel> whitePageList;

    static {
        // Fixed biz-type sets checked before the white map in noPushWithWhiteList, e.g. "1003"
        // gets the hotel category without any map entry.
        hotelBizType = Arrays.asList("1003");
        bnbBizType = Arrays.asList("5");
        vacationBizType = Arrays.asList("2", "3", "4", "100", "101", "102", "103", "104", "105", "107", "109", "1100", "1102", "1105", "1107", "1108", "1109", "1111", "1112");
    }

    public static class WhiteBizModel {
        public String bizType;
        public String category;
        public String description;
    }

    public static class WhitePageModel {
        public String category;
        public String pageCode;
        public String pageID;
    }

    private static void addPushBizModel(WhiteBizModel whiteBizModel) {
        if (ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 1) != null) {
            ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 1).accessFunc(1, new Object[]{whiteBizModel}, null);
            return;
        }
        // Both bizType and category must be non-empty, so the map never holds an entry it cannot
        // route by category.
        if (whiteBizModel == null || TextUtils.isEmpty(whiteBizModel.bizType) || TextUtils.isEmpty(whiteBizModel.category)) {
            return;
        }
        if (whiteBizMap == null) {
            whiteBizMap = new HashMap<>();
        }
        whiteBizMap.put(whiteBizModel.bizType, whiteBizModel);
    }

    public static synchronized void parseBlackBizAndPage() {
        if (ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 2) != null) {
            ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 2).accessFunc(2, new Object[0], null);
            return;
        }
        String blackPageStr = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_push_black_pages", "");
        // Existing lists are cleared in place before the string is checked, so an empty preference
        // leaves them empty rather than keeping old values.
        List<Integer> list = blackBizList;
        if (list != null) {
            list.clear();
        }
        List<String> pageList = blackPageList;
        if (pageList != null) {
            pageList.clear();
        }
        if (TextUtils.isEmpty(blackPageStr)) {
            LogUtil.d("parseBlackBizAndPage", "blackPageStr is null");
            return;
        }
        JSONObject parsedObject = JSONObject.parseObject(blackPageStr);
        if (parsedObject == null) {
            return;
        }
        // getIntValue yields 0 for a missing key, so an absent flag acts as disabled and the lists
        // stay cleared.
        openBlackConfigPush = parsedObject.getIntValue("openPush");
        if (openBlackConfigPush != 1) {
            return;
        }
        JSONArray bizTypesArray = parsedObject.getJSONArray("bizTypes");
        if (bizTypesArray != null && bizTypesArray.size() > 0) {
            // An absent or empty array leaves the cleared list, or null, in place; a present one
            // replaces the field with a new list.
            blackBizList = JSON.parseArray(bizTypesArray.toString(), Integer.class);
        }
        JSONArray pagesArray = parsedObject.getJSONArray("pages");
        if (pagesArray == null || pagesArray.size() <= 0) {
            return;
        }
        blackPageList = JSON.parseArray(pagesArray.toString(), String.class);
    }

    public static synchronized void parseWhiteBiz() {
        if (ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 3) != null) {
            ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 3).accessFunc(3, new Object[0], null);
            return;
        }
        String pushBizStr = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_push_biztype", "");
        LogUtil.d("parseWhiteBiz", "pushBizStr is: " + pushBizStr);
        // Unlike parseWhitePage, the map is cleared before the empty check, so an empty preference
        // wipes it.
        Map<String, WhiteBizModel> map = whiteBizMap;
        if (map != null) {
            map.clear();
        }
        if (TextUtils.isEmpty(pushBizStr)) {
            LogUtil.d("parseWhiteBiz", "pushBizStr is null");
            return;
        }
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(pushBizStr);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    org.json.JSONObject categoryObject = jsonArray.optJSONObject(i);
                    // Expected shape is an array of {category, biztypeList:[{biztype,
                    // description}]}; each biz type takes its outer category. For example,
                    // {"category":"c1","biztypeList":[{"biztype":"7"}]} stores "7" mapped to c1.
                    if (categoryObject != null && categoryObject.has("category")) {
                        String category = categoryObject.optString("category");
                        org.json.JSONArray bizTypeArray = categoryObject.optJSONArray("biztypeList");
                        if (bizTypeArray != null && bizTypeArray.length() > 0) {
                            for (int j = 0; j < bizTypeArray.length(); j++) {
                                org.json.JSONObject bizTypeObject = bizTypeArray.optJSONObject(j);
                                if (bizTypeObject != null && bizTypeObject.has("biztype")) {
                                    WhiteBizModel whiteBizModel = new WhiteBizModel();
                                    whiteBizModel.category = category;
                                    whiteBizModel.bizType = bizTypeObject.optString("biztype");
                                    // optString gives "" when description is missing, so the entry
                                    // is still kept.
                                    whiteBizModel.description = bizTypeObject.optString("description");
                                    addPushBizModel(whiteBizModel);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tag = "parseWhiteBiz";
        StringBuilder sb = new StringBuilder();
        sb.append("whiteBizMap size is ");
        Map<String, WhiteBizModel> resultMap = whiteBizMap;
        // Reports 0 when the map was never created.
        sb.append(resultMap != null ? resultMap.size() : 0);
        LogUtil.d(tag, sb.toString());
    }

    private static void addPushPageModel(WhitePageModel whitePageModel) {
        if (ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 4) != null) {
            ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 4).accessFunc(4, new Object[]{whitePageModel}, null);
            return;
        }
        // A page entry needs a category and at least one of pageCode or pageID to be usable for
        // matching.
        if (whitePageModel == null || TextUtils.isEmpty(whitePageModel.category) || (TextUtils.isEmpty(whitePageModel.pageCode) && TextUtils.isEmpty(whitePageModel.pageID))) {
            return;
        }
        if (whitePageList == null) {
            whitePageList = new ArrayList<>();
        }
        // No duplicate check: the same page listed twice is stored twice.
        whitePageList.add(whitePageModel);
    }

    public static synchronized void parseWhitePage() {
        if (ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 5) != null) {
            ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 5).accessFunc(5, new Object[0], null);
            return;
        }
        String pageListStr = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_push_page", "");
        // Returns before clearing, so an empty preference keeps the previous page list, unlike
        // parseWhiteBiz.
        if (TextUtils.isEmpty(pageListStr)) {
            LogUtil.d("parseWhitePage", "pageListStr is null");
            return;
        }
        LogUtil.d("parseWhitePage", "pageListStr is: " + pageListStr);
        List<WhitePageModel> list = whitePageList;
        if (list != null) {
            list.clear();
        }
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(pageListStr);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    org.json.JSONObject categoryObject = jsonArray.optJSONObject(i);
                    if (categoryObject != null && categoryObject.has("category")) {
                        String category = categoryObject.optString("category");
                        org.json.JSONArray pageArray = categoryObject.optJSONArray("pageList");
                        if (pageArray != null && pageArray.length() > 0) {
                            for (int j = 0; j < pageArray.length(); j++) {
                                org.json.JSONObject pageObject = pageArray.optJSONObject(j);
                                // An entry needs either key; the missing one becomes "" through
                                // optString.
                                if (pageObject != null && (pageObject.has("pagecode") || pageObject.has("pageid"))) {
                                    WhitePageModel whitePageModel = new WhitePageModel();
                                    whitePageModel.category = category;
                                    whitePageModel.pageCode = pageObject.optString("pagecode");
                                    whitePageModel.pageID = pageObject.optString("pageid");
                                    addPushPageModel(whitePageModel);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tag = "parseWhitePage";
        StringBuilder sb = new StringBuilder();
        sb.append("whitePageList size is ");
        List<WhitePageModel> resultList = whitePageList;
        sb.append(resultList != null ? resultList.size() : 0);
        LogUtil.d(tag, sb.toString());
    }

    public static boolean isNoPush(String bizType) {
        if (ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 6).accessFunc(6, new Object[]{bizType}, null)).booleanValue();
        }
        LogUtil.d("isNoPush", "bizType = " + bizType);
        if (isInIMPage) {
            return true;
        }
        if (TextUtils.isEmpty(bizType)) {
            CorpLog.e("isNoPush", "noPush = " + true + " & bizType is null");
            return true;
        }
        // Without a current UBT page name, the push is suppressed.
        Map<String, String> currentPage = UBTMobileAgent.getInstance().getCurrentPage();
        if (currentPage == null || !currentPage.containsKey("page")) {
            CorpLog.e("isNoPush", "noPush = " + true + " & UbtMap is null");
            return true;
        }
        CorpLog.e("ShowPushConfig", "cached bizType is " + CorpConfig.currentBizType);
        CorpLog.e("ShowPushConfig", "bizType is " + bizType);
        // Suppression here depends only on the push biz type equalling the cached current one:
        // with currentBizType "1003", a "1003" push returns true and a "5" push returns false. The
        // black and white lists are not consulted.
        if (!bizType.equals(CorpConfig.currentBizType)) {
            return false;
        }
        CorpLog.d("ShowPushConfig", "currentPage = " + currentPage.get("page"));
        return true;
    }

    private static boolean noPushWithBlackList(int i) {
        if (ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 7).accessFunc(7, new Object[]{new Integer(i)}, null)).booleanValue();
        }
        // A null black page list means no page is blocked.
        if (blackPageList == null) {
            return false;
        }
        Map<String, String> currentPage = UBTMobileAgent.getInstance().getCurrentPage();
        if (currentPage == null || !currentPage.containsKey("page")) {
            LogUtil.d("noPushWithBlackList", "noPush = " + false + " & UbtMap is null");
            return false;
        }
        String page = currentPage.get("page");
        LogUtil.d("noPushWithBlackList", "currentPage = " + page);
        // True only when the current page name appears in blackPageList.
        return !TextUtils.isEmpty(page) && blackPageList.contains(page);
    }

    private static boolean noPushWithWhiteList(String bizType) {
        if (ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 8) != null) {
            return ((Boolean) ASMUtils.getInterface("87a5775195adbc052ca442b783979f4b", 8).accessFunc(8, new Object[]{bizType}, null)).booleanValue();
        }
        if (TextUtils.isEmpty(bizType)) {
            LogUtil.d("isNoPush", "noPush = " + true + " & bizType is null");
            return true;
        }
        Map<String, String> currentPage = UBTMobileAgent.getInstance().getCurrentPage();
        if (currentPage == null || !currentPage.containsKey("page")) {
            LogUtil.d("isNoPush", "noPush = " + true + " & UbtMap is null");
            return true;
        }
        String page = currentPage.get("page");
        LogUtil.d("isNoPush", "currentPage = " + page);
        // These two home pages always allow the push, before any category lookup.
        if ("home".equals(page) || "myctrip_home".equals(page)) {
            return false;
        }
        // Hotel, vacation and bnb biz types use fixed categories; others come from the white biz map
        String category = "";
        if (hotelBizType.contains(bizType)) {
            category = "im_inner_push_hotel";
        } else if (vacationBizType.contains(bizType)) {
            category = "im_inner_push_vacation";
        } else if (bnbBizType.contains(bizType)) {
            category = "im_inner_push_bnb";
        }
        // For other biz types, the map must give a non-empty category and the page list must have
        // entries, or the push is suppressed.
        if (TextUtils.isEmpty(category)) {
            Map<String, WhiteBizModel> map = whiteBizMap;
            if (map == null || !map.containsKey(bizType)) {
                LogUtil.d("isNoPush", "current BizType not in whiteBizMap");
                return true;
            }
            WhiteBizModel whiteBizModel = whiteBizMap.get(bizType);
            if (whiteBizModel == null || TextUtils.isEmpty(whiteBizModel.category)) {
                LogUtil.d("isNoPush", "current BizModel or category is null");
                return true;
            }
            List<WhitePageModel> list = whitePageList;
            if (list == null || list.size() <= 0) {
                LogUtil.d("isNoPush", "current PushPageList null");
                return true;
            }
            category = whiteBizModel.category;
        }
        LogUtil.d("isNoPush", "current category is " + category);
        // Biz types with a fixed category skip the checks above, so the page list can still be
        // null here.
        if (whitePageList == null) {
            LogUtil.d("isNoPush", "current PushPageList null");
            return true;
        }
        // The push is allowed when an entry has the same category and its pageCode or pageID
        // equals the current page. E.g. bizType "5" maps to im_inner_push_bnb; an entry
        // {im_inner_push_bnb, pageCode "p1"} with current page "p1" returns false.
        for (WhitePageModel whitePageModel : whitePageList) {
            if (whitePageModel != null && !TextUtils.isEmpty(whitePageModel.category) && TextUtils.equals(category, whitePageModel.category)
                    && (TextUtils.equals(page, whitePageModel.pageCode) || TextUtils.equals(page, whitePageModel.pageID))) {
                LogUtil.d("isNoPush", "Got and Push, category is " + category);
                return false;
            }
        }
        LogUtil.d("isNoPush", "finally return " + true);
        return true;
    }
}
