package com.ctrip.ct.model.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.AppStartTest;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.R;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.ui.widget.CTLoadingView;
import com.ctrip.stubs.server.SOAHttpServerStub;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviConfigMdel;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;

/**
 * A web page of the app's home starts customer service through the Leoma bridge as a page does:
 * it logs the user into IM (conversation_land), checks the registration (conversation_avaliable),
 * then conversation_start: the start-chat service (loopback, "im.http.host") opens the chat page
 * and the app remembers it is in an IM page of the page's bizType.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class CorpConversationTest {

    private SOAHttpServerStub site;
    private IMTestEnv env;

    /** Starts the app logged in (site: its loopback company site) and shows home's web tab; its page. */
    static WebView startOnWebTab(SOAHttpServerStub site) throws Exception {
        site.route("/", request -> SOAHttpServerStub.Response.status(200));
        site.route("/m/app/version2", request -> SOAHttpServerStub.Response.json(AppStartTest.CHECK_VERSION_WITH_TABS));
        Application app = AppHost.startApplication();
        String homeUrl = site.baseUrl() + "/m/";
        AppStart.pointHomeLocationAt(homeUrl);
        CookieManager.getInstance().setCookie(homeUrl, "token=T0K3N");
        HomeActivity home = (HomeActivity) AppHost.launch(app, null, 3000, 60000);
        // a web tab's page (tab 0 is the CRN page)
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppHost.idle(500);
        BaseCorpWebActivity web = CorpActivityNavigator.getInstance().currentWebActivity();
        return (WebView) ((WebViewComponent) web.getCurrentWebView()).getWebView();
    }

    @Before
    public void setUp() throws Exception {
        site = new SOAHttpServerStub();
        startOnWebTab(site);

        env = new IMTestEnv();
        System.setProperty("im.http.host", env.soa.baseUrl());
        env.answers.put("startChat", IMTestEnv.ok("\"status\":{\"code\":0},\"threadId\":\"t1\","
                + "\"group\":{\"id\":\"100200\",\"name\":\"Service\",\"configMode\":{\"chatMode\":1,\"agentMode\":1}},"
                + "\"session\":{\"sid\":\"s1\",\"status\":1},\"bu\":{\"channel\":\"corp\"},"
                + "\"members\":[{\"uid\":\"robot1\",\"nick\":\"Robot\",\"rolesv2\":[3]}]"));
        // the IM server's address (XMPP on a closed loopback port, as IMTestEnv has it)
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        IMNaviConfigMdel navi = IMNaviManager.instance().getNaviConfigModel();
        navi.host = "127.0.0.1";
        navi.port = closedPort;
        navi.domain = "im.test";
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("im.http.host");
        env.close();
        site.close();
    }

    @Test
    public void thePageStartsCustomerServiceAndTheChatPageOpens() throws Exception {
        BaseCorpWebActivity web = CorpActivityNavigator.getInstance().currentWebActivity();
        WebView page = (WebView) ((WebViewComponent) web.getCurrentWebView()).getWebView();
        LeomaInterface bridge = (LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore");
        bridge.Invoke("{\"InterAction\":2,\"Handler\":\"CorpConversation.conversation_land\",\"CallBack\":\"cb0\","
                + "\"Data\":{\"userId\":\"u1\",\"auth\":\"tok1\"}}");
        assertTrue(IMTestEnv.await(() -> IMLoginManager.instance().isCompletedInited()));
        bridge.Invoke("{\"InterAction\":2,\"Handler\":\"CorpConversation.conversation_avaliable\",\"CallBack\":\"cb1\",\"Data\":{}}");
        assertTrue(IMTestEnv.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript())
                .equals("javascript:window.Leoma.CallBack(\"cb1\",{\"status\":{\"code\":0},\"data\":true})")));
        bridge.Invoke("{\"InterAction\":2,\"Handler\":\"" + Leoma.CONVERSATION_START + "\",\"CallBack\":\"cb2\","
                + "\"Data\":{\"bizType\":1316,\"buType\":\"corp\",\"pageId\":\"p1\"}}");

        Application app = (Application) web.getApplicationContext();
        assertTrue(env.requested(), IMTestEnv.await(() -> CorpConfig.isIMPage));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1316", CorpConfig.currentBizType);
        assertEquals(1316, env.lastRequest("startChat").getJSONObject("bu").getInt("bizType"));
        // the page was answered, and the loading shown meanwhile is gone
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("javascript:window.Leoma.CallBack(\"cb2\",{\"status\":{\"code\":0}"));
        CTLoadingView loading = ReflectionHelpers.getField(web, "loadingView");
        assertTrue(IMTestEnv.await(() -> !loading.isLoading()));
    }
}
