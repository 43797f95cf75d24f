package ctrip.business.cache;

/**
 * Per-request cache settings of a SOTP request (BusinessRequestEntity.setCacheConfig).
 */
public class CacheConfig {

    /**
     * Key of the cached response; when empty, SOTPClient takes the request bean's cacheKey().
     */
    public String cacheKey;

    public boolean enableCache = true;

    /**
     * Lifetime of a stored response in milliseconds.
     */
    public long cacheExpireTime = 5 * 60 * 1000;

    public boolean removeCacheWhenUsedOnce;

    public boolean isPreLoad;

    public enum CacheLocation {
        MEM,
        MEM_DISK
    }
}
