package ctrip.android.pay.business.initpay.model;

import java.math.BigDecimal;

import ctrip.business.ViewModel;

/**
 * One insurance product sold with the order (amount in yuan).
 */
public class ProductInfo extends ViewModel {
    public BigDecimal amount;
    public String currency;
    public String provider;
}
