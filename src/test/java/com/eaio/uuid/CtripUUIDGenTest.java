package com.eaio.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CtripUUIDGenTest {

    @Test
    public void yieldsDistinctTimeBasedUuids() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        UUID first = new UUID(CtripUUIDGen.newTime(), CtripUUIDGen.getClockSeqAndNode(context));
        UUID second = new UUID(CtripUUIDGen.newTime(), CtripUUIDGen.getClockSeqAndNode(context));

        assertEquals(1, first.version());
        assertEquals(2, first.variant());
        assertEquals(first.clockSequence(), second.clockSequence());
        assertEquals(first.node(), second.node());
        assertNotEquals(first, second);
        assertTrue(second.timestamp() > first.timestamp());
        // 100-ns intervals since 1582-10-15 back to Unix milliseconds
        long millis = (first.timestamp() - 0x01B21DD213814000L) / 10000;
        assertTrue(Math.abs(millis - now) < 5000);
        assertEquals(first, UUID.fromString(first.toString()));
    }
}
