package ctrip.android.pay.business.bankcard.callback;

import ctrip.business.ViewModel;

/**
 * Told to refresh the card view and to take the updated pay data.
 */
public interface IUpdateCardViewCallback {

    void updateView();

    void updateSelectPayData(ViewModel cacheBean);
}
