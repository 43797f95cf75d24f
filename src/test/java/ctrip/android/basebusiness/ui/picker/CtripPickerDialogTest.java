package ctrip.android.basebusiness.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusinessui.R;

@RunWith(RobolectricTestRunner.class)
public class CtripPickerDialogTest {

    /** The button labelled "set" (its side depends on the platform version). */
    private static Button setButton(android.app.AlertDialog dialog) {
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        String setTitle = dialog.getContext().getString(R.string.system_set_title);
        return setTitle.contentEquals(positive.getText()) ? positive : dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    }

    private static void pickAndClose(android.app.AlertDialog dialog) {
        setButton(dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(View picker, int buttonId) {
        picker.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateAndTimePickersReturnThePickedValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();

        CtripDatePickerDialog dateDialog = new CtripDatePickerDialog(activity, new CtripDatePickerDialog.OnCtripDateSetListener() {
            @Override
            public void onDateSet(CtripDatePicker view, int year, int monthOfYear, int dayOfMonth) {
                picked.add(year + "-" + monthOfYear + "-" + dayOfMonth);
            }
        }, 2026, 5, 15);
        dateDialog.show();
        press(dateDialog.findViewById(R.id.day), R.id.increment);
        press(dateDialog.findViewById(R.id.year), R.id.decrement);
        pickAndClose(dateDialog);

        CtripTimePickerDialog timeDialog = new CtripTimePickerDialog(activity, new CtripTimePickerDialog.OnCtripTimeSetListener() {
            @Override
            public void onTimeSet(CtripTimePicker timePicker, int hour, int minute) {
                picked.add(hour + ":" + minute);
            }
        }, 9, 30, true);
        timeDialog.show();
        press(timeDialog.findViewById(R.id.minute), R.id.increment);
        press(timeDialog.findViewById(R.id.hour), R.id.increment);
        pickAndClose(timeDialog);

        assertEquals("[2025-5-16, 10:31]", picked.toString());
    }

    @Test
    public void aDateRangeKeepsTheDaysOfTheInitialMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        CtripDatePickerDialog.OnCtripDateSetListener listener = new CtripDatePickerDialog.OnCtripDateSetListener() {
            @Override
            public void onDateSet(CtripDatePicker view, int year, int monthOfYear, int dayOfMonth) {
                picked.add(year + "-" + monthOfYear + "-" + dayOfMonth);
            }
        };
        // 10 May, in a range that starts on 15 March
        CtripDatePickerDialog afterStart = new CtripDatePickerDialog(activity, listener, 2026, 4, 10);
        afterStart.setDateRange("20260315", "20271231");
        afterStart.show();
        assertEquals("5", text(afterStart.findViewById(R.id.month)));
        assertEquals("10", text(afterStart.findViewById(R.id.day)));
        press(afterStart.findViewById(R.id.day), R.id.increment);
        pickAndClose(afterStart);

        // 20 March, in a range that ends on 5 November
        CtripDatePickerDialog beforeEnd = new CtripDatePickerDialog(activity, listener, 2027, 2, 20);
        beforeEnd.setDateRange("20260101", "20271105");
        beforeEnd.show();
        press(beforeEnd.findViewById(R.id.day), R.id.increment);
        pickAndClose(beforeEnd);

        assertEquals("[2026-4-11, 2027-2-21]", picked.toString());
    }

    @Test
    public void aNumberTooLongForTheYearIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        CtripDatePickerDialog dateDialog = new CtripDatePickerDialog(activity, new CtripDatePickerDialog.OnCtripDateSetListener() {
            @Override
            public void onDateSet(CtripDatePicker view, int year, int monthOfYear, int dayOfMonth) {
                picked.add(year + "-" + monthOfYear + "-" + dayOfMonth);
            }
        }, 2026, 5, 15);
        dateDialog.show();
        TextView year = dateDialog.findViewById(R.id.year).findViewById(R.id.timepicker_input);
        year.append("0000000000");
        assertEquals("2026", year.getText().toString());
        pickAndClose(dateDialog);

        assertEquals("[2026-5-15]", picked.toString());
    }

    private static String text(View picker) {
        return ((TextView) picker.findViewById(R.id.timepicker_input)).getText().toString();
    }

    @Test
    public void valuesWrapAroundAtTheEndsOfTheirRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        CtripTimePickerDialog timeDialog = new CtripTimePickerDialog(activity, new CtripTimePickerDialog.OnCtripTimeSetListener() {
            @Override
            public void onTimeSet(CtripTimePicker timePicker, int hour, int minute) {
                picked.add(hour + ":" + minute);
            }
        }, 0, 59, true);
        timeDialog.show();
        press(timeDialog.findViewById(R.id.hour), R.id.decrement);
        press(timeDialog.findViewById(R.id.minute), R.id.increment);
        pickAndClose(timeDialog);

        assertEquals("[23:0]", picked.toString());
    }
}
