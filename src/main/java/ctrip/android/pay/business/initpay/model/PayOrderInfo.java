package ctrip.android.pay.business.initpay.model;

import ctrip.business.ViewModel;

/**
 * The pay order JSON a business hands to the cashier ("payOrderInfo").
 */
public class PayOrderInfo extends ViewModel {
    public RequestHeader header;
    public PaymentType paymentType;
    public OrderInfo order;
    public PayRestrict payRestrict;
    public MerchantInfo merchant;
    public PayExtend payExtend;
}
