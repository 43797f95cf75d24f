/*
 * Chooses the text shown when the system revokes a message, per business type. parseTips loads a
 * list of RevokeModel from the im_system_recall_tip preference with fastjson and publishes it
 * through the volatile field. getRevokeTip reads that reference once and searches its local copy,
 * so a concurrent reparse cannot swap the list mid-scan. Both methods first forward to an ASMUtils
 * handler for their index when one exists.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.List;

/**
 * 特化展示撤回提示信息
 */
public class SystemRevokeConfig {

    public static class RevokeModel {
        //撤回串码
        public String recallShark;
        //撤回文案（重点）
        public String recallTip;
        //适用的业务类型，-1为默认
        public List<Integer> bizTypes;
    }

    /**
     * Volatile, so a list assigned in parseTips is visible to readers on other threads without
     * locking.
     */
    public static volatile List<RevokeModel> cachedRevokeTip = null;
    /**
     * Not read by getRevokeTip, which resolves the -1 tip from the current list on each call.
     */
    public static String defaultConfig = null;

    public static final String localDefault = "消息已被系统撤回";

    /**
     * 获取配置信息
     *
     * @param bizType
     * @return
     */
    public static String getRevokeTip(int bizType) {
        if (ASMUtils.getInterface("8011c0fbf00209a172376155c151f6db", 1) != null) {
            return (String) ASMUtils.getInterface("8011c0fbf00209a172376155c151f6db", 1).accessFunc(1, new Object[]{bizType}, null);
        }
        List<RevokeModel> tips = cachedRevokeTip;
        if (Utils.emptyList(tips)) return localDefault;
        String targetRecallTip = null;
        String bizRecallTip = null;
        String defaultTip = null;
        // An exact bizType match stops the scan. A model listing -1 is kept as the fallback, and a
        // later -1 model overwrites an earlier one. A model that lists both the bizType and -1
        // counts as the exact match.
        for (RevokeModel model : tips) {
            if (model != null && !Utils.emptyList(model.bizTypes)) {
                if (model.bizTypes.contains(bizType)) {
                    bizRecallTip = model.recallTip;
                    break;
                } else if (model.bizTypes.contains(-1)) {
                    defaultTip = model.recallTip;
                }
            }
        }
        // Candidates go in priority order: exact tip, then the -1 tip, then localDefault. For
        // example, with models {A, [5]} and {B, [-1]}, bizType 5 passes A first, while bizType 7
        // passes null and then B.
        targetRecallTip = StringUtil.getFirstNonNullString(bizRecallTip, defaultTip, localDefault);
        return targetRecallTip;
    }

    /**
     * 解析配置
     */
    public static synchronized void parseTips() {
        if (ASMUtils.getInterface("8011c0fbf00209a172376155c151f6db", 2) != null) {
            ASMUtils.getInterface("8011c0fbf00209a172376155c151f6db", 2).accessFunc(2, new Object[0], null);
            return;
        }
        String backupCache = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_system_recall_tip", "");
        // An empty preference keeps the previously published list.
        if (TextUtils.isEmpty(backupCache)) return;
        // Parsing finishes into a local before the single assignment, so readers see either the
        // old list or the complete new one.
        List<RevokeModel> parsed = JSON.parseArray(backupCache, RevokeModel.class);
        cachedRevokeTip = parsed;
    }
}
