/*
 * Keeps response entities in memory in a size-limited TimedCache, with an expiry for each entry.
 * Stored keys are made by joining the current user id and the request's cache key with an
 * underscore, then taking the MD5 hex. The same cache key under different users therefore maps to
 * different entries. cacheResponse wraps the key from the request's cache config. getCache and
 * removeCache wrap the raw key they receive in the same way, so callers always pass the unwrapped
 * key. Each method first delegates to an ASMUtils handler when one is returned.
 */
package ctrip.business.cache;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Task;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.cache.TimedCache;
import ctrip.foundation.util.MD5;

/**
 * 默认的内存缓存策略
 * @exclude

 */

public class DefaultMemCachePolicy implements CachePolicy {
    private TimedCache<String, CacheData> responseEntityTimedCache;
    /**
     * Given to the TimedCache constructor as its default expiry; cacheResponse passes each
     * request's own cacheExpireTime instead.
     */
    private long defaultCacheExpire = 10000;

    public DefaultMemCachePolicy(int maxCacheSize) {
        responseEntityTimedCache = new TimedCache<>(maxCacheSize, defaultCacheExpire);
    }

    /**
     * 根据请求的缓存配置生成缓存key
     */
    public static String cacheKeyWrap(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 1) != null) {
            return (String) ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 1).accessFunc(1, new Object[]{businessRequestEntity}, null);
        }
        if (businessRequestEntity != null && businessRequestEntity.getCacheConfig() != null) {
            String cacheKey = businessRequestEntity.getCacheConfig().cacheKey;
            return cacheKeyWrap(cacheKey);
        }
        return null;
    }

    /**
     * Example: user id "u1" and key "hotel" give the MD5 hex of "u1_hotel". A null user id becomes
     * "null_hotel" through string concatenation. The user id is read at each call, so an entry
     * saved under one user is not found after the user id changes.
     */
    private static String cacheKeyWrap(String cacheKey) {
        if (ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 2) != null) {
            return (String) ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 2).accessFunc(2, new Object[]{cacheKey}, null);
        }
        if (!TextUtils.isEmpty(cacheKey)) {
            // 用户id与缓存key拼接后取MD5
            String uid = FoundationLibConfig.getBaseInfoProvider().getUserId();
            String sspKey = uid + "_" + cacheKey;
            sspKey = MD5.hex(sspKey);
            return sspKey;
        }
        return null;
    }

    @Override
    public boolean cacheResponse(Task task, BusinessRequestEntity businessRequestEntity, BusinessResponseEntity responseEntity) {
        if (ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 3) != null) {
            return (Boolean) ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 3).accessFunc(3, new Object[]{task, businessRequestEntity, responseEntity}, this);
        }
        // Nothing is stored, and false is returned, when the request, its config or the response
        // is missing, or when enableCache is off.
        if ((businessRequestEntity == null)
                || (businessRequestEntity.getCacheConfig() == null)
                || (responseEntity == null)
                || (!businessRequestEntity.getCacheConfig().enableCache))
            return false;
        String cacheKey = cacheKeyWrap(businessRequestEntity);
        if (TextUtils.isEmpty(cacheKey))
            return false;
        CacheData data = new CacheData(responseEntity, task);
        // The expiry from the request's config is used for this entry instead of
        // defaultCacheExpire.
        responseEntityTimedCache.put(cacheKey, data, businessRequestEntity.getCacheConfig().cacheExpireTime);
        return true;
    }

    @Override
    public CacheData getCache(String cacheKey) {
        if (ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 4) != null) {
            return (CacheData) ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 4).accessFunc(4, new Object[]{cacheKey}, this);
        }
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        // Wrapping here must match cacheResponse so that getCache(config.cacheKey) finds the
        // stored entry. Passing an already wrapped key would wrap it twice and miss.
        cacheKey = cacheKeyWrap(cacheKey);
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        CacheData data = responseEntityTimedCache.get(cacheKey);
        if (data != null) {
            Pair<Long, Long> cacheTimes = responseEntityTimedCache.getCacheTime(cacheKey);
            if (cacheTimes != null) {
                // cachedTime is the current time minus cacheTimes.first; if first is 3000 less
                // than now, cachedTime is 3000. CacheHandler copies this value onto the returned
                // entity.
                data.cachedTime = System.currentTimeMillis() - cacheTimes.first;
            }
            // Records the wrapped key, not the raw key the caller passed, on data.
            data.cacheKey = cacheKey;
        }
        return data;
    }

    @Override
    public void removeCache(String cacheKey) {
        if (ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 5) != null) {
            ASMUtils.getInterface("0870f990ab2b1f1cbee790fe6868dd4e", 5).accessFunc(5, new Object[]{cacheKey}, this);
            return;
        }
        // A null or empty key does nothing; otherwise the key is wrapped the same way as in
        // getCache before removal.
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheKey = cacheKeyWrap(cacheKey);
            if (TextUtils.isEmpty(cacheKey)) {
                return;
            }
            responseEntityTimedCache.remove(cacheKey);
        }
    }

}
