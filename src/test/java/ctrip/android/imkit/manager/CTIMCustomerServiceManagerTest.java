package ctrip.android.imkit.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.IMXmppServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.IMKitRatingBar;
import ctrip.android.imkit.widget.chat.ChatRecyclerAdapter;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviConfigMdel;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviManager;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.model.IMTextMessage;

/**
 * Customer service starts as the web page asks for it: the start-chat service (loopback, through
 * the "im.http.host" setting) opens a group, the AI chat page opens on it, sends the page's
 * question to the robot and shows the robot's answer from the group's messages; when the service
 * asks for a rating, the chat's rating entrance opens the rating dialog and the stars given are
 * posted. Opened without a question, the page shows the common FAQ the service lists; a tapped
 * question goes to the robot, whose FAQ answer (CBZ04) comes in over the loopback IM server and
 * shows its questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class CTIMCustomerServiceManagerTest {

    private IMTestEnv env;
    private IMXmppServerStub xmpp;

    @Before
    public void setUp() throws Exception {
        env = new IMTestEnv();
        System.setProperty("im.http.host", env.soa.baseUrl());
        env.answers.put("startChat", IMTestEnv.ok("\"status\":{\"code\":0},\"threadId\":\"t1\","
                + "\"group\":{\"id\":\"100200\",\"name\":\"Service\",\"configMode\":{\"chatMode\":1,\"agentMode\":1}},"
                + "\"session\":{\"sid\":\"s1\",\"status\":1},\"bu\":{\"channel\":\"corp\"},"
                + "\"members\":[{\"uid\":\"robot1\",\"nick\":\"Robot\",\"rolesv2\":[3]}]"));
        env.answers.put("getLatestConversation", IMTestEnv.ok("\"lastMessageTime\":1700000002000,\"haveRest\":false,"
                + "\"conversations\":[{\"partnerJid\":\"100200\",\"type\":\"groupchat\",\"name\":\"Service\",\"bizType\":1316,"
                + "\"lastTimestamp\":1700000002000,\"lastMsgId\":0,\"createAt\":1600000000000}]"));
        env.answers.put("getLatestMessageInBulk", IMTestEnv.ok("\"convMsgs\":[{\"partnerJid\":\"100200\",\"messages\":["
                + "{\"msgId\":\"501\",\"msgtype\":0,\"messageBody\":\"Open My Trips and tap Change.\","
                + "\"fromJid\":\"100200@conference.im.test/robot1\",\"toJid\":\"100200@conference.im.test\",\"bizType\":\"1316\","
                + "\"createTime\":\"1700000002000\",\"isread\":false}]}]"));
        env.answers.put("sendAIChatMessage", IMTestEnv.ok("\"status\":{\"code\":0},\"msgId\":\"500\",\"sessionId\":\"s1\""));
        env.login("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("im.http.host");
        env.close();
        if (xmpp != null) {
            xmpp.stop();
        }
    }

    /** Starts customer service as the page's bridge does and opens the chat page it starts. */
    private ChatActivity startServiceChat() throws Exception {
        return startServiceChat("{\"question\":{\"question\":\"How do I change my flight?\",\"key\":\"q1\"}}");
    }

    private ChatActivity startServiceChat(String ext) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CTIMCustomerServiceManager.RequestModel model = new CTIMCustomerServiceManager.RequestModel();
        model.bizType = "1316";
        model.pageId = "p1";
        model.ext = ext;
        AtomicReference<IMResultCallBack.ErrorCode> result = new AtomicReference<>();
        CTIMCustomerServiceManager.startCustomerService(app, model, (code, data, e) -> result.set(code));
        assertTrue(env.requested(), IMTestEnv.await(() -> result.get() != null));
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, result.get());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void startOpensTheServiceChatWhereTheRobotAnswers() throws Exception {
        ChatActivity activity = startServiceChat();
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        ChatRecyclerAdapter adapter = (ChatRecyclerAdapter) chat.getAdapter();
        boolean shown = IMTestEnv.await(() -> {
            for (ImkitChatMessage m : adapter.getMessages()) {
                if (m.getContent() instanceof IMTextMessage && "Open My Trips and tap Change.".equals(((IMTextMessage) m.getContent()).getText())) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(env.requested(), shown);
        assertEquals(1316, env.lastRequest("startChat").getJSONObject("bu").getInt("bizType"));
        JSONObject question = env.lastRequest("sendAIChatMessage");
        assertEquals(100200, question.getLong("groupId"));
        assertTrue(question.toString(), question.toString().contains("How do I change my flight?"));
    }

    @Test
    public void theServiceDueForRatingIsRatedFromTheChat() throws Exception {
        env.answers.put("checkScoreStatus", IMTestEnv.ok("\"status\":{\"code\":0},\"scoreMember\":{\"uid\":\"robot1\",\"nick\":\"Robot\","
                + "\"rolesv2\":[3]},\"scoreFlags\":[{\"needScored\":true,\"hasScored\":false,\"type\":1}]"));
        env.answers.put("postScore", IMTestEnv.ok("\"status\":{\"code\":0}"));
        ChatActivity activity = startServiceChat();
        View rate = activity.findViewById(R.id.chat_ai_rate_layout);
        assertTrue(env.requested(), IMTestEnv.await(() -> rate.getVisibility() == View.VISIBLE && rate.isEnabled()));
        rate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        IMKitRatingBar stars = dialog.findViewById(R.id.rate_score);
        stars.setRating(5);
        dialog.findViewById(R.id.rate_done).performClick();
        assertTrue(env.requested(), IMTestEnv.await(() -> env.requested().contains("postScore")));
        JSONObject score = env.lastRequest("postScore");
        assertEquals("100200", score.getString("groupId"));
        assertEquals("5", score.getJSONObject("score").getString("score"));
        assertEquals("robot1", score.getJSONObject("score").getString("agentId"));
    }

    @Test
    public void theTransferButtonHandsTheChatToAnAgent() throws Exception {
        env.answers.put("startChat", env.answers.get("startChat").replace("\"threadId\"", "\"switchHumanEntry\":1,\"threadId\""));
        env.answers.put("getEvaluateWatingTime", IMTestEnv.ok("\"status\":{\"code\":0},\"isWorking\":true,\"waitingHumanNumber\":0,\"waitingTime\":0"));
        ChatActivity activity = startServiceChat();
        View transfer = activity.findViewById(R.id.chat_trans_agent);
        assertTrue(env.requested(), IMTestEnv.await(() -> transfer.getVisibility() == View.VISIBLE));
        transfer.performClick();
        assertTrue(env.requested(), IMTestEnv.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialog_ok) != null;
        }));
        env.answers.put("sendAIChatMessage", IMTestEnv.ok("\"status\":{\"code\":0},\"msgId\":\"502\",\"sessionId\":\"s2\""));
        env.answers.put("checkChatStatus", IMTestEnv.ok("\"status\":{\"code\":0},\"mode\":0,\"eta\":0,\"session\":{\"sid\":\"s2\",\"status\":1}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(env.requested(), IMTestEnv.await(() -> transfer.getVisibility() == View.GONE));
        assertTrue(env.lastRequest("sendAIChatMessage").toString().contains("DirectAgent"));
        assertTrue(env.requested().contains("checkChatStatus"));
    }

    @Test
    public void theFaqListsTheServersQuestionsAndATappedOneIsAnswered() throws Exception {
        env.answers.put("getCommonProblems", IMTestEnv.ok("\"status\":{\"code\":0},\"answer\":\"Frequent questions\",\"aiToken\":\"ai1\","
                + "\"questionList\":[{\"questionStr\":\"Where is my refund?\",\"questionId\":\"f1\"},"
                + "{\"questionStr\":\"How do I get an invoice?\",\"questionId\":\"f2\"}]"));
        // a bot's second role digit is 2: the FAQ message comes from the group's bot
        env.answers.put("startChat", env.answers.get("startChat").replace("\"rolesv2\":[3]", "\"rolesv2\":[0,2,0]"));
        xmpp = new IMXmppServerStub("im.test");
        xmpp.addAccount("u1", "tok1");
        IMNaviConfigMdel navi = IMNaviManager.instance().getNaviConfigModel();
        navi.host = "127.0.0.1";
        navi.port = xmpp.start();
        navi.domain = "im.test";
        IMXMPPManager.instance().setContext(RuntimeEnvironment.getApplication());
        assertTrue(IMXMPPManager.instance().xmppLogin("u1", "tok1"));
        ChatActivity activity = startServiceChat(null);
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        assertTrue(env.requested(), IMTestEnv.await(() -> shown(chat, "How do I get an invoice?") != null));
        assertTrue(shown(chat, "Where is my refund?") != null);
        assertEquals("100200", env.lastRequest("getCommonProblems").getString("groupId"));

        ((View) shown(chat, "How do I get an invoice?").getParent()).performClick();
        assertTrue(env.requested(), IMTestEnv.await(() -> env.requested().contains("sendAIChatMessage")));
        assertTrue(env.lastRequest("sendAIChatMessage").toString().contains("How do I get an invoice?"));
        // the robot answers with its FAQ message (CBZ04): the answer and the questions that follow
        Map<String, String> faq = new HashMap<>();
        faq.put("msgtype", "7");
        faq.put("create_time", String.valueOf(System.currentTimeMillis()));
        assertTrue(xmpp.deliverGroupChat("100200", "robot1", "u1", "srv-9", "{\"action\":\"CBZ04\",\"title\":\"Invoices\","
                + "\"ext\":{\"answer\":\"Invoices are under My Trips.\",\"question\":{\"questions\":[\"Can I change the invoice title?\"]}}}", faq));
        assertTrue(IMTestEnv.await(() -> shown(chat, "Can I change the invoice title?") != null));
        assertTrue(shown(chat, "Invoices are under My Trips.") != null);
    }

    /** The text view in the chat's rows, after the next frame's layout, that shows the text. */
    private static TextView shown(RecyclerView chat, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return find(chat, text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
