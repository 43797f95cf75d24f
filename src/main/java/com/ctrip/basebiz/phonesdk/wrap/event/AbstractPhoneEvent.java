/*
 * Holds the fields shared by call events: the event type given at construction and the call
 * information attached later through its setter. Subclasses pass their own CallEventType to the
 * constructor, as HangupCallEvent does with HANGUP_CALL. Each accessor and toString first checks
 * ASMUtils.getInterface for a handler under this class key and its own index and, if one is found,
 * returns whatever accessFunc yields instead of reading or writing the field.
 */
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 电话事件基本信息类
 */
public class AbstractPhoneEvent implements IPhoneEvent {

    protected CallEventType eventType;

    /**
     * The constructor does not set this, so it stays null until setPhoneCallInfo is called.
     */
    protected PhoneCallInfo phoneCallInfo;

    public AbstractPhoneEvent(CallEventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public CallEventType getEventType() {
        if(ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",1) != null){
            return (CallEventType) ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",1).accessFunc(1,new Object[]{},this);
        }
        return eventType;
    }

    public void setEventType(CallEventType eventType) {
        if(ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",2) != null){
            ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",2).accessFunc(2,new Object[]{eventType},this);
            return;
        }
        this.eventType = eventType;
    }

    public PhoneCallInfo getPhoneCallInfo() {
        if(ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",3) != null){
            return (PhoneCallInfo) ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",3).accessFunc(3,new Object[]{},this);
        }
        return phoneCallInfo;
    }

    public void setPhoneCallInfo(PhoneCallInfo phoneCallInfo) {
        if(ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",4) != null){
            ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",4).accessFunc(4,new Object[]{phoneCallInfo},this);
            return;
        }
        this.phoneCallInfo = phoneCallInfo;
    }

    @Override
    public String toString() {
        if(ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",5) != null){
            return (String) ASMUtils.getInterface("7226702cccf52f121283e0cf21bca401",5).accessFunc(5,new Object[]{},this);
        }
        // A null phoneCallInfo prints as "null" through string concatenation.
        return "[SDK事件{" +
                "eventType=" + eventType +
                ", phoneCallInfo=" + phoneCallInfo +
                "}]";
    }
}
