/*
 * Exposes a key/value store to web pages. save, get and delete each parse the JSON argument string
 * into an H5URLCommand and act on CTStorage under the given domain and key. Each then posts its
 * reply to the main thread through the inherited handler and callBackToH5. The command's
 * isHybridv3 flag and the toGUID value decide whether the reply goes to the JSCore bridge or to
 * the attached page. Arguments that fail to parse cause no storage change and no callback.
 */
package ctrip.android.view.h5.plugin;

import android.webkit.JavascriptInterface;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地存储
 */
public class H5StoragePlugin extends H5Plugin {
    /**
     * Hides H5Plugin.TAG rather than overriding it.
     */
    public String TAG = "Storage_a";

    @JavascriptInterface
    public void save(String arguments) {
        if (ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 1) != null) {
            ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 1).accessFunc(1, new Object[]{arguments}, this);
            return;
        }
        final H5URLCommand command = new H5URLCommand(arguments);
        final JSONObject json = command.getArgumentsDict();
        // A null dict, from empty or malformed arguments, ends the call silently. Missing fields
        // read as empty strings through optString and are passed to CTStorage as they are.
        if (json != null) {
            final String key = json.optString("key");
            final String value = json.optString("value");
            final String domain = json.optString("domain");
            final String gUID = json.optString("toGUID", "");
            CTStorage.getInstance().set(domain, key, value, -1L);
            // JavascriptInterface methods run on a WebView background thread, so the reply is
            // posted to the main-looper handler. The store write has already finished by then, and
            // the reply carries no data.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("8d79c9913700d8c5b8500efa50405542", 1) != null) {
                        ASMUtils.getInterface("8d79c9913700d8c5b8500efa50405542", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    callBackToH5(command.getCallbackTagName(), null,command.getIsHybridv3(),gUID);
                }
            });
        }

    }

    @JavascriptInterface
    public void get(String arguments) {
        if (ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 2) != null) {
            ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 2).accessFunc(2, new Object[]{arguments}, this);
            return;
        }
        final H5URLCommand command = new H5URLCommand(arguments);
        final JSONObject json = command.getArgumentsDict();
        if (json != null) {
            final String key = json.optString("key");
            final String domain = json.optString("domain");
            final String gUID = json.optString("toGUID", "");
            // A missing entry comes back as the empty default, so the page receives a value field
            // instead of an error.
            String value = CTStorage.getInstance().get(domain, key, "");
            final JSONObject result = new JSONObject();
            // If building the result fails, the error is logged and no callback is posted, so the
            // page never hears back.
            try {
                result.put("value", value);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("bc9826eba15bfb8bc98bc4c3b0eee351", 1) != null) {
                            ASMUtils.getInterface("bc9826eba15bfb8bc98bc4c3b0eee351", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        callBackToH5(command.getCallbackTagName(), result,command.getIsHybridv3(),gUID);
                    }
                });
            } catch (JSONException e) {
                LogUtil.e("error when get KeyValue", e);
            }

        }
    }

    @JavascriptInterface
    public void delete(String arguments) {
        if (ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 3) != null) {
            ASMUtils.getInterface("0a6c73807b2dbf164baddc0e9cf6a1d9", 3).accessFunc(3, new Object[]{arguments}, this);
            return;
        }
        final H5URLCommand command = new H5URLCommand(arguments);
        final JSONObject json = command.getArgumentsDict();
        if (json != null) {
            final String key = json.optString("key");
            final String domain = json.optString("domain");
            final  String gUID = json.optString("toGUID", "");
            // Removal finishes before the reply is posted, so when its callback fires the page can
            // treat the delete as done.
            CTStorage.getInstance().remove(domain, key);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("3a95270d976ef39c3860dacac4239685", 1) != null) {
                        ASMUtils.getInterface("3a95270d976ef39c3860dacac4239685", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    callBackToH5(command.getCallbackTagName(), null,command.getIsHybridv3(),gUID);
                }
            });
        }
    }

}
