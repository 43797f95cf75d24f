package com.ctrip.ct.map.crnmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ctrip.foundation.FoundationContextHolder;

/**
 * React's children of a popup view live in its panel's content container: React counts, finds and
 * removes them there, and the panel itself stays.
 */
@RunWith(RobolectricTestRunner.class)
public class CRNMapPopupViewManagerTest {

    @Test
    public void childrenAreCountedFoundAndRemovedInThePanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoundationContextHolder.setContext(activity.getApplication());
        CRNMapPopupViewManager manager = new CRNMapPopupViewManager();
        CRNMapPopupView popup = manager.createViewInstance(
                new ThemedReactContext(new ReactApplicationContext(activity), activity));
        int frameChildren = popup.getChildCount();
        View first = new View(activity);
        View second = new View(activity);
        manager.addViews(popup, Arrays.asList(first, second));

        assertEquals(2, manager.getChildCount(popup));
        assertSame(second, manager.getChildAt(popup, 1));
        manager.removeAllViews(popup);
        assertEquals(0, popup.getPanelContentView().getChildCount());
        assertEquals(frameChildren, popup.getChildCount());
    }
}
