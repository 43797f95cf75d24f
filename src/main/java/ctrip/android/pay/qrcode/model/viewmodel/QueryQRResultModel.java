package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;

/**
 * What the last pay-result query (310) answered: 12 is paid, other codes ask for a verification
 * (riskType) or say to poll again after pollingInterval.
 */
public class QueryQRResultModel {

    public int resultCode = 0;
    public String resultMsg = "";
    public String cardInfoId = "";
    public String payDetail = "";
    public int pollingInterval = 0;
    public int riskType = 0;
    public TouchPayInformationModel touchPayInfoModel = null;
}
