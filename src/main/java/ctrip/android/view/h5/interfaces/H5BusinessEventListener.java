package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;

public interface H5BusinessEventListener {

    H5URLCommand getUrlCommand();

    void callbackAddressToHybrid(android.net.Uri contactUri);

    void emptyInvoiceTitleCallback();

    void getDeviceInfoByFragment(H5URLCommand command);

    void readContact();
}
