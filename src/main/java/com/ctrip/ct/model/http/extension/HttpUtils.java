/*
 * URL helpers used to build request addresses and to compare and check locations. The
 * apiToAbsLocation variants and apiToAbsLocationWithoutDir pick a base (the home location's string
 * form, an explicit domain, or the home location's getUrl value) and all join through
 * concatAPItoDomain. The isLocationEquals overloads turn URIs, URLs and HomeLocationBean values
 * into strings and compare them through the String overload, which ignores case and a trailing
 * slash. isLocationEmpty, createURI and getMimeType are standalone checks and conversions, and
 * every method can first be routed to an ASMUtils handler under this class's key.
 */
package com.ctrip.ct.model.http.extension;

import android.text.TextUtils;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.miderel.patchdispatcher.ASMUtils;

import java.net.FileNameMap;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {


    /**
     * Uses the home location's toString as the base, unlike apiToAbsLocationWithoutDir, which uses
     * its getUrl value.
     */
    public static String apiToAbsLocation(String path) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 1) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 1).accessFunc(1, new Object[]{path}, null);
        }
        String domain = CorpEngine.homeLocation().toString();

        return concatAPItoDomain(path, domain);
    }

    public static String apiToAbsLocation(String path, String domain) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 2) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 2).accessFunc(2, new Object[]{path, domain}, null);
        }
        return concatAPItoDomain(path, domain);
    }

    /**
     * Joins with one slash at the seam: for the path /Account/BindDevice the leading slash is
     * dropped, then a slash is added only if the domain lacks a trailing one. Only one leading
     * slash is stripped, so a path starting with two slashes keeps one. A null path or domain
     * throws NullPointerException.
     */
    public static String concatAPItoDomain(String path, String domain) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 3) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 3).accessFunc(3, new Object[]{path, domain}, null);
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return domain.endsWith("/") ? (domain +  path) : (domain + "/" +  path);
    }

    public static String apiToAbsLocationWithoutDir(String path) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 4) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 4).accessFunc(4, new Object[]{path}, null);
        }
        String domain = CorpEngine.homeLocation().getUrl();
        return concatAPItoDomain(path, domain);
    }

    public static boolean isHostEquals(HomeLocationBean self, HomeLocationBean waitLocationBean) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 5) != null) {
            return (boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 5).accessFunc(5, new Object[]{self, waitLocationBean}, null);
        }
        // A null bean on either side gives false; otherwise the hosts are compared ignoring case.
        if (self == null || waitLocationBean == null) {
            return false;
        }
        return TextUtils.equals(self.getHost().toLowerCase(), waitLocationBean.getHost().toLowerCase());
    }

    /**
     * URI地址值比较
     */

    public static boolean isLocationEquals(URI self, URI waitLocationUri) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 6) != null) {
            return (boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 6).accessFunc(6, new Object[]{self, waitLocationUri}, null);
        }
        if (self == null || waitLocationUri == null) {
            return false;
        }
        // Delegates to the String overload, so URIs that differ only in letter case or a trailing
        // slash compare equal.
        return isLocationEquals(self.toString(), waitLocationUri.toString());
    }

    /**
     * URL地址值比较
     */

    public static boolean isLocationEquals(URL self, URL waitLocationURL) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 7) != null) {
            return (boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 7).accessFunc(7, new Object[]{self, waitLocationURL}, null);
        }
        if (self == null || waitLocationURL == null) {
            return false;
        }
        return isLocationEquals(self.toString(), waitLocationURL.toString());
    }

    /**
     * HomeLocationBean地址值比较
     */
    public static boolean isLocationEquals(HomeLocationBean self, HomeLocationBean waitLocationBean) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 8) != null) {
            return (boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 8).accessFunc(8, new Object[]{self, waitLocationBean}, null);
        }
        if (self == null || waitLocationBean == null) {
            return false;
        }
        // Compares the beans' toString forms through the String overload.
        return isLocationEquals(self.toString(), waitLocationBean.toString());
    }

    /**
     * 字符串地址值比较，不区分大小写
     */
    public static boolean isLocationEquals(String self, String waitLocationStr) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 9) != null) {
            return (boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 9).accessFunc(9, new Object[]{self, waitLocationStr}, null);
        }
        // An empty or null string on either side is never equal to anything, not even another
        // empty string.
        if (TextUtils.isEmpty(self) || TextUtils.isEmpty(waitLocationStr)) {
            return false;
        }

        // Both sides get a trailing slash before a lower-case comparison, so A/b and a/B/ both
        // become a/b/ and match. Case is ignored across the whole string, path included, not just
        // the host.
        if (!self.endsWith("/")) {
            self = self + "/";
        }
        if (!waitLocationStr.endsWith("/")) {
            waitLocationStr = waitLocationStr + "/";
        }

        return TextUtils.equals(self.toLowerCase(), waitLocationStr.toLowerCase());
    }

    /**
     * URI地址合法性判断
     */
    public static boolean isLocationEmpty(URI domainURI) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 10) != null) {
            return (boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 10).accessFunc(10, new Object[]{domainURI}, null);
        }
        // True for null, for an empty string form, or for a URI without a host, such as a relative
        // path.
        return domainURI == null || TextUtils.isEmpty(domainURI.toString()) || TextUtils.isEmpty(domainURI.getHost());
    }

    /**
     * HomeLocationBean地址合法性判断
     */
    public static boolean isLocationEmpty(HomeLocationBean locationBean) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 11) != null) {
            return (boolean) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 11).accessFunc(11, new Object[]{locationBean}, null);
        }
        // Same rule as the URI overload, applied to the bean's toString and getHost.
        return locationBean == null || TextUtils.isEmpty(locationBean.toString()) || TextUtils.isEmpty(locationBean.getHost());
    }

    /**
     * 字符串生成URI
     */

    public static URI createURI(String addr) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 12) != null) {
            return (URI) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 12).accessFunc(12, new Object[]{addr}, null);
        }
        // A malformed address yields null instead of an exception, so callers must check the
        // result.
        try {
            return new URI(addr);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * 通过URLConnection工具类获取文件对应的mimetype
     */
    public static String getMimeType(String filename) {
        if (ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 13) != null) {
            return (String) ASMUtils.getInterface("b9c242a70f3c730c48c181bebbdb4f86", 13).accessFunc(13, new Object[]{filename}, null);
        }
        // An empty or null name gives an empty string. A name whose extension the platform
        // FileNameMap does not know gives application/octet-stream.
        if (TextUtils.isEmpty(filename))
            return "";
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String mimeType = filenameMap.getContentTypeFor(filename);
        if (mimeType == null)
            mimeType = "application/octet-stream";
        return mimeType;
    }
}
