package com.ctrip.ct.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ctrip.ct.config.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A VIEW deep link through SplashActivity to a host outside the url_whitelist asset: the start
 * ends on the home, the link is not passed on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class DeepLinkRefusedStartTest {

    @Test
    public void otherLinkIsRefused() throws Exception {
        Activity screen = DeepLinkStartTest.startFromLink("https://m.other.example/Order");

        assertEquals(HomeActivity.class, screen.getClass());
        assertNull(screen.getIntent().getStringExtra("pushUrl"));
    }
}
