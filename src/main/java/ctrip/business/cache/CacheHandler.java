/*
 * Wraps a CachePolicy to read, store and drop cached response entities for request tasks. getCache
 * and getCacheFromKey look an entry up by its key, clone the stored entity and mark the clone as
 * coming from cache, with its age. saveCache stamps the save time and passes the entity to the
 * policy, and removeCache deletes by key. getCache calls removeCache itself for single-use
 * entries. Each method first hands off to an ASMUtils handler when one is returned.
 */
package ctrip.business.cache;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Task;

/**
 *响应数据缓存处理器
 * @exclude

 */

public class CacheHandler {
    /**
     * May be null; getCache, saveCache and removeCache then return null or do nothing.
     */
    private CachePolicy cachePolicy;

    public CacheHandler(CachePolicy policy) {
        this.cachePolicy = policy;
    }

    public BusinessResponseEntity getCache(Task task, BusinessRequestEntity containable) {
        if (ASMUtils.getInterface("4832418060789e26adaf36f6eb371fba", 1) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("4832418060789e26adaf36f6eb371fba", 1).accessFunc(1, new Object[]{task, containable}, this);
        }
        if (cachePolicy == null || containable == null || containable.getRequestBean() == null || task == null) {
            return null;
        }
        // Without a cache key there is nothing to look up, so the request is treated as uncached.
        if (containable.getCacheConfig() == null || containable.getCacheConfig().cacheKey == null) {
            return null;
        }
        CachePolicy.CacheData data = cachePolicy.getCache(containable.getCacheConfig().cacheKey);
        if (data != null) {
            // The flags and age are set on the result of clone(), not on the entity held in data.
            BusinessResponseEntity responseEntity = data.responseEntity.clone();
            responseEntity.setFromCache(true);
            responseEntity.setCachedTime(data.cachedTime);
            // Marks the task as well, so the caller can tell the result came from cache without
            // inspecting the entity.
            task.setFromCache(true);
            // With removeCacheWhenUsedOnce the entry is single-use: after one hit it is deleted,
            // and the next getCache with the same key returns null.
            if (containable.getCacheConfig().removeCacheWhenUsedOnce) {
                removeCache(containable.getCacheConfig().cacheKey);
            }
            return responseEntity;
        }
        return null;
    }

    public BusinessResponseEntity getCacheFromKey(String key) {
        if (ASMUtils.getInterface("4832418060789e26adaf36f6eb371fba", 2) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("4832418060789e26adaf36f6eb371fba", 2).accessFunc(2, new Object[]{key}, this);
        }
        // Unlike getCache, this needs no task or request, never updates a task and never removes
        // the entry.
        CachePolicy.CacheData cacheData = cachePolicy.getCache(key);
        if (cacheData != null) {
            BusinessResponseEntity responseEntity = cacheData.responseEntity.clone();
            responseEntity.setFromCache(true);
            responseEntity.setCachedTime(cacheData.cachedTime);
            return responseEntity;
        }
        return null;
    }

    public void saveCache(Task task, BusinessRequestEntity containable, BusinessResponseEntity responseEntity) {
        if (ASMUtils.getInterface("4832418060789e26adaf36f6eb371fba", 3) != null) {
            ASMUtils.getInterface("4832418060789e26adaf36f6eb371fba", 3).accessFunc(3, new Object[]{task, containable, responseEntity}, this);
            return;
        }
        if (cachePolicy == null || containable == null || responseEntity == null) {
            return;
        }
        // The timestamp is set before handing off, so the entity the policy stores already carries
        // its save time.
        responseEntity.setSaveCacheTimestamp(System.currentTimeMillis());
        cachePolicy.cacheResponse(task, containable, responseEntity);
    }

    public void removeCache(String cacheKey) {
        if (ASMUtils.getInterface("4832418060789e26adaf36f6eb371fba", 4) != null) {
            ASMUtils.getInterface("4832418060789e26adaf36f6eb371fba", 4).accessFunc(4, new Object[]{cacheKey}, this);
            return;
        }
        // A null or empty key is ignored rather than passed to the policy.
        if (cachePolicy == null || TextUtils.isEmpty(cacheKey)) {
            return;
        }
        cachePolicy.removeCache(cacheKey);
    }
}
