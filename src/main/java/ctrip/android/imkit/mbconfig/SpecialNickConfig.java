/*
 * Supplies per-business-type overrides for agent nicknames from a static map keyed by the decimal
 * string of bizType. No preference is read: parseSpecialNick registers a single built-in model.
 * checkSpecialNick triggers that registration on first use while the map is still null. Each
 * method first forwards to an ASMUtils handler for its index when one exists.
 */
package ctrip.android.imkit.mbconfig;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按业务线特殊处理客服昵称
 */
public class SpecialNickConfig {

    public static class SpecialNickModel {
        //业务线类型
        public int bizType;
        //门店客服前缀
        public String supplierAgentNickPrefix;
        //平台客服前缀
        public String tripAgentNickPrefix = "示例客服";
        //AI替你回复昵称
        public String aiNick;
        //消息来源
        public String sourceTag;
    }

    public static Map<String, SpecialNickModel> specialNickMap = null;

    public static void addModel(SpecialNickModel model) {
        if (ASMUtils.getInterface("d877ad84ddd802c0c5bffb2be9ae5a47", 1) != null) {
            ASMUtils.getInterface("d877ad84ddd802c0c5bffb2be9ae5a47", 1).accessFunc(1, new Object[]{model}, null);
            return;
        }
        if (model == null) return;
        if (specialNickMap == null) {
            specialNickMap = new HashMap<>();
        }
        specialNickMap.put(model.bizType + "", model);
    }

    public static SpecialNickModel checkSpecialNick(int bizType) {
        if (ASMUtils.getInterface("d877ad84ddd802c0c5bffb2be9ae5a47", 2) != null) {
            return (SpecialNickModel) ASMUtils.getInterface("d877ad84ddd802c0c5bffb2be9ae5a47", 2).accessFunc(2, new Object[]{bizType}, null);
        }
        // The first lookup fills the map, so callers need no separate setup call. With only
        // bizType 1379 built in, any other value returns null.
        if (specialNickMap == null) parseSpecialNick();
        if (specialNickMap.containsKey(bizType + "")) {
            return specialNickMap.get(bizType + "");
        } else {
            return null;
        }
    }

    //写入内置的昵称配置
    public static void parseSpecialNick() {
        if (ASMUtils.getInterface("d877ad84ddd802c0c5bffb2be9ae5a47", 3) != null) {
            ASMUtils.getInterface("d877ad84ddd802c0c5bffb2be9ae5a47", 3).accessFunc(3, new Object[0], null);
            return;
        }

        // Calling this again replaces the entry for 1379 with a fresh model, because addModel puts
        // by key; tripAgentNickPrefix keeps its field default.
        SpecialNickModel model = new SpecialNickModel();
        model.bizType = 1379;
        model.supplierAgentNickPrefix = "门店客服";
        model.aiNick = "租车智能客服";
        model.sourceTag = "来自租车智能";

        addModel(model);
    }

}
