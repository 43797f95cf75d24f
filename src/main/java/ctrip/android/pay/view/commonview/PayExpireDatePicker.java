package ctrip.android.pay.view.commonview;

import android.content.Context;

import java.util.Calendar;

import ctrip.android.basebusiness.ui.picker.CtripDatePicker;

/**
 * The date picker of a card's expiry date: its years run from this year to twenty years on.
 */
public class PayExpireDatePicker extends CtripDatePicker {

    private static final int YEARS_AHEAD = 20;

    public PayExpireDatePicker(Context context) {
        super(context);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        setYearRange(thisYear, thisYear + YEARS_AHEAD);
    }
}
