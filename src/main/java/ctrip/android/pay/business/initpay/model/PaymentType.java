package ctrip.android.pay.business.initpay.model;

import ctrip.business.ViewModel;

/**
 * "paymentType" of the pay order JSON: the pay type bits, the payee, the page type and auto pay.
 */
public class PaymentType extends ViewModel {
    public int payType;
    public int payee;
    public int paySourceType;
    public boolean autoPay;
}
