package ctrip.android.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.chat.ChatRecyclerAdapter;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;

/**
 * On the open single chat page a message that u2 sends through the loopback IM server shows as
 * received; a message the server refuses shows as failed, and tapping its failed mark sends it
 * again, now accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ChatActivityChatDetailResendTest {

    private IMTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new IMTestEnv();
        env.answers.put("sendMessage", IMTestEnv.ok("\"status\":{\"code\":1,\"msg\":\"refused\"}"));
        env.loginWithXmpp("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void receivedMessageShowsAndFailedOneIsResent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity.startChatDetail(app, "u2", 1, ConversationType.CHAT);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        final RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        final ChatRecyclerAdapter adapter = (ChatRecyclerAdapter) chat.getAdapter();

        Map<String, String> text = new HashMap<>();
        text.put("msgtype", "0");
        text.put("create_time", String.valueOf(System.currentTimeMillis()));
        assertTrue(env.xmpp.deliver("u2", "u1", "srv-1", "hi u1", text));
        assertTrue(IMTestEnv.await(() -> adapter.getMessages().size() == 1));
        ImkitChatMessage received = adapter.getMessages().get(0);
        assertEquals(MessageDirection.RECEIVE, received.getMessageDirection());
        assertEquals("hi u1", ((IMTextMessage) received.getContent()).getText());

        EditText input = activity.findViewById(R.id.chat_input);
        input.setText("are you there");
        activity.findViewById(R.id.chat_input_send).performClick();
        assertTrue(env.requested(), IMTestEnv.await(() -> sent(adapter) != null
                && sent(adapter).getSendStatus() == MessageSendStatus.ERROR && failedMark(chat) != null));

        env.answers.put("sendMessage", IMTestEnv.ok("\"status\":{\"code\":0,\"msg\":\"ok\"},\"msgId\":\"9101\",\"msgCreateTime\":\"1700000000000\""));
        failedMark(chat).performClick();
        assertTrue(env.requested(), IMTestEnv.await(() -> sent(adapter).getSendStatus() == MessageSendStatus.SENT));
        List<ImkitChatMessage> shown = adapter.getMessages();
        assertEquals(2, shown.size());
        assertEquals("are you there", ((IMTextMessage) sent(adapter).getContent()).getText());
        assertEquals(2, env.requested().split("sendMessage", -1).length - 1);
        assertEquals("u2", env.lastRequest("sendMessage").getString("partnerJid"));
    }

    private static ImkitChatMessage sent(ChatRecyclerAdapter adapter) {
        for (ImkitChatMessage message : adapter.getMessages()) {
            if (message.getMessageDirection() == MessageDirection.SEND) {
                return message;
            }
        }
        return null;
    }

    /** The visible failed mark of a sent message (its tap resends), after the next frame's layout. */
    private static View failedMark(RecyclerView chat) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (int i = 0; i < chat.getChildCount(); i++) {
            View mark = chat.getChildAt(i).findViewById(R.id.chat_message_status);
            if (mark != null && mark.getVisibility() == View.VISIBLE && mark.getTag(R.id.chat_status_tag) instanceof IMMessage) {
                return mark;
            }
        }
        return null;
    }
}
