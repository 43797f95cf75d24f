package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;

/**
 * What a pay-result query (310) sends besides the scanned codes: the request id, the
 * verification it answers (optType) and the SMS code or password.
 */
public class QueryQRRequestModel {

    public String requestId = "";
    public int optType = 0;
    public String vcode = "";
    public PassportInformationModel passportInformationModel = new PassportInformationModel();
}
