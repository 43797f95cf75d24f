package ctrip.android.pay.view.commonview;

import android.content.Context;

import java.util.Calendar;

import ctrip.android.basebusiness.ui.picker.CtripDatePicker;
import ctrip.android.basebusiness.ui.picker.CtripNumberPicker;
import ctrip.android.basebusinessui.R;

/**
 * The date picker of a card's expiry date: its years run from this year to twenty years on.
 */
public class PayExpireDatePicker extends CtripDatePicker {

    private static final int YEARS_AHEAD = 20;

    public PayExpireDatePicker(Context context) {
        super(context);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        ((CtripNumberPicker) findViewById(R.id.year)).setRange(thisYear, thisYear + YEARS_AHEAD);
    }
}
