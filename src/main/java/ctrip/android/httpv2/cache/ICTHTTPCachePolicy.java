package ctrip.android.httpv2.cache;

import ctrip.android.httpv2.CTHTTPClient;

public interface ICTHTTPCachePolicy {

    /** The stored answer for the key, or null when there is none or it has expired. */
    CTHTTPClient.CacheResponse getCacheResponse(String cacheKey);

    void cacheResponse(String cacheKey, CTHTTPClient.CacheConfig cacheConfig, CTHTTPClient.CacheResponse cacheResponse);

    void removeCache(String cacheKey);
}
