package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;

/**
 * What a generate-QR-code request (309) sends: the page's request id, the card record to pay
 * with, the operation type and the password/touch-pay passport.
 */
public class GenerateQRRequestModel {

    public String requestId = "";
    public String cardRecordID = "";
    public int optType = 0;
    public PassportInformationModel passportInformationModel = new PassportInformationModel();
}
