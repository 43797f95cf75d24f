package ctrip.android.basebusiness.utils;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Times a stretch of code on the current thread: start(name) ... end() logs the milliseconds
 * between them; starts may nest.
 */
public class Tick {

    private static final String TAG = "Tick";

    private static final ThreadLocal<Deque<Object[]>> TICKS = new ThreadLocal<Deque<Object[]>>() {
        @Override
        protected Deque<Object[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    public static void start(String name) {
        TICKS.get().push(new Object[]{name, System.nanoTime()});
    }

    /**
     * Ends the latest started stretch and returns its length in milliseconds (-1 without a start).
     */
    public static long end() {
        Object[] tick = TICKS.get().poll();
        if (tick == null) {
            return -1;
        }
        long costMs = (System.nanoTime() - (Long) tick[1]) / 1000000L;
        Log.d(TAG, tick[0] + " cost " + costMs + "ms");
        return costMs;
    }
}
