package com.ctrip.ct.config;

import static org.junit.Assert.assertNotNull;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    /** ARouter's init scans the APK for route tables; the class path stands in for it here. */
    @Test
    public void initFindsTheRouteTablesOnTheClassPath() {
        ARouter.init(RuntimeEnvironment.getApplication());
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
    }
}
