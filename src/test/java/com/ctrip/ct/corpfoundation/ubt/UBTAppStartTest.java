package com.ctrip.ct.corpfoundation.ubt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.protobuf.MobData;
import com.ctrip.ubt.protobuf.Payload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** UBT from the app's start: what the app logs reaches the start's collector once, and leaves UBTMSG.db. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class UBTAppStartTest {

    @Test
    public void eventsTheAppLogsReachTheCollectorOnceEach() throws Exception {
        AppHost.ubtSettings.put("DISPATCH_PERIOD", "300");
        AppHost.startApplication();
        CtripActionLogUtil.logPage("10650099001");
        CtripActionLogUtil.logCode("c_ubt_start_test");
        CtripActionLogUtil.logMetrics("o_ubt_start_metric", 2.0, Collections.emptyMap());
        CtripActionLogUtil.logTrace("o_ubt_start_trace", "started");

        List<String> wanted = Arrays.asList("pv 10650099001", "action c_ubt_start_test",
                "metric o_ubt_start_metric", "trace o_ubt_start_trace");
        List<String> seen = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 20000;
        MobData packet;
        while (!seen.containsAll(wanted) && (packet = AppHost.ubtCollector.poll(deadline - System.currentTimeMillis())) != null) {
            seen.addAll(events(packet));
        }
        Thread.sleep(2000);
        while ((packet = AppHost.ubtCollector.poll(0)) != null) {
            seen.addAll(events(packet));
        }
        for (String event : wanted) {
            assertEquals(event, 1, Collections.frequency(seen, event));
        }
        for (UBTPriorityType type : UBTPriorityType.values()) {
            assertTrue(type + " rows kept", DBManager.getMessages(type).isEmpty());
        }
    }

    private static List<String> events(MobData packet) {
        List<String> events = new ArrayList<>();
        for (Payload p : packet.payloads) {
            if (p.pv != null) {
                events.add("pv " + p.pv.page);
            } else if (p.action != null) {
                events.add("action " + p.action.action_code);
            } else if (p.metric != null) {
                events.add("metric " + p.metric.metric_name);
            } else if (p.trace != null) {
                events.add("trace " + p.trace.trace_code);
            }
        }
        return events;
    }
}
