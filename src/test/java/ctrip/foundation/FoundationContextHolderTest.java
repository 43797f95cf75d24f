package ctrip.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoundationContextHolderTest {

    @Test
    public void followsCurrentActivityAndForegroundThroughLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        final List<String> events = new ArrayList<>();
        FoundationContextHolder.setOnPageEventListener(new FoundationContextHolder.OnPageEventListener() {
            public void onEnterPage(Activity activity) { events.add("enter"); }
            public void onLeavePage(Activity activity) { events.add("leave"); }
            public void onAppEnterBackground(Activity activity) { events.add("background"); }
            public void onAppEnterForeground(Activity activity) { events.add("foreground"); }
        });
        int countBefore = FoundationContextHolder.getActivityCount();

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(app, FoundationContextHolder.getContext());
        assertSame(first.get(), FoundationContextHolder.getCurrentActivity());
        assertTrue(FoundationContextHolder.isAppOnForeground());
        assertEquals(0, FoundationContextHolder.getAppOnBackgroundTime());

        // a second page over the first: the first stops only after the second started
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        assertSame(second.get(), FoundationContextHolder.getCurrentActivity());
        assertEquals(countBefore + 2, FoundationContextHolder.getActivityCount());
        assertTrue(FoundationContextHolder.isAppOnForeground());

        long before = System.currentTimeMillis();
        second.pause().stop();
        assertFalse(FoundationContextHolder.isAppOnForeground());
        assertTrue(FoundationContextHolder.getAppOnBackgroundTime() >= before);

        second.destroy();
        first.destroy();
        assertNull(FoundationContextHolder.getCurrentActivity());
        assertEquals(countBefore, FoundationContextHolder.getActivityCount());
        assertEquals("[foreground, enter, leave, enter, leave, background]", events.toString());
        FoundationContextHolder.setOnPageEventListener(null);
    }
}
