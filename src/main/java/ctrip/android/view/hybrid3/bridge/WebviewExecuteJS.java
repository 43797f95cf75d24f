/*
 * Delivers an event from the native side into the JavaScript of one cached web view. The toGuid
 * field of the JSON payload picks the RenderView through RenderHelper. The event is injected by
 * loading a javascript: URL that calls CLIB.__trigger with the event name and the serialized
 * payload.
 */
package ctrip.android.view.hybrid3.bridge;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.hybrid3.common.RenderView;
import ctrip.android.view.hybrid3.util.Hybridv3LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  封装通知前端所需方法
 */
public class WebviewExecuteJS {
    private static final String tag = "CtripHybrid3-WebviewExecuteJS";

    /**
     * Lazy holder singleton; an ASMUtils handler under index 1 can supply the instance instead.
     */
    public static WebviewExecuteJS getInstance() {
        if (ASMUtils.getInterface("38a1a839c271f88a3ffa97ec6b07b07d", 1) != null) {
            return (WebviewExecuteJS) ASMUtils.getInterface("38a1a839c271f88a3ffa97ec6b07b07d", 1).accessFunc(1, new Object[0], null);
        }
        return WebviewExecuteJSHolder.INSTANCE;
    }

    private static class WebviewExecuteJSHolder {
        private static WebviewExecuteJS INSTANCE = new WebviewExecuteJS();
    }

    //基础库主动触发
    public void webviewCLIBTriggerCallback(String eventName, String jsonObject) {
        if (ASMUtils.getInterface("38a1a839c271f88a3ffa97ec6b07b07d", 2) != null) {
            ASMUtils.getInterface("38a1a839c271f88a3ffa97ec6b07b07d", 2).accessFunc(2, new Object[]{eventName, jsonObject}, this);
            return;
        }
        // Null or empty event names are logged and dropped before the payload is parsed.
        if (eventName==null||eventName.length() < 1) {
            Hybridv3LogUtils.log(tag, "trigger type is null, so break");
            return ;
        }
        try {
            JSONObject messageObject = new JSONObject(jsonObject);
            // optString gives an empty string when toGuid is absent, so no view matches and
            // nothing is sent.
            String targetViewId = messageObject.optString("toGuid");

            // eventName is placed into the call text as given, without added quotes, followed by
            // the payload as a JSON object literal.
            String url = "javascript:CLIB.__trigger(" + eventName + "," + messageObject.toString() + ")";
            RenderView obtainView = RenderHelper.getInstance().getRenderViewFromGuid(targetViewId);
            // When no cached view has the guid, the event is silently dropped; a payload that does
            // not parse throws JSONException and is only printed.
            if (obtainView != null) {
                obtainView.getmWebView().loadUrl(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
