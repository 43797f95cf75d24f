package ctrip.android.view.h5;

import android.content.Context;

import java.util.HashMap;

import ctrip.business.schema.IntentHandlerUtil;
import ctrip.foundation.util.LogUtil;

/**
 * Where the H5 container sends URLs: pages to CtripH5Manager, app schemes to IntentHandlerUtil;
 * a page that fails to load is reported as a metric for the network diagnosis.
 */
public class HybridDefaultUrlConfig implements HybridConfig.HybridUrlConfig {

    @Override
    public void goToH5Container(Context context, String url, String htmlContent) {
        CtripH5Manager.goToH5Container(context, url, htmlContent);
    }

    @Override
    public void openUrl(Context context, String url, String result) {
        CtripH5Manager.openUrl(context, url, result);
    }

    @Override
    public boolean jumpByUrl(String url) {
        return IntentHandlerUtil.isJumpByUrl(url);
    }

    @Override
    public boolean webviewUrlHandler(String url) {
        return IntentHandlerUtil.isJumpByUrl(url);
    }

    @Override
    public void startNetDiagnose(String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        LogUtil.logMetrics("o_h5_net_diagnose", 1, params);
    }
}
