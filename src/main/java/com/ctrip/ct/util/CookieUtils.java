package com.ctrip.ct.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CookieUtils {

    private static final String TAG = CookieUtils.class.getSimpleName();
    /**
     * Shared by every method below; it is the process-wide CookieManager instance, so the WebViews
     * read the same store these methods write to.
     */
    private static CookieManager cookieManager;

    static {
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
    }

    /**
     * 将cookie同步到wap首页
     */
    public static void setHomeLocationCookie(String key, String value) {
        // When a handler exists for slot 1, it receives key and value and the body below is
        // skipped. The same pattern, with slots 2 to 10, opens every other method in this class.
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 1) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 1).accessFunc(1, new Object[]{key, value}, null);

            return;
        }
        CorpLog.e(TAG, "setHomeLocationCookie");
        sendLog("key", key, "value", value, "setHomeLocationCookie");
        HomeLocationBean homeLocationBean = CorpEngine.homeLocation();
        CorpLog.e(TAG, "homeloaction url is " + homeLocationBean.toString() + " cookie is: " + key + "=" + value);
        String scheme = homeLocationBean.getScheme();
        String host = homeLocationBean.getHost();
        // Without both a scheme and a host the home URL cannot be addressed, so nothing is
        // written.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            CorpLog.e(TAG, "homelocation host or scheme is empty");
            return;
        }
        // The pair is set without a domain attribute, so it applies only to the home URL's own
        // host. The flush() below then writes it to storage.
        cookieManager.setCookie(homeLocationBean.getUrl(), key + "=" + value);
        cookieManager.setCookie("file://", key + "=" + value);
        cookieManager.flush();//同步
        CorpLog.e(TAG, "setHomeLocationCookie success");
    }

    /**
     * 将cookie同步到wap特定页面
     */
    public static void setCookieToFullSite(String key, String value) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 2) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 2).accessFunc(2, new Object[]{key, value}, null);

            return;
        }
        CorpLog.e(TAG, "setCookieToFullSite");
        sendLog("key", key, "value", value, "setCookieToFullSite");
        HomeLocationBean homeLocationBean = CorpEngine.homeLocation();
        CorpLog.d(TAG, "homeloaction url is " + homeLocationBean.toString() + " cookie is: " + key + "=" + value);
        String scheme = homeLocationBean.getScheme();
        String host = homeLocationBean.getHost();
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            CorpLog.e(TAG, "setCookieToFullSite homelocation host or scheme is empty");
            return;
        }
        // Builds a parent domain by dropping the first host label. For example, "m.example.com"
        // splits into ["m","example","com"]; the loop from i = 1 appends "example" and "com" after
        // the "/." prefix, giving "/.example.com", and substring(1) below yields ".example.com". A
        // host with no dot leaves just "/.", so the domain becomes ".".
        StringBuilder newHost = new StringBuilder(host);
        String[] split = newHost.toString().split("\\.");
        newHost = new StringBuilder("/");
        newHost.append(".");
        //去掉host的第一段，并在前面加上"/."
        for (int i = 1; i < split.length; i++) { //重点在于这个“i=1”
            newHost.append(split[i]);
            if (i + 1 != split.length) {
                newHost.append(".");
            }
        }
        CorpLog.d(TAG, "setCookieToFullSite new host is " + newHost);
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(newHost.toString())) {
            CorpLog.e(TAG, "setCookieToFullSite homelocation host or scheme is empty");
            return;
        }
        cookieManager.setCookie(scheme + "://" + host + "/", key + "=" + value + "; domain=" + newHost.substring(1));
        cookieManager.setCookie("file://", key + "=" + value);
        cookieManager.flush();//同步
        CorpLog.d(TAG, "setCookieToFullSite success");
    }

    /**
     * 从CookieManager中获取cookie
     */
    public static String getHomeLocationCookie() {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 3) != null) {
            return (String) ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 3).accessFunc(3, new Object[0], null);
        }
        // Returns CookieManager's string for the home URL, which is null when nothing is stored.
        // Only whether the cookie is set is logged, never its contents.
        CorpLog.e(TAG, "getHomeLocationCookie");
        HomeLocationBean homeLocationBean = CorpEngine.homeLocation();
        String url = homeLocationBean.getUrl();
        String cookie = cookieManager.getCookie(url);
        CorpLog.e("getHomeLocationCookie", "HomeLocation is " + url + (cookie == null ? " cookie is null" : " cookie is set"));
        sendLog("HomeLocationURL", url, "", "", "getHomeLocationCookie");
        return cookie;
    }

    /**
     * Plain lookup with no logging; the result comes straight from CookieManager for the given
     * URL.
     */
    public static String getCookiesByUrl(String url) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 4) != null) {
            return (String) ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 4).accessFunc(4, new Object[]{url}, null);
        }
        return cookieManager.getCookie(url);
    }

    /**
     * 同步Cookie，首先移除旧的cookie，再把首页的cookie写入所有地址
     */
    public static void syncCookies() {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 5) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 5).accessFunc(5, new Object[0], null);

            return;
        }
        CorpLog.e(TAG, "syncCookie");
        ArrayList<String> locationList = CorpEngine.getLocations();
        ArrayList<String> urlGroup = new ArrayList<String>();
        for (String host : locationList) {
            HomeLocationBean location = HomeLocationBean.generateLocation(host);
            urlGroup.add(location.getUrl());
        }
        urlGroup.add("file://");
        HomeLocationBean location = CorpEngine.homeLocation();
        urlGroup.add(location.getUrl());
        // The home cookie must be read before removeAllCookie() runs, or the wipe would destroy
        // the values being copied. An empty result returns early and leaves the store untouched.
        String cookieStr = CookieUtils.getHomeLocationCookie();

        if (TextUtils.isEmpty(cookieStr)) {
            return;
        }
        removeAllCookie(); //首先移除旧的cookie
        syncCookies(cookieStr, urlGroup);
    }

    /**
     * 用传入的cookieStr替换所有地址的cookie
     */
    public static void shiftCookies(String cookieStr) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 6) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 6).accessFunc(6, new Object[]{cookieStr}, null);

            return;
        }
        sendLog("", "", "", "", "shiftCookies");
        CorpLog.e(TAG, "shiftCookies");
        // Builds the same target list as syncCookies(), but without the home URL. The private
        // helper still writes the full string to the home URL at its end when a home host is set.
        ArrayList<String> locationList = CorpEngine.getLocations();
        ArrayList<String> urlGroup = new ArrayList<String>();
        for (String host : locationList) {
            HomeLocationBean location = HomeLocationBean.generateLocation(host);
            urlGroup.add(location.getUrl());
        }
        urlGroup.add("file://");
        // An empty string returns before the wipe, so no cookies are removed when there is nothing
        // to replace them with.
        if (TextUtils.isEmpty(cookieStr)) {
            return;
        }
        removeAllCookie(); //首先移除旧的cookie
        syncCookies(cookieStr, urlGroup);
    }

    //删除cookie
    public static void removeAllCookie() {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 7) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 7).accessFunc(7, new Object[0], null);

            return;
        }
        sendLog("", "", "", "", "removeAllCookie");
        // Clears every stored cookie, not only those of the configured locations.
        cookieManager.removeAllCookie();
        cookieManager.flush();//同步
    }

    private static void syncCookies(String cookieStr, ArrayList<String> urlGroup) { //添加新的cookie
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 8) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 8).accessFunc(8, new Object[]{cookieStr, urlGroup}, null);

            return;
        }
        sendLog("urlGroup", urlGroup.toString(), "", "", "syncCookies");
        // Splitting on ";" keeps any leading space, so "a=1; b=2" is written as "a=1" and " b=2"
        // to each URL in turn.
        String[] cookiePairList = cookieStr.split(";");
        for (String url : urlGroup) {
            for (String cookiePair : cookiePairList)
                cookieManager.setCookie(url, cookiePair);
        }
        cookieManager.flush();//同步

        // The second pass below needs a home host; without one, only the per-pair writes above
        // take place.
        HomeLocationBean homeLocationBean = CorpEngine.homeLocation();
        String host = homeLocationBean.getHost();
        if (TextUtils.isEmpty(host))
            return;

        int count = 0;
        for (String cookie : cookiePairList) {
            String[] s = cookie.split("=");
            count += s.length;
        }

        cookieManager.setCookie(CorpEngine.homeLocation().getUrl(), cookieStr);
        cookieManager.setCookie("file://", cookieStr);
        cookieManager.flush();//同步
    }

    //替换掉cookie的某一个value
    public static void removeCookie(String searchKey, String newValue) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 9) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 9).accessFunc(9, new Object[]{searchKey, newValue}, null);

            return;
        }
        sendLog("key", searchKey, "value", newValue, "removeCookie");
        // Example: with a home cookie of "a=1; b=2", searchKey "b" and newValue "9", the trimmed "
        // b=2" matches. That segment is replaced and the parts are joined with ";", giving
        // "a=1;b=9". When nothing matches, the cookie is still rewritten unchanged.
        String oldcookie = getHomeLocationCookie();
        if (TextUtils.isEmpty(oldcookie))
            return;
        int tobeRememberIndex = -1;
        String[] split = oldcookie.split(";");
        // Matching is by cookie name and has no break, so the last segment named searchKey
        // wins; only that segment is replaced.
        for (int i = 0; i < split.length; i++) {
            if (split[i].trim().startsWith(searchKey + "=")) {
                tobeRememberIndex = i;
            }
        }
        if (tobeRememberIndex >= 0) {
            split[tobeRememberIndex] = searchKey + "=" + newValue;
            oldcookie = TextUtils.join(";", split);
        }
        CorpLog.d("removeCookie", "cookie " + searchKey + " replaced");
        ArrayList<String> urlGroup = new ArrayList<String>();
        HomeLocationBean location = CorpEngine.homeLocation();
        urlGroup.add(location.getUrl());
        urlGroup.add("file://");
        syncCookies(oldcookie, urlGroup);
    }

    private static void sendLog(String key, String value, String key1, String value1, String methondName) {
        if (ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 10) != null) {
            ASMUtils.getInterface("bdda9b860f2901272642073b7fe48737", 10).accessFunc(10, new Object[]{key, value, key1, value1, methondName}, null);

            return;
        }
        // An empty key is skipped, which is why callers pass "" for unused pairs. The trace name
        // is the canonical class name plus the method name, for example
        // "com.ctrip.ct.util.CookieUtils.shiftCookies".
        Map<String, Object> extras = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(key)) {
            extras.put(key, value);
        }
        if (!TextUtils.isEmpty(key1)) {
            extras.put(key1, value1);
        }
        String pageName = CookieUtils.class.getCanonicalName() + "." + methondName;
        CtripActionLogUtil.sendTraceLog(extras, pageName);
    }
}
