package ctrip.foundation.pageflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CTUserPageFlowTest {

    @Test
    public void recordsPagesByProviderInfoUntilTheUserQuits() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        CTUserPageFlow flow = CTUserPageFlow.INSTANCE();
        flow.addPageFlowInfoProvider(new CTUserPageFlow.PageFlowInfoProvider() {
            public String getPageInfo(Activity activity) {
                return "Page http://127.0.0.1/home";
            }

            public CTUserPageFlow.PageFlowExtInfo getPageExtInfo(Activity activity) {
                return null;
            }
        });

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause().stop();
        page.start().resume();
        assertEquals("android.app.Activity", flow.getCurrentPageFlowExtInfo().className);
        page.get().finish();
        page.pause().stop().destroy();

        String[] lines = flow.getCurrentLaunchPageFlow().split("\n");
        String[] events = {"foreground", "enter", "background", "foreground", "enter", "quit"};
        assertEquals(events.length, lines.length);
        for (int i = 0; i < events.length; i++) {
            assertTrue(lines[i], lines[i].matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} " + events[i] + " Page http://127.0.0.1/home"));
        }
    }
}
