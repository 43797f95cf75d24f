/*
 * Splits a URL string into scheme, host (with any explicit port), path and query, lets each part
 * be replaced, and rebuilds the full URL on demand. Instances come only from generateLocation,
 * which returns null for an empty input and otherwise runs the private parsing constructor.
 * toString caches its result in urlString, and each setter's own body clears that cache so the
 * next call rebuilds from the current parts. getUrl builds the scheme and host only and is not
 * cached. As in every other method, an ASMUtils handler present for a method's index takes the
 * call instead.
 */
package com.ctrip.ct.leoma.model;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HomeLocationBean {
    private String scheme = "";
    private String host = "";
    private String path = "";
    private String query = "";
    /**
     * Holds the last full URL built by toString. It is null until then and again after any setter
     * clears it.
     */
    private String urlString;

    private HomeLocationBean(String url) {
        try {
            // new URL throws before any field is assigned, so a malformed or unknown-protocol
            // string leaves all four parts as empty strings.
            URL generatedUrl = new URL(url);
            int intPort = generatedUrl.getPort();
            host = generatedUrl.getHost();
            // getPort returns -1 when the string gives no port, so only an explicit port is
            // appended. For example, host h with port 8080 becomes h:8080, while a scheme's
            // default port is not added.
            if (intPort > 0) {
                host += (":" + intPort);
            }
            scheme = generatedUrl.getProtocol();
            path = generatedUrl.getPath() == null ? "" : generatedUrl.getPath();
            // getQuery is null when there is no query part, so the field falls back to empty.
            // toString relies on that to leave out the question mark.
            query = generatedUrl.getQuery() == null ? "" : generatedUrl.getQuery();
        } catch (MalformedURLException e) {
            // a malformed url leaves the fields at their defaults
        }
    }

    public String getScheme() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 1) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 1).accessFunc(1, new Object[0], this);
        }
        return scheme;
    }

    public void setScheme(String scheme) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 2) != null) {
            ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 2).accessFunc(2, new Object[]{scheme}, this);
            return;
        }
        this.scheme = scheme;
        urlString = null;
    }

    public String getHost() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 3) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 3).accessFunc(3, new Object[0], this);
        }
        return host;
    }

    public void setHost(String host) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 4) != null) {
            ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 4).accessFunc(4, new Object[]{host}, this);
            return;
        }
        this.host = host;
        urlString = null;
    }

    public String getPath() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 5) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 5).accessFunc(5, new Object[0], this);
        }
        return path;
    }

    public void setPath(String path) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 6) != null) {
            ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 6).accessFunc(6, new Object[]{path}, this);
            return;
        }
        this.path = path;
        urlString = null;
    }

    /**
     * @param url url
     * @return location or null
     */
    public static HomeLocationBean generateLocation(String url) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 7) != null) {
            // The method is static, so the handler receives null as the instance.
            return (HomeLocationBean) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 7).accessFunc(7, new Object[]{url}, null);
        }
        // A non-empty but unparsable string still yields a bean, with all of its parts empty.
        return TextUtils.isEmpty(url) ? null : new HomeLocationBean(url);
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 8) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 8).accessFunc(8, new Object[0], this);
        }

        if (!TextUtils.isEmpty(urlString)) {
            return urlString;
        }

        if (!TextUtils.isEmpty(host)) {
            urlString = scheme + "://" + host + path + (TextUtils.isEmpty(query) ? "" : "?" + query);
        }
        // With an empty host nothing is built and null is returned. A built string always contains
        // ://, so a cached value is never empty.
        return urlString;
    }

    /**
     * only scheme && host
     *
     * @return str
     */
    public String getUrl() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 9) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 9).accessFunc(9, new Object[0], this);
        }
        return scheme + "://" + host + "/";
    }

    public String getQuery() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 10) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 10).accessFunc(10, new Object[0], this);
        }
        return query;
    }

    public void setQuery(String query) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 11) != null) {
            ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 11).accessFunc(11, new Object[]{query}, this);
            return;
        }
        this.query = query;
        this.urlString = null;
    }
}
