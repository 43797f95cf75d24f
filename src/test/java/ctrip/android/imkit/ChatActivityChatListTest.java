package ctrip.android.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.config.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

import ctrip.android.imkit.adapter.ChatListAdapter;
import ctrip.android.imkit.presenter.ChatSettingPresenter;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;

/**
 * ChatActivity.startList shows the conversations the SDK got from the loopback IM server: messages
 * received from u2 and from u3 (whose conversation the server lists as muted) are rows with an
 * unread count and an unread dot with the mute mark; u2's delete button removes the conversation
 * on the server and the row from the list. u2, pinned through its chat setting's top switch, is the
 * first row, with the top divider, though u3's message is newer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ChatActivityChatListTest {

    private IMTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new IMTestEnv();
        // the server lists u3's conversation as muted (message block on)
        env.answers.put("getLatestConversation", IMTestEnv.ok("\"lastMessageTime\":1700000000000,\"haveRest\":false,"
                + "\"conversations\":[{\"partnerJid\":\"u3\",\"type\":\"chat\",\"name\":\"U3\",\"isBlock\":true,\"unreadCount\":1,"
                + "\"createAt\":1700000000000,\"lastTimestamp\":1700000000000}]"));
        env.answers.put("RemoveConversation", IMTestEnv.ok(""));
        env.loginWithXmpp("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void receivedChatsShowUnreadBadgesAndOneIsDeleted() throws Exception {
        // the login's sync has stored u3's conversation
        assertTrue(IMTestEnv.await(() -> CTChatConversationDbStore.instance().conversationForId("u3") != null));
        assertTrue(env.xmpp.deliver("u2", "u1", "srv-1", "hi", Collections.singletonMap("msgtype", "0")));
        assertTrue(env.xmpp.deliver("u3", "u1", "srv-2", "ho", Collections.singletonMap("msgtype", "0")));
        assertTrue(IMTestEnv.await(() -> CTChatConversationDbStore.instance().conversationForId("u2") != null
                && CTChatConversationDbStore.instance().conversationForId("u3") != null));
        // u2's chat setting pins it (top switch on)
        new ChatSettingPresenter("u2", null).topBlockChanged(null, true);

        Application app = RuntimeEnvironment.getApplication();
        ChatActivity.startList(app, ChatActivity.PAGE.CHAT_LIST);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.chat_list_view);
        final ChatListAdapter adapter = (ChatListAdapter) list.getAdapter();
        assertTrue(env.requested(), IMTestEnv.await(() -> adapter.getItemCount() == 2 && laidOut(list) == 2
                && adapter.getmChatListInfos().get(row(adapter, "u3")).isBlock()));

        // u2 (pinned, older) is first with the top divider and the unread count;
        // u3 (muted): a dot and the mute mark instead
        assertEquals(0, row(adapter, "u2"));
        View u2 = list.getChildAt(0);
        assertEquals(View.VISIBLE, u2.findViewById(R.id.chat_list_top_divider).getVisibility());
        TextView badge = u2.findViewById(R.id.contact_unread_cnt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals(View.GONE, u2.findViewById(R.id.contact_unread_dot).getVisibility());
        assertEquals("hi", ((TextView) u2.findViewById(R.id.contact_last_msg)).getText().toString());
        View u3 = list.getChildAt(row(adapter, "u3"));
        assertEquals(View.GONE, u3.findViewById(R.id.contact_unread_cnt).getVisibility());
        assertEquals(View.VISIBLE, u3.findViewById(R.id.contact_unread_dot).getVisibility());
        assertEquals(View.VISIBLE, u3.findViewById(R.id.contact_unread_iamge_shielding).getVisibility());
        assertEquals("U3", ((TextView) u3.findViewById(R.id.contact_name)).getText().toString());

        u2.findViewById(R.id.rl_chat_list_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(env.requested(), IMTestEnv.await(() -> adapter.getItemCount() == 1));
        assertEquals("u3", adapter.getmChatListInfos().get(0).getPartnerId());
        assertEquals("u2", env.lastRequest("RemoveConversation").getString("partnerJid"));
        assertNull(CTChatConversationDbStore.instance().conversationForId("u2"));
    }

    /** The rows on screen after the next frame's layout. */
    private static int laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.getChildCount();
    }

    private static int row(ChatListAdapter adapter, String partnerId) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (partnerId.equals(adapter.getmChatListInfos().get(i).getPartnerId())) {
                return i;
            }
        }
        return -1;
    }
}
