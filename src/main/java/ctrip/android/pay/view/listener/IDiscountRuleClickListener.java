package ctrip.android.pay.view.listener;

import android.view.View;

import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel;

/**
 * The rule link of a discount item was tapped.
 */
public interface IDiscountRuleClickListener {
    void onClick(View view, IPayDiscountItemModel itemModel);
}
