package ctrip.android.basebusiness.ui.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import ctrip.android.basebusiness.ui.wheel.WheelPickerView;
import ctrip.android.basebusinessui.R;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerV2Test {

    private static long date(int year, int month, int day) {
        Calendar c = DateTimePickerV2.getCNCalendarInstance();
        c.set(year, month, day, 12, 0, 0);
        return c.getTimeInMillis();
    }

    /** A date picker from 2020-01-01 to 2024-12-31 showing 2022-06-15 with Chinese units. */
    private static DateTimePickerV2 shownPicker(Activity activity) {
        DateTimePickerV2 picker = new DateTimePickerV2(activity);
        picker.setMinDate(date(2020, 0, 1)).setMaxDate(date(2024, 11, 31))
                .setCurrentDate(date(2022, 5, 15)).setType(DateTimePickerV2.Type.DATE);
        picker.setDisplayChineseUnit(true);
        picker.show();
        return picker;
    }

    private static String picked(DateTimePickerV2 picker) {
        Calendar c = picker.getSelectDateCalendar();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void anotherPickerWithoutUnitsLeavesThisOneScrolling() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTimePickerV2 picker = shownPicker(activity);

        new DateTimePickerV2(activity).setDisplayChineseUnit(false);
        ((WheelPickerView) picker.findViewById(R.id.month)).scrollBy(1);

        assertEquals("2022-7-15", picked(picker));
    }

    @Test
    public void turningUnitsOffAfterShowKeepsScrolling() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTimePickerV2 picker = shownPicker(activity);

        picker.setDisplayChineseUnit(false);
        ((WheelPickerView) picker.findViewById(R.id.month)).scrollBy(1);

        assertEquals("2022-7-15", picked(picker));
    }
}
