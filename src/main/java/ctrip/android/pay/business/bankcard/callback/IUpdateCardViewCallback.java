package ctrip.android.pay.business.bankcard.callback;

import ctrip.business.ViewModel;

/**
 * Told to refresh the card view, to take the updated pay data, and when the update is done.
 */
public interface IUpdateCardViewCallback {

    void updateView();

    void updateSelectPayData(ViewModel cacheBean);

    void callBack();
}
