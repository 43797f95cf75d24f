/*
 * Parses a bridge call's JSON argument string once and keeps the result, with its callback tag
 * name and hybridv3 flag, for plugins to read. The one-argument constructor uses org.json and the
 * two-argument one uses fastjson. Each fills only its own dict, so getArgumentsDict or
 * getArgumentsDict2 is null for the other kind of command.
 */
package ctrip.android.view.h5.plugin;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import org.json.JSONObject;

public class H5URLCommand {
    private final String kTagNameKey = "callback_tagname";
    private final String kHybridv3Key = "isHybridv3BridgeCall";
    private JSONObject argumentsDict;
    private com.alibaba.fastjson.JSONObject argumentsDictFast;
    private String callbackTagName;
    private boolean isHybridv3 = false;

    public H5URLCommand(String url) {
        // Null, empty or unparsable input leaves argumentsDict and callbackTagName null and
        // isHybridv3 false; parse errors are only printed. Parsed input without the keys gives an
        // empty tag and false, e.g. {"callback_tagname":"cb1"} gives tag cb1 and flag false.
        if (url != null && url.length() > 0) {
            try {
                argumentsDict = new JSONObject(url);
                callbackTagName = argumentsDict.optString(kTagNameKey, "");
                isHybridv3 = argumentsDict.optBoolean(kHybridv3Key, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public H5URLCommand(String url, String url2) {
        if (url != null && url.length() > 0) {
            // url2 only gates parsing: if it is empty or null nothing is parsed, and its content
            // is not read otherwise.
            if (StringUtil.emptyOrNull(url2)) {
                return;
            }
            try {
                argumentsDictFast = JSON.parseObject(url);
                // Unlike the org.json path, a missing tag yields null here, while a missing flag
                // still yields false.
                callbackTagName = argumentsDictFast.getString(kTagNameKey);
                isHybridv3 = argumentsDictFast.getBooleanValue(kHybridv3Key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getCallbackTagName() {
        if (ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 1) != null) {
            return (String) ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return callbackTagName;
    }

    public JSONObject getArgumentsDict() {
        if (ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return argumentsDict;
    }

    public boolean getIsHybridv3() {
        if (ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 3) != null) {
            return (Boolean) ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return isHybridv3;
    }

    public com.alibaba.fastjson.JSONObject getArgumentsDict2() {
        if (ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 4) != null) {
            return (com.alibaba.fastjson.JSONObject) ASMUtils.getInterface("18131b3c637e7a2ed1a7de89604967bb", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return argumentsDictFast;
    }
}
