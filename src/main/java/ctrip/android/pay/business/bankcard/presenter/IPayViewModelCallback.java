package ctrip.android.pay.business.bankcard.presenter;

import ctrip.business.ViewModel;

/**
 * Gives a card form page the model that says which inputs it shows.
 */
public interface IPayViewModelCallback {
    ViewModel getViewModel();
}
