package ctrip.android.pay.foundation.viewmodel;

import ctrip.business.ViewModel;

/**
 * Holds what a pay service sub-thread callback got back for the presenter that asked.
 */
public class PayServerResult extends ViewModel {

    public int result = 0;

    public String reulstMessage = "";
}
