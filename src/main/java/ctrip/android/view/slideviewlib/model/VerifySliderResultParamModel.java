package ctrip.android.view.slideviewlib.model;

import java.io.Serializable;

public class VerifySliderResultParamModel implements Serializable {
    public String auto;
}
