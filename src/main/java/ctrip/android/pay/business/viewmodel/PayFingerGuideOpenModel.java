package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.business.ViewModel;

/**
 * What opening fingerprint pay sends: the device, the request type and the pay password.
 */
public class PayFingerGuideOpenModel extends ViewModel {

    public PayDeviceInformationModel payDeviceInformationModel = new PayDeviceInformationModel();
    public int requestType;
    public String paymentPassword = "";
}
