package com.ctrip.ct.model.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.ctrip.ct.config.IMSDKManager;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.stubs.server.IMXmppServerStub;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;

/**
 * A first IM login (no saved login) from a web page of the app (conversation_land) opens the IM
 * connection to the XMPP server the IM navigation names, and a text typed in a chat goes over it;
 * the login is saved, so the next start logs in by itself.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class CorpConversationLoginTest {

    private SOAHttpServerStub site;
    private IMTestEnv env;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("im.http.host");
        env.close();
        if (site != null) {
            site.close();
        }
        // the next test's app starts its IM anew
        IMTestEnv.newSdk();
    }

    @Test
    public void firstLoginFromThePageConnectsAndATypedTextGoesOverXmpp() throws Exception {
        site = new SOAHttpServerStub();
        WebView page = CorpConversationTest.startOnWebTab(site);
        env = new IMTestEnv();
        System.setProperty("im.http.host", env.soa.baseUrl());
        env.serveXmpp("u1", "tok1");
        env.answers.put("getLatestConversation", IMTestEnv.ok("\"lastMessageTime\":1700000000000,\"haveRest\":false,"
                + "\"conversations\":[{\"partnerJid\":\"u2\",\"type\":\"chat\",\"name\":\"U2\",\"createAt\":1700000000000,\"lastTimestamp\":1700000000000}]"));

        LeomaInterface bridge = (LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore");
        bridge.Invoke("{\"InterAction\":2,\"Handler\":\"CorpConversation.conversation_land\",\"CallBack\":\"cb0\","
                + "\"Data\":{\"userId\":\"u1\",\"auth\":\"tok1\"}}");
        assertTrue(env.requested(), IMTestEnv.await(() -> env.xmpp.isOnline("u1")));

        Application app = RuntimeEnvironment.getApplication();
        ChatActivity.startChatDetail(app, "u2", 1, ConversationType.CHAT);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("hello over xmpp");
        chat.findViewById(R.id.chat_input_send).performClick();

        assertTrue(IMTestEnv.await(() -> sent(env.xmpp, "hello over xmpp")));
        IMXmppServerStub.Received text = env.xmpp.received().get(env.xmpp.received().size() - 1);
        assertTrue(text.to, text.to.startsWith("u2@"));
        assertFalse(env.requested().contains("sendMessage"));
    }

    @Test
    public void theSavedLoginLogsInAtTheNextStart() throws Exception {
        env = new IMTestEnv();
        start();
        CountDownLatch loggedIn = new CountDownLatch(1);
        IMSDKManager.registerIMService(new IMLoginInfo("u1", "tok1", "k1"), (code, result, e) -> loggedIn.countDown());
        assertTrue(IMTestEnv.await(() -> loggedIn.getCount() == 0));
        // the process ends: its session closes, the saved login stays
        CountDownLatch loggedOut = new CountDownLatch(1);
        IMLoginManager.instance().logout((code, result, e) -> loggedOut.countDown());
        assertTrue(loggedOut.await(10, TimeUnit.SECONDS));

        start();
        assertTrue(IMTestEnv.await(() -> IMLoginManager.instance().isCompletedInited()));
        assertEquals("u1", IMLoginManager.instance().currentAccount());
        assertEquals("tok1", IMLoginManager.instance().currentLoginInfo().getToken());
    }

    /** The app's IM start in a new process: the SDK object is new. */
    private static void start() throws Exception {
        IMTestEnv.newSdk();
        IMSDKManager.initIMSDK();
    }

    private static boolean sent(IMXmppServerStub xmpp, String text) {
        for (IMXmppServerStub.Received message : xmpp.received()) {
            if (message.body != null && message.body.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
