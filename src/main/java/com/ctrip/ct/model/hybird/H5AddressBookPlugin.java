/*
 * Lets page script pick a contact from the device address book and receive it as JSON.
 * selectContact reads a callback name from its JSON argument, asks ContactUtil to pick a contact,
 * and then runs that callback in the web view with the contact serialized by generateResult.
 */
package com.ctrip.ct.model.hybird;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.model.dto.Contact;
import com.ctrip.ct.util.ContactUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class H5AddressBookPlugin {

    private WebViewOperationDelegate wv;

    public H5AddressBookPlugin(WebViewOperationDelegate wv) {
        this.wv = wv;

    }

    @JavascriptInterface
    public void selectContact(String parameters) {
        String callback = null;
        try {
            JSONObject jsonObject = new JSONObject(parameters);
            callback = jsonObject.optString("callback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the argument is not valid JSON, or it has no callback key, optString leaves this
        // empty and nothing is opened.
        if (TextUtils.isEmpty(callback)) {
            return;
        }

        // The lambda needs an effectively final copy because callback is reassigned inside the
        // try.
        String finalCallback = callback;
        ContactUtil.selectContactFromAddressBook(contact -> {
            // When generateResult returns null, string concatenation turns it into the text null,
            // so the script is called as callback(null).
            String s = finalCallback + "(" + generateResult(contact) + ")";
            wv.executeJS(s, null);
        });
    }

    private JSONObject generateResult(Contact contact) {
        try {
            return new JSONObject(JsonUtils.toJson(contact));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
