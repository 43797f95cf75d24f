package ctrip.android.pay.business.initpay.model;

import java.math.BigDecimal;

import ctrip.business.ViewModel;

/**
 * Whether an invoice is wanted, its delivery fee (yuan) and whether the fee is in the total.
 */
public class InvoiceInfo extends ViewModel {
    public boolean needInvoice;
    public BigDecimal invoiceDeliveryFee;
    public boolean includeInTotalPrice;
}
