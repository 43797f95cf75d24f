package ctrip.business.heatbeat;

import ctrip.business.comm.AsyncConnection;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Sends a heartbeat on a connection once it has been idle for the interval, and again after
 * each heartbeat that went out; any traffic pushes the next one back.
 */
public class ConnectionHeatBeatSender {

    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SOTP-heatbeat");
            t.setDaemon(true);
            return t;
        }
    });

    private final AsyncConnection connection;
    private final long interval;
    private ScheduledFuture<?> pending;

    public ConnectionHeatBeatSender(AsyncConnection connection, long interval) {
        this.connection = connection;
        this.interval = interval;
    }

    public synchronized void refreshAndDelaySendHeatBeat() {
        if (pending != null) {
            pending.cancel(false);
        }
        pending = timer.schedule(new Runnable() {
            @Override
            public void run() {
                connection.sendHeatBeatData(HeatBeatDataManager.createHeatBeatData(), new AsyncConnection.OriginDataCallback() {
                    @Override
                    public void onSendFinish(boolean isSuccess) {
                        if (isSuccess) {
                            synchronized (ConnectionHeatBeatSender.this) {
                                if (pending != null) {
                                    refreshAndDelaySendHeatBeat();
                                }
                            }
                        }
                    }
                });
            }
        }, interval, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }
}
