package ctrip.android.view.hybrid3.plugin;

import org.json.JSONObject;

import java.util.HashMap;

import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.hybrid3.bridge.RenderHelper;
import ctrip.android.view.hybrid3.common.RenderView;
import ctrip.android.view.hybrid3.util.Hybridv3LogUtils;
import ctrip.foundation.util.StringUtil;

/**
 * Returns plugin results of hybrid v3 calls to the render view the call came from (its guid).
 */
public class JSCoreBridgePlugin {

    private static final String tag = "CtripHybrid3-JSCoreBridgePlugin";

    private static class Holder {
        private static final JSCoreBridgePlugin INSTANCE = new JSCoreBridgePlugin();
    }

    public static JSCoreBridgePlugin getInstance() {
        return Holder.INSTANCE;
    }

    public static void execuBridgeCallbackJS(String callbackTagName, Object arguments, String gUID) {
        if (StringUtil.emptyOrNull(callbackTagName) || StringUtil.emptyOrNull(gUID)) {
            return;
        }
        RenderView renderView = RenderHelper.getInstance().getRenderViewFromGuid(gUID);
        if (renderView == null || renderView.getmWebView() == null) {
            Hybridv3LogUtils.log(tag, "no render view for guid " + gUID);
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("tagname", callbackTagName);
        if (arguments != null) {
            data.put("param", arguments);
        }
        renderView.getmWebView().evaluateJavascript(H5Global.makeBridgeCallbackJSString(new JSONObject(data)), null);
    }
}
