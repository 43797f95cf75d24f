package ctrip.android.imkit;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import ctrip.android.imkit.widget.chat.ChatRecyclerAdapter;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.IMTestEnv;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.utils.Constants;

/**
 * A received voice plays from its row in the single chat to its end, and the next one follows; a
 * received file that is not AMR ends in the play error. A JVM of its own: the voices are fetched as
 * they arrive, by the receiver the app's first IM registers.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class ChatActivityVoicePlayTest {

    private IMTestEnv env;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.startApplication();
        assertTrue(IMTestEnv.await(IMSDK::isInited));
        env = new IMTestEnv();
        System.setProperty("im.http.host", env.soa.baseUrl());
        env.login("u1", "tok1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("im.http.host");
        env.close();
    }

    @Test
    public void aReceivedVoicePlaysToItsEndAndTheNextOneNotAmrEndsInThePlayError() throws Exception {
        env.connectXmpp("u1", "tok1");
        // three seconds of AMR-NB: the header and 150 frames of 12.2 kbit/s (TOC byte 0x3C, 32 bytes)
        byte[] voice = new byte[6 + 150 * 32];
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, voice, 0, 6);
        for (int at = 6; at < voice.length; at += 32) {
            voice[at] = 0x3C;
        }
        env.soa.file("/v.amr", voice, 0);
        env.soa.file("/page.amr", "<html>moved</html>".getBytes(StandardCharsets.US_ASCII), 0);
        ChatActivity.startChatDetail(app, "u2", 1, ConversationType.CHAT);
        ChatActivity activity = (ChatActivity) AppHost.launch(app, org.robolectric.Shadows.shadowOf(app).getNextStartedActivity(), 500, 5000);
        RecyclerView chat = activity.findViewById(R.id.chat_recycler);
        ChatRecyclerAdapter adapter = (ChatRecyclerAdapter) chat.getAdapter();
        String[] names = {"v", "page"};
        for (int i = 0; i < names.length; i++) {
            assertTrue(env.xmpp.deliver("u2", "u1", "srv-" + (i + 5), "{\"title\":\"[语音]\",\"audio\":{\"filename\":\"" + names[i]
                    + ".amr\",\"url\":\"" + env.soa.baseUrl() + "/" + names[i] + ".amr\",\"duration\":3,\"size\":4806}}",
                    Collections.singletonMap("msgtype", "4")));
            int shown = i + 1;
            assertTrue(withFrames(() -> adapter.getMessages().size() == shown && chat.findViewHolderForAdapterPosition(shown - 1) != null));
        }
        // received voices are downloaded as they arrive
        assertTrue(withFrames(() -> Constants.preLoadAudios.containsKey(env.soa.baseUrl() + "/v.amr")
                && Constants.preLoadAudios.containsKey(env.soa.baseUrl() + "/page.amr")));
        File played = new File(Constants.preLoadAudios.get(env.soa.baseUrl() + "/v.amr"));
        File notAmr = new File(Constants.preLoadAudios.get(env.soa.baseUrl() + "/page.amr"));

        // tapped, the first voice plays its three seconds to the end, its file kept; the next one
        // follows, and its file, not AMR, ends in the play error, which deletes it
        long tapped = SystemClock.uptimeMillis();
        int first = "srv-5".equals(adapter.getMessages().get(0).getMessageId()) ? 0 : 1;
        chat.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.recorder_length).performClick();
        assertTrue(withFrames(() -> !notAmr.exists()));
        assertTrue(SystemClock.uptimeMillis() - tapped >= 3000);
        assertTrue(played.exists());
    }

    /** Waits up to 20 s of real time for the condition, the app's clock and frames running. */
    private static boolean withFrames(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            AppHost.idle(50);
        }
        return condition.getAsBoolean();
    }
}
