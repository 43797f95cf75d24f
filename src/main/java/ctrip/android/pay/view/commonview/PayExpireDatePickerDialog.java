/*
 * Date picker dialog that replaces the base CtripDatePickerDialog's picker with a
 * PayExpireDatePicker. The four-argument constructor passes day 0 and isFull false, while the
 * five-argument one passes the given day and isFull true; both use the CtripDialog theme.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;

import ctrip.android.basebusiness.ui.picker.CtripDatePickerDialog;
import ctrip.android.pay.R;

public class PayExpireDatePickerDialog extends CtripDatePickerDialog {

    public PayExpireDatePickerDialog(Context context, OnCtripDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth) {
        this(context, R.style.CtripDialog, callBack, year, monthOfYear, dayOfMonth,true);
    }

    public PayExpireDatePickerDialog(Context context,OnCtripDateSetListener callBack,
                                  int year, int monthOfYear) {
        this(context, R.style.CtripDialog, callBack, year, monthOfYear, 0,false);
    }

    public PayExpireDatePickerDialog(Context context,int theme,
                                  OnCtripDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth, boolean isFull) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth,isFull);
        // Replaces mDatePicker after super has run, then gives the new picker the same date, this
        // dialog as its listener and the isFull flag.
        mDatePicker= new PayExpireDatePicker(getContext());
        setView(mDatePicker);
        mDatePicker.init(year, monthOfYear, dayOfMonth, this,isFull);
    }
}
