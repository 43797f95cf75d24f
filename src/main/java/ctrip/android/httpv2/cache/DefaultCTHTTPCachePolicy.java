package ctrip.android.httpv2.cache;

import android.content.Context;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps answers in memory (the 100 most recent) and, for CacheLocation.MEN_DISK, also as files
 * under the app's cache directory; an entry older than its expireTime is dropped when read.
 */
public class DefaultCTHTTPCachePolicy implements ICTHTTPCachePolicy {

    private static final int MEM_ENTRIES = 100;

    private final Map<String, CTHTTPClient.CacheResponse> memory = new LinkedHashMap<String, CTHTTPClient.CacheResponse>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CTHTTPClient.CacheResponse> eldest) {
            return size() > MEM_ENTRIES;
        }
    };

    private File diskFile(String cacheKey) {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "cthttp_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, MD5.hex(cacheKey));
    }

    private static boolean expired(CTHTTPClient.CacheResponse response) {
        return response.expireTime > 0 && System.currentTimeMillis() - response.saveCacheTime > response.expireTime;
    }

    @Override
    public CTHTTPClient.CacheResponse getCacheResponse(String cacheKey) {
        CTHTTPClient.CacheResponse response;
        synchronized (memory) {
            response = memory.get(cacheKey);
        }
        if (response == null) {
            response = readDisk(cacheKey);
            if (response != null) {
                response.fromDisk = true;
                synchronized (memory) {
                    memory.put(cacheKey, response);
                }
            }
        }
        if (response == null) {
            return null;
        }
        if (expired(response)) {
            removeCache(cacheKey);
            return null;
        }
        response.cachedTime = System.currentTimeMillis() - response.saveCacheTime;
        return response;
    }

    @Override
    public void cacheResponse(String cacheKey, CTHTTPClient.CacheConfig cacheConfig, CTHTTPClient.CacheResponse cacheResponse) {
        cacheResponse.cacheKey = cacheKey;
        cacheResponse.expireTime = cacheConfig.expireTime;
        if (cacheResponse.saveCacheTime <= 0) {
            cacheResponse.saveCacheTime = System.currentTimeMillis();
        }
        synchronized (memory) {
            memory.put(cacheKey, cacheResponse);
        }
        if (cacheConfig.cacheLocation == CTHTTPClient.CacheConfig.CacheLocation.MEN_DISK) {
            writeDisk(cacheKey, cacheResponse);
        }
    }

    @Override
    public void removeCache(String cacheKey) {
        synchronized (memory) {
            memory.remove(cacheKey);
        }
        File file = diskFile(cacheKey);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private CTHTTPClient.CacheResponse readDisk(String cacheKey) {
        File file = diskFile(cacheKey);
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (CTHTTPClient.CacheResponse) in.readObject();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    private void writeDisk(String cacheKey, CTHTTPClient.CacheResponse cacheResponse) {
        File file = diskFile(cacheKey);
        if (file == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(cacheResponse);
        } catch (Exception e) {
            file.delete();
        }
    }
}
