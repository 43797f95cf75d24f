/*
 * Base for IM HTTP requests: subclasses supply url() and path(), and noEmptyUrl picks the address
 * to use. It prefers url(), falls back to path() when url() is empty, and passes the result
 * through onHost. head holds a JSON header object that subclasses set through setHead.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

public abstract class IMHttpRequest {
    public JSONObject head = null;

    protected abstract String url();

    protected abstract String path();

    public void setHead(JSONObject head) {
        if (ASMUtils.getInterface("02bc95ea32486c0a5519ed57da158444", 1) != null) {
            ASMUtils.getInterface("02bc95ea32486c0a5519ed57da158444", 1).accessFunc(1, new Object[]{head}, this);
            return;
        }
        this.head = head;
    }

    public String noEmptyUrl() {
        if (ASMUtils.getInterface("02bc95ea32486c0a5519ed57da158444", 2) != null) {
            return (String) ASMUtils.getInterface("02bc95ea32486c0a5519ed57da158444", 2).accessFunc(2, new Object[]{}, this);
        }
        String url = url();
        if (TextUtils.isEmpty(url)) {
            // An empty url() falls back to path(), which onHost leaves unchanged because it has no
            // scheme.
            url = path();
        }
        return onHost(url);
    }

    /**
     * The "im.http.host" system property (e.g. "http://127.0.0.1:8080"), when set, replaces the
     * scheme and host that a full url() names; unset, each request keeps its own host.
     */
    public static String onHost(String url) {
        String host = System.getProperty("im.http.host");
        if (TextUtils.isEmpty(host) || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? host : host + url.substring(path);
    }
}
