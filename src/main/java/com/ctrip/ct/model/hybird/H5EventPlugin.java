/*
 * Connects page script to the app-wide CtripEventCenter. Script can subscribe to a named event and
 * have each message forwarded to a named script function. It can also drop that subscription, or
 * publish its own event with a JSON payload. Subscriptions are keyed on the web view delegate, so
 * register and unregister must use the same wv.
 */
package com.ctrip.ct.model.hybird;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.leoma.WebViewOperationDelegate;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class H5EventPlugin {
    private static final String TAG = H5EventPlugin.class.getSimpleName();
    private WebViewOperationDelegate wv;

    public H5EventPlugin(WebViewOperationDelegate wv) {
        this.wv = wv;
    }

    @JavascriptInterface
    public void addEventListener(String args) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(args);
            // Read outside the lambda so each registration keeps the callback name it was given.
            String callback = jsonObject.optString("callback_tagname", "");
            if (jsonObject.has("eventName")) {
                CorpLog.e(TAG, "addEventListener: " + jsonObject.getString("eventName"));
                // If eventName is present, the listener is registered even when callback is empty.
                // In that case incoming messages are only logged.
                CtripEventCenter.getInstance().register(wv, jsonObject.getString("eventName"), ((tagName, messageObj) -> {
                    CorpLog.e(TAG, "invokeResponseCallback tagName: " + tagName);
                    CorpLog.e(TAG, "invokeResponseCallback callBackMethod: " + callback);
                    CorpLog.e(TAG, "invokeResponseCallback messageObj: " + (messageObj == null ? "null" : messageObj.toString()));
                    if (!TextUtils.isEmpty(callback)) {
                        // The message is inserted through its toString. A JSONObject payload
                        // therefore becomes an object literal argument, and a null message becomes
                        // the text null.
                        wv.executeJS(callback + "(" + messageObj + ")", null);
                    }
                }));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void removeEventListener(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // getString throws when eventName is missing, so in that case the catch runs and the
            // has check below is never reached.
            CorpLog.e(TAG, "removeEventListener: " + jsonObject.getString("eventName"));
            if (jsonObject.has("eventName")) {
                CtripEventCenter.getInstance().unregister(wv, jsonObject.getString("eventName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sendEvent(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String eventName = jsonObject.optString("eventName");
            // optJSONObject gives null when eventInfo is missing or is not an object, and that
            // null is passed on as the message.
            JSONObject eventInfo = jsonObject.optJSONObject("eventInfo");
            CorpLog.e(TAG, "sendEvent: " + eventName);
            CtripEventCenter.getInstance().sendMessage(eventName, eventInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
