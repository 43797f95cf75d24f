package ctrip.business.cache;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Task;

/**
 * Where and how long SOTP responses are cached (see DefaultMemCachePolicy).
 */
public interface CachePolicy {

    boolean cacheResponse(Task task, BusinessRequestEntity businessRequestEntity, BusinessResponseEntity responseEntity);

    CacheData getCache(String cacheKey);

    void removeCache(String cacheKey);

    class CacheData {
        public BusinessResponseEntity responseEntity;
        public Task task;
        /**
         * Age of the entry in milliseconds when it was read.
         */
        public long cachedTime;
        public String cacheKey;

        public CacheData(BusinessResponseEntity responseEntity, Task task) {
            this.responseEntity = responseEntity;
            this.task = task;
        }
    }
}
