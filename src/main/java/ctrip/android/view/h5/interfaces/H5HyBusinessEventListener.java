package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;

public interface H5HyBusinessEventListener {

    H5URLCommand getUrlCommand();

    void startScanQRCode(H5URLCommand command);
}
