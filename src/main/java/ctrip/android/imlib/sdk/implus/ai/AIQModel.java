/*
 * Models one suggested question with its text, IDs, leaf flag, score and extra strings. Two models
 * count as equal when their question text and questionId match.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

public class AIQModel {
    /**
     * 问题的字符串
     */
    public String questionStr;
    /**
     * relation guid
     */
    public String relationGuid;
    /**
     * 是否是叶子节点
     */
    public boolean isleaf;
    /**
     * 问题guid
     */
    public String questionId;
    /**
     * 分数
     */
    public float score;

    public String action;
    public String other;
    public String category;

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("fb8bfb7cf0659bf6e9fdd124aa4f945b", 1) != null) {
            return (boolean) ASMUtils.getInterface("fb8bfb7cf0659bf6e9fdd124aa4f945b", 1)
                    .accessFunc(1, new Object[]{obj}, this);
        }
        // Both questionStr and questionId must match, with nulls counting as equal. Otherwise it
        // falls back to Object identity, so other fields such as score are never compared.
        if (obj != null && obj instanceof AIQModel) {
            AIQModel model = (AIQModel) obj;
            if (TextUtils.equals(model.questionStr, this.questionStr)
                    && TextUtils.equals(model.questionId, this.questionId))
                return true;
        }
        return super.equals(obj);
    }
}
