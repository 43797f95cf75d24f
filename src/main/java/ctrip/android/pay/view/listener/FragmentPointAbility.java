package ctrip.android.pay.view.listener;

import androidx.fragment.app.Fragment;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

/**
 * What the cashier lets its points row do: update the discount, block touches while loading,
 * take a newly bound card, tell whether points are switched on.
 */
public interface FragmentPointAbility {
    void onBindCardSuccess(CreditCardViewItemModel creditCardViewItemModel);

    void updateDiscount(boolean disable, long tip);

    PDiscountInformationModel getCurrentDiscount();

    void disableTouch();

    void enableTouch();

    Fragment getFragment();

    boolean getIsPointChecked();
}
