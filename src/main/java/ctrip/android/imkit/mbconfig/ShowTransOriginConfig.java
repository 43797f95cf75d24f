/*
 * Maps a translation source code to a display name, using a list that parseTags reads with
 * fastjson from the key_save_im_plus_trans_source preference. Lookups can use the cached list only
 * after parseTags has run. Until then, or when the list is empty or has no matching code,
 * getTransSourceName falls back to getDefaultSourceName. Each method first asks ASMUtils for a
 * handler under this class key and its own index; when one exists, its accessFunc result is used
 * and the body below is skipped.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.List;

public class ShowTransOriginConfig {

    public static class TransOrigin {
        //翻译源码
        public String sourceCode;
        //翻译源名称
        public String sourceName;
    }

    //翻译源配置
    private static List<TransOrigin> cacheTransSourceMap = null;

    /**
     * 获取翻译源名称
     *
     * @param originCode
     * @return
     */
    public static String getTransSourceName(String originCode) {
        if (ASMUtils.getInterface("e6f4db82d0f9f943f1f10eac438bf10b", 1) != null) {
            return (String) ASMUtils.getInterface("e6f4db82d0f9f943f1f10eac438bf10b", 1).accessFunc(1, new Object[]{originCode}, null);
        }
        if (TextUtils.isEmpty(originCode) || cacheTransSourceMap == null) {
            return getDefaultSourceName(originCode);
        }
        if (cacheTransSourceMap.size() == 0) return getDefaultSourceName(originCode);
        // Scans in list order and returns the first entry whose sourceCode equals originCode
        // ignoring case, so with duplicate codes the earlier entry wins. Null entries are skipped,
        // and a matched entry's sourceName is returned as is, even when it is null.
        for (TransOrigin transOrigin : cacheTransSourceMap) {
            if (transOrigin != null && StringUtil.equalsIgnoreCase(transOrigin.sourceCode, originCode)) {
                return transOrigin.sourceName;
            }
        }
        return getDefaultSourceName(originCode);
    }

    /**
     * 获取翻译源的默认名称
     *
     * @param originCode
     * @return
     */
    private static String getDefaultSourceName(String originCode) {
        if (ASMUtils.getInterface("e6f4db82d0f9f943f1f10eac438bf10b", 2) != null) {
            return (String) ASMUtils.getInterface("e6f4db82d0f9f943f1f10eac438bf10b", 2).accessFunc(2, new Object[]{originCode}, null);
        }
        // Only two codes have built-in labels, compared ignoring case so "dj" matches "DJ"; any
        // other code, including null or empty, yields null.
        if ("DJ".equalsIgnoreCase(originCode)) {
            return "来自示例翻译";
        } else if ("Baidu".equalsIgnoreCase(originCode)) {
            return "来自百度翻译";
        }
        return null;
    }

    public static synchronized void parseTags() {
        if (ASMUtils.getInterface("e6f4db82d0f9f943f1f10eac438bf10b", 3) != null) {
            ASMUtils.getInterface("e6f4db82d0f9f943f1f10eac438bf10b", 3).accessFunc(3, new Object[0], null);
            return;
        }
        // A missing preference reads as the empty string, and an empty value leaves any list from
        // an earlier parse in place rather than clearing it.
        String backupCache = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "key_save_im_plus_trans_source", "");
        if (TextUtils.isEmpty(backupCache)) return;
        // The parsed list replaces the reference. Anyone still holding the old list keeps it
        // intact.
        cacheTransSourceMap = JSON.parseArray(backupCache, TransOrigin.class);
    }
}
