package ctrip.android.imkit.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ctrip.stubs.server.IMXmppServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ctrip.android.imkit.contract.ChatListContact;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviConfigMdel;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviManager;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.foundation.FoundationContextHolder;

/**
 * The conversation list (ChatActivity.startList's presenter) lists what the SDK stored from the
 * loopback IM server: a message from u2 makes a conversation row with its unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListPresenterTest {

    private IMXmppServerStub server;
    private int port;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        server = new IMXmppServerStub("im.test");
        port = server.start();
        server.addAccount("u1", "tok1");
        IMSDK.init(app, new IMSDKOptions(), "5004", null);
        IMXMPPManager.instance().setContext(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void receivedMessageShowsAsConversationWithUnreadCount() throws Exception {
        // The SDK login sets the account and opens the user's database; the XMPP session is
        // then opened on the loopback server.
        final CountDownLatch loggedIn = new CountDownLatch(1);
        IMSDK.getService(IMLoginService.class).login(new IMLoginInfo("u1", "tok1"), new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                loggedIn.countDown();
            }
        });
        assertTrue(loggedIn.await(15, TimeUnit.SECONDS));
        IMNaviConfigMdel navi = IMNaviManager.instance().getNaviConfigModel();
        navi.host = "127.0.0.1";
        navi.port = port;
        navi.domain = "im.test";
        assertTrue(IMXMPPManager.instance().xmppLogin("u1", "tok1"));
        assertTrue(server.deliver("u2", "u1", "srv-1", "{\"content\":\"hi\"}", Collections.singletonMap("msgtype", "0")));
        long deadline = System.currentTimeMillis() + 10000;
        IMConversation stored = null;
        while (stored == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            stored = CTChatConversationDbStore.instance().conversationForId("u2");
        }
        assertNotNull(stored);

        RecordingView view = new RecordingView();
        ChatListPresenter presenter = new ChatListPresenter(view);
        presenter.loadMore(null);
        deadline = System.currentTimeMillis() + 10000;
        while (view.lastList() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<ChatListModel> rows = view.lastList();
        assertNotNull(rows);
        assertEquals(1, rows.size());
        assertEquals("u2", rows.get(0).getPartnerId());
        assertEquals(1, rows.get(0).getUnReadCount());
        presenter.clean();
    }

    private static class RecordingView implements ChatListContact.IChatListView {
        private final List<List<ChatListModel>> lists = new ArrayList<>();

        synchronized List<ChatListModel> lastList() {
            return lists.isEmpty() ? null : lists.get(lists.size() - 1);
        }

        @Override
        public synchronized void refreshChatList(List<ChatListModel> chatList, boolean refresh) {
            lists.add(new ArrayList<>(chatList));
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void gotoChatDetail(View view, ChatListModel model) {
        }

        @Override
        public boolean needMessageList() {
            return false;
        }

        @Override
        public boolean needOPStatus() {
            return false;
        }

        @Override
        public boolean showAfterFilter(IMConversation conversation) {
            return true;
        }

        @Override
        public void closeSwipeItem() {
        }

        @Override
        public void refreshDialog(boolean show, boolean finished) {
        }

        @Override
        public void refreshFooter(boolean hasMore) {
        }

        @Override
        public void getAllUnReadCount() {
        }

        @Override
        public void onDeleteConversation(String partnerId) {
        }

        @Override
        public void refreshTitleSyncStatus(int status) {
        }

        @Override
        public void back() {
        }
    }
}
