package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;

public interface H5HyToolEventListener {

    H5URLCommand getUrlCommand();

    void callbackAddressToHybrid(android.net.Uri contactUri);

    void readContact();
}
