/*
 * Finds the special conversation tag text for a business type, using a list of tag models that
 * parseTags loads with fastjson from the im_list_cov_tag preference. checkCovTag returns null
 * until that list is loaded and non-empty. Both methods first forward to an ASMUtils handler for
 * their index when one exists.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.List;

public class SpecialCovTag {

    public static class TagModel {
        //特殊会话标签展示文本
        public String tagName;
        //特殊会话标签业务类型集合
        public List<Integer> bizTypes;
    }

    public static List<TagModel> cachedTagModels = null;

    /**
     * 检查会话页是否特殊会话标签
     * @param bizType
     * @return
     */
    public static String checkCovTag(int bizType) {
        if (ASMUtils.getInterface("81398a8a29e0b1042089b96a497689d6", 1) != null) {
            return (String) ASMUtils.getInterface("81398a8a29e0b1042089b96a497689d6", 1).accessFunc(1, new Object[]{bizType}, null);
        }
        if (Utils.emptyList(cachedTagModels)) return null;
        for (TagModel model : cachedTagModels) {
            // The first model in list order that has a non-empty tagName and a bizTypes list
            // containing the value wins. The int is boxed for contains, so it matches the list's
            // Integer elements by value.
            if (model != null && !TextUtils.isEmpty(model.tagName) && !Utils.emptyList(model.bizTypes) && model.bizTypes.contains(bizType)) {
                return model.tagName;
            }
        }
        return null;
    }

    /**
     * 解析配置
     */
    public static synchronized void parseTags() {
        if (ASMUtils.getInterface("81398a8a29e0b1042089b96a497689d6", 2) != null) {
            ASMUtils.getInterface("81398a8a29e0b1042089b96a497689d6", 2).accessFunc(2, new Object[0], null);
            return;
        }
        String backupCache = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_list_cov_tag", "");
        // An empty preference leaves the previously parsed list untouched.
        if (TextUtils.isEmpty(backupCache)) return;
        cachedTagModels = JSON.parseArray(backupCache, TagModel.class);
    }
}
