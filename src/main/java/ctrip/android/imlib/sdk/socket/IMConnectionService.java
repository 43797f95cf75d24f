package ctrip.android.imlib.sdk.socket;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;

public interface IMConnectionService {

    boolean isConnected();

    boolean isConnectionInited();

    void connect(boolean forcePull, IMResultCallBack callBack);

    void disconnect();

    void addConnectionListener(IMConnectionStatusListener listener);

    void removeConnectionListener(IMConnectionStatusListener listener);
}
