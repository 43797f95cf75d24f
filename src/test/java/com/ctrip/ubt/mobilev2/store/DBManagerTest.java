package com.ctrip.ubt.mobilev2.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void messagesAreKeptInOneQueuePerPriority() {
        DispatcherContext.getInstance().initContextAndConfigURL(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/");
        DBManager.saveMessages(Arrays.asList(trace("db.normal", (short) 4), trace("db.realtime", (short) 99)));

        Message realtime = find(DBManager.getMessages(UBTPriorityType.REALTIME), "db.realtime");
        Message normal = find(DBManager.getMessages(UBTPriorityType.NORMAL), "db.normal");
        assertNull(find(DBManager.getMessages(UBTPriorityType.REALTIME), "db.normal"));
        assertNull(find(DBManager.getMessages(UBTPriorityType.NORMAL), "db.realtime"));
        assertEquals(3, normal.getTypeId());
        assertEquals(0, normal.getRetry());

        DBManager.increaseMessageRetryCount(Collections.singletonList(normal.getId()), UBTPriorityType.NORMAL);
        assertEquals(1, find(DBManager.getMessages(UBTPriorityType.NORMAL), "db.normal").getRetry());
        DBManager.deleteMessages(Collections.singletonList(realtime.getId()), UBTPriorityType.REALTIME);
        assertNull(find(DBManager.getMessages(UBTPriorityType.REALTIME), "db.realtime"));

        // the upload period is chosen by the queue's position: REALTIME first, NORMAL second
        DispatcherContext.getInstance().updateConfig("DISPATCH_PERIOD_REALTIME", "150");
        DispatcherContext.getInstance().updateConfig("DISPATCH_PERIOD", "7000");
        assertEquals(150, ConfigManager.getInstance().getInterval(UBTPriorityType.REALTIME));
        assertEquals(7000, ConfigManager.getInstance().getInterval(UBTPriorityType.NORMAL));
    }

    private static Message trace(String code, short priority) {
        UserTrace trace = new UserTrace.Builder().trace_code(code).ts(System.currentTimeMillis()).build();
        Payload payload = new Payload.Builder().trace(trace).payload_meta(new Payload.PayloadMeta.Builder().appid("5112").build()).build();
        return new Message("m_trace", 3, "3", priority, System.currentTimeMillis(), payload);
    }

    private static Message find(List<Message> messages, String code) {
        for (Message message : messages) {
            if (message.getPayload().trace != null && code.equals(message.getPayload().trace.trace_code)) {
                return message;
            }
        }
        return null;
    }
}
