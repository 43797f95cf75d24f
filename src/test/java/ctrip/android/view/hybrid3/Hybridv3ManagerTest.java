package ctrip.android.view.hybrid3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.HybridDefaultUrlConfig;
import ctrip.android.view.h5.HybridDefaultViewConfig;
import ctrip.android.view.h5.HybridPluginBusinessConfig;
import ctrip.android.view.hybrid3.view.Hybridv3LoadingActivity;
import ctrip.foundation.FoundationContextHolder;

/**
 * A page of an installed hybrid package that asks for hybrid v3 goes to the loading screen of its
 * channel instead of the H5 container; other pages do not.
 */
@RunWith(RobolectricTestRunner.class)
public class Hybridv3ManagerTest {

    @Before
    public void setUp() {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        HybridConfig.init(new HybridDefaultViewConfig(), new HybridPluginBusinessConfig(), new HybridDefaultUrlConfig());
    }

    @Test
    public void aHybridV3PackagePageOpensTheChannelLoadingScreen() {
        String url = PackageUtil.getHybridModuleURL("flight") + "index.html?hybridv3=1";
        CtripH5Manager.goToH5Container(RuntimeEnvironment.getApplication(), url, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Hybridv3LoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("flight", started.getStringExtra("channelName"));
        assertEquals(url, started.getStringExtra("targetUrl"));
    }

    @Test
    public void onlyPackagePagesWithTheFlagAreHybridV3() {
        Hybridv3Manager manager = Hybridv3Manager.getInstance();
        assertTrue(manager.isSupportHybrid3(PackageUtil.getHybridModuleURL("flight") + "index.html?hybridv3=true"));
        assertFalse(manager.isSupportHybrid3(PackageUtil.getHybridModuleURL("flight") + "index.html"));
        assertFalse(manager.isSupportHybrid3("https://m.example.com/flight/index.html?hybridv3=1"));
    }
}
