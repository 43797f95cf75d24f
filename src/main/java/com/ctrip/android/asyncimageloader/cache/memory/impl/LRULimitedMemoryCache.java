package com.ctrip.android.asyncimageloader.cache.memory.impl;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps by key, up to a total size in bytes; the least recently used go first.
 */
public class LRULimitedMemoryCache {

    private final int sizeLimit;
    private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<>(16, 0.75f, true);
    private int cacheSize;

    public LRULimitedMemoryCache(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public synchronized boolean put(String key, Bitmap value) {
        int size = value.getByteCount();
        if (size > sizeLimit) {
            return false;
        }
        Bitmap old = map.put(key, value);
        if (old != null) {
            cacheSize -= old.getByteCount();
        }
        cacheSize += size;
        Iterator<Map.Entry<String, Bitmap>> it = map.entrySet().iterator();
        while (cacheSize > sizeLimit && it.hasNext()) {
            Map.Entry<String, Bitmap> eldest = it.next();
            cacheSize -= eldest.getValue().getByteCount();
            it.remove();
        }
        return true;
    }

    public synchronized Bitmap get(String key) {
        return map.get(key);
    }

    public synchronized Bitmap remove(String key) {
        Bitmap removed = map.remove(key);
        if (removed != null) {
            cacheSize -= removed.getByteCount();
        }
        return removed;
    }

    public synchronized void clear() {
        map.clear();
        cacheSize = 0;
    }

    public synchronized int size() {
        return cacheSize;
    }
}
