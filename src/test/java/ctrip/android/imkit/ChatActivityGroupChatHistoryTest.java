package ctrip.android.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import ctrip.android.imkit.widget.chat.ChatRecyclerAdapter;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMTextMessage;

/**
 * ChatActivity.startChatDetail opens a group's chat page, which pulls the group's earlier messages
 * from the loopback IM server and shows them oldest on top, each under its sender's group nick;
 * pulled down, it pulls and shows the messages before them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ChatActivityGroupChatHistoryTest {

    private IMTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new IMTestEnv();
        env.answers.put("getLatestConversation", IMTestEnv.ok("\"lastMessageTime\":1700000002000,\"haveRest\":false,"
                + "\"conversations\":[{\"partnerJid\":\"300400\",\"type\":\"groupchat\",\"name\":\"Trip team\",\"bizType\":1,"
                + "\"lastTimestamp\":1700000002000,\"lastMsgId\":0,\"createAt\":1600000000000}]"));
        env.answers.put("getGroupMembersEn", IMTestEnv.ok("\"pageResult\":{\"pageCount\":1,\"totalCount\":2},\"members\":["
                + "{\"userJid\":\"u2\",\"nickName\":\"Lee\",\"isBlock\":false},{\"userJid\":\"u3\",\"nickName\":\"Wang\",\"isBlock\":false}]"));
        env.login("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void groupPageShowsEarlierMessagesWithTheirSenders() throws Exception {
        env.answers.put("getLatestMessageInBulk", IMTestEnv.ok("\"convMsgs\":[{\"partnerJid\":\"300400\",\"messages\":["
                + message("601", "u2", "Meet at gate 5", "1700000001000") + "," + message("602", "u3", "On my way", "1700000002000") + "]}]"));
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity.startChatDetail(app, "300400", 1, ConversationType.GROUP_CHAT);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        ChatRecyclerAdapter adapter = (ChatRecyclerAdapter) chat.getAdapter();
        // the list is laid out bottom-up: the newest message is the adapter's first
        assertTrue(env.requested(), IMTestEnv.await(() -> adapter.getMessages().size() >= 2
                && adapter.getMessages().get(0).getContent() instanceof IMTextMessage && "On my way".equals(text(adapter, 0))
                && "Meet at gate 5".equals(text(adapter, 1)) && "Wang".equals(nick(chat, 0)) && "Lee".equals(nick(chat, 1))));
        assertEquals("300400", env.lastRequest("getLatestMessageInBulk").getJSONArray("latestMsgCriteria").getJSONObject(0).getString("partnerJid"));

        // pulled down, the page asks for what came before its first message
        env.answers.put("getLatestMessageInBulk", IMTestEnv.ok("\"convMsgs\":[{\"partnerJid\":\"300400\",\"messages\":["
                + message("600", "u2", "Flight is delayed", "1700000000000") + "]}]"));
        ((PtrFrameLayout) activity.findViewById(R.id.chat_ptr_layout)).autoRefresh();
        assertTrue(env.requested(), IMTestEnv.await(() -> adapter.getMessages().size() >= 3
                && "Flight is delayed".equals(text(adapter, 2)) && "Lee".equals(nick(chat, 2))));
    }

    private static String text(ChatRecyclerAdapter adapter, int position) {
        return adapter.getMessages().get(position).getContent() instanceof IMTextMessage
                ? ((IMTextMessage) adapter.getMessages().get(position).getContent()).getText() : null;
    }

    /** The sender nick shown on the row at the adapter position, after the next frame's layout. */
    private static String nick(RecyclerView chat, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = chat.findViewHolderForAdapterPosition(position);
        TextView title = holder == null ? null : holder.itemView.findViewById(R.id.chat_title);
        return title == null ? null : title.getText().toString();
    }

    private static String message(String id, String sender, String text, String time) {
        return "{\"msgId\":\"" + id + "\",\"msgtype\":0,\"messageBody\":\"" + text + "\",\"fromJid\":\"300400@conference.im.test/" + sender
                + "\",\"toJid\":\"300400@conference.im.test\",\"bizType\":\"1\",\"createTime\":\"" + time + "\",\"isread\":true}";
    }
}
