package ctrip.android.basebusiness.ui.wheeldatepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ctrip.android.basebusinessui.R;

@RunWith(RobolectricTestRunner.class)
public class CtripWheelDatePickDialogTest {

    /** Settles a wheel on a new value the way a finished scroll does (listeners told). */
    private static void scrollBy(CtripWheelDatePickDialog dialog, int wheelId, int steps) throws Exception {
        NumberPicker wheel = (NumberPicker) dialog.findViewById(wheelId);
        Method settle = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        settle.setAccessible(true);
        settle.invoke(wheel, wheel.getValue() + steps, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String pick(int year, int month, int day, int wheelId, int steps) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        Calendar start = Calendar.getInstance();
        start.set(year, month, day);
        CtripWheelDatePickDialog dialog = new CtripWheelDatePickDialog(activity, start,
                new CtripWheelDatePickDialog.OnDateChangedListener() {
                    @Override
                    public void birthDateChanged(int y, int m, int d) {
                        picked.add(y + "-" + m + "-" + d);
                    }
                });
        dialog.show();
        scrollBy(dialog, wheelId, steps);
        dialog.findViewById(R.id.btn_datetime_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        assertEquals(picked.get(0), CtripWheelDatePickDialog.date);
        return picked.get(0);
    }

    @Test
    public void confirmReturnsTheDatePickedOnTheWheels() throws Exception {
        assertEquals("2020-3-6", pick(2020, Calendar.MARCH, 5, R.id.wheelday, 1));
    }

    @Test
    public void aMonthStepCarriesOverflowIntoTheShortMonth() throws Exception {
        assertEquals("2020-2-29", pick(2020, Calendar.JANUARY, 31, R.id.wheelmonth, 1));
    }
}
