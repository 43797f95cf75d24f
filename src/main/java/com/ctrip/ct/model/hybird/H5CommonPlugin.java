/*
 * Exposes general device features to page script through the web view delegate. These are a WeChat
 * install check, native sharing or app launch, SMS composition, device info and setting the user
 * id. platformShare is the only method that answers asynchronously: it calls back through a script
 * function named in its argument. It does so both when a share finishes and when parsing or
 * launching throws. Most entry points log a trace event with their raw argument before acting.
 */
package com.ctrip.ct.model.hybird;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.model.share.ShareOpenApp;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.qq.QQApi;
import com.ctrip.ct.share.wechat.WeChatApi;
import com.ctrip.ct.share.weibo.WeiboApi;
import com.ctrip.ct.share.wxwork.WXWorkApi;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;

import ctrip.android.common.CommonHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5CommonPlugin {
    private WebViewOperationDelegate wv;

    public H5CommonPlugin(WebViewOperationDelegate wv) {
        this.wv = wv;
    }

    @JavascriptInterface
    public boolean isWXAppInstalled() {
        CtripActionLogUtil.logTrace("o_H5CommonPlugin_isWXAppInstalled", null);
        // generate is called twice, once for the null check and once to ask whether the app is
        // installed, so a null result returns false instead of throwing.
        return WeChatApi.generate(CorpContextHolder.getContext()) != null && WeChatApi.generate(CorpContextHolder.getContext()).isInstalled();
    }

    @JavascriptInterface
    public void platformShare(String value) {
        CtripActionLogUtil.logTrace("o_H5CommonPlugin_platformShare", value);
        // Declared outside the try so the catch block can still report failure to the script if
        // parsing succeeded this far.
        String callback_tagname = null;
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            callback_tagname = jsonObject.optString("callback_tagname");
            ShareOpenApp openApp = JsonUtils.fromJson(value, ShareOpenApp.class);
            // When the image, the text and the url are all empty, there is nothing to share, so
            // the call only launches the chosen platform's app and sends no callback.
            if (TextUtils.isEmpty(openApp.getShareImg()) && TextUtils.isEmpty(openApp.getShareInfo()) && TextUtils.isEmpty(openApp.getShareUrl())) {
                //如果都没有，则去启动分享的app
                switch (openApp.getPlatformShare()) {
                    // Platform codes 0 and 2 both open WeChat. Any code not listed here falls
                    // through and does nothing.
                    case 0:
                    case 2:
                        WeChatApi.generate(CorpContextHolder.getContext()).openAPP();
                        break;
                    case 3:
                        QQApi.generate(CorpContextHolder.getContext()).openAPP();
                        break;
                    case 1:
                        // Only the Weibo launch is wrapped separately, so a failure there is
                        // logged here and never reaches the outer catch or the failure callback.
                        try {
                            WeiboApi.generate(CorpContextHolder.getContext()).openApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        WXWorkApi.generate(CorpContextHolder.getContext()).openAPP();
                        break;
                }
            } else {
                ShareManager shareManager = new ShareManager(CorpContextHolder.getContext());
                ShareModel shareModel = new ShareModel(openApp.getShareTitle(), openApp.getShareInfo(), openApp.getShareUrl(), openApp.getShareImg());
                // If the page asked for a callback, the native toast is turned off and the page
                // shows the outcome itself.
                if (!TextUtils.isEmpty(callback_tagname)) {
                    shareModel.setShowResultToast(false);
                }
                String finalCallback_tagname = callback_tagname;
                shareManager.doOneShare(shareModel, openApp.getShareType(), (result, shareTypeCallback, param) -> {
                    // The share has finished, so the Business.platform_share handler entry is
                    // taken out of Leoma's map before the result is reported.
                    Leoma.getInstance().removeHandlerFromMap("Business.platform_share");
                    // The trace logging, the JSON building and the script call run on a background
                    // thread instead of the share callback's thread.
                    ThreadUtils.runOnBackgroundThread(() -> {
                        Map<String, Object> map = new HashMap<>();
                        map.put("share_result", result.getValue());
                        map.put("platform", openApp.getPlatformShare());
                        CtripActionLogUtil.logTrace("corp.share", map);

                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            // The code sent to script is the result's value minus one, plus one
                            // hundred times the success value. Each result value therefore maps to
                            // a distinct code above that base.
                            jsonObject1.put("shareResult", result.getValue() - 1 + ShareResult.CTShareResultSuccess.getValue() * 100);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // No empty check is made here. With no callback_tagname, the script that
                        // runs starts directly with the opening bracket.
                        wv.executeJS(finalCallback_tagname + "(" + jsonObject1 + ")", null);
                    });
                });
            }
        } catch (Exception e) {
            // Any exception during parsing or sharing reports the fixed code 101, but only when a
            // callback name was read before the failure.
            if (!TextUtils.isEmpty(callback_tagname)) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("shareResult", 101);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                wv.executeJS(callback_tagname + "(" + jsonObject1 + ")", null);

            }
        }
    }

    @JavascriptInterface
    public void sendSMS(String value) {
        CtripActionLogUtil.logTrace("o_H5CommonPlugin_sendSMS", value);
        // Starts empty so that a missing phoneNumber array, or JSON that fails to parse, still
        // reaches DeviceUtils.sendSMS with no recipients.
        List<String> phoneNumbers = new ArrayList<>();
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject(value);
            JSONArray pn = jsonObject.optJSONArray("phoneNumber");
            content = jsonObject.optString("content");
            if (pn != null) {
                phoneNumbers = new ArrayList<>();
                for (int i = 0; i < pn.length(); i++) {
                    // Each array element is turned into a string whatever its JSON type, so
                    // numeric phone numbers are accepted too.
                    phoneNumbers.add(pn.get(i).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, with whatever numbers and content were read before the
        // failure.
        DeviceUtils.sendSMS(phoneNumbers, content);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return AppUtils.getDeviceInfo().toString();
    }

    @JavascriptInterface
    public void setUserId(String params) {
        CtripActionLogUtil.logTrace("o_H5CommonPlugin_setUserId", params);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // The uid is stored in the shared static CommonHolder.USER_ID, which H5PayPlugin
                // also writes, and is then passed to the tracing user id.
                CommonHolder.USER_ID = jsonObject.optString("uid");
                CtripActionLogUtil.updateUBTUserID(CommonHolder.USER_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
