package ctrip.android.pay.view.listener;

import android.view.View;

import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel;
import ctrip.base.component.CtripServiceFragment;

/**
 * A discount item was chosen on the given page.
 */
public interface OnDiscountItemClickListener {
    void onClick(CtripServiceFragment fragment, View view, IPayDiscountItemModel itemModel);
}
