package ctrip.android.pay.business.bankcard.ivew;

import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel;
import ctrip.android.pay.business.constant.PayErrorInfo;
import ctrip.android.pay.business.viewmodel.BankCardPageModel;

/**
 * A card-input form: it saves what was typed, and marks or clears the item in error.
 */
public interface IPayCreditCardView {

    BankCardPageModel savePageData();

    void resetHighLightView();

    void hightLightView(PayErrorInfo payErrorInfo, boolean shouldBeRequestFocus);

    int getItemCount();

    CardInputItemModel getCardInputItemModel();
}
