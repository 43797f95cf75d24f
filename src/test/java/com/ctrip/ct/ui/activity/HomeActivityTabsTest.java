package com.ctrip.ct.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.AppStartTest;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.model.event.DisplayHomePageEvent;
import com.ctrip.ct.model.event.SwitchHomeTabEvent;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.ui.widget.NoNetTipsView;
import com.ctrip.stubs.server.SOAHttpServerStub;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * The home screen the start reaches when logged in, with a site whose home has tabs: a CRN page
 * first, then web pages.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class HomeActivityTabsTest {

    public static HomeActivity startHome(SOAHttpServerStub site) throws Exception {
        site.route("/", request -> SOAHttpServerStub.Response.status(200));
        site.route("/m/app/version2", request -> SOAHttpServerStub.Response.json(AppStartTest.CHECK_VERSION_WITH_TABS));
        Application app = AppHost.startApplication();
        String home = site.baseUrl() + "/m/";
        AppStart.pointHomeLocationAt(home);
        CookieManager.getInstance().setCookie(home, "token=T0K3N");
        Activity screen = AppHost.launch(app, null, 3000, 60000);
        assertEquals(HomeActivity.class, screen.getClass());
        return (HomeActivity) screen;
    }

    @Test
    public void switchHomeTabEventShowsThatTabsPage() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            HomeActivity home = startHome(site);
            TabLayout tabs = home.findViewById(R.id.tabLayout);
            List<Fragment> pages = ReflectionHelpers.getField(home, "source");
            assertEquals(0, tabs.getSelectedTabPosition());

            EventBus.getDefault().post(new SwitchHomeTabEvent(2));
            AppHost.idle(500);

            assertEquals(2, tabs.getSelectedTabPosition());
            assertFalse(pages.get(2).isHidden());
            assertTrue(pages.get(0).isHidden());
            assertTrue(pages.get(1).isHidden());
        }
    }

    @Test
    public void offlinePageLoadShowsNoNetworkView() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            HomeActivity home = startHome(site);
            TabLayout tabs = home.findViewById(R.id.tabLayout);
            List<Fragment> pages = ReflectionHelpers.getField(home, "source");
            tabs.getTabAt(1).select();
            AppHost.idle(500);

            // Offline, the web view reports the page's load as failed, as Chromium does.
            ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            WebView webView = (WebView) ((WebViewComponent) pages.get(1)).getWebView();
            WebViewClient client = shadowOf(webView).getWebViewClient();
            String url = ReflectionHelpers.getField(webView, "loadUrl");
            client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", url);
            AppHost.idle(500);

            NoNetTipsView tip = find((ViewGroup) pages.get(1).getView(), NoNetTipsView.class);
            assertNotNull(tip);
            assertTrue(tip.isShown());
            assertTrue(tip.findViewById(R.id.btn_refresh).isEnabled());
            // the app's offline dialog, in the texts the shipped translations give
            assertTrue(AppHost.screenTexts(home).containsAll(Arrays.asList("网络连接不可用，请检查网络设置", "设置", "确定")));
        }
    }

    @Test
    public void pageAddedAtPositionZeroLeavesTheCrnPageFirst() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            HomeActivity home = startHome(site);
            TabLayout tabs = home.findViewById(R.id.tabLayout);
            List<Fragment> pages = ReflectionHelpers.getField(home, "source");
            Fragment crn = pages.get(0);
            assertEquals(3, pages.size());

            // the customer-service page, left out for this language, is asked for in front
            EventBus.getDefault().post(new DisplayHomePageEvent(true, "CustomerServer/Home/Home", 0));
            AppHost.idle(500);

            assertSame(crn, pages.get(0));
            tabs.getTabAt(1).select();
            AppHost.idle(500);
            assertEquals(1, tabs.getSelectedTabPosition());
        }
    }

    public static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
