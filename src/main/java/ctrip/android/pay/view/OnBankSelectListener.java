package ctrip.android.pay.view;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

/**
 * A bank card was chosen in the pay list or card bin page.
 */
public interface OnBankSelectListener {
    void onBankSelected(CreditCardViewItemModel model, boolean discountIsClicked, PDiscountInformationModel discountData, boolean pointIsAvailable);
}
