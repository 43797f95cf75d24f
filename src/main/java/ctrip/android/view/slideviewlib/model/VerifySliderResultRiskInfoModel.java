package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

public class VerifySliderResultRiskInfoModel implements Serializable {
    public String risk_level;
    public String process_type;
    public VerifySliderResultValueModel process_value;
}
