package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

/**
 * Card-specific rules that go with a {@link BankCardInputItemModel}.
 */
public class BankCardExtraModel extends ViewModel {
    /** Pattern a mobile number must match; empty means the default check. */
    public String phoneRegularExpression = "";
}
