package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * 来电事件
 */
public class IncomingCallEvent extends AbstractPhoneEvent {

    public IncomingCallEvent() {
        super(CallEventType.INCOMING_CALL);
    }
}
