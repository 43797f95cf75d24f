package ctrip.android.bus;

import android.content.Context;

/**
 * Keeps the registered BusObjects and finds them by host; set with BusManager.init.
 */
public interface BusObjectProvider {

    boolean register(BusObject busObject);

    BusObject findBusObject(String host);

    void asyncFindBusObject(Context context, String host, BusManager.AsyncBusObjectCallback callback);

    void asyncFindBusObject(Context context, String host, boolean needLoadIfNot, BusManager.AsyncBusObjectCallback callback);
}
