/*
 * Gives page script a key-value store backed by CTStorage, addressed by a domain and a key taken
 * from each call's JSON argument. Missing fields are read as empty strings by optString.
 */
package com.ctrip.ct.model.hybird;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import ctrip.android.basebusiness.db.CTStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class H5StoragePlugin {

    @JavascriptInterface
    public void save(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("key");
            // A missing value is stored as an empty string, not skipped.
            String value = jsonObject.optString("value");
            String domain = jsonObject.optString("domain");
            //设置kv类型存储
            CTStorage.getInstance().set(domain, key, value, -1L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String get(String params) {
        if (TextUtils.isEmpty(params)) {
            // A null return means the argument was empty or unparsable. An absent key instead
            // yields the empty default given below.
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("key");
            String domain = jsonObject.optString("domain");
            return CTStorage.getInstance().get(domain, key, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void delete(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String key = jsonObject.optString("key");
            String domain = jsonObject.optString("domain");
            // An empty or unparsable argument returns before this, so nothing is removed.
            CTStorage.getInstance().remove(domain, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
