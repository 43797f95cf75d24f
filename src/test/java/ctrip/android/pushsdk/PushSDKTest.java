package ctrip.android.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ctrip.ct.ui.activity.PushDispatchActivity;
import com.ctrip.stubs.server.PushServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushSDKTest {
    private PushServerStub server;
    private ServiceController<PushService> service;

    @After
    public void tearDown() {
        System.clearProperty("push.server.whitelist");
        if (service != null) {
            service.destroy();
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void startPushLogsInHeartbeatsAndNotifiesAckedMessages() throws Exception {
        server = new PushServerStub(300);
        server.queueMessage("client-1", "m-1", "Approval", "2 orders wait for you", "{\"uri\":\"/m/a\"}", "2099-01-01 00:00:00");
        server.queueMessage("client-1", "m-2", "Trip", "Your flight leaves at 9", "{\"uri\":\"/m/b\"}", "2099-01-01 00:00:00");
        // the host name resolves to loopback, which the whitelist setting admits
        System.setProperty("push.server.whitelist", "127.0.0.1");

        Application app = RuntimeEnvironment.getApplication();
        // the host binds the push service and hands its binder to the SDK
        service = Robolectric.buildService(PushService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
                service.get().onBind(new Intent(app, PushService.class)));
        service.create();
        PushSDK sdk = PushSDK.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        sdk.setServerConfig("localhost", server.getPort());
        sdk.registerApp("client-1");
        sdk.startPush();

        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !PushService.START_ACTION.equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        service.get().onStartCommand(start, 0, 1);

        JSONObject login = server.awaitService(1, 20000);
        assertNotNull(login);
        assertEquals("client-1", login.getString("acid"));
        assertNotNull(server.awaitService(4, 20000));
        JSONObject ack = server.awaitService(7, 20000);
        assertNotNull(ack);
        assertEquals("m-1", ack.getString("mid"));
        assertEquals(300 * 1000, PushService.getLongConnection().getHeartbeatInterval());

        // the app's push receiver (ctrip.android.view.push.receiver) posts each message; each tap opens the dispatcher on its own page
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(notifications).size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, shadowOf(notifications).size());
        shadowOf(app).checkActivities(true);
        Map<String, String> opened = new HashMap<>();
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            shown.contentIntent.send();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(PushDispatchActivity.class.getName(), tap.getComponent().getClassName());
            opened.put(shadowOf(shown).getContentText().toString(), tap.getStringExtra("uri"));
        }
        Map<String, String> pages = new HashMap<>();
        pages.put("2 orders wait for you", "/m/a");
        pages.put("Your flight leaves at 9", "/m/b");
        assertEquals(pages, opened);
    }
}
