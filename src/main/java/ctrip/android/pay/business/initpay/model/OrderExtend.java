package ctrip.android.pay.business.initpay.model;

import ctrip.business.ViewModel;

/**
 * The order's extend JSON: help texts, back tip and order summary JSON.
 */
public class OrderExtend extends ViewModel {
    public String creditCardUseExplain;
    public String onlineHelpURL;
    public String orderSummary;
    public String backTip;
}
