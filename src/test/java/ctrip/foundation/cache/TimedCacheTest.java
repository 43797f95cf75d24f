package ctrip.foundation.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.core.util.Pair;

import org.junit.Test;

public class TimedCacheTest {

    @Test
    public void entryExpiresAfterItsOwnTime() throws InterruptedException {
        TimedCache<String, String> cache = new TimedCache<>(10, 60_000);
        cache.put("short", "a", 50);
        cache.put("long", "b");
        Pair<Long, Long> times = cache.getCacheTime("short");
        assertEquals(50L, times.second - times.first);
        assertEquals("a", cache.get("short"));

        Thread.sleep(80);
        assertNull(cache.get("short"));
        assertNull(cache.getCacheTime("short"));
        assertEquals("b", cache.get("long"));
    }

    @Test
    public void leastRecentlyUsedEntryIsDroppedBeyondMaxSize() {
        TimedCache<String, String> cache = new TimedCache<>(2, 60_000);
        cache.put("a", "1");
        cache.put("b", "2");
        cache.get("a");
        cache.put("c", "3");
        assertNull(cache.get("b"));
        assertEquals("1", cache.get("a"));
        assertEquals("3", cache.get("c"));
    }
}
