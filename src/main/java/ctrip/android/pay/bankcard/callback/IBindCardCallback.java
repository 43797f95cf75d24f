package ctrip.android.pay.bankcard.callback;

import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

/**
 * A card was bound during payment; the points switch state goes with it.
 */
public interface IBindCardCallback {
    void onBindCardSuccess(CreditCardViewItemModel creditCardViewItemModel);

    boolean getIsPointChecked();
}
