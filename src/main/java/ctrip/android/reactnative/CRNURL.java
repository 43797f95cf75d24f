package ctrip.android.reactnative;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

import ctrip.android.pkg.util.PackageUtil;

/**
 * A CRN page address: "/rn_product/entry?CRNModuleName=Module&CRNType=1&initialPage=..."
 * (a http(s) URL to a packager also works). The product is the first path segment.
 */
public class CRNURL implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String MODULE_NAME_KEY = "CRNModuleName";
    public static final String CRN_TYPE_KEY = "CRNType";

    public String urlStr;

    public CRNURL(String url) {
        urlStr = url == null ? "" : url.trim();
    }

    public String getUrl() {
        return urlStr;
    }

    /** The JS module to run (CRNModuleName). */
    public String getModuleName() {
        return getQueryIgnoreCase(MODULE_NAME_KEY, urlStr);
    }

    public String getProductName() {
        return getProductName(urlStr);
    }

    public String getInitialPage() {
        return getQueryIgnoreCase("initialPage", urlStr);
    }

    /** A CRN URL names its module and has CRNType=1. */
    public boolean isValid() {
        return !TextUtils.isEmpty(getModuleName()) && "1".equals(getQueryIgnoreCase(CRN_TYPE_KEY, urlStr));
    }

    /** The page opens sliding up from the bottom (showType=present) instead of from the right. */
    public boolean isSlidingFromBottom() {
        return "present".equalsIgnoreCase(getQueryIgnoreCase("showType", urlStr));
    }

    /** The page shows over the previous one (isTransparentBg=YES). */
    public boolean needTransparentBackground() {
        return "YES".equalsIgnoreCase(getQueryIgnoreCase("isTransparentBg", urlStr));
    }

    /** "rn_xxx" of "/rn_xxx/..." (or of a packager URL's path); "" when there is none. */
    public static String getProductName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url.trim()).getPath();
        if (path == null) {
            return "";
        }
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                return segment;
            }
        }
        return "";
    }

    /** The value of the query parameter key, matched without case; null when absent. */
    public static String getQueryIgnoreCase(String key, String url) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return null;
        }
        int queryStart = url.indexOf('?');
        if (queryStart < 0) {
            return null;
        }
        int fragment = url.indexOf('#', queryStart);
        String query = url.substring(queryStart + 1, fragment < 0 ? url.length() : fragment);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equalsIgnoreCase(key)) {
                return eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    /** Where installed RN bundles live (one directory per product). */
    public static String getRNBundleWorkPath() {
        return PackageUtil.getHybridWebappAbsolutePath();
    }

    @Override
    public String toString() {
        return urlStr;
    }
}
