package ctrip.foundation.util.threadUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {

    @Test
    public void uiWorkRunsOnMainAndPostIsQueued() {
        final List<String> order = new ArrayList<>();
        assertTrue(ThreadUtils.isMainThread());
        ThreadUtils.post(new Runnable() {
            public void run() { order.add("posted"); }
        });
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() { order.add("direct"); }
        });
        Runnable removed = new Runnable() {
            public void run() { order.add("removed"); }
        };
        ThreadUtils.postDelayed(removed, 100);
        ThreadUtils.removeCallback(removed);
        ThreadUtils.postDelayed(new Runnable() {
            public void run() { order.add("delayed"); }
        }, 100);
        assertEquals("[direct]", order.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[direct, posted]", order.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[direct, posted, delayed]", order.toString());
    }

    @Test
    public void backgroundWorkRunsOffMain() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(3);
        final AtomicBoolean onMain = new AtomicBoolean(false);
        Runnable task = new Runnable() {
            public void run() {
                onMain.compareAndSet(false, ThreadUtils.isMainThread());
                latch.countDown();
            }
        };
        ThreadUtils.runOnBackgroundThread(task);
        ThreadUtils.runOnBackgroundThread(task, 20);
        ThreadUtils.runOnIOThread(task);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertFalse(onMain.get());
    }
}
