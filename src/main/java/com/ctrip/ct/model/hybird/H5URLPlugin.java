/*
 * Opens a CRN url named in the page's JSON argument by asking the bus to start a CRN container.
 * Any other url is logged and then ignored.
 */
package com.ctrip.ct.model.hybird;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;

import ctrip.android.bus.Bus;
import ctrip.foundation.util.CtripURLUtil;

import org.json.JSONObject;

public class H5URLPlugin {

    @JavascriptInterface
    public void openURL(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String targetUrl = jsonObject.optString("url");
            if (TextUtils.isEmpty(targetUrl)) {
                return;
            }
            CtripActionLogUtil.logTrace("o_H5URLPlugin_openURL", targetUrl);
            // Only urls that CtripURLUtil recognizes as CRN are routed. Others return after the
            // trace with no navigation.
            if (CtripURLUtil.isCRNURL(targetUrl)) {
                Bus.callData(CorpContextHolder.getContext(), "reactnative/START_CRN_CONTAINER", targetUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
