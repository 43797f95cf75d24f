package ctrip.android.imlib.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.user.IMUserService;

@RunWith(RobolectricTestRunner.class)
public class IMUserManagerTest {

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
    public void userInfoIsFetchedFromServerAndStored() throws Exception {
        env.answers.put("getPartnerInfo", IMTestEnv.ok("\"name\":\"Carol\",\"avatar\":\"http://127.0.0.1/carol.png\",\"isBlock\":false"));
        IMUserService service = IMSDK.getService(IMUserService.class);

        final List<IMUserInfo> answers = new CopyOnWriteArrayList<>();
        final CountDownLatch both = new CountDownLatch(2);
        service.fetchUserInfos("u3", (code, info, e) -> {
            answers.add(info == null ? new IMUserInfo() : info);
            both.countDown();
        });
        assertTrue(env.requested(), IMTestEnv.await(() -> both.getCount() == 0));

        assertEquals("Carol", answers.get(1).getNick());
        assertEquals("http://127.0.0.1/carol.png", answers.get(1).getPortraitUrl());
        assertEquals("Carol", service.userInfo("u3").getNick());
        assertEquals("u3", env.lastRequest("getPartnerInfo").getString("partnerJid"));
    }

    @Test
    public void partnerInfoWithoutBlockFieldKeepsConversationUnblocked() throws Exception {
        env.answers.put("getPartnerInfo", IMTestEnv.ok("\"name\":\"Dave\",\"avatar\":\"http://127.0.0.1/dave.png\""));
        IMConversation conversation = new IMConversation();
        conversation.setPartnerId("u4");
        conversation.setType("chat");
        conversation.setCreateTime("1700000000000");
        conversation.setIsBlock(false);
        CTChatConversationDbStore.instance().insertConversation(conversation);

        final CountDownLatch both = new CountDownLatch(2);
        IMSDK.getService(IMUserService.class).fetchUserInfos("u4", (code, info, e) -> both.countDown());
        assertTrue(env.requested(), IMTestEnv.await(() -> both.getCount() == 0));

        IMConversation stored = CTChatConversationDbStore.instance().conversationInfo("u4", false);
        assertEquals("Dave", stored.getTitle());
        assertFalse(stored.getIsBlock());
    }

    @Test
    public void contactOfMixedCaseUidIsFoundAfterFetch() throws Exception {
        env.answers.put("viewContacts", IMTestEnv.ok("\"contacts\":{\"uid\":\"U4\",\"nickName\":\"Dan\",\"avatar\":\"http://127.0.0.1/dan.png\"}"));
        IMUserService service = IMSDK.getService(IMUserService.class);

        final CountDownLatch done = new CountDownLatch(1);
        service.fetchContactsInfo("U4", (code, info, e) -> done.countDown());
        assertTrue(env.requested(), IMTestEnv.await(() -> done.getCount() == 0));

        assertEquals("Dan", service.userInfo("U4").getNick());
    }
}
