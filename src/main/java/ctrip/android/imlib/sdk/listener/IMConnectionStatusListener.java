package ctrip.android.imlib.sdk.listener;

/** Told of connection state changes: 1 connecting, 2 connected, 3 failed or disconnected. */
public interface IMConnectionStatusListener {

    void onChanged(int status);
}
