package ctrip.foundation.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Locale;

/**
 * URL helpers for schema routing, CRN and H5 pages.
 */
public class CtripURLUtil {

    /** Query flag added to H5 URLs opened from a native page. */
    public static final String FROM_NATIVE_FLAG = "from_native_page";

    /**
     * The query parameters of the URI, names and values percent-decoded ('+' stays as is). A name
     * without '=' maps to "". The first occurrence of a repeated name wins. Never null.
     */
    public static HashMap<String, String> getValueMap(Uri uri) {
        HashMap<String, String> map = new HashMap<>();
        if (uri == null) {
            return map;
        }
        String query = uri.isHierarchical() ? uri.getEncodedQuery() : null;
        if (StringUtil.emptyOrNull(query)) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            if (name.length() > 0 && !map.containsKey(name)) {
                map.put(name, value);
            }
        }
        return map;
    }

    /** A CRN page URL names its module and CRNType=1 in the query (names in any case). */
    public static boolean isCRNURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        return lower.contains("crnmodulename=") && lower.contains("crntype=1");
    }

    /** True for an http:// or https:// URL (any case), i.e. a page served online. */
    public static boolean isOnlineHTTPURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The URL without its scheme prefix and its fragment, for page-flow records. */
    public static String miniUrl(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return "";
        }
        String result = url.trim();
        int hash = result.indexOf('#');
        if (hash >= 0) {
            result = result.substring(0, hash);
        }
        int scheme = result.indexOf("://");
        if (scheme > 0) {
            result = result.substring(scheme + 3);
        }
        return result;
    }

    /** host + path of a URL in lower case (no scheme, query or fragment); "" when unreadable. */
    public static String formatUrl(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return "";
        }
        Uri uri = Uri.parse(url.trim());
        String host = uri.getHost();
        String path = uri.getPath();
        String result = (host == null ? "" : host) + (path == null ? "" : path);
        return result.toLowerCase(Locale.US);
    }

    /**
     * Adds from_native_page=1 to an online URL's query (before any fragment) unless the flag is
     * already there. Other URLs come back unchanged.
     */
    public static String addFromFlagForURL(String url) {
        if (!isOnlineHTTPURL(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical() && uri.getQueryParameter(FROM_NATIVE_FLAG) != null) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String separator = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + separator + FROM_NATIVE_FLAG + "=1" + fragment;
    }
}
