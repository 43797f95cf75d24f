package ctrip.android.imlib.sdk.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;

@RunWith(RobolectricTestRunner.class)
public class IMSendMessageManagerTest {

    private IMTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new IMTestEnv();
        env.login("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void textMessageFallsBackToHttpWhenXmppIsDown() throws Exception {
        env.answers.put("sendMessage", IMTestEnv.ok("\"status\":{\"code\":0,\"msg\":\"ok\"},\"msgId\":\"9001\",\"msgCreateTime\":\"1700000000000\""));
        IMMessage message = IMMessage.obtain("u2", ConversationType.CHAT, IMTextMessage.obtain("over http"));
        message.setMessageId("-1");
        message.setMessageDirection(MessageDirection.SEND);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setReceivedStatus(MessageReceivedStatus.READ);
        message.setBizType("1");

        final AtomicReference<MessageSendStatus> status = new AtomicReference<>();
        IMSDK.getService(IMChatService.class).sendMessage(message, (msg, s, reason) -> {
            if (s != MessageSendStatus.SENDING) {
                status.set(s);
            }
        });
        assertTrue(env.requested(), IMTestEnv.await(() -> status.get() != null));

        assertEquals(MessageSendStatus.SENT, status.get());
        assertEquals("9001", message.getMessageId());
        JSONObject request = env.lastRequest("sendMessage");
        assertEquals("u2", request.getString("partnerJid"));
        assertEquals("chat", request.getString("type"));
        assertEquals(message.getLocalId(), request.getString("localId"));
        assertTrue(request.getString("messageBody").contains("over http"));
    }

    @Test
    public void firstMessageToNewPartnerCreatesItsConversation() throws Exception {
        env.answers.put("sendMessage", IMTestEnv.ok("\"status\":{\"code\":0,\"msg\":\"ok\"},\"msgId\":\"9002\",\"msgCreateTime\":\"1700000000000\""));
        IMConversation other = new IMConversation();
        other.setPartnerId("u9");
        other.setType("chat");
        other.setCreateTime("1700000000000");
        CTChatConversationDbStore.instance().insertConversation(other);

        IMMessage message = IMMessage.obtain("u2", ConversationType.CHAT, IMTextMessage.obtain("hello u2"));
        message.setMessageId("-1");
        message.setMessageDirection(MessageDirection.SEND);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setReceivedStatus(MessageReceivedStatus.READ);
        message.setBizType("1");

        final AtomicReference<MessageSendStatus> status = new AtomicReference<>();
        IMSDK.getService(IMChatService.class).sendMessage(message, (msg, s, reason) -> {
            if (s != MessageSendStatus.SENDING) {
                status.set(s);
            }
        });
        assertTrue(env.requested(), IMTestEnv.await(() -> status.get() != null));

        assertNotNull(CTChatConversationDbStore.instance().conversationForId("u2"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void localImageWithoutThumbnailIsUploadedAndSent() throws Exception {
        env.answers.put("sendMessage", IMTestEnv.ok("\"status\":{\"code\":0,\"msg\":\"ok\"},\"msgId\":\"9003\",\"msgCreateTime\":\"1700000000000\""));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        IMImageMessage image = IMImageMessage.obtain(photo.getPath());
        image.setImageUrl("file://" + photo.getPath());
        IMMessage message = IMMessage.obtain("u2", ConversationType.CHAT, image);
        message.setMessageId("-1");
        message.setMessageDirection(MessageDirection.SEND);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setReceivedStatus(MessageReceivedStatus.READ);
        message.setBizType("1");

        final AtomicReference<MessageSendStatus> status = new AtomicReference<>();
        // the upload goes to the loopback host
        System.setProperty("im.http.host", env.soa.baseUrl());
        try {
            IMSDK.getService(IMChatService.class).sendMessage(message, (msg, s, reason) -> {
                if (s != MessageSendStatus.SENDING) {
                    status.set(s);
                }
            });
            assertTrue(env.requested(), IMTestEnv.await(() -> status.get() != null));
        } finally {
            System.clearProperty("im.http.host");
        }

        assertEquals(env.requested(), MessageSendStatus.SENT, status.get());
        assertTrue(image.getImageUrl(), image.getImageUrl().startsWith(env.soa.baseUrl() + "/image/v1/api/files/"));
    }
}
