package com.ctrip.ubt.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.ctrip.ubt.protobuf.MobData;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.server.UBTCollectorServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UBTMobileAgentTest {

    private UBTCollectorServer collector;
    // init installs the agent's crash handler, which ends the process on an uncaught exception
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        UBTInitiator.getInstance().stopSenders();
        if (collector != null) {
            collector.close();
        }
    }

    @Test
    public void eventLoggedAfterInitIsStoredThenUploadedToTheCollector() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        collector = new UBTCollectorServer();
        // the collector address and the upload period come from the agent's settings
        setting(app, "IP_LIST", collector.address());
        setting(app, "TCP_HOST", "127.0.0.1");
        setting(app, "DISPATCH_PERIOD", "100");

        // the app runs in its ":business" process, as the manifest declares
        String business = app.getPackageName() + ":business";
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (DispatcherContext.getInstance().contextInitHasComplete()) {
            // the agent keeps the context it was first started with (by an earlier test)
            DispatcherContext.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        }
        Shadows.shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(business, android.os.Process.myPid(), null)));
        ShadowApplication.setProcessName(business);

        // as CtripActionLogUtil.initAppEnvironment, then logPage and logCode
        boolean isMultiple = false;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid() && info.processName.equals(business)) {
                isMultiple = true;
            }
        }
        UBTMobileAgent agent = UBTMobileAgent.getInstance();
        agent.init(app, "5112", "cid-test", isMultiple, Environment.PRD);
        agent.startPageView("10650012345", new HashMap<String, Object>());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", 42);
        agent.sendEvent("c_submit_order", "control", "click", params);

        MobData packet;
        UserAction action = null;
        Payload payload = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (action == null && (packet = collector.poll(deadline - System.currentTimeMillis())) != null) {
            assertEquals(agent.getVid(), packet.header.vid);
            for (Payload p : packet.payloads) {
                if (p.action != null && "c_submit_order".equals(p.action.action_code)) {
                    action = p.action;
                    payload = p;
                }
            }
        }
        assertNotNull("action not uploaded", action);
        assertEquals("control", action.target);
        assertEquals("click", action.category);
        assertEquals("10650012345", action.page);
        assertEquals(agent.getCurrentPage().get("pvid"), String.valueOf(action.pvid));
        assertEquals("42", value(action.extra_data, "orderId"));
        // the sequence is the message's row id in UBTMSG.db
        assertTrue(action.sequence > 0);
        assertEquals("5112", payload.payload_meta.appid);
        assertEquals("cid-test", payload.payload_meta.cid);
        assertEquals(agent.getVid(), payload.payload_meta.vid);
        assertEquals("0", value(payload.payload_meta.agent, "retry_times"));
        // the collector's reply counts as delivery: the row is deleted and not sent again
        Thread.sleep(2000);
        while ((packet = collector.poll(0)) != null) {
            for (Payload p : packet.payloads) {
                assertTrue("sent again", p.action == null || !action.sequence.equals(p.action.sequence));
            }
        }
        for (UBTPriorityType type : UBTPriorityType.values()) {
            for (Message message : DBManager.getMessages(type)) {
                assertTrue("row kept", message.getId() != action.sequence);
            }
        }
    }

    /** Written where the agent reads it: its config once started (by an earlier test), else the app's. */
    private static void setting(Context app, String key, String value) {
        if (DispatcherContext.getInstance().contextInitHasComplete()) {
            DispatcherContext.getInstance().updateConfig(key, value);
        } else {
            ConfigService.updateSettings(app, key, value);
        }
    }

    private static String value(Iterable<MapFieldEntry> entries, String key) {
        for (MapFieldEntry entry : entries) {
            if (key.equals(entry.key)) {
                return entry.value;
            }
        }
        return null;
    }
}
