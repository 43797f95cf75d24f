package ctrip.android.imlib.sdk.manager;

import android.content.Context;

/**
 * Base of the IM SDK managers: holds the application context and starts/resets the manager.
 */
public abstract class IMManager {
    protected Context ctx;

    public void setContext(Context context) {
        this.ctx = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Called once the SDK is initialised: keeps the context and starts the manager. */
    public void onStartIMManager(Context context) {
        setContext(context);
        doOnStart();
    }

    public abstract void doOnStart();

    public abstract void reset();
}
