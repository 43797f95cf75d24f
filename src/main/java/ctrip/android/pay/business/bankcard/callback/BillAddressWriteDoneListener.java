package ctrip.android.pay.business.bankcard.callback;

import ctrip.android.pay.business.viewmodel.BillAddressViewModel;

/**
 * Told when the bill-address page is left with an address: isSaveData is true when the page is
 * only keeping a draft of what was typed, false when the address was confirmed.
 */
public interface BillAddressWriteDoneListener {
    void writeDone(BillAddressViewModel model, boolean isSaveData);
}
