package com.ctrip.ct.corpfoundation.base;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @After
    public void tearDown() {
        ActivityStack.Instance().popAll();
    }

    @Test
    public void poppingUntilAnActivityFinishesOnlyTheOnesAboveIt() {
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        Activity web1 = Robolectric.buildActivity(Activity.class).create().get();
        Activity web2 = Robolectric.buildActivity(Activity.class).create().get();
        ActivityStack stack = ActivityStack.Instance();
        stack.push(home);
        stack.push(web1);
        stack.push(web2);

        stack.popAllUntilTheOne(home);

        assertEquals(1, stack.getSize());
        assertSame(home, stack.curr());
        assertFalse(home.isFinishing());
        assertTrue(web1.isFinishing());
        assertTrue(web2.isFinishing());
    }
}
