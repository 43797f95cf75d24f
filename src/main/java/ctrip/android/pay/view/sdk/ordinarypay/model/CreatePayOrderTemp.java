package ctrip.android.pay.view.sdk.ordinarypay.model;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.business.auth.model.AccountInfo;

/**
 * Order extras kept from the pay request until the order is created: travellers, the last
 * guarantee day and the pay way white/black lists and card number segments as requested.
 */
public class CreatePayOrderTemp {
    public List<AccountInfo> travelerList = new ArrayList<>();
    public String lastGuranteeDay = "";
    public String whitePayWays;
    public String blackPayWays;
    public List<String> cardNumSegments;
}
