package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

/**
 * Whether an input item's text was found in a wrong format.
 */
public class PayFormatErrorModel extends ViewModel {

    public boolean isFormatError = false;
}
