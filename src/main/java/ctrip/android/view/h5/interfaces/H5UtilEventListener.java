package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.android.view.h5.view.H5WebView;

public interface H5UtilEventListener {

    H5URLCommand getUrlCommand();

    void asyncExecuteJS(String script, H5WebView.JavaScriptExecuteResultListener listener);

    void startScanQRCode(H5URLCommand command);

    void startLiveNessFromCallback(H5URLCommand command, boolean granted);

    void callPhoneAfterPermission(H5URLCommand command);
}
