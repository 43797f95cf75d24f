package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.IMTestEnv;

/**
 * The group settings page fetches the group and its members from the IM API and shows them; the
 * exit button, once confirmed, quits the group and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatSettingFragmentTest {

    private IMTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new IMTestEnv();
        env.answers.put("getPartnerDetail", IMTestEnv.ok(
                "\"groupInfo\":{\"name\":\"Beijing trip\",\"memberNum\":2,\"extPropertys\":{}},"
                        + "\"partnerSetting\":{\"nickName\":\"Lee\",\"isBlock\":0},"
                        + "\"groupMembers\":[{\"userJid\":\"u1\",\"nickName\":\"Lee\"},{\"userJid\":\"u2\",\"nickName\":\"Wang\"}]"));
        env.answers.put("quitGroup", IMTestEnv.ok("\"status\":{\"code\":0}"));
        env.login("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void membersAreFetchedAndTheGroupIsQuit() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final GroupChatSettingFragment fragment = GroupChatSettingFragment.newInstance("g100");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final TextView name = fragment.getView().findViewById(R.id.tv_group_name);
        final RecyclerView members = fragment.getView().findViewById(R.id.rv_user_info);
        assertTrue(IMTestEnv.await(() -> "Beijing trip".contentEquals(name.getText())
                && members.getAdapter().getItemCount() == 2));
        assertEquals("g100", env.lastRequest("getPartnerDetail").getString("partnerId"));

        fragment.getView().findViewById(R.id.btn_exit_group).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(IMTestEnv.await(() -> !fragment.isAdded()));
        assertEquals("g100", env.lastRequest("quitGroup").getString("groupId"));
        assertFalse(activity.getSupportFragmentManager().getFragments().contains(fragment));
    }
}
