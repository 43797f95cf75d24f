// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager.util;

import java.util.LinkedList;

/** The CRN fork's record of recent UI operations: a FIFO that drops its oldest entry when full. */
public class LimitQueue<E> {
    private final int mLimit;
    private final LinkedList<E> mQueue = new LinkedList<>();

    public LimitQueue(int limit) {
        mLimit = limit;
    }

    public synchronized void offer(E e) {
        if (mQueue.size() >= mLimit) {
            mQueue.poll();
        }
        mQueue.offer(e);
    }

    public synchronized E poll() {
        return mQueue.poll();
    }

    public synchronized int size() {
        return mQueue.size();
    }

    public int getLimit() {
        return mLimit;
    }
}
