package com.ctrip.ibu.localization;

import static org.junit.Assert.assertEquals;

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
}
