package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;

public interface H5NavEventListener {

    H5URLCommand getUrlCommand();

    void setLeftBtnToClose();
}
