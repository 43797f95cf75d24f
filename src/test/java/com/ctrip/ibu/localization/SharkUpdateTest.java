package com.ctrip.ibu.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ctrip.ibu.localization.android.R;
import com.ctrip.ibu.localization.server.SharkLoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharkUpdateTest {

    private final SharkLoopbackServer server = new SharkLoopbackServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishedTranslationsAreDownloadedAndApplied() throws Exception {
        server.publish(SharkTestEnv.APP_ID, "zh_CN", "key.units.metric.distance", "千米");
        SharkTestEnv.init("zh_CN", server.getUrl());

        assertEquals("千米", Shark.getString(R.string.key_units_metric_distance));

        server.publish(SharkTestEnv.APP_ID, "zh_CN", "key.units.metric.area", "平方公尺");
        Shark.updateIncrement();

        assertEquals("平方公尺", Shark.getString(R.string.key_units_metric_area));
        // the second request asks only for what changed since the first answer
        assertEquals("1700000000001", server.getTranslationRequests().get(1).getString("actionVersion"));
    }

    @Test
    public void anUpdateForTheAppsOwnIdIsStoredAndShownAfterARestart() throws Exception {
        String appId = "YOUR_SHARK_APP_ID"; // as MainApplication passes it
        SharkTestEnv.init("en_US", server.getUrl(), appId);
        // the shipped text of the default locale
        assertEquals("首页", Shark.getString("key.corp.tabbar.home"));
        // the start's first update asks from the version the shipped database holds
        assertTrue(server.getTranslationRequests().get(0).has("actionVersion"));

        server.publish(appId, "en_US", "key.corp.tabbar.home", "主页");
        Shark.updateIncrement();
        assertEquals("主页", Shark.getString("key.corp.tabbar.home"));

        server.stop();
        Shark.getSharkCacheComponent().clearCache();
        SharkTestEnv.init("en_US", "http://127.0.0.1:9/", appId);
        assertEquals("主页", Shark.getString("key.corp.tabbar.home"));
    }
}
