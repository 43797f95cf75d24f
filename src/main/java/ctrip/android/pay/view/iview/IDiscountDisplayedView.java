package ctrip.android.pay.view.iview;

import java.util.List;

import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter;

/**
 * A view that shows discount rows: the rows it shows.
 */
public interface IDiscountDisplayedView {
    List<PayDiscountItemModelAdapter> getShowDiscountList();
}
