package ctrip.android.imkit.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ctrip.ct.config.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.implus.ai.Agent;

/**
 * An agent's profile page shows the agent the IM service describes (name, rates, more about
 * them), and its favorite button adds the agent to the user's favorites on the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AgentProfileActivityTest {

    private IMTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new IMTestEnv();
        System.setProperty("im.http.host", env.soa.baseUrl());
        env.answers.put("viewAgent", IMTestEnv.ok("\"status\":{\"code\":0},\"agent\":{\"uid\":\"a1\",\"nick\":\"Lily\","
                + "\"ext\":{\"positiveRate\":\"0.98\",\"serveCount\":\"120\",\"serveCountForMe\":\"3\",\"tags\":\"Flights,Hotels\","
                + "\"hometown\":\"Shanghai\",\"hobby\":\"Hiking\"}}"));
        env.answers.put("isFavorite", IMTestEnv.ok("\"status\":{\"code\":0},\"isFavorite\":0"));
        env.answers.put("addFavorite", IMTestEnv.ok("\"status\":{\"code\":0}"));
        env.login("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("im.http.host");
        env.close();
    }

    @Test
    public void theAgentIsShownAndAddedToTheFavorites() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentProfileActivity.class);
        intent.putExtra(AgentProfileActivity.AGENT_ID, "a1");
        AgentProfileActivity activity = Robolectric.buildActivity(AgentProfileActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.agent_name);
        assertTrue(env.requested(), IMTestEnv.await(() -> "Lily".contentEquals(name.getText())));
        assertEquals("Shanghai", ((TextView) activity.findViewById(R.id.hometown_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.constellation_text).getVisibility());
        assertEquals("a1", env.lastRequest("viewAgent").getString("agentId"));

        activity.findViewById(R.id.agent_favorite_layout).performClick();
        TextView favorite = activity.findViewById(R.id.agent_favorite_text);
        assertTrue(env.requested(), IMTestEnv.await(() -> "已收藏".contentEquals(favorite.getText())));
        assertTrue(((RadioButton) activity.findViewById(R.id.agent_favorite_btn)).isChecked());
        assertEquals(1, env.lastRequest("addFavorite").getInt("favorite"));
    }

    /** The agent detail page first shows the agent it was given, then the one the service returns. */
    @Test
    public void theAgentDetailPageShowsTheFetchedAgent() throws Exception {
        Agent agent = new Agent();
        agent.uid = "a1";
        agent.nick = "Old";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExclusiveAgentDetailActivity.class);
        intent.putExtra(ExclusiveAgentDetailActivity.agentDataKey, agent);
        ExclusiveAgentDetailActivity activity = Robolectric.buildActivity(ExclusiveAgentDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.agent_name);
        assertTrue(env.requested(), IMTestEnv.await(() -> "Lily".contentEquals(name.getText())));
    }
}
