package ctrip.android.httpv2.cache;

import android.text.TextUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.foundation.util.MD5;

/**
 * Cache and on-road keys: the request's own cache key when it has one, else the MD5 of its URL
 * and body.
 */
public class CacheKeyProvider {

    private static final String PREFIX = "CTHTTP_";

    public String cacheKeyWrap(String cacheKey, String url) {
        if (TextUtils.isEmpty(url)) {
            return PREFIX + cacheKey;
        }
        return PREFIX + url + "_" + cacheKey;
    }

    public String getCacheKey(CTHTTPClient.RequestDetail detail) {
        if (detail.cacheConfig != null && !TextUtils.isEmpty(detail.cacheConfig.cacheKey)) {
            return cacheKeyWrap(detail.cacheConfig.cacheKey, null);
        }
        StringBuilder source = new StringBuilder(String.valueOf(detail.url));
        if (detail.bodyBytes != null) {
            source.append('|').append(new String(detail.bodyBytes));
        }
        return cacheKeyWrap(MD5.hex(source.toString()), null);
    }
}
