package com.ctrip.ct.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.webkit.CookieManager;

import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

/**
 * The start as AppStart runs it: MainApplication in its process, the launcher BusinessActivity,
 * the version check against a loopback site, then the screen the login state leads to: with a
 * token cookie and a site home with tabs, HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class AppStartTest {

    /** The version answer of a site whose home has tabs: a CRN page first, then web pages. */
    public static final String CHECK_VERSION_WITH_TABS = AppStart.CHECK_VERSION.replace("\"CoreConfig\"",
            "\"Navigate\":[\"/rn_corphome/_crn_config?CRNModuleName=CorpHome&CRNType=1\",\"Order/Home/Home\","
                    + "\"CustomerServer/Home/Home\",\"Mine/Home/Home\"],\"CoreConfig\"");

    @Test
    public void loggedInStartReachesHome() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            site.route("/", request -> SOAHttpServerStub.Response.status(200));
            site.route("/m/app/version2", request -> SOAHttpServerStub.Response.json(CHECK_VERSION_WITH_TABS));

            Application app = AppHost.startApplication();
            assertEquals(MainApplication.class, app.getClass());
            String home = site.baseUrl() + "/m/";
            AppStart.pointHomeLocationAt(home);
            CookieManager.getInstance().setCookie(home, "token=T0K3N");

            Activity screen = AppHost.launch(app, null, 3000, 60000);

            assertEquals("com.ctrip.ct.ui.activity.HomeActivity", screen.getClass().getName());
            // the tab labels are the app's texts in the shipped translations, with no Shark server reachable
            assertTrue(AppHost.screenTexts(screen).containsAll(Arrays.asList("首页", "管理", "我的")));
        }
    }
}
