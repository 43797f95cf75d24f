/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Sends the pulse every frequency; the answer to a pulse must feed() it. After lostTimes pulses
 * without a feed the connection is dropped.
 */
public class PulseManager {
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "oksocket-pulse");
            t.setDaemon(true);
            return t;
        }
    });

    private final IConnectionManager manager;
    private final long frequencyMillis;
    private final int lostTimes;
    private IPulseSendable sendable;
    private ScheduledFuture<?> task;
    private volatile int missed;

    PulseManager(IConnectionManager manager, long frequencyMillis, int lostTimes) {
        this.manager = manager;
        this.frequencyMillis = frequencyMillis;
        this.lostTimes = lostTimes;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        dead();
        missed = 0;
        task = TIMER.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                trigger();
            }
        }, 0, frequencyMillis, TimeUnit.MILLISECONDS);
    }

    public void trigger() {
        if (sendable == null || !manager.isConnect()) {
            return;
        }
        if (missed++ >= lostTimes) {
            dead();
            manager.disconnect();
            return;
        }
        manager.send(sendable);
    }

    public void feed() {
        missed = 0;
    }

    public synchronized void dead() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
    }
}
