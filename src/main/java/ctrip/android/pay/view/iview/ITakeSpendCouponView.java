package ctrip.android.pay.view.iview;

import android.view.View;

/**
 * The pay-later view's free-coupon module.
 */
public interface ITakeSpendCouponView {
    void setFreeCoupon(CharSequence title, CharSequence statement, String titleIcon, String statementIcon,
                       View.OnClickListener clickListener, View.OnClickListener statementClickListener, Boolean foreign);

    View getFreeCouponView();
}
