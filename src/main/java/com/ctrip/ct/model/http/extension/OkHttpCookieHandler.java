/*
 * Bridges OkHttp's CookieJar to the WebView CookieManager, so HTTP calls and web pages read and
 * write one cookie store. saveFromResponse writes every non-null response cookie into the manager
 * under the request URL. loadForRequest reads the manager's cookie string for a URL and turns it
 * back into OkHttp Cookie objects.
 */
package com.ctrip.ct.model.http.extension;

import android.webkit.CookieManager;

import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class OkHttpCookieHandler implements CookieJar {

    /**
     * Taken once at construction from the process-wide CookieManager.
     */
    private CookieManager webViewCookieManager = CookieManager.getInstance();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (ASMUtils.getInterface("4986bd2532da641a0c0939d98c8918dc", 1) != null) {
            ASMUtils.getInterface("4986bd2532da641a0c0939d98c8918dc", 1).accessFunc(1, new Object[]{url, cookies}, this);
            return;
        }
        final String urlString = url.toString();
        if (!IOUtils.isListEmpty(cookies)) {
            for (Cookie cookie : cookies) {
                if (cookie != null) {
                    // Cookie.toString yields a Set-Cookie style string, so attributes such as
                    // expiry and path are handed to the manager as well.
                    webViewCookieManager.setCookie(urlString, cookie.toString());
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        if (ASMUtils.getInterface("4986bd2532da641a0c0939d98c8918dc", 2) != null) {
            return (List) ASMUtils.getInterface("4986bd2532da641a0c0939d98c8918dc", 2).accessFunc(2, new Object[]{url}, this);
        }
        final String urlString = url.toString();
        String cookiesString = webViewCookieManager.getCookie(urlString);
        if (cookiesString != null && !cookiesString.isEmpty()) {
            // The string is split on semicolons, so a=1; b=2 yields a=1 and b=2. A piece with
            // nothing after '=', such as a=, splits into one part and is skipped, while a value
            // that itself contains '=' still passes.
            String[] cookieHeaders = cookiesString.split(";");
            List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);
            for (String header : cookieHeaders) {
                final String[] cookieKeyValue = header.split("=");
                if (cookieKeyValue.length > 1) {
                    // Cookie.parse returns null for a piece it cannot read, and that piece is left
                    // out.
                    final Cookie cookie = Cookie.parse(url, header);
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
            return cookies;
        } else {
            // A null or empty cookie string gives an immutable empty list.
            return Collections.emptyList();
        }
    }
}
