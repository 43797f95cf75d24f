package ctrip.android.pay.view.sdk.ordinarypay.model;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.business.auth.model.AccountInfo;

/**
 * Order extras kept from the pay request until the order is created: travellers and the last
 * guarantee day.
 */
public class CreatePayOrderTemp {
    public List<AccountInfo> travelerList = new ArrayList<>();
    public String lastGuranteeDay = "";
}
