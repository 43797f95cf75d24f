package ctrip.business.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckDoubleClickTest {

    @Test
    public void secondTapWithinHalfASecondIsRejected() {
        SystemClock.sleep(1000);
        assertFalse(CheckDoubleClick.isFastDoubleClick());
        assertTrue(CheckDoubleClick.isFastDoubleClick());
        SystemClock.sleep(500);
        assertFalse(CheckDoubleClick.isFastDoubleClick());
    }
}
