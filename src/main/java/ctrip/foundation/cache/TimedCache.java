package ctrip.foundation.cache;

import androidx.core.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory cache whose entries expire a set time after they are put. Holds at most maxSize
 * entries; beyond that the least recently used one is dropped.
 */
public class TimedCache<K, V> {

    private final long defaultExpire;
    private final LinkedHashMap<K, Entry<V>> map;

    private static class Entry<V> {
        final V value;
        final long putTime;
        final long expireTime;

        Entry(V value, long putTime, long expireTime) {
            this.value = value;
            this.putTime = putTime;
            this.expireTime = expireTime;
        }
    }

    public TimedCache(final int maxSize, long defaultExpire) {
        this.defaultExpire = defaultExpire;
        this.map = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized void put(K key, V value) {
        put(key, value, defaultExpire);
    }

    /** Stores the value for expire milliseconds; an expire of 0 or less takes the default. */
    public synchronized void put(K key, V value, long expire) {
        long now = System.currentTimeMillis();
        map.put(key, new Entry<>(value, now, now + (expire > 0 ? expire : defaultExpire)));
    }

    /** The value, or null when there is none or it has expired (the expired entry is dropped). */
    public synchronized V get(K key) {
        Entry<V> entry = map.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() >= entry.expireTime) {
            map.remove(key);
            return null;
        }
        return entry.value;
    }

    /** Put time and expiry time (ms) of a live entry, or null. */
    public synchronized Pair<Long, Long> getCacheTime(K key) {
        Entry<V> entry = map.get(key);
        if (entry == null || System.currentTimeMillis() >= entry.expireTime) {
            return null;
        }
        return new Pair<>(entry.putTime, entry.expireTime);
    }

    public synchronized V remove(K key) {
        Entry<V> entry = map.remove(key);
        return entry == null ? null : entry.value;
    }
}
