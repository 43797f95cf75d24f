package ctrip.foundation.sp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

    @Test
    public void valuesRoundTripWithTheirTypes() {
        Context context = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(context);

        SharedPreferenceUtil.put(context, "count", 2);
        SharedPreferenceUtil.putString("ip", "127.0.0.1");
        SharedPreferenceUtil.putBoolean("trusted", true);
        SharedPreferenceUtil.putLong("port", 8080L);

        assertEquals(2, SharedPreferenceUtil.get(context, "count", 0));
        assertEquals(0, SharedPreferenceUtil.get(context, "missing", 0));
        assertEquals("127.0.0.1", SharedPreferenceUtil.getString("ip", ""));
        assertEquals(true, SharedPreferenceUtil.getBoolean("trusted", false));
        assertEquals(8080L, SharedPreferenceUtil.getLong("port", 0));
        // the context-less methods and the context ones share one file
        assertEquals("127.0.0.1", SharedPreferenceUtil.get(context, "ip", ""));
    }
}
