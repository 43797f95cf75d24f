/*
 * Decides whether a URL starts with a prefix from a deny list or an allow list. Both public checks
 * go through isSupportSchema. It first takes the list from mobile config category
 * "H5_Scheme_Jump", under key "blackSchemes" or "supportSchemes", via supportSchemaJumpList. It
 * falls back to the fixed local lists only when that config list is null or empty. Matching is
 * case-sensitive startsWith, and any method may be replaced by an ASMUtils handler.
 */
package ctrip.android.view.h5.util;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5JumpSchemaUtils {
    private static List<String> localWhiteList =
        Arrays.asList("alipay", "weixin://wap/pay?", "ctripfinanceaphone:");
    private static List<String> localBlackList =
        Arrays.asList("taobao", "yanxuan", "ddreader", "vipshop", "jhs", "tmall");
    //url 以黑名单中的某一项开头时返回 true
    public static boolean checkInBlackList(String url){
        if (ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 1) != null) {
            return (boolean) ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 1).accessFunc(1, new Object[]{url}, null);
        }


        return isSupportSchema(url, true);
    }

    //url 以白名单中的某一项开头时返回 true
    public static boolean checkInWhiteList(String url){

        if (ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 2) != null) {
            return (boolean) ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 2).accessFunc(2, new Object[]{url}, null);
        }

        return isSupportSchema(url, false);
    }

    private static boolean isSupportSchema(String url, boolean blackList) {
        if (ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 3) != null) {
            // The boolean reaches the handler as a Byte: 1 for the deny list and 0 for the allow
            // list.
            return (boolean) ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 3).accessFunc(3, new Object[]{url, new Byte(blackList ? (byte) 1 : (byte) 0)}, null);
        }

        boolean result = false;
        try {
            if (!StringUtil.emptyOrNull(url)) {
                JSONArray whiteSchemaList =
                        supportSchemaJumpList(blackList);
                if (whiteSchemaList != null && whiteSchemaList.length() > 0) {
                    for (int i = 0; i < whiteSchemaList.length(); i++) {
                        if (!StringUtil.emptyOrNull(whiteSchemaList.getString(i))
                            && url.startsWith(whiteSchemaList.getString(i))) {
                            return true;
                        }
                    }
                }
                // 配置中没有列表时使用本地列表
                if (whiteSchemaList == null || whiteSchemaList.length() == 0) {
                    List<String> localList = blackList ? localBlackList : localWhiteList;
                    if (localList != null) {
                        for (String localSupportSchema : localList) {
                            if (!StringUtil.emptyOrNull(localSupportSchema)
                                && url.startsWith(localSupportSchema)) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns an empty array when the category or its JSON is missing. It returns null when the
     * config has no array under the chosen key, because optJSONArray yields null then, and
     * isSupportSchema treats both cases alike.
     */
    private static JSONArray supportSchemaJumpList(boolean blackList) {
        if (ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 4) != null) {
            return (JSONArray) ASMUtils.getInterface("248c835c0b2b64eed867a258a13f0df2", 4).accessFunc(4, new Object[]{new Byte(blackList ? (byte) 1 : (byte) 0)}, null);
        }

        JSONArray supportSchemes = new JSONArray();
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("H5_Scheme_Jump");
        if (model == null) {
            return supportSchemes;
        }
        try {
            JSONObject config = model.configJSON();
            if (config != null) {
                if (blackList) {
                    supportSchemes = config.optJSONArray("blackSchemes");
                } else {
                    supportSchemes = config.optJSONArray("supportSchemes");
                }

            }
            LogUtil.d("H5JumpSchemaUtils", "supportSchemaJumpList is:" + supportSchemes + ";isBlackList:" + blackList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return supportSchemes;
    }
}
