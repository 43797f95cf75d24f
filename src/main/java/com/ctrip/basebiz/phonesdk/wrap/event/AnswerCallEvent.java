package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * 应答事件
 */
public class AnswerCallEvent extends AbstractPhoneEvent {

    public AnswerCallEvent() {
        super(CallEventType.ANSWER_CALL);
    }
}
