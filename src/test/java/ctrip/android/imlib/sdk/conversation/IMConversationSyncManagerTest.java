package ctrip.android.imlib.sdk.conversation;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.model.IMConversation;

@RunWith(RobolectricTestRunner.class)
public class IMConversationSyncManagerTest {

    private IMTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new IMTestEnv();
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    private static String message(String id, String text, String time) {
        return "{\"msgId\":\"" + id + "\",\"msgtype\":0,\"messageBody\":\"{\\\"content\\\":\\\"" + text + "\\\"}\","
                + "\"fromJid\":\"u2@im.test\",\"toJid\":\"u1@im.test\",\"bizType\":\"1\",\"createTime\":\"" + time + "\",\"isread\":false}";
    }

    @Test
    public void loginSyncStoresLatestConversationsAndTheirMessages() throws Exception {
        env.answers.put("getLatestConversation", IMTestEnv.ok("\"lastMessageTime\":1700000002000,\"haveRest\":false,"
                + "\"conversations\":[{\"partnerJid\":\"u2\",\"type\":\"chat\",\"name\":\"Bob\",\"bizType\":1,\"unreadCount\":2,"
                + "\"lastTimestamp\":1700000002000,\"lastMsgId\":102,\"createAt\":1600000000000}]"));
        env.answers.put("getLatestMessageInBulk", IMTestEnv.ok("\"convMsgs\":[{\"partnerJid\":\"u2\",\"messages\":["
                + message("102", "second", "1700000002000") + "," + message("101", "first", "1700000001000") + "]}]"));

        env.login("u1", "tok1");

        IMConversationService service = IMSDK.getService(IMConversationService.class);
        IMTestEnv.await(() -> service.unReadMessageCountInConversation("u2") == 2);
        assertEquals(env.requested(), 2, service.unReadMessageCountInConversation("u2"));
        assertEquals(2, service.allUnreadMessageCount(true));
        assertEquals("u2", env.lastRequest("getLatestMessageInBulk").getJSONArray("latestMsgCriteria").getJSONObject(0).getString("partnerJid"));

        final AtomicReference<List<IMConversation>> list = new AtomicReference<>();
        service.fetchConversationList(20, false, (code, result, e) -> list.set(result));
        assertEquals(1, list.get().size());
        IMConversation conversation = list.get().get(0);
        assertEquals("u2", conversation.getPartnerId());
        assertEquals("Bob", conversation.getTitle());
        assertEquals("102", conversation.getChatMessage().getMessageId());
    }

    @Test
    public void laterSyncPullsMessageWhoseIdHasMoreDigits() throws Exception {
        env.answers.put("getLatestConversation", IMTestEnv.ok("\"lastMessageTime\":1700000001000,\"haveRest\":false,"
                + "\"conversations\":[{\"partnerJid\":\"u2\",\"type\":\"chat\",\"name\":\"Bob\",\"bizType\":1,\"unreadCount\":1,"
                + "\"lastTimestamp\":1700000001000,\"lastMsgId\":99,\"createAt\":1600000000000}]"));
        env.answers.put("getLatestMessageInBulk", IMTestEnv.ok("\"convMsgs\":[{\"partnerJid\":\"u2\",\"messages\":["
                + message("99", "first", "1700000001000") + "]}]"));

        env.login("u1", "tok1");

        IMConversationService service = IMSDK.getService(IMConversationService.class);
        final AtomicReference<List<IMConversation>> list = new AtomicReference<>();
        IMTestEnv.await(() -> {
            service.fetchConversationList(20, false, (code, result, e) -> list.set(result));
            return list.get() != null && list.get().size() == 1 && "99".equals(list.get().get(0).getMsgIdSyncAt());
        });
        assertEquals(env.requested(), "99", list.get().get(0).getMsgIdSyncAt());

        env.answers.put("getLatestConversation", IMTestEnv.ok("\"lastMessageTime\":1700000002000,\"haveRest\":false,"
                + "\"conversations\":[{\"partnerJid\":\"u2\",\"type\":\"chat\",\"name\":\"Bob\",\"bizType\":1,\"unreadCount\":2,"
                + "\"lastTimestamp\":1700000002000,\"lastMsgId\":102,\"createAt\":1600000000000}]"));
        env.answers.put("getLatestMessageInBulk", IMTestEnv.ok("\"convMsgs\":[{\"partnerJid\":\"u2\",\"messages\":["
                + message("102", "second", "1700000002000") + "]}]"));
        IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(1, null);

        IMTestEnv.await(() -> {
            service.fetchConversationList(20, false, (code, result, e) -> list.set(result));
            return list.get() != null && list.get().size() == 1 && "102".equals(list.get().get(0).getMsgIdSyncAt());
        });
        assertEquals(env.requested(), "102", list.get().get(0).getChatMessage().getMessageId());
        assertEquals("102", list.get().get(0).getMsgIdSyncAt());
    }
}
