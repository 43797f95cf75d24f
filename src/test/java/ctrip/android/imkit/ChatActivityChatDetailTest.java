package ctrip.android.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.config.MainApplication;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.chat.ChatRecyclerAdapter;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMTextMessage;

/**
 * ChatActivity.startChatDetail opens the single chat page; text typed there and sent goes to the
 * partner (over the IM HTTP API, the XMPP server being down) and shows in the chat as sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ChatActivityChatDetailTest {

    private IMTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new IMTestEnv();
        env.answers.put("sendMessage", IMTestEnv.ok("\"status\":{\"code\":0,\"msg\":\"ok\"},\"msgId\":\"9100\",\"msgCreateTime\":\"1700000000000\""));
        env.login("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void typedTextIsSentAndShownAsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity.startChatDetail(app, "u2", 1, ConversationType.CHAT);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.chat_input);
        input.setText("hello from u1");
        activity.findViewById(R.id.chat_input_send).performClick();

        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        final ChatRecyclerAdapter adapter = (ChatRecyclerAdapter) chat.getAdapter();
        assertTrue(env.requested(), IMTestEnv.await(() -> {
            List<ImkitChatMessage> shown = adapter.getMessages();
            return shown.size() == 1 && shown.get(0).getSendStatus() == MessageSendStatus.SENT;
        }));
        ImkitChatMessage shown = adapter.getMessages().get(0);
        assertEquals("hello from u1", ((IMTextMessage) shown.getContent()).getText());
        JSONObject request = env.lastRequest("sendMessage");
        assertEquals("u2", request.getString("partnerJid"));
        assertTrue(request.getString("messageBody").contains("hello from u1"));
        assertEquals("", input.getText().toString());
    }
}
