package ctrip.android.imlib.sdk.communication.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ctrip.stubs.server.IMXmppServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class IMXMPPManagerTest {

    private IMXmppServerStub server;
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        server = new IMXmppServerStub("im.test");
        int port = server.start();
        server.addAccount("u1", "tok1");
        IMSDK.init(app, new IMSDKOptions(), "5004", null);
        IMNaviConfigMdel navi = IMNaviManager.instance().getNaviConfigModel();
        navi.host = "127.0.0.1";
        navi.port = port;
        navi.domain = "im.test";
        IMXMPPManager.instance().setContext(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private IMMessage textTo(String partner, String text) {
        IMMessage message = IMMessage.obtain(partner, ConversationType.CHAT, IMTextMessage.obtain(text));
        message.setLocalId("local-" + System.nanoTime());
        message.setSenderJId("u1");
        message.setBizType("1");
        return message;
    }

    private static MessageSendStatus awaitStatusChange(IMMessage message) throws InterruptedException {
        MessageSendStatus before = message.getSendStatus();
        long deadline = System.currentTimeMillis() + 10000;
        while (message.getSendStatus() == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        return message.getSendStatus();
    }

    @Test
    public void loginThenTextMessageIsAckedSentAndServerMessageIsAcked() throws Exception {
        IMXMPPManager manager = IMXMPPManager.instance();
        assertTrue(manager.xmppLogin("u1", "tok1"));
        assertTrue(server.isOnline("u1"));

        IMMessage message = textTo("u2", "hello");
        manager.sendMessage(message);
        assertEquals(MessageSendStatus.SENT, awaitStatusChange(message));
        assertEquals("send", server.received().get(0).type);

        assertTrue(server.deliver("u2", "u1", "srv-1", "{\"content\":\"hi\"}", Collections.singletonMap("msgtype", "0")));
        long deadline = System.currentTimeMillis() + 10000;
        while (!server.notifyAcks().contains("srv-1") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(server.notifyAcks().contains("srv-1"));
    }

    @Test
    public void refusedSendIsMarkedError() throws Exception {
        IMXMPPManager manager = IMXMPPManager.instance();
        assertTrue(manager.xmppLogin("u1", "tok1"));
        server.setAckMode(IMXmppServerStub.AckMode.REFUSE);
        IMMessage message = textTo("u2", "refused");
        manager.sendMessage(message);
        assertEquals(MessageSendStatus.ERROR, awaitStatusChange(message));
    }

    @Test
    public void unackedSendTimesOut() throws Exception {
        IMXMPPManager manager = IMXMPPManager.instance();
        assertTrue(manager.xmppLogin("u1", "tok1"));
        server.setAckMode(IMXmppServerStub.AckMode.SILENT);
        IMMessage message = textTo("u2", "unanswered");
        manager.sendMessage(message);
        // the send timeout is 5 to 10 seconds on the main looper
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(MessageSendStatus.TIMEOUT, message.getSendStatus());
    }
}
