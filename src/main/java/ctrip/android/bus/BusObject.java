package ctrip.android.bus;

import android.content.Context;

/**
 * A module reachable through Bus under its host name ("host/action" or a URL with that host).
 */
public abstract class BusObject {

    private final String host;

    private boolean bundleCreated = false;

    public BusObject(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public abstract Object doDataJob(Context context, String bizName, Object... params);

    public abstract void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener resultListener, Object... params);

    public abstract Object doURLJob(Context context, String url);

    public abstract void doAsyncURLJob(Context context, String url, AsyncCallResultListener resultListener);

    /**
     * Called once, when the object is first registered.
     */
    public void onBundleCreate() {
    }

    public synchronized void troogleBundleCreated() {
        if (!bundleCreated) {
            bundleCreated = true;
            onBundleCreate();
        }
    }

    public interface AsyncCallResultListener {
        void asyncCallResult(String resultCode, Object... results);
    }
}
