package ctrip.android.imlib.sdk.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IMMessageTest {

    private static IMMessage message(String messageId, long time) {
        IMMessage message = new IMMessage();
        message.setMessageId(messageId);
        message.setReceivedTime(time);
        return message;
    }

    /** An unsent local message among server messages of the same time keeps the server messages in ID order. */
    @Test
    public void sortMixingUnsentAndServerMessagesKeepsIdOrder() {
        IMMessage first = message("100", 1000L);
        IMMessage second = message("101", 1000L);
        IMMessage unsent = message("-1", 1000L);
        List<IMMessage> list = new ArrayList<>(Arrays.asList(second, unsent, first));

        Collections.sort(list);

        assertEquals(Arrays.asList(first, second, unsent), list);
    }
}
