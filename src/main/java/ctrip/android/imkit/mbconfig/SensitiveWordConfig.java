/*
 * Keeps per-business-type lists of banned words and checks text against them. parseSensWords reads
 * a JSON array from shared preferences, splits each entry's word string on the full-width comma,
 * and stores the pieces through addSensitiveWord in a static map keyed by bizType. checkValidate
 * then reports false when content contains any stored word for its type.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 敏感词配置信息
 */
public class SensitiveWordConfig {
    /**
     * The key is bizType in decimal, for example "3", and the value is that type's words. The map
     * is null until the first entry is added.
     */
    public static Map<String, List<String>> sensitiveWords;

    /**
     * Returns false only when content holds at least one non-empty word listed for bizType. Empty
     * content, no map, no key or an empty list all give true. Example: with words [ab, cd],
     * content xaby gives false and content xy gives true.
     */
    public static synchronized boolean checkValidate(int bizType, String content) {
        if (ASMUtils.getInterface("622828c02341e2ef77134899391c501e", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("622828c02341e2ef77134899391c501e", 1).accessFunc(1, new Object[]{Integer.valueOf(bizType), content}, null)).booleanValue();
        } else if (!TextUtils.isEmpty(content) && sensitiveWords != null && sensitiveWords.containsKey(String.valueOf(bizType))) {
            List<String> words = sensitiveWords.get(String.valueOf(bizType));
            if (words == null || words.size() <= 0) {
                return true;
            }
            for (String word : words) {
                if (!TextUtils.isEmpty(word) && content.contains(word)) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public static synchronized void parseSensWords() {
        if (ASMUtils.getInterface("622828c02341e2ef77134899391c501e", 2) != null) {
            ASMUtils.getInterface("622828c02341e2ef77134899391c501e", 2).accessFunc(2, new Object[0], null);
            return;
        }
        String json = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_plus_sensitive_word", "");
        // An empty stored value returns before the clear below, so words from an earlier parse
        // stay in force.
        if (TextUtils.isEmpty(json)) {
            LogUtil.d("SensitiveWordConfig", "parseSensWords is null");
            return;
        }
        if (sensitiveWords != null) {
            sensitiveWords.clear();
        }
        JSONArray array = JSONArray.parseArray(json);
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj != null) {
                    int bizType = obj.getIntValue("bizType");
                    String wordsStr = obj.getString("sensitiveWords");
                    if (!TextUtils.isEmpty(wordsStr)) {
                        // Splits on the full-width comma, so a，，b gives [a, , b]; checkValidate
                        // ignores the empty piece.
                        String[] words = wordsStr.split("，");
                        if (words != null && words.length > 0) {
                            addSensitiveWord(bizType, Arrays.asList(words));
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the map on first use. A later entry with the same bizType replaces the earlier word
     * list rather than merging with it.
     */
    private static void addSensitiveWord(int bizType, List<String> words) {
        if (ASMUtils.getInterface("622828c02341e2ef77134899391c501e", 3) != null) {
            ASMUtils.getInterface("622828c02341e2ef77134899391c501e", 3).accessFunc(3, new Object[]{Integer.valueOf(bizType), words}, null);
        } else if (words != null && words.size() > 0) {
            if (sensitiveWords == null) {
                sensitiveWords = new HashMap();
            }
            sensitiveWords.put(String.valueOf(bizType), words);
        }
    }
}
