package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;

public interface H5HyAppEventListener {

    H5URLCommand getUrlCommand();

    void getDeviceInfoByFragment(H5URLCommand command);
}
