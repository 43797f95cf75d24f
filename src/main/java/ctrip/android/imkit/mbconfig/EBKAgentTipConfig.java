/*
 * Looks up the agent tip for a business type. parseTips loads a JSON array of TipModel from shared
 * preferences into the static cachedTip, and getAgentTip scans that list for an entry whose
 * bizTypes contains the type, falling back to a built-in default. Each method first checks
 * ASMUtils.getInterface under its own index, and if a handler exists it returns that handler's
 * accessFunc result instead of running its body.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.List;

public class EBKAgentTipConfig {

    /**
     * Stays null until parseTips reads non-empty stored data, so getAgentTip goes straight to
     * getDefault.
     */
    public static List<TipModel> cachedTip;

    public static TipModel getAgentTip(int bizType) {
        if (ASMUtils.getInterface("34a95b18076fc48e233a637bd26ef164", 1) != null) {
            return (TipModel) ASMUtils.getInterface("34a95b18076fc48e233a637bd26ef164", 1).accessFunc(1, new Object[]{new Integer(bizType)}, null);
        }
        TipModel model = null;
        // Reads the shared reference once, so the scan sees a single list even if parseTips
        // replaces it meanwhile.
        List<TipModel> tips = cachedTip;
        if (!Utils.emptyList(tips)) {
            for (TipModel tipModel : tips) {
                // The first matching entry in list order wins, and null entries or entries without
                // bizTypes are skipped.
                if (tipModel != null && !Utils.emptyList(tipModel.bizTypes) && tipModel.bizTypes.contains(bizType)) {
                    model = tipModel;
                    break;
                }
            }
        }
        return model != null ? model : getDefault(bizType);
    }

    private static TipModel getDefault(int type) {
        if (ASMUtils.getInterface("34a95b18076fc48e233a637bd26ef164", 2) != null) {
            return (TipModel) ASMUtils.getInterface("34a95b18076fc48e233a637bd26ef164", 2).accessFunc(2, new Object[]{new Integer(type)}, null);
        }
        // Only these two types get a default. For example, getAgentTip(1356) with no matching
        // cached entry returns a model with the fixed text and null bizTypes, while type 1 yields
        // null.
        if (type != 1356 && type != 1399)
            return null;

        return new TipModel("召唤人工客服");

    }

    public static synchronized void parseTips() {
        if (ASMUtils.getInterface("34a95b18076fc48e233a637bd26ef164", 3) != null) {
            ASMUtils.getInterface("34a95b18076fc48e233a637bd26ef164", 3).accessFunc(3, new Object[0], null);
            return;
        }
        String data = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "key_save_im_plus_agent_text", "");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The parsed list replaces the old one; any caller still holding the old list keeps it intact.
        cachedTip = JSON.parseArray(data, TipModel.class);
    }

    public static class TipModel {
        public List<Integer> bizTypes;
        public String agentText;

        public TipModel(String text) {
            this.agentText = text;
        }

        public TipModel() {
        }
    }
}
