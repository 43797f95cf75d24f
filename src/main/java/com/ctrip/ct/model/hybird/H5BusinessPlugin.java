package com.ctrip.ct.model.hybird;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.ui.fragment.WebViewComponent;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.bus.Bus;
import ctrip.android.view.h5.HybridPluginBusinessConfig;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.util.H5Global;

/**
 * "Business_a" of the web pages: runs a business job by its code (the payment part's hybrid jobs,
 * got through the Bus) and answers the page through __bridge_callback under its callback_tagname.
 * Arguments: {"businessCode": "...", "businessData": {...}, "callback_tagname": "..."}.
 * In the H5 container the jobs get the container's fragment and the answer goes to its page.
 */
public class H5BusinessPlugin extends H5Plugin {

    @JavascriptInterface
    public void doBusinessJob(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        final JSONObject args;
        try {
            args = new JSONObject(params);
        } catch (JSONException e) {
            return;
        }
        final String tagName = args.optString("callback_tagname");
        String businessCode = args.optString("businessCode");
        JSONObject businessData = args.optJSONObject("businessData");
        Object job = Bus.callData(CorpContextHolder.getContext(), HybridPluginBusinessConfig.BUS_HYBRID_BUSINESS_JOB);
        if (TextUtils.isEmpty(businessCode) || !(job instanceof H5BusinessJob)) {
            answer(tagName, H5BusinessJob.eBusinessResultCode.BusinessResultCode_BusinessCode_Not_Exist, null, null);
            return;
        }
        H5BusinessJob.BusinessResultListener listener = new H5BusinessJob.BusinessResultListener() {
            @Override
            public void businessResult(H5BusinessJob.eBusinessResultCode resultCode, JSONObject jsonData, String errMsg) {
                answer(tagName, resultCode, jsonData, errMsg);
            }
        };
        if (h5Fragment != null) {
            ((H5BusinessJob) job).doBusinessJob(businessCode, h5Fragment, businessData == null ? new JSONObject() : businessData, listener);
            return;
        }
        Activity activity = CorpEngine.currentActivity();
        try {
            ((H5BusinessJob) job).doBusinessJob(activity, businessCode, businessData == null ? new JSONObject() : businessData, listener);
        } catch (JSONException e) {
            answer(tagName, H5BusinessJob.eBusinessResultCode.BusinessResultCode_Faild, null, e.getMessage());
        }
    }

    private void answer(String tagName, H5BusinessJob.eBusinessResultCode resultCode, JSONObject data, String errMsg) {
        if (TextUtils.isEmpty(tagName)) {
            return;
        }
        WebViewComponent webView = CorpEngine.getInstance().currentWebView();
        if (h5Fragment == null && webView == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("tagname", tagName);
            if (data != null) {
                result.put("param", data);
            }
            if (resultCode != H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess) {
                result.put("error_code", String.valueOf(resultCode.ordinal()));
                if (!TextUtils.isEmpty(errMsg)) {
                    result.put("error_msg", errMsg);
                }
            }
        } catch (JSONException e) {
            return;
        }
        String js = H5Global.makeBridgeCallbackJSString(result);
        if (h5Fragment != null) {
            h5Fragment.mWebView.executeJS(js);
        } else {
            webView.executeJS(js, null);
        }
    }
}
