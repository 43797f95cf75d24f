package ctrip.android.pay.business.initpay.model;

import java.util.List;

import ctrip.business.ViewModel;

/**
 * "payRestrict" of the pay order JSON: the allowed pay way bits and the white/black pay way lists
 * (comma-separated ids) and card number segments.
 */
public class PayRestrict extends ViewModel {
    public long payWayTypes;
    public long subPayWayTypes;
    public String whitePayWays;
    public String blackPayWays;
    public List<String> cardNumSegments;
}
