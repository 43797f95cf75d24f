/*
 * Serializable holder for a slider verification result: parameters, risk information and a token.
 */
package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

public class VerifySliderResultModel implements Serializable {
    public VerifySliderResultParamModel param;
    public VerifySliderResultRiskInfoModel risk_info;
    public String token;

}
