package com.ctrip.ct.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A VIEW deep link through SplashActivity, logged in, on a site whose home has tabs: a URL of
 * the url_whitelist asset is opened in a web page over the home. (Each start is a process of its
 * own: {@link DeepLinkRefusedStartTest} takes a link to another host.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class DeepLinkStartTest {

    static final String CHECK_VERSION_WITH_TABS = AppStart.CHECK_VERSION.replace("\"CoreConfig\"",
            "\"Navigate\":[\"/rn_corphome/_crn_config?CRNModuleName=CorpHome&CRNType=1\",\"Order/Home/Home\"],\"CoreConfig\"");

    static Activity startFromLink(String url) throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            site.route("/", request -> SOAHttpServerStub.Response.status(200));
            site.route("/m/app/version2", request -> SOAHttpServerStub.Response.json(CHECK_VERSION_WITH_TABS));

            Application app = AppHost.startApplication();
            String home = site.baseUrl() + "/m/";
            AppStart.pointHomeLocationAt(home);
            CookieManager.getInstance().setCookie(home, "token=T0K3N");

            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("corptravel://open?url=" + Uri.encode(url)));
            link.setPackage(app.getPackageName());
            return AppHost.launch(app, link, 3000, 60000);
        }
    }

    @Test
    public void whitelistedLinkIsOpened() throws Exception {
        Activity screen = startFromLink("https://m.corp.example/Order");

        assertEquals(WebViewActivity.class, screen.getClass());
        InitFrame page = (InitFrame) screen.getIntent().getSerializableExtra("pageData");
        assertEquals("https://m.corp.example/Order", page.getFrame().getSite());
    }
}
