package ctrip.android.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.PushServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push from the app's start: the app binds and starts the push service itself, with the push settings on loopback. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class PushStartTest {
    private PushServerStub server;

    @After
    public void tearDown() {
        System.clearProperty("push.server.host");
        System.clearProperty("push.server.port");
        System.clearProperty("push.server.whitelist");
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void startLogsInWithDeviceTokenAndPostsAckedMessages() throws Exception {
        server = new PushServerStub(300);
        System.setProperty("push.server.host", "127.0.0.1");
        System.setProperty("push.server.port", String.valueOf(server.getPort()));
        System.setProperty("push.server.whitelist", "127.0.0.1");

        Application app = AppHost.startApplication();
        // the app registers its device number as its push token; the push service runs when the main looper does
        String token = CorpConfig.GLOBAL_DEVICE_NO;
        server.queueMessage(token, "s-1", "Approval", "2 orders wait for you", "{\"uri\":\"/m/a\"}", "2099-01-01 00:00:00");
        server.queueMessage(token, "s-bad", "Broken", "no page to open", "not json", "2099-01-01 00:00:00");
        server.queueMessage(token, "s-2", "Trip", "Your flight leaves at 9", "{\"uri\":\"/m/b\"}", "2099-01-01 00:00:00");

        JSONObject login = null;
        for (int i = 0; i < 300 && login == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            login = server.awaitService(1, 100);
        }
        assertNotNull(login);
        assertEquals(CorpConfig.PUSH_TOKEN, login.getString("acid"));
        List<String> acked = new ArrayList<>();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 300 && (acked.size() < 3 || shadowOf(notifications).size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject ack = server.awaitService(7, 50);
            if (ack != null) {
                acked.add(ack.getString("mid"));
            }
        }
        assertEquals(Arrays.asList("s-1", "s-bad", "s-2"), acked);

        // the malformed one is dropped by the app's receiver; each posted one opens its own page
        Map<String, String> opened = new HashMap<>();
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            shown.contentIntent.send();
            Intent tap = shadowOf(app).getNextStartedActivity();
            opened.put(shadowOf(shown).getContentText() + " " + tap.getComponent().getClassName(), tap.getStringExtra("uri"));
        }
        Map<String, String> pages = new HashMap<>();
        pages.put("2 orders wait for you com.ctrip.ct.ui.activity.PushDispatchActivity", "/m/a");
        pages.put("Your flight leaves at 9 com.ctrip.ct.ui.activity.PushDispatchActivity", "/m/b");
        assertEquals(pages, opened);
    }
}
