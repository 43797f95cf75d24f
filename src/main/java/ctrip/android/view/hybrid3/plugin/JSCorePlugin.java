package ctrip.android.view.hybrid3.plugin;

import org.json.JSONObject;

import ctrip.android.view.hybrid3.bridge.WebviewExecuteJS;
import ctrip.android.view.hybrid3.common.ClibMessage;
import ctrip.android.view.hybrid3.util.Hybridv3LogUtils;
import ctrip.foundation.util.StringUtil;

/**
 * Takes the callNative calls of a JSCore: a JSON message {"type", "eventName", "fromGuid",
 * "data": {"toGuid", ...}}. A "trigger" goes to the render view named by data.toGuid as
 * CLIB.__trigger(eventName, data). The answer is {"result": true|false}.
 */
public class JSCorePlugin {
    private static final String tag = "CtripHybrid3-JSCorePlugin";
    public static final String TYPE_TRIGGER = "trigger";

    private static class Holder {
        private static final JSCorePlugin INSTANCE = new JSCorePlugin();
    }

    public static JSCorePlugin getInstance() {
        return Holder.INSTANCE;
    }

    public String call(String params) {
        if (StringUtil.emptyOrNull(params)) {
            Hybridv3LogUtils.log(tag, "call with no params");
            return result(false);
        }
        ClibMessage message;
        String eventName;
        try {
            JSONObject json = new JSONObject(params);
            message = new ClibMessage();
            message.setType(json.optString("type"));
            message.setTargetJSCoreId(json.optString("fromGuid"));
            JSONObject data = json.optJSONObject("data");
            message.setJsonMessage(data == null ? new JSONObject() : data);
            message.setTargetViewId(message.getJsonMessage().optString("toGuid"));
            eventName = json.optString("eventName");
        } catch (Exception e) {
            Hybridv3LogUtils.log(tag, "bad callNative params: " + params, e);
            return result(false);
        }
        if (TYPE_TRIGGER.equals(message.getType())) {
            WebviewExecuteJS.getInstance().webviewCLIBTriggerCallback(eventName, message.getJsonMessage().toString());
            return result(true);
        }
        Hybridv3LogUtils.log(tag, "unknown callNative type: " + message.getType());
        return result(false);
    }

    private static String result(boolean ok) {
        return "{\"result\":" + ok + "}";
    }
}
