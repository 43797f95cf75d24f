package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

/**
 * Whether the instalment pay way can be used for this amount, and if not why (type, text, toast).
 */
public class PayTakeSpendUnUseInfo extends ViewModel {

    public boolean isCanUse = true;
    public int unUseType;
    public String unUseContent = "";
    public String unUseToast = "";
}
