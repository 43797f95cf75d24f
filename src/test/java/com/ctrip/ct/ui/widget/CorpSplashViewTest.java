package com.ctrip.ct.ui.widget;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class CorpSplashViewTest {

    @Test
    public void theMaskDoesNotKeepADestroyedActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        WeakReference<Activity> activity = new WeakReference<>(controller.get());
        CorpSplashView.getInstance(controller.get(), () -> { });

        controller.pause().stop().destroy();
        controller = null;
        for (int i = 0; i < 20 && activity.get() != null; i++) {
            System.gc();
        }

        assertNull(activity.get());
    }
}
