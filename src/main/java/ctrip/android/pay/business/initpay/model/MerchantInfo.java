package ctrip.android.pay.business.initpay.model;

import ctrip.business.ViewModel;

/**
 * "merchant" of the pay order JSON: the business, its merchant id and its return/notify URLs.
 */
public class MerchantInfo extends ViewModel {
    public String busType = "";
    public String merchantId = "";
    public String notifyUrl = "";
    public String recallUrl = "";
    public String sback = "";
    public String eback = "";
    public String rback = "";
    public String fromUrl = "";
}
