package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

public interface IPhoneEvent {

    CallEventType getEventType();

    PhoneCallInfo getPhoneCallInfo();
}
