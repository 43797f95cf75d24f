package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;

public interface H5LocateEventListener {

    H5URLCommand getUrlCommand();

    void startLocate(H5URLCommand command);
}
