package ctrip.android.view.hybrid3.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.util.HashMap;

import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.hybrid3.bridge.RenderHelper;
import ctrip.android.view.hybrid3.common.RenderView;
import ctrip.foundation.util.StringUtil;

/**
 * Shows a hybrid v3 page: takes a cached render WebView (or makes one) and loads the "url"
 * argument in it; plugin callbacks go to the page through __bridge_callback.
 */
public class Hybridv3Fragment extends Fragment {

    public static final String KEY_URL = "url";

    public Hybridv3WebView mWebview;
    private RenderView renderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        renderView = RenderHelper.getInstance().getRenderViewInstance();
        if (renderView == null) {
            renderView = RenderHelper.getInstance().createRenderView();
            RenderHelper.getInstance().cacheRenderViewList(renderView);
        }
        renderView.setmActive(true);
        mWebview = renderView.getmWebView();
        if (mWebview.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
        }
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        if (!StringUtil.emptyOrNull(url)) {
            mWebview.loadUrl(url);
        }
        return mWebview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (renderView != null) {
            renderView.setmActive(false);
        }
    }

    public void execuBridgeCallbackJS(String callbackTagName, Object arguments) {
        execuBridgeCallbackJS(callbackTagName, null, arguments);
    }

    public void execuBridgeCallbackJS(String callbackTagName, String callbackUrl, Object arguments) {
        if (mWebview == null || StringUtil.emptyOrNull(callbackTagName)) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("tagname", callbackTagName);
        if (arguments != null) {
            data.put("param", arguments);
        }
        if (!StringUtil.emptyOrNull(callbackUrl)) {
            data.put("callbackUrl", callbackUrl);
        }
        mWebview.evaluateJavascript(H5Global.makeBridgeCallbackJSString(new JSONObject(data)), null);
    }
}
