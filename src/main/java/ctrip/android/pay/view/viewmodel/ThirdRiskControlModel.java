package ctrip.android.pay.view.viewmodel;

import ctrip.android.pay.business.risk.RiskSubmitRequestInfo;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;

/**
 * Risk check asked for by a third-party pay submit: what to verify and the request to resend.
 */
public class ThirdRiskControlModel {
    public RiskSubtypeInfo subtypeInfo;
    public RiskSubmitRequestInfo requestInfo = new RiskSubmitRequestInfo();
}
