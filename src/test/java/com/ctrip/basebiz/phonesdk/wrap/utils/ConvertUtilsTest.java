package com.ctrip.basebiz.phonesdk.wrap.utils;

import static org.junit.Assert.assertEquals;

import com.ctrip.basebiz.phoneclient.DisconnectEvent;
import com.ctrip.basebiz.phoneclient.HangupStatus;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertUtilsTest {

    @Test
    public void uuiEncodedForTheCallDecodesBack() {
        String encoded = CallInfoUtils.encodeUUI("order-42");

        assertEquals("00C8", encoded.substring(0, 4));
        assertEquals("order-42", CallInfoUtils.decodeUUI(encoded));
    }

    @Test
    public void hangupStatusWinsOverCodeAndCodeMapsWhenStatusIsOther() {
        assertEquals(CallHangupReason.BUSY, hangupReason(HangupStatus.BUSY, 403));
        assertEquals(CallHangupReason.OFF_LINE, hangupReason(HangupStatus.NOT_FOUND, 404));
        assertEquals(CallHangupReason.FORBIDDEN, hangupReason(HangupStatus.OTHER, 403));
        assertEquals(CallHangupReason.SERVER_RESPONSES_FAILURE, hangupReason(HangupStatus.OTHER, 503));
    }

    private static CallHangupReason hangupReason(HangupStatus status, int code) {
        DisconnectEvent event = new DisconnectEvent();
        event.setHangupStatus(status);
        event.setCodeNumber(code);
        return ((HangupCallEvent) ConvertUtils.phoneEvent2PhoneEvent(event)).getHangupStatus();
    }
}
